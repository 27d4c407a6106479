/*
 * Shows one row per topic option group, each with its name and a nested list of fill-in options
 * handled by TKSelectOptionAdapter. On every bind it reads the current user's saved EXAnswer rows
 * for the group's code and this work code from the database. It pairs those rows with the group's
 * select options and hands the resulting TKOptionBean list to a fresh inner adapter. Options
 * without a saved answer start with an empty value, so a redrawn row still shows text entered
 * earlier.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.TKOptionBean;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class TKOptionAdapter extends RecyclerView.Adapter<TKOptionAdapter.ViewHolder> {

    private Context mContext;
    private List<EXTopicOptions> lexicalBeans;
    private String workCode;
    private String topicType;
    /**
     * Match counter reused for each option inside onBindViewHolder. It only has meaning during
     * that loop.
     */
    private int Num = 0;
    /**
     * Passed to the inner adapter as its edit flag. exShowAnswer decides whether reference answers
     * are shown.
     */
    private boolean isType = true;
    private boolean exShowAnswer = false;
    public TKOptionAdapter(Context mContext, List<EXTopicOptions> lexicalBeans, boolean isType, boolean ex, String workCode, String topictype) {
        this.mContext = mContext;
        this.lexicalBeans = lexicalBeans;
        this.isType = isType;
        this.exShowAnswer = ex;
        this.workCode = workCode;
        this.topicType = topictype;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_lexical_classifcation_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

        @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(lexicalBeans.get(position).getNolName() );
        holder.gridview.setFocusable(false);
        holder.gridview.setLayoutManager(new LinearLayoutManager(mContext));
        List<TKOptionBean> optionsList = new ArrayList<>();
        // Clears greenDAO's cached entities, so the query below returns rows as they are now
        // stored, including answers the inner adapter wrote while the user typed.
        MyApplication.getDaoInstant().getEXAnswerDao().detachAll();
        List<EXAnswer> exAnswerList =  MyApplication.getDaoInstant().getEXAnswerDao()
                .queryBuilder().where(EXAnswerDao.Properties. UserId.eq((String) SharedPreferencesUtils
                                .get(mContext, "userId", "-1")),
                        EXAnswerDao.Properties. NolCode.eq(lexicalBeans.get(position).getNolCode()),
                        EXAnswerDao.Properties. WorkCode.eq(workCode))
                .list();
        EXAnswer exAnswers = null;
        // Use the saved answer for an option if one exists, otherwise an empty one
        for (EXOptions exOptions : lexicalBeans.get(position).getSelectOps()) {
            Num=0;
            for (EXAnswer exAnswer: exAnswerList) {
                if (exAnswer.getNolCode().equals(exOptions.getPnolCode())){
                    Num += 1;
                    exAnswers=exAnswer;
                }
            }
            // Example: if two saved answers match an option's PnolCode, Num is 2 and exAnswers
            // holds the later one. With no match, the option's own codes and an empty answer are
            // used.
            if (Num==0){
                optionsList.add(new TKOptionBean(exOptions.getWorkcode(),exOptions.getTopicCode()
                        ,exOptions.getPnolCode(),"", topicType));
            }else {
                optionsList.add(new TKOptionBean(exAnswers.getWorkCode(), exAnswers.getTopicCode(),
                        exAnswers.getNolCode(), exAnswers.getAnswer(), topicType));
            }
        }
        TKSelectOptionAdapter optionAdapter = new TKSelectOptionAdapter(mContext,isType, exShowAnswer, optionsList);
        holder.gridview.setAdapter(optionAdapter);
        // The beans and the select options are in the same order, so position i in the inner
        // adapter refers to the same option in both lists.
        optionAdapter.setItems(lexicalBeans.get(position).getSelectOps());
    }


    @Override
    public int getItemCount() {
        return lexicalBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            gridview = (RecyclerView) itemView.findViewById(R.id.gridview_unit);
        }

        TextView tvName;
        RecyclerView gridview;
    }
}
