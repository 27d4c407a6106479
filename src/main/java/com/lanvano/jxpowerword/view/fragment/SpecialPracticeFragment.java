/*
 * Menu of practice types, where each entry opens a practice screen. Eight entries start
 * PracticeListActivity with a TYPE extra set to one of the constants below, so that one activity
 * serves all those question kinds. The word entry opens PracticeWordListActivity and the general
 * entry opens PracticeGeneralActivity, both without extras. initData opens the "practice"
 * preferences and applies an edit with no changes.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.view.activity.test.PracticeGeneralActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeListActivity;
import com.lanvano.jxpowerword.view.activity.test.PracticeWordListActivity;
import com.lanvano.jxpowerword.view.base.BaseFragment;

public class SpecialPracticeFragment extends BaseFragment {

    /**
     * TYPE values from 1 to 8 sent to PracticeListActivity, one for each of eight click handlers
     * below; changing a number changes what that screen receives for that entry.
     */
    public static final int LISTENING = 1;
    public static final int SINGLE= 2;
    public static final int MULTI= 3;
    public static final int JUDGE= 4;
    public static final int WORD_CHOOSE= 5;
    public static final int ARTICLE_CHOOSE= 6;
    public static final int ARTICLE= 7;
    public static final int READ = 8;

    @BindView(R.id.listening)
    TextView listening;
    @BindView(R.id.single_choose)
    TextView singleChoose;
    @BindView(R.id.multi_choose)
    TextView multiChoose;
    @BindView(R.id.judge)
    TextView judge;
    @BindView(R.id.word_choose)
    TextView wordChoose;
    /**
     * This view does not go to PracticeListActivity; its click opens the word practice list.
     */
    @BindView(R.id.word)
    TextView word;
    @BindView(R.id.article)
    TextView article;
    @BindView(R.id.article_choose)
    TextView articleChoose;
    @BindView(R.id.read)
    TextView read;
    @BindView(R.id.general)
    TextView general;

    /**
     * Takes no arguments, because each entry depends only on which view is tapped.
     */
    public static SpecialPracticeFragment newInstance(){
        return new SpecialPracticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_special_practice;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

        SharedPreferences preferences = getContext().getSharedPreferences("practice", Context.MODE_PRIVATE);
        // The edit has no changes, so applying it stores nothing new.
        preferences.edit().apply();

    }

    @OnClick(R.id.listening)
    public void onListeningClicked() {
        // The extra is an int put under "TYPE"; here it carries 1 for listening.
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",LISTENING);
        startActivity(intent);
    }


    @OnClick(R.id.single_choose)
    public void onSingleChooseClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",SINGLE);
        startActivity(intent);
    }

    @OnClick(R.id.multi_choose)
    public void onMultiChooseClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE", MULTI);
        startActivity(intent);
    }

    @OnClick(R.id.judge)
    public void onJudgeClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",JUDGE);
        startActivity(intent);
    }

    @OnClick(R.id.word_choose)
    public void onWordChooseClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE", WORD_CHOOSE);
        startActivity(intent);
    }

    @OnClick(R.id.article_choose)
    public void onArticleChooseClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",ARTICLE_CHOOSE);
        startActivity(intent);
    }

    @OnClick(R.id.article)
    public void onArticleClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",ARTICLE);
        startActivity(intent);
    }

    @OnClick(R.id.read)
    public void onReadClicked() {
        Intent intent = new Intent(getContext(), PracticeListActivity.class);
        intent.putExtra("TYPE",READ);
        startActivity(intent);
    }

    /**
     * Unlike the eight list entries, word and general practice open their own activities and send
     * no TYPE.
     */
    @OnClick(R.id.word)
    public void onWordClicked() {
        Intent intent = new Intent(getContext(), PracticeWordListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.general)
    public void onGeneralClicked() {
        Intent intent = new Intent(getContext(), PracticeGeneralActivity.class);
        startActivity(intent);
    }

    /**
     * Adds nothing beyond the base class's onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
