/*
 * Lists the words of a plan's chapters that have no read record for the current user, and opens a
 * word's detail screen on tap. The plan arrives as a JSON string argument. initViews parses it,
 * runs one raw greenDAO query and hands the result to WordListAdapter. The adapter's Reset is
 * called when the fragment pauses and when a matching WordET event arrives. The fragment registers
 * with EventBus in initViews and unregisters in onDestroyView, so registration follows the view's
 * lifetime.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.MyPlanBean;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.event.WordET;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.activity.home.WordParaphraseActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.WordListAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未朗读：the words of the plan's chapters that this user has not yet read aloud in this plan.
 */
public class NoReadWordFragment extends BaseFragment {
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private WordListAdapter wordListAdapter;
    private List<LexiconTable> list = new ArrayList<>();

    /**
     * The plan travels as a JSON string under the key "plan", so it comes back with the fragment's
     * arguments when the fragment is re-created.
     */
    public static NoReadWordFragment newInstance(String plan) {
        Bundle args = new Bundle();
        args.putString("plan", plan);
        NoReadWordFragment fragment = new NoReadWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_word;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        MyPlanBean myPlanBean = GsonUtil.GsonToBean(getArguments().getString("plan"), MyPlanBean.class);
        // chapterId may hold several ids separated by commas, and each is trimmed and becomes its
        // own bound parameter, e.g. "3, 5" yields the ids "3" and "5".
        String[] chapterIds = String.valueOf(myPlanBean.getChapterId()).split(",");
        // Parameter order must match the placeholders: plan id and user id for the subquery first,
        // then one entry per chapter id.
        List<String> args = new ArrayList<>();
        args.add(myPlanBean.getId() + "");
        args.add((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        // T is the alias greenDAO's queryRaw gives the lexicon table. The subquery drops every
        // word that has a READ_WORD_TABLE row for this plan and user.
        StringBuilder where = new StringBuilder(" where  T._id not in (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? and B.USER_ID =?) and  T.CHAPTER_ID in (");
        for (int i = 0; i < chapterIds.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args.add(chapterIds[i].trim());
        }
        where.append(")");
        list = MyApplication.getDaoInstant().getLexiconTableDao().queryRaw(where.toString(), args.toArray(new String[0]));
        wordListAdapter = new WordListAdapter(getContext(), list);
        recycleview.setAdapter(wordListAdapter);
        tvNoData.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        wordListAdapter.setOnItemClickListener(new WordListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), WordParaphraseActivity.class);
                // The click reads from the same list the adapter was given, so positions line up.
                intent.putExtra("word_contant", list.get(position).getWord());
                intent.putExtra("word_mean", list.get(position).getParaphrase());
                intent.putExtra("word_url", list.get(position).getAudio());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wordListAdapter != null) {
            // This is the same Reset the WordET handler calls, so leaving the screen has the same
            // effect as a tab change.
            wordListAdapter.Reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The word list screen posts WordET(0, true) on a tab change: stop the word's audio.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopMediaManager(WordET wordET) {
        if (wordET.getType() == 0 && wordET.isABoolean() && wordListAdapter != null) {
            wordListAdapter.Reset();
        }
    }
}
