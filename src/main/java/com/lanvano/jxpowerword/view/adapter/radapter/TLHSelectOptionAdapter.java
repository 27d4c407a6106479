/*
 * Shows one row per EXOptions item, each with an edit box whose text comes from the TKOptionBean
 * at the same index in tkOptionBeanList, and saves every edit as an EXAnswer row. Binding decides
 * whether the box is editable and whether the answer panel shows, then points the holder's one
 * reusable TxtWatcher at the current position. A focus listener adds and removes that watcher. On
 * each edit, afterTextChanged writes the text into the bean list, then inserts or updates the
 * stored answer for the current user, pnolCode and workcode. The bean list must be index-aligned
 * with the item list and at least as long.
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

public class TLHSelectOptionAdapter extends BaseRecyclerViewAdapter<EXOptions> {

    /**
     * Editing is allowed only when this is true and isShowAnswer is false; any answer display
     * locks the box.
     */
    private boolean isClice = false;
    private boolean isShowAnswer = false;
    /**
     * The caller's list, kept by reference: the watcher writes typed text into its beans, so the
     * caller sees the edits and a rebind restores them.
     */
    private List<TKOptionBean> tkOptionBeanList;

    public TLHSelectOptionAdapter(Context context, boolean isClice, boolean isShowAnswer, List<TKOptionBean> tkOptionBeanList) {
        super(context);
        this.isClice = isClice;
        this.isShowAnswer = isShowAnswer;
        this.tkOptionBeanList = tkOptionBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_l_h_option_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindDefaultViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EXOptions uintBean = getItem(position);
        final ViewHolder appViewHolder = (ViewHolder) holder;

        if (isClice && !isShowAnswer) {
            appViewHolder.edtContant.setEnabled(true);
            appViewHolder.edtContant.setFocusable(true);
        } else {
            appViewHolder.edtContant.setEnabled(false);
        }
        // With answers shown, the answer panel is made visible and filled with the option's
        // selectVal; otherwise it is hidden.
        if (isShowAnswer) {
            appViewHolder.tvContant.setText("答案：" + uintBean.getSelectVal());
            appViewHolder.linTvContant.setVisibility(View.VISIBLE);
            appViewHolder.tvContant.setText(getItem(position).getSelectVal());
        } else {
            appViewHolder.linTvContant.setVisibility(View.GONE);
        }
        // Detached first because setText fires afterTextChanged, and the recycled watcher may
        // still point at the holder's previous position.
        appViewHolder.edtContant.removeTextChangedListener(appViewHolder.mTxtWatcher1);
        appViewHolder.edtContant.setText(tkOptionBeanList.get(position).getSelectVal());
        // Re-points the holder's shared watcher at this row before it can be attached again.
        appViewHolder.mTxtWatcher1.buildWatcher(position, 1);
        // A recycled view that already has focus gets no new focus event, so the watcher is
        // attached here instead.
        if (appViewHolder.edtContant.hasFocus()) {
            appViewHolder.edtContant.addTextChangedListener(appViewHolder.mTxtWatcher1);
        }
        // The watcher is attached only while focused, so text set during binding is not saved
        appViewHolder.edtContant.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    appViewHolder.edtContant.addTextChangedListener(appViewHolder.mTxtWatcher1);
                } else {
                    appViewHolder.edtContant.removeTextChangedListener(appViewHolder.mTxtWatcher1);
                }
            }
        });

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
         * One watcher per holder, reused across binds and retargeted by buildWatcher.
         */
        public TxtWatcher mTxtWatcher1;

        ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTxtWatcher1 = new TxtWatcher();
        }

    }

    public class TxtWatcher implements TextWatcher {

        private int mPosition;
        private int mType;

        /**
         * Must be called before the watcher is attached; afterTextChanged reads mPosition for both
         * lists.
         */
        public void buildWatcher(int position, int type) {
            this.mPosition = position;
            this.mType = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            List<EXAnswer> exAnswerList;

            // The text is mirrored into the bean first, so the saved answer below reads it back
            // from the bean; empty input is stored as an empty string.
            if (s.length() > 0) {
                tkOptionBeanList.get(mPosition).setSelectVal(s.toString());

            } else {
                tkOptionBeanList.get(mPosition).setSelectVal("");

            }

            // Matches the user id from preferences (default "-1"), the option's pnolCode and its
            // workcode, all taken at mPosition.
            exAnswerList = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder().where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1"))
                    , EXAnswerDao.Properties.NolCode.eq(getItem(mPosition).getPnolCode())
                    , EXAnswerDao.Properties.WorkCode.eq(getItem(mPosition).getWorkcode())
            ).list();
            // With no stored row, a new one is built from the bean's codes and tagged "L" / "L-H";
            // otherwise only the first match is updated and other matches are left unchanged.
            if (exAnswerList.size() == 0) {

                EXAnswer exAnswer = new EXAnswer();
                exAnswer.setUserId((String) SharedPreferencesUtils.get(mContext, "userId", "-1"));
                exAnswer.setAnswer(tkOptionBeanList.get(mPosition).getSelectVal());

                exAnswer.setTopicCode(tkOptionBeanList.get(mPosition).getTopicCode());
                exAnswer.setWorkCode(tkOptionBeanList.get(mPosition).getWorkcode());
                exAnswer.setTopicType("L");
                exAnswer.setNolCode(tkOptionBeanList.get(mPosition).getPnolCode());
                exAnswer.setSubTopicType("L-H");
                MyApplication.getDaoInstant().getEXAnswerDao().insertOrReplace(exAnswer);


            } else {
                exAnswerList.get(0).setAnswer(tkOptionBeanList.get(mPosition).getSelectVal());
                exAnswerList.get(0).setTopicType("L");
                exAnswerList.get(0).setSubTopicType("L-H");
                MyApplication.getDaoInstant().getEXAnswerDao().update(exAnswerList.get(0));

            }


        }

    }
}
