/*
 * Builds the list of words to study today under one plan. The plan is parsed from a JSON argument,
 * and the user's ReadWordTable rows for that plan and the saved date are counted. LexiconTable
 * words in the plan's chapters are then loaded with raw SQL. If today's count has reached the
 * plan's daily total, only the words read today are shown; otherwise unread words are cut to the
 * remaining count and today's read words are appended. Tapping a word opens
 * WordParaphraseActivity, and the adapter is reset on pause and on matching WordET events received
 * through EventBus.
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
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.bean.event.WordET;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.TimeUtil;
import com.lanvano.jxpowerword.view.activity.home.WordParaphraseActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.WordListAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewWordFragment extends BaseFragment {
    /**
     * Holds the words shown by the adapter; the click listener reads from this field by position.
     */
    private List<LexiconTable> list = new ArrayList<>();
    /**
     * Holds words already read today, which are appended after the unread ones while the daily
     * total is not yet met.
     */
    private List<LexiconTable> listTemporary = new ArrayList<>();
    private WordListAdapter wordListAdapter;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private MyPlanBean myPlanBean;
    /**
     * Holds today's read rows for this user and plan; its size is compared with the plan's daily
     * total.
     */
    private List<ReadWordTable> readWordTableList = new ArrayList<>();

    public static NewWordFragment newInstance(String planBean) {
        Bundle args = new Bundle();
        args.putString("plan", planBean);
        NewWordFragment fragment = new NewWordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_word;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroyView, so events only arrive while the views
        // exist.
        EventBus.getDefault().register(this);
        myPlanBean = GsonUtil.GsonToBean(getArguments().getString("plan"), MyPlanBean.class);
        // The user id defaults to "-1", and the date defaults to today's formatted date when no
        // "saveTime" is stored; the raw queries below use the same defaults so they agree with
        // this count.
        readWordTableList = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder()
                .where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1"))).where(ReadWordTableDao.Properties.PlanId.eq(myPlanBean.getId() + "")).where(ReadWordTableDao.Properties.Time.eq(SharedPreferencesUtils.get(getContext(), "saveTime", TimeUtil.dateFormat(new Date())))).list();
        String planId = String.valueOf(myPlanBean.getId());
        // chapterId may hold several comma-separated ids; "12, 15" becomes ["12","15"] after
        // trimming, and each id is bound to its own placeholder.
        String[] chapterIds = String.valueOf(myPlanBean.getChapterId()).split(",");
        for (int c = 0; c < chapterIds.length; c++) {
            chapterIds[c] = chapterIds[c].trim();
        }
        String chapterIn = placeholders(chapterIds.length);
        // With a daily total of 20 and 20 rows read today, this branch shows those 20 words; with
        // 12 read, the else branch asks for 8 unread ones.
        if (readWordTableList.size() >= Integer.valueOf(myPlanBean.getPlanDayTotal())) {
            //当前时间已经完成背单词之后    全部拿新学习数据
            list = MyApplication.getDaoInstant().getLexiconTableDao().queryRaw(" where  T._id  in (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? and B.USER_ID =? and B.TIME =? ) and  T.CHAPTER_ID in (" + chapterIn + ")", withChapterIds(chapterIds, planId, (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"), String.valueOf(SharedPreferencesUtils.get(getContext(), "saveTime", TimeUtil.dateFormat(new Date())))));
        } else {
            //先查询当天已学习的数据
            listTemporary = MyApplication.getDaoInstant().getLexiconTableDao().queryRaw(" where  T._id  in (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? and B.USER_ID =? and B.TIME =? ) and  T.CHAPTER_ID in (" + chapterIn + ")", withChapterIds(chapterIds, planId, (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"), String.valueOf(SharedPreferencesUtils.get(getContext(), "saveTime", TimeUtil.dateFormat(new Date())))));
            //拿出没有学习的数据   已经学习的数据肯定是在数据库中的
            int i = Integer.valueOf(myPlanBean.getPlanDayTotal()) - readWordTableList.size();
            // Here a word counts as unread if this user never read it under this plan on any date,
            // since this subquery has no TIME filter; its arguments therefore leave out the date.
            list = MyApplication.getDaoInstant().getLexiconTableDao().queryRaw(" where  T._id not in (select WORD_ID from READ_WORD_TABLE B where B.PLAN_ID=? and B.USER_ID =?) and  T.CHAPTER_ID in (" + chapterIn + ")", withChapterIds(chapterIds, planId, (String) SharedPreferencesUtils.get(getContext(), "userId", "-1")));
            //截取部分
            if (list.size() > i) {
                list = list.subList(0, i);
            }
            list.addAll(listTemporary);
        }
        recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
        wordListAdapter = new WordListAdapter(getContext(), list);
        recycleview.setAdapter(wordListAdapter);
        if (list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.GONE);
        }
        wordListAdapter.setOnItemClickListener(new WordListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // The word text, meaning and audio are read from list at the clicked position and
                // passed as extras.
                Intent intent = new Intent(getContext(), WordParaphraseActivity.class);
                intent.putExtra("word_contant", list.get(postion).getWord());
                intent.putExtra("word_mean", list.get(postion).getParaphrase());
                intent.putExtra("word_url", list.get(postion).getAudio());
                startActivity(intent);
            }
        });


    }

    /**
     * Returns count question marks joined by commas, so 3 gives "?,?,?" and 0 gives an empty
     * string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * The leading arguments come first and the chapter ids after them, matching the placeholder
     * order in the SQL; leading (plan, user, date) and chapters [a,b] give [plan, user, date, a,
     * b].
     */
    private static String[] withChapterIds(String[] chapterIds, String... leading) {
        String[] args = new String[leading.length + chapterIds.length];
        System.arraycopy(leading, 0, args, 0, leading.length);
        System.arraycopy(chapterIds, 0, args, leading.length, chapterIds.length);
        return args;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wordListAdapter != null) {
            // The adapter is reset whenever the fragment pauses; matching WordET events below
            // trigger the same reset.
            wordListAdapter.Reset();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopMediaManager(WordET wordET) {
        // Only events of type 0 with the boolean flag set reset the adapter; all other events are
        // ignored.
        if (wordET.getType() == 0) {
            if (wordET.isABoolean()) {
                if (wordListAdapter != null) {
                    wordListAdapter.Reset();
                }
            }
        }
    }


}
