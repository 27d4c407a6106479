/*
 * Lists every word in the chapters of a study plan and opens a detail screen for a tapped word.
 * The plan arrives as JSON in the fragment arguments and is read in initViews, which queries the
 * local word table and fills the adapter. EventBus is registered in initViews and unregistered in
 * onDestroyView. Between those calls, type-0 WordET events and onPause both call the adapter's
 * Reset.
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
import com.lanvano.jxpowerword.view.activity.home.WordParaphraseActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.WordListAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * @description:全部单词
 */
public class AllWordFragment extends BaseFragment {
    private MyPlanBean myPlanBean;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;

    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private WordListAdapter wordListAdapter;
    private List<LexiconTable> list = new ArrayList<>();

    /**
     * The plan is stored as a JSON string under "plan". initViews parses it back into a
     * MyPlanBean.
     */
    public static AllWordFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putString("plan", param1);
        AllWordFragment fragment = new AllWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_word;
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        myPlanBean = GsonUtil.GsonToBean(getArguments().getString("plan"), MyPlanBean.class);
        // getChapterId is inserted as-is into an IN clause. For example, "3,7" gives CHAPTER_ID IN
        // (3,7). No matching rows leaves the list empty and shows the no-data text.
        list = MyApplication.getDaoInstant().getLexiconTableDao().queryBuilder().where(new WhereCondition.StringCondition("CHAPTER_ID IN (" + myPlanBean.getChapterId() + ")")).list();
        wordListAdapter = new WordListAdapter(getContext(), list);
        recycleview.setAdapter(wordListAdapter);
        if (list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        wordListAdapter.setOnItemClickListener(new WordListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), WordParaphraseActivity.class);
                // Reads from the same list object handed to the adapter, so the clicked position
                // maps to the row shown.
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
            wordListAdapter.Reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//解除注册EventBus
    }

    /**
     * 管理界面发送通知停止播放音频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopMediaManager(WordET wordET) {
        // Only events with type 0 and a true flag reach Reset. Every other event is ignored.
        if (wordET.getType() == 0) {//停止播放音乐
            if (wordET.isABoolean()) {
                if (wordListAdapter != null) {
                    wordListAdapter.Reset();
                }
            }
        }
    }
}
