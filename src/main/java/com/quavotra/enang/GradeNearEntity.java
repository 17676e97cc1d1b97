/*
 * Holds one GradeRecentFragment row. The average is an int read with getInt, so a non-numeric
 * value in the JSON throws before the entity is added and that row is dropped; the other three
 * values stay strings as received.
 */
package com.quavotra.enang;

public class GradeNearEntity {
    private String nearSubject; // 科目
    private String nearScore;// 成绩
    private int nearAverage;// 平均分
    private String nearRanking;// 年级排名

    public String getNearSubject() {
        return nearSubject;
    }

    public void setNearSubject(String nearSubject) {
        this.nearSubject = nearSubject;
    }

    public String getNearScore() {
        return nearScore;
    }

    public void setNearScore(String nearScore) {
        this.nearScore = nearScore;
    }

    public int getNearAverage() {
        return nearAverage;
    }

    public void setNearAverage(int nearAverage) {
        this.nearAverage = nearAverage;
    }

    public String getNearRanking() {
        return nearRanking;
    }

    public void setNearRanking(String nearRanking) {
        this.nearRanking = nearRanking;
    }
}
