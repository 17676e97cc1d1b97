/*
 * Holds one GradeAnalysisFragment row as four strings, each set from the JSON key named in its
 * field's comment. That fragment's onItemClick reads the subject back to pass to TrendActivity.
 */
package com.quavotra.enang;

public class GradeEntity {
    private String subject; // 科目
    private String trend; // 趋势
    private String evaluation; // 综合评定
    private String volatility;// 波动

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTrend() {
        return trend;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getVolatility() {
        return volatility;
    }

    public void setVolatility(String volatility) {
        this.volatility = volatility;
    }
}
