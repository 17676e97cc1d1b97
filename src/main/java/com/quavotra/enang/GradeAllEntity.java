/*
 * Holds one row of GradeAllFragment's list. The subject, score and ranking are strings and the
 * average is an int; that fragment fills them from the JSON keys 科目, 成绩, 班级平均分 and 年级排名 through
 * these setters.
 */
package com.quavotra.enang;

public class GradeAllEntity {
    private String allsubject;
    private String allscore;
    private int allAverage;
    private String allRanking;

    public String getAllsubject() {
        return allsubject;
    }

    public void setAllsubject(String allsubject) {
        this.allsubject = allsubject;
    }

    public String getAllscore() {
        return allscore;
    }

    public void setAllscore(String allscore) {
        this.allscore = allscore;
    }

    public int getAllAverage() {
        return allAverage;
    }

    public void setAllAverage(int allAverage) {
        this.allAverage = allAverage;
    }

    public String getAllRanking() {
        return allRanking;
    }

    public void setAllRanking(String allRanking) {
        this.allRanking = allRanking;
    }
}
