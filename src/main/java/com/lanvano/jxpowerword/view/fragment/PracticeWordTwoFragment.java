/*
 * Fragment for a second word-question layout. Like the choice fragment, it gets a question number,
 * a Word and an exercise code through newInstance. initViews and initData do nothing, so it shows
 * its inflated layout as is.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.view.base.BaseFragment;

public class PracticeWordTwoFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.options)
    RecyclerView options;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * The argument keys are the same as in PracticeWordOneFragment, so callers can build either
     * fragment from the same three values.
     */
    public static PracticeWordTwoFragment newInstance(int position , Word word , String code){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("word",word);
        bundle.putString("code",code);
        PracticeWordTwoFragment fragment = new PracticeWordTwoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_word_two;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
