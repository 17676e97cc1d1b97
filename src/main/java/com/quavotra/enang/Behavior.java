/*
 * Carries four properties through plain getters and setters: time, valuer and becouse are strings
 * that stay null until set, and scores is an int that stays 0 until set.
 */
package com.quavotra.enang;

public class Behavior {

    private String time;
    private String valuer;
    private int scores;
    private String becouse;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValuer() {
        return valuer;
    }

    public void setValuer(String valuer) {
        this.valuer = valuer;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public String getBecouse() {
        return becouse;
    }

    public void setBecouse(String becouse) {
        this.becouse = becouse;
    }
}
