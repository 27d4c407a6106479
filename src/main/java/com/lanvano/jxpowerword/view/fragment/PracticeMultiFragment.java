/*
 * Shows one multiple-choice question and keeps the user's checked options in a single Result row
 * of type "M". newInstance puts the position, the question and the exercise code into the
 * arguments, and initViews reads them back. It looks up this user's stored Result for the exercise
 * code and question pid, or builds an unsaved one, and gives its answer string to the options
 * adapter. Each checkbox click rebuilds the answer as a string of option keys in the shared result
 * field and writes it with insertOrReplace.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.MultiOptionsAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * des : 多选
 */

public class PracticeMultiFragment extends BaseFragment {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set only when the "multi" argument is a Multi; otherwise it stays null and no options are
     * shown.
     */
    Multi multi;
    /**
     * The loaded or newly built answer row; the click listener changes it in place on every
     * toggle.
     */
    Result result ;
    MultiOptionsAdapter adapter;

    /**
     * The values travel as arguments so a recreated fragment gets the same question; code is the
     * exercise key used in the Result lookup.
     */
    public static PracticeMultiFragment newInstance(int pos, Multi multi, String code){
        Bundle args = new Bundle();
        args.putSerializable("multi",multi);
        args.putInt("position",pos);
        args.putString("code",code);
        PracticeMultiFragment multiFragment = new PracticeMultiFragment();
        multiFragment.setArguments(args);
        return  multiFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_practice_multi;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Bundle bundle = getArguments();
        int pos = bundle.getInt("position",0);
        // pos is shown as given with no offset, e.g. 3 gives "第3题. 多选".
        tvNum.setText("第"+pos+"题. "+"多选");
        // "0" is used when no code was passed, and that value then takes part in the query.
        String code = bundle.getString("code","0");

        Serializable serializable = bundle.getSerializable("multi");
        if(serializable!=null){
            if(serializable instanceof Multi){
                multi = (Multi) serializable;
                tvTitle.setText(multi.getContent());

                List<Option>options = multi.getOptions();
                // The four conditions select this user's answer to this question in this exercise;
                // if several rows match, only the first is used.
                ResultDao resultDao= MyApplication.getDaoInstant().getResultDao();
                QueryBuilder<Result> queryBuilder=resultDao.queryBuilder();
                queryBuilder.where(
                        ResultDao.Properties.ExercisesCode.eq(code),
                        ResultDao.Properties.TopicCode.eq(multi.getPid()),
                        ResultDao.Properties.TopicType.eq("M"),
                        ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(getActivity(),"userId",""))
                );
                List<Result> list=queryBuilder.list();

                if(list!=null&&list.size()>0){
                    result =list.get(0);
                }else{
                    // Nothing is saved yet; the row is first stored on a click. The answer starts
                    // as "" so the adapter and the contains() calls get a non-null string.
                    result = new Result();
                    result.setAnswer("");
                    result.setTopicType("M");
                    result.setExercisesCode(code);
                    result.setTopicCode(multi.getPid());
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(),"userId","")));
                }

               // The adapter gets the saved answer string at creation so it can show which options
               // start checked.
               adapter= new MultiOptionsAdapter(getContext(),result.getAnswer());
                adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView,int position) {
                        // Clicks on views that are not CheckBoxes change nothing.
                        if(itemView instanceof CheckBox){
                            CheckBox checkBox = (CheckBox) itemView;
                            Option option=adapter.getItem(position);
                            // Stays "" when unchecking with a null stored answer, so an empty
                            // answer is saved.
                            String newAnswer="";
                            String key=option.getKey();
                            // Checking appends the key if it is absent, e.g. "AC" plus B gives
                            // "ACB"; keys are kept in click order, not sorted.
                            if(checkBox.isChecked()){
                                if(result.getAnswer()!=null){
                                    // contains is a substring test, so any key that already
                                    // appears in the string counts as selected.
                                    if(!result.getAnswer().contains(key)){
                                        newAnswer = result.getAnswer()+key;
                                    }else{
                                        newAnswer = result.getAnswer();
                                    }
                                }else{
                                    newAnswer = key;
                                }
                            }else{
                                // Unchecking removes every occurrence of the key, e.g. "ACB" minus
                                // C gives "AB".
                                if(result.getAnswer()!=null){
                                    if(result.getAnswer().contains(key)){
                                        newAnswer=result.getAnswer().replace(key,"");
                                    }else{
                                        newAnswer=result.getAnswer();
                                    }
                                }
                            }
                            result.setAnswer(newAnswer);
                            // Each toggle is written to the database at once; insertOrReplace
                            // stores a new row or overwrites the existing one.
                            MyApplication.getDaoInstant().getResultDao().insertOrReplace(result);
                        }
                    }

                    @Override
                    public void onItemLongClick(View itemView, int position) {

                    }
                });
                // getItem in the click listener reads from this list, so a click position maps to
                // the Option at the same index.
                adapter.setItems(options);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(adapter);
            }
        }
    }

}
