/*
 * Runs a timed spelling test over the words of the chosen units of one course. initView reads the
 * course code, name, unit ids and range from the intent, loads the matching LexiconTable rows into
 * a pager with one page per word, and builds a matching list of SketchWordBean flags in the same
 * order. The pre and next buttons and SketchToNextEvent each move the pager one page and post
 * AudioET with the new index. Submitting checks each word against the user's stored EXAnswer rows
 * and posts the score to api/student/addSpeed; on code 200 it opens SketchResultActivity and
 * finishes. onDestroy deletes those EXAnswer rows, so a later session on the same words starts
 * with no stored answers.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.SketchWordBean;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.event.AudioET;
import com.lanvano.jxpowerword.bean.event.SketchToNextEvent;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.dao.LexiconTableDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.adapter.oadapter.SketchWritePagerAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class SketchWriteActivity extends BaseActivity {
    @BindView(R.id.pre)
    Button pre;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.time)
    Chronometer time;

    /**
     * 存储数据库获取到的数据
     */
    List<LexiconTable> list ;
    /**
     * 当前页面的位置
     */
    private int nowPostion = -1;
    SketchWritePagerAdapter adapter ;
    /**
     * Chapter ids from the intent, used both to filter the word query and, joined with commas, as
     * the submitted chapterIds.
     */
    ArrayList<String> units;
    private String code;
    private String name;
    /**
     * Stays 0 until the first onResume.
     */
    long startTime;
    /**
     * Never read here beyond being passed on unchanged to SketchResultActivity.
     */
    private String[] ranges;
    /**
     * Reset at the start of every uploadResult, so a resubmit after a failed request does not add
     * to the earlier count.
     */
    private int rightCount = 0;
    /**
     * Kept in a field so the success callback passes SketchResultActivity the same string that was
     * uploaded.
     */
    private String rate;
    /**
     * Same length and order as list: index i always pairs with list.get(i), and uploadResult
     * depends on that pairing to mark words right.
     */
    ArrayList<SketchWordBean> wordBeans = new ArrayList<>();

    /**
     * Units go in as a Serializable ArrayList and range as a String[], which is how initView reads
     * them back.
     */
    public static void startIntent(Context context, String name, String code, ArrayList<String> units, String... range){
        Intent intent = new Intent(context, SketchWriteActivity.class);
        intent.putExtra("unit", units);
        intent.putExtra("code",code);
        intent.putExtra("name",name);
        intent.putExtra("range",range);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_sketch_write;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("单词速写");
         name = getIntent().getStringExtra("name");
        ranges = getIntent().getStringArrayExtra("range");
        units = (ArrayList<String>) getIntent().getSerializableExtra("unit");
        code = getIntent().getStringExtra("code");

        /**
         * 从数据库获取对应 单元的单词数据  和课程编号
         */
        LexiconTableDao lexiconTableDao = MyApplication.getDaoInstant().getLexiconTableDao();
        QueryBuilder<LexiconTable> queryBuilder = lexiconTableDao.queryBuilder();
        // Selects rows whose course code equals code and whose chapter id is any of units, so
        // words from several units come back in one list.
        list = queryBuilder.where(LexiconTableDao.Properties.CourseCode.eq(code), LexiconTableDao.Properties.ChapterId.in(units))
                .list();

        // When no word matches, the pager gets no adapter, the submit action is never set, and
        // both navigation buttons are hidden.
        if (list != null && list.size() > 0) {
            adapter = new SketchWritePagerAdapter(getSupportFragmentManager(), list);
            for (LexiconTable table : list) {
                wordBeans.add(new SketchWordBean(table.getWord(),false));
            }
            viewPager.setAdapter(adapter);
            /**
             * 设置提交
             */
            setReightText("提交");
            clickReightText(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // uploadResult divides by list.size(), so this check keeps the divisor above
                    // zero.
                    if (list.size() > 0) {
                        uploadResult();
                    }
                }
            });
            pre.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        } else {
            CustomToast.showToast(context, "暂无词汇");
            pre.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
        }

        // Registered in both branches so toNext can receive events; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    /**
     * 获取答案  上传到服务器
     */
    private void uploadResult(){
        /**
         * 将数据库的答案与 听写的原单词去匹配  生成需要上传答案 的数据
         */
        shwoDialog(2, "loading...");
        // Clears all right flags before recounting, so each submit rebuilds the result from the
        // stored answers alone.
        rightCount = 0;
        for (SketchWordBean bean : wordBeans) {
            bean.setRight(false);
        }
        EXAnswerDao exAnswerDao = MyApplication.getDaoInstant().getEXAnswerDao();
        QueryBuilder<EXAnswer> queryBuilder = exAnswerDao.queryBuilder();
        String userid = String.valueOf(SharedPreferencesUtils.get(this, "userId", "-1"));
        ArrayList<String> list1 = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LexiconTable table1 = list.get(i);
            String topicCode = String.valueOf(table1.getWordId());
            list1.add(topicCode);
        }
        // Fetches every answer for this user whose topic code is one of the word ids in a single
        // query, then pairs them with words in memory below.
        List<EXAnswer> userid1 = queryBuilder.where(EXAnswerDao.Properties.UserId.eq(userid)
                , EXAnswerDao.Properties.TopicCode.in(list1)).list();
        if(userid1!=null&&userid1.size()>0){
            for(int i=0;i<size;i++){
                String myanswer = "";
                String myWord = "";
                LexiconTable table1 = list.get(i);
                SketchWordBean wordBean = wordBeans.get(i);
                for(int j=0;j<userid1.size();j++){
                    EXAnswer exAnswer = userid1.get(j);
                    // An answer belongs to a word when its topic code equals the word id as a
                    // string.
                    if(!TextUtils.equals(exAnswer.getTopicCode(),String.valueOf(table1.getWordId()))){
                        continue ;
                    }
                    myanswer = exAnswer.getAnswer();
                    myWord = table1.getWord();
                    if(!TextUtils.isEmpty(myanswer)&&!TextUtils.isEmpty(myWord)){
                        // Both sides are trimmed and then compared exactly, so " apple " matches
                        // "apple" but "Apple" does not.
                        if(TextUtils.equals(myanswer.trim(),myWord.trim())){
                            rightCount++;
                            wordBean.setRight(true);
                        }
                    }

                }
            }

        }

        // Words that have no stored answer count as errors too.
        int errorCount = size - rightCount ;

        StringBuilder stringBuilder = new StringBuilder();
        // Each id is followed by a comma, and the last comma is cut off with substring, e.g. units
        // ["3","5"] gives "3,5," and then "3,5".
        for (String chapterId : units) {
            stringBuilder.append(chapterId).append(",");
        }
        String chapterIds = stringBuilder.toString();
        // Milliseconds since the screen was opened.
        long duration = System.currentTimeMillis() - startTime;
        // Percentage with two decimals; for example 7 right out of 8 gives 700 / 8 = 87.5 and so
        // "87.50". The same expression is sent again as speedScore.
        rate = String.format(Locale.CHINA, "%.2f", ((double) (rightCount * 100) / (double) size));

        new HttpBuilder("api/student/addSpeed", this)
                .tag(this)

                .params("token", (String) SharedPreferencesUtils.get(context, "token", "0"))
                .params("version", VersionUtils.getServerSQLVersionNameFromAPP(this))
                .params("studentNo", String.valueOf(SharedPreferencesUtils.get(this, "studentNo", "0")))
                .params("userId", String.valueOf(SharedPreferencesUtils.get(this, "userId", "0")))
                .params("classCode", String.valueOf(SharedPreferencesUtils.get(this, "classCode", "0")))
                .params("precisionRate", rate)
                .params("rightCount", String.valueOf(rightCount))
                .params("speedTotal", String.valueOf(size))
                .params("speedName", name)
                .params("courseCode", code)
                .params("speedScore", String.format(Locale.CHINA, "%.2f", ((double) (rightCount * 100) / (double) size)))
                .params("duration", String.valueOf(duration))
                .params("chapterIds", chapterIds.substring(0, chapterIds.length() - 1))
                .params("errorCount",String.valueOf(errorCount))

                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // On a request error the screen stays open, so the user can submit again.
                        dismissDialog();
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                }).success(new Success() {
            @Override
            public void Success(int code, String model, String message) {
                dismissDialog();
                // Only code 200 counts as success; any other code shows the server message and
                // keeps the test open.
                if (code == 200) {
                    Toast.makeText(context,"提交成功",Toast.LENGTH_SHORT).show();
                    // wordBeans carries each word's right flag set above, so the result screen can
                    // list which words were correct.
                    SketchResultActivity.startIntent(context,rate,String.valueOf(rightCount),wordBeans,duration,name,ranges);
                    finish();
                }else{
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                }
            }

        }).post();

    }

    /**
     * 左右切换
     */

    @OnClick(R.id.pre)
    public void onPreClicked() {
        if (viewPager.getCurrentItem() <= 0) {
            Toast.makeText(context, "当前已经是第一题", Toast.LENGTH_SHORT).show();
        } else {
            // nowPostion is set to the target page before the move, and AudioET carries that same
            // index.
            nowPostion = viewPager.getCurrentItem() - 1;

            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
            EventBus.getDefault().post(new AudioET(true,nowPostion));
        }


    }

    @OnClick(R.id.next)
    public void onNextClicked() {
        // Stops at the last page instead of moving past getCount() - 1.
        if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
            Toast.makeText(context, "当前已经是最后一题", Toast.LENGTH_SHORT).show();
        } else {

            nowPostion = viewPager.getCurrentItem() + 1;
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
            EventBus.getDefault().post(new AudioET(true,nowPostion));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering comes first, so no toNext event is handled while the stored answers are
        // cleared.
        EventBus.getDefault().unregister(this);
        /**
         * 清除数据
         */
        EXAnswerDao exAnswerDao = MyApplication.getDaoInstant().getEXAnswerDao();
        QueryBuilder<EXAnswer> queryBuilder = exAnswerDao.queryBuilder();
        String userid = String.valueOf(SharedPreferencesUtils.get(this, "userId", "-1"));
        ArrayList<String> list1 = new ArrayList<>();
        // Builds the same id list and query as uploadResult, so exactly the answers that scoring
        // could read are removed.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            LexiconTable table1 = list.get(i);
            String topicCode = String.valueOf(table1.getWordId());
            list1.add(topicCode);
        }
        List<EXAnswer> userid1 = queryBuilder.where(EXAnswerDao.Properties.UserId.eq(userid)
                , EXAnswerDao.Properties.TopicCode.in(list1)).list();
        // deleteInTx removes all matched rows in one transaction.
        exAnswerDao.deleteInTx(userid1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toNext(SketchToNextEvent event){
        // Events with isToNext false are ignored; on the last page the message tells the user they
        // can submit.
        if(event.isToNext()){
            if (viewPager.getCurrentItem() + 1 >= viewPager.getAdapter().getCount()) {
                Toast.makeText(context, "当前已是最后一题,可提交", Toast.LENGTH_SHORT).show();
            } else {

                nowPostion = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                EventBus.getDefault().post(new AudioET(true,nowPostion));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on the first resume only; this is the base for the submitted duration.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // The Chronometer fills %s with the elapsed time, so the label reads like "计时: 01:23".
        time.setFormat("计时: %s");
        time.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the on-screen timer stops here; startTime is kept, so the uploaded duration also
        // covers time spent in the background.
        time.stop();
    }
}
