/*
 * Lists the fill-in options of one group, each with a text field whose value comes from the
 * TKOptionBean at the same position. The field is editable only when editing is allowed and
 * answers are hidden, and the reference answer row appears only when answers are shown. Each
 * holder owns one TxtWatcher that bind points at the current position. It is attached only while
 * the field has focus, and on every change it stores the text in the bean and inserts or updates
 * the user's EXAnswer row for that option.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.TKOptionBean;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;

import java.util.List;

public class TKSelectOptionAdapter extends BaseRecyclerViewAdapter<EXOptions> {

    /**
     * When true, the user can type into the option fields, unless isShowAnswer is also true.
     */
    private boolean isClice = false;
    private boolean isShowAnswer = false;
    /**
     * Index-aligned with the items given to setItems. afterTextChanged writes into it by position.
     */
    private List<TKOptionBean> tkOptionBeanList ;

    public TKSelectOptionAdapter(Context context, boolean isClice, boolean ex, List<TKOptionBean> tkOptionBeanList) {
        super(context);
        this.isClice = isClice;
        this.isShowAnswer = ex;
        this.tkOptionBeanList = tkOptionBeanList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.activity_tk_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position) {
        EXOptions uintBean = getItem(position);
        ViewHolder appViewHolder = (ViewHolder) holder;
        if (isClice && !isShowAnswer) {
            appViewHolder.edtContant.setEnabled(true);
            appViewHolder.edtContant.setFocusable(true);
        }else {
            appViewHolder.edtContant.setEnabled(false);
            appViewHolder.edtContant.setFocusable(false);

        }

        if (isShowAnswer){
            appViewHolder.tvContant.setText("答案："+uintBean.getSelectVal());
            // Shows the option's select value as the reference answer under the field.
            appViewHolder.linTvContant.setVisibility(View.VISIBLE);
            appViewHolder.tvContant.setText(getItem(position).getSelectVal());
        }else {
            appViewHolder.linTvContant.setVisibility(View.GONE);
        }
        // The watcher is detached before this setText, so binding never writes an answer to
        // storage.
        appViewHolder.edtContant.removeTextChangedListener(appViewHolder.mTxtWatcher1);
        appViewHolder.edtContant.setText(tkOptionBeanList.get(position).getSelectVal());
        // The holder's watcher may still carry a recycled row's position, so it is pointed at this
        // row before it can be attached again.
        appViewHolder.mTxtWatcher1.buildWatcher(position,1);
        // A recycled field that already has focus gets no new focus event, so the watcher is
        // reattached here.
        if (appViewHolder.edtContant.hasFocus()) {
            appViewHolder.edtContant.addTextChangedListener(appViewHolder.mTxtWatcher1);
        }

        // Only listen for text changes while the field has focus
        appViewHolder.edtContant.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appViewHolder.edtContant.addTextChangedListener(appViewHolder.mTxtWatcher1);
                } else {
                    appViewHolder.edtContant.removeTextChangedListener(appViewHolder. mTxtWatcher1);
                }
            }
        });
    }

    public class TxtWatcher implements TextWatcher {
        private int mPosition;
        private int mType;

        /**
         * Must run before the watcher is attached. Until then mPosition is 0, and edits would go
         * to the first option.
         */
        public void buildWatcher(int position, int type) {
            mPosition = position;
            mType = type;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both branches store the text as typed. An emptied field saves an empty string rather
            // than removing the row.
            if (s.length() > 0) {
                tkOptionBeanList.get(mPosition).setSelectVal(s.toString());
            } else {
                tkOptionBeanList.get(mPosition).setSelectVal("");
            }
            // Insert a new stored answer or update the existing one
            List<EXAnswer> exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao()
                    .queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext,
                                    "userId", "-1")),
                            EXAnswerDao.Properties.NolCode.eq(getItem(mPosition).getPnolCode()),
                            EXAnswerDao.Properties.WorkCode.eq((getItem(mPosition).getWorkcode())))
                    .list();
            // Example: typing "ab" into an unsaved option inserts a row with answer "a" on the
            // first key and updates it to "ab" on the second. When several rows match, only the
            // first is changed.
            if (exAnswerList.size() == 0) {
                EXAnswer exAnswer = new EXAnswer();
                exAnswer.setUserId((String) SharedPreferencesUtils.get(mContext, "userId", "-1"));
                exAnswer.setAnswer(tkOptionBeanList.get(mPosition).getSelectVal());
                exAnswer.setTopicCode(tkOptionBeanList.get(mPosition).getTopicCode());
                exAnswer.setWorkCode(tkOptionBeanList.get(mPosition).getWorkcode());
                exAnswer.setTopicType(tkOptionBeanList.get(mPosition).getTopicType());
                exAnswer.setNolCode(tkOptionBeanList.get(mPosition).getPnolCode());
                MyApplication.getDaoInstant().getEXAnswerDao().insert(exAnswer);
            } else {
                exAnswerList.get(0).setAnswer(tkOptionBeanList.get(mPosition).getSelectVal());
                MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num)
        TextView tvNum;

        @BindView(R.id.edt_contant)
        EditText edtContant;

        @BindView(R.id.lin_edt_contant)
        LinearLayout linEdtContant;

        @BindView(R.id.tv_answer_nums)
        TextView tvAnswerNums;

        @BindView(R.id.tv_contant)
        TextView tvContant;

        @BindView(R.id.lin_tv_contant)
        LinearLayout linTvContant;

        /**
         * Created once per holder and reused on every bind. The focus listener adds and removes
         * this same object.
         */
        public TxtWatcher mTxtWatcher1;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTxtWatcher1 = new TxtWatcher();
        }


    }

}
