/*
 * Binds each GradeEntity to a row inflated from listview_grade_analysis, showing subject, trend,
 * evaluation and volatility in four text views. Rows are recycled: a new view gets a ViewHolder
 * filled by setUpView and kept as its tag, and a reused view gets the same holder back from the
 * tag.
 */
package com.quavotra.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bririzo.ecloundmome_st.R;
import com.quavotra.enang.GradeEntity;

import java.util.List;

/**
 * 功能：成绩分析的适配器
 */
public class GradeAnalysisAdapter extends CommonAdapter<GradeEntity>{
    /**
     * Overwritten with the current item on every getView call, so its initial instance is only a
     * starting value.
     */
    GradeEntity grade=new GradeEntity();
    public GradeAnalysisAdapter(Activity activity, List<GradeEntity> data) {
        super(activity, data);
    }
    @Override
    public View getView(int position, View conventView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(conventView==null){
            viewHolder=new ViewHolder();
            conventView=View.inflate(activity,R.layout.listview_grade_analysis,null);
            setUpView(viewHolder, conventView);
            conventView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) conventView.getTag();
        }
        grade=data.get(position);
        viewHolder.tv1.setText(grade.getSubject());
        viewHolder.tv2.setText(grade.getTrend());
        viewHolder.tv3.setText(grade.getEvaluation());
        viewHolder.tv4.setText(grade.getVolatility());
        return conventView;
    }
    


}
