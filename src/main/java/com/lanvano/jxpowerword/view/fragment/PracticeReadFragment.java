/*
 * Shows a reading passage with several sub-questions and saves the chosen option for each
 * sub-question into one Result row of type "R". initViews takes the Read from the arguments. It
 * then finds this user's stored Result by exercise code, question pid and type, or builds an
 * unsaved one with no answer map. That map goes to ReadOptionAdapter to preselect choices. Each
 * change callback copies the map, sets the entry for one sub-question and saves the row with
 * insertOrReplace.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadOption;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.ReadOptionAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * des : 阅读理解
 */

public class PracticeReadFragment extends BaseFragment {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * getOptions holds one ReadOption per sub-question, and each ReadOption holds its own Option
     * list.
     */
    Read read;
    Result result;
    public static PracticeReadFragment newInstance(int position,Read read,String code){
        Bundle args= new Bundle();
        args.putSerializable("read",read);
        args.putString("code",code);
        args.putInt("position",position);//阅读序号
        PracticeReadFragment practiceReadFragment = new PracticeReadFragment();
        practiceReadFragment.setArguments(args);
        return practiceReadFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_read;
    }

    @Override
    protected void initViews() {
        Bundle bundle=getArguments();
        // Unlike the multi fragment, the argument is cast without an instanceof check.
        read= (Read) bundle.getSerializable("read");
        // Defaults to 0 when no position was passed.
        int pos=bundle.getInt("position");
        String code= bundle.getString("code","0");

        tvNum.setText("第"+pos+"题. "+"阅读");

        tvTitle.setText(read.getContent());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        ResultDao dao=MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder=dao.queryBuilder();
        queryBuilder.where(
                ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicType.eq("R"),
                ResultDao.Properties.TopicCode.eq(read.getPid()),
                ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getContext(),"userId",""))
        );
        List<Result> list=queryBuilder.list();
        if(null!=list && list.size()>0){
            result = list.get(0);
        }else{
            result = new Result();
            result.setTopicCode(read.getPid());
            result.setTopicType("R");
            result.setExercisesCode(code);
            // A null map means no sub-question is answered yet; the listener starts a new map in
            // that case.
            result.setAnswerMap(null);
            result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(),"userId","")));
        }

        ReadOptionAdapter adapter=new ReadOptionAdapter(getContext(),result.getAnswerMap());
        adapter.setItems(read.getOptions());
        adapter.setOnCheckedChangeListener(new ReadOptionAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(int groupPos, int childPos, int checkedRadio) {
                // groupPos picks the sub-question and childPos the option within it; checkedRadio
                // is not read.
                ReadOption readOption= (ReadOption) read.getOptions().get(groupPos);
                String answer=((Option)readOption.getOptions().get(childPos)).getKey();
                Map<String,String> map= result.getAnswerMap();
                HashMap<String,String> newAnswerMap;
                if(map==null){
                    newAnswerMap = new HashMap<>();
                }else{
                    // A new map is built on every change and set back, so setAnswerMap always gets
                    // a fresh object instead of an edited one.
                    newAnswerMap = new HashMap<>(map);
                }
                // Keys are 1-based strings, e.g. choosing "B" in the first sub-question (groupPos
                // 0) stores "1" -> "B"; choosing again in the same group overwrites it.
                newAnswerMap.put(String.valueOf(groupPos+1),answer);
                result.setAnswerMap(newAnswerMap);
                MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
