/*
 * Shows each question as a row of name, optional sub-topic and a nested option list run by a
 * TLZOptionAdapter, coloring options from the answer stored for this user, question code and
 * workCode. The coloring rules match the sibling adapter in this package: codes "2" to "5" when
 * answers are shown, and "1" on the stored choice when they are not. A tap first moves focus.
 * Then, only when isType is true and exShowAnswer is false, it re-marks the choice, rebinds the
 * whole outer list and saves the answer with topic type "L" and the given sub-topic type.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.TLZOptionAdapter;

import java.util.List;

/**
 * Color codes are stored in the EXTopicOptions objects of the shared list, so they persist across
 * the full rebinds that taps trigger.
 */
public class TopicZOptionAdapter extends RecyclerView.Adapter<TopicZOptionAdapter.ViewHolder> {

    private Context mContext;
    private List<EXTopicOptions> lexicalBeans;
    private boolean isType = true;
    private boolean exShowAnswer = false;
    private String workCode;
    /**
     * Its "" start value is always replaced by the constructor argument, which is written into
     * every saved answer row.
     */
    private String subTopicType="";
    public TopicZOptionAdapter(Context mContext, List<EXTopicOptions> s, boolean isType, boolean exShowAnswer, String workCode, String subTopicType) {
        this.mContext = mContext;
        lexicalBeans = s;
        this.isType=isType;
        this.exShowAnswer=exShowAnswer;
        this.workCode=workCode;
        this.subTopicType=subTopicType;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_tltopic_z_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String subTopic = lexicalBeans.get(position).getSubToic();
        // No trailing space is added when the sub-topic is null or empty.
        holder.tvName.setText(lexicalBeans.get(position).getNolName()+(TextUtils.isEmpty(subTopic)?"":" "+subTopic));
        holder.gridview.setLayoutManager(new LinearLayoutManager(mContext));
        // A fresh nested adapter per bind keeps recycled rows from carrying another question's
        // options or listener.
        final TLZOptionAdapter optionAdapter = new TLZOptionAdapter(mContext);
        holder.gridview.setAdapter(optionAdapter);

        //根据过程编码获取该题是否作答以及作答时的答案
        MyApplication.getDaoInstant().getEXAnswerDao().detachAll();
        // detachAll first drops greenDAO's cached EXAnswer objects, so this reads stored values.
        // Only the first matching row counts.
        List<EXAnswer> exAnswerList=MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder()
                .where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1")))
                .where(EXAnswerDao.Properties.NolCode.eq(lexicalBeans.get(position).getNolCode()))
                .where(EXAnswerDao.Properties.WorkCode.eq(workCode))
                .list();


        //exShowAnswer为真显示答案，为假不显示答案,isType为真是首次测试为假是拓练
        if ((!isType&&exShowAnswer)||(isType&&exShowAnswer )){
            //显示答案
            if (exAnswerList.size()>0){//有作答
                // The enclosing test reduces to exShowAnswer. A stored choice yields "5" for a
                // chosen key, "4" for an unchosen key, "3" for a chosen wrong option and "2" for
                // the rest. For example, with key A and stored answer A, A gets "5" and every
                // other option gets "2".
                for (int i = 0; i <lexicalBeans.get(position).getSelectOps().size() ; i++) {
                    if (lexicalBeans.get(position).getSelectOps().get(i).getIsAnswer()) {//该选项是答案
                        if (lexicalBeans.get(position).getSelectOps().get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                            lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("5");
                        } else {
                            lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("4");
                        }
                    } else {//不是答案
                        if (lexicalBeans.get(position).getSelectOps().get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())) {
                            lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("3");
                        } else {
                            lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("2");
                        }
                    }
                }
            }else {
                // With no stored answer, only the key is set apart, as "4".
                for (int i = 0; i <lexicalBeans.get(position).getSelectOps().size() ; i++) {
                    if (lexicalBeans.get(position).getSelectOps().get(i).getIsAnswer()){
                        lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("4");
                    }else {
                        lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("2");
                    }
                }
            }

        }else {
            //不显示答案，只标记已选的选项
            if (exAnswerList.size()>0){
                // Answers hidden: the stored choice becomes "1", and other options keep their
                // earlier codes.
                for (int i = 0; i <lexicalBeans.get(position).getSelectOps().size() ; i++) {
                    if (lexicalBeans.get(position).getSelectOps().get(i).getSelectKey().equals(exAnswerList.get(0).getAnswer())){
                        lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("1");
                    }
                }
            }
        }




        // Hands over the option objects just colored.
        optionAdapter.setItems(lexicalBeans.get(position).getSelectOps());
        optionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positions) {
                // Focus moves before the mode check, so it happens even when the tap records
                // nothing.
                view.requestFocus();
                view.requestFocusFromTouch();
                holder.gridview.requestFocus();//在onItemClick中获取焦点
                    if (isType&&!exShowAnswer) {
                        // Clearing all options to "2" before setting the tapped one keeps a single
                        // "1" per question.
                        for (int i = 0; i < lexicalBeans.get(position).getSelectOps().size(); i++) {
                            lexicalBeans.get(position).getSelectOps().get(i).setOptionColor("2");
                        }

                        lexicalBeans.get(position).getSelectOps().get(positions).setOptionColor("1");
                        // Asks the outer adapter to rebind every row instead of refreshing only
                        // this row's nested list; each rebind builds a fresh nested adapter.
                        notifyDataSetChanged();

                        //查看当前用户是否作答
                        List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder()
                                .where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1")))
                                .where(EXAnswerDao.Properties.NolCode.eq(lexicalBeans.get(position).getNolCode()))
                                .where(EXAnswerDao.Properties.WorkCode.eq(workCode))
                                .list();

                        // An inserted row gets the user, answer, question code, workCode, the
                        // fixed topic type "L" and subTopicType.
                        if (exAnswerList.size() == 0) {
                            EXAnswer exAnswer = new EXAnswer();
                            exAnswer.setUserId((String) SharedPreferencesUtils.get(mContext, "userId", "-1"));
                            exAnswer.setAnswer(lexicalBeans.get(position).getSelectOps().get(positions).getSelectKey());
                            exAnswer.setNolCode(lexicalBeans.get(position).getNolCode());
                            exAnswer.setWorkCode(workCode);
                            exAnswer.setTopicType("L");
                            exAnswer.setSubTopicType(subTopicType);
                            MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);
                        } else {
                            exAnswerList.get(0).setAnswer(lexicalBeans.get(position).getSelectOps().get(positions).getSelectKey());
                            // Unlike the sibling adapter, an update also rewrites the topic type
                            // and sub-type, not just the answer.
                            exAnswerList.get(0).setTopicType("L");
                            exAnswerList.get(0).setSubTopicType(subTopicType);
                            MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
                        }
                    }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // One row for each entry in the list given to the constructor.
        return lexicalBeans.size();
    }

    /**
     * Finds the name text and the nested option list in the inflated row.
     */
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
