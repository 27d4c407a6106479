/*
 * Lists EXTopicOptions groups, each with a name and a nested list rendered by
 * TLHSelectOptionAdapter. For each group, binding queries the saved answers for the user, the
 * group's NolCode and the workCode. It then builds one TKOptionBean per option in getSelectOps
 * order, filled with the matching saved answer or an empty string. That bean list and the options
 * go to the nested adapter together, giving it the index-aligned pair it needs to show and save
 * answers.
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

public class TopicHOptionAdapter extends RecyclerView.Adapter<TopicHOptionAdapter.ViewHolder> {

    /**
     * Passed to the nested adapter as its edit flag (isClice there).
     */
    private boolean isType = true;
    private boolean exShowAnswer = false;
    private List<EXTopicOptions> lexicalBeans;
    private String workCode;
    private String subTopicType = "";
    /**
     * Counts the saved answers matching the current option; it is reset for each option.
     */
    private int Num = 0;
    private Context mContext;

    public TopicHOptionAdapter(Context mContext, List<EXTopicOptions> lexicalBeans, boolean isType, boolean exShowAnswer, String workCode,String subTopicType) {
        this.mContext = mContext;
        this.lexicalBeans = lexicalBeans;
        this.isType = isType;
        this.exShowAnswer = exShowAnswer;
        this.workCode = workCode;
        this.subTopicType =subTopicType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_tltopic_h_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(lexicalBeans.get(position).getNolName());
        holder.gridview.setFocusable(false);
        holder.gridview.setLayoutManager(new LinearLayoutManager(mContext));
        List<TKOptionBean> optionsList = new ArrayList<>();
        // Clears the DAO's cached entities so the answers read here reflect the latest saves from
        // the nested adapters.
        MyApplication.getDaoInstant().getEXAnswerDao().detachAll();
        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder()
                .where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1"))
                        , EXAnswerDao.Properties.NolCode.eq(lexicalBeans.get(position).getNolCode())
                        , EXAnswerDao.Properties.WorkCode.eq(workCode)).list();
        // Holds the last answer matched in the inner loop, whose codes and text fill the option's
        // bean.
        EXAnswer exAnswers = null;

        for (EXOptions exOptions : lexicalBeans.get(position).getSelectOps()) {
            Num =0;
            for (EXAnswer exAnswer : exAnswerList) {

                // Example: an option with pnolCode P and two saved answers with NolCode P gives
                // Num 2. The bean then takes whichever of those answers the query listed last.
                if (exAnswer.getNolCode().equals(exOptions.getPnolCode())) {
                    Num++;
                    exAnswers = exAnswer;
                }

            }

            // With no match, the bean keeps the option's own codes and an empty answer.
            if (Num == 0) {
                optionsList.add(new TKOptionBean(exOptions.getWorkcode(), exOptions.getTopicCode(), exOptions.getPnolCode(), "",subTopicType));


            } else {
                optionsList.add(new TKOptionBean(exAnswers.getWorkCode(), exAnswers.getTopicCode(), exAnswers.getNolCode(), exAnswers.getAnswer(),subTopicType));

            }

        }

        // optionsList was built in getSelectOps order, so bean i lines up with option i in the
        // nested adapter.
        TLHSelectOptionAdapter optionAdapter = new TLHSelectOptionAdapter(mContext, isType,exShowAnswer,optionsList);
        holder.gridview.setAdapter(optionAdapter);
        optionAdapter.setItems(lexicalBeans.get(position).getSelectOps());

    }


    @Override
    public int getItemCount() {
        // One row per option group; lexicalBeans must not be null.
        return lexicalBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView gridview;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            gridview = (RecyclerView) itemView.findViewById(R.id.gridview_unit);
        }
    }
}
