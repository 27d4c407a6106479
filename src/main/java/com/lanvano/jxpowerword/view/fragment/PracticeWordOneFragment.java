/*
 * Shows one choice-based fill-in question for a Word and saves each pick to the local Result table
 * as soon as it is made. newInstance puts the question number, the Word and an exercise code into
 * the arguments. initViews reads them back and looks up the saved Result for that exercise, topic,
 * type "E" and current user, or builds a new one, then gives its answer map to the adapter so
 * earlier picks show again. Each later pick copies the map, adds the chosen option key and writes
 * the whole Result back.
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
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.PracticeWordOneAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class PracticeWordOneFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The one answer record for this question; initViews sets it and every click updates this same
     * object, so repeated picks go to the same row.
     */
    Result result;

    /**
     * The inputs go into the arguments Bundle rather than fields, so initViews can still read them
     * after the system re-creates the fragment.
     */
    public static PracticeWordOneFragment newInstance(int position , Word word , String code){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("word",word);
        bundle.putString("code",code);
        PracticeWordOneFragment fragment = new PracticeWordOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_word_one;
    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();

        int position = bundle.getInt("position",0);
        // The number is shown as passed, so callers give a 1-based number; a missing key shows 0.
        tvNum.setText("第"+position+"题. 选择填空");
        String code = bundle.getString("code","0");
        Object object = bundle.getSerializable("word");
        // If the argument is missing or is not a Word, none of the setup below runs and the list
        // stays empty.
        if(object instanceof  Word){
            final Word word = (Word) object;
            tvTitle.setText(word.getContent());
            List<Word.WordOption> options = word.getOptions();

            ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
            QueryBuilder query = resultDao.queryBuilder();
            // Together the four conditions pick this user's record for this question in this
            // exercise; the user id comes from shared preferences with "" as the default.
            query.where(ResultDao.Properties.ExercisesCode.eq(code) ,
                    ResultDao.Properties.TopicCode.eq(word.getPid()),
                    ResultDao.Properties.TopicType.eq("E"),
                    ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(), "userId", "")));
            List<Result> results = query.list();
            if(results != null && results.size() > 0 ){
                // When several rows match, only the first is used.
                result = results.get(0);
            }else {
                result = new Result();
                result.setTopicCode(word.getPid());
                result.setTopicType("E");
                result.setExercisesCode(code);
                // A null map means nothing has been picked yet; the listener creates the map on
                // the first pick.
                result.setAnswerMap(null);
                result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
            }

            PracticeWordOneAdapter adapter = new PracticeWordOneAdapter(getActivity() , result.getAnswerMap());
            adapter.setItems(options);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

            adapter.setOnCheckedChangeListener(new PracticeWordOneAdapter.OnCheckedChangeListener() {
                @Override
                public void onCheckedChange(int position, int childPosition, int checkedId) {

                    // position is the blank's index in the word's option list and childPosition is
                    // the choice within that blank; the stored value is the choice's key, not its
                    // index.
                    Word.WordOption wordOption = word.getOptions().get(position);
                    List<Option> option = wordOption.getOptions();
                    Option item = option.get(childPosition);
                    String ans = item.getKey();

                    Map<String,String> map = result.getAnswerMap();
                    if(map == null){
                        map = new HashMap<>();
                    }else {
                        // Copying into a new HashMap means the map object handed to the adapter is
                        // never changed in place.
                        map = new HashMap<>(map);
                    }
                    // Keys are 1-based blank numbers as strings: a pick in the first blank
                    // (position 0) is stored under "1", and a second pick in that blank replaces
                    // the first.
                    map.put(String.valueOf(position+1) , ans);
                    result.setAnswerMap(map);
                    ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
                    // The full record is saved on every pick, so there is no separate save step.
                    resultDao.insertOrReplace(result);
                }
            });

        }

    }

    @Override
    protected void initData() {

    }
}
