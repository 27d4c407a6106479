/*
 * Shows a cloze passage with a fixed number of blanks and saves each blank's answer into one
 * Result row of type "G". The answers are kept as a map from blank number to text. initViews loads
 * this user's stored row by exercise code, question pid and type, or builds an unsaved one with a
 * null map, and passes the map to PracticeWordFillAdapter to prefill the blanks. The row count
 * comes from the Lyric's count. Each edit callback copies the map, sets one entry and saves the
 * row.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.PracticeWordFillAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * des : 完形填空
 */

public class PracticeWordFillFragment extends BaseFragment {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Lyric lyric;
    Result result ;

    public static PracticeWordFillFragment newInstance(int position, Lyric lyric,String code){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("lyric",lyric);
        bundle.putString("code",code);
        PracticeWordFillFragment fragment = new PracticeWordFillFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_word_fill;
    }

    @Override
    protected void initViews() {
        Bundle arguments=getArguments();
        int pos= arguments.getInt("position",0);
        lyric= (Lyric) arguments.getSerializable("lyric");
        // No default is given here, so when no code was passed the query compares against null
        // instead of "0".
        String code=arguments.getString("code");
        tvNum.setText("第"+pos+"题. "+"完形填空");
        tvTitle.setText(lyric.getContent());

        ResultDao resultDao=MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder=resultDao.queryBuilder();
        queryBuilder.where(
                ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicCode.eq(lyric.getPid()),
                ResultDao.Properties.TopicType.eq("G"),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(),"userId",""))
        );
        List<Result> list=queryBuilder.list();
        if (list != null && list.size() > 0) {
            result = list.get(0);
        } else {
            result = new Result();
            result.setTopicType("G");
            result.setTopicCode(lyric.getPid());
            result.setExercisesCode(code);
            result.setAnswerMap(null);
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(),"userId","")));
        }

        // The number of rows comes from lyric.getCount(), e.g. a count of 5 shows five input rows.
        PracticeWordFillAdapter adapter=new PracticeWordFillAdapter(getContext(),result.getAnswerMap()){
            @Override
            public int getItemCount() {
                return lyric.getCount();
            }
        };
        adapter.setOnItemEditListener(new PracticeWordFillAdapter.OnItemEditListener() {
            @Override
            public void onItemEdit(View view, int pos, String answer) {
            // A new map is built on every edit and set back, so earlier answers are kept and only
            // one entry changes.
            HashMap<String,String> newAnswerMap;
            if(result.getAnswerMap()!=null){
                newAnswerMap=new HashMap<>(result.getAnswerMap());
            }else{
                newAnswerMap=new HashMap<>();
            }
            // The key is pos as a string, exactly as the adapter reports it; no offset is added
            // here, unlike the groupPos+1 in the reading fragment.
            newAnswerMap.put(String.valueOf(pos),answer);
            result.setAnswerMap(newAnswerMap);

            // Every edit is written straight to the database with insertOrReplace.
            MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
            }
        });

        // Turns off the list's own nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

    }

}
