/*
 * Shows the student's assignments as a paged list fed by POST requests to the work-list endpoint,
 * with pull-to-refresh and load-more sharing the page and statu fields. Tapping an assignment
 * stores its flags, code, title and id in fields. If the local DowmFileTable record for that work
 * code already holds the same file path, the exercise screen opens at once. Otherwise the exercise
 * JSON is downloaded on a worker thread, old answers and topic rows for that work are deleted, and
 * new rows are written into the greenDAO tables by topic type. The thread then reports through
 * TestHandler, which opens the exercise screen or shows a failure toast; an EventBus WorkListET
 * event of type 1 reloads from page one.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.WorkBean;
import com.lanvano.jxpowerword.bean.WorkMainBean;
import com.lanvano.jxpowerword.bean.WorkTopicBean;
import com.lanvano.jxpowerword.bean.WorkTopicMainBean;
import com.lanvano.jxpowerword.bean.WorkTopicOptBean;
import com.lanvano.jxpowerword.bean.WorkTopicOptsBean;
import com.lanvano.jxpowerword.bean.WorkTopicSelctBean;
import com.lanvano.jxpowerword.bean.dao.DowmFileTable;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.EXOptions;
import com.lanvano.jxpowerword.bean.dao.EXTSelectTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopic;
import com.lanvano.jxpowerword.bean.dao.EXTopicOptions;
import com.lanvano.jxpowerword.bean.event.WorkListET;
import com.lanvano.jxpowerword.dao.DowmFileTableDao;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.dao.EXOptionsDao;
import com.lanvano.jxpowerword.dao.EXTSelectTopicDao;
import com.lanvano.jxpowerword.dao.EXTopicDao;
import com.lanvano.jxpowerword.dao.EXTopicOptionsDao;
import com.lanvano.jxpowerword.net.retrofit.HttpBuilder;
import com.lanvano.jxpowerword.net.retrofit.HttpUtil;
import com.lanvano.jxpowerword.net.retrofit.interfaces.Success;
import com.lanvano.jxpowerword.net.retrofit.utils.GsonUtil;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.utils.VersionUtils;
import com.lanvano.jxpowerword.view.activity.home.DeliveryWorkActivity;
import com.lanvano.jxpowerword.view.activity.home.ExercisesActivity;
import com.lanvano.jxpowerword.view.adapter.radapter.BaseRecyclerViewAdapter;
import com.lanvano.jxpowerword.view.adapter.radapter.WorkAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh and load-more listener, so the SmartRefreshLayout gestures call
 * onRefresh and onLoadmore here, and both end in getData.
 */
public class WorkFragment extends BaseFragment implements OnRefreshListener,OnLoadmoreListener{
    @BindView(R.id.recycle_plan)
    RecyclerView recyclePlan;
    @BindView(R.id.smart)
    SmartRefreshLayout smart;
    @BindView(R.id.img_add)
    ImageButton imgAdd;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * The adapter is handed the whole accumulated list after each successful load, so its
     * positions always match indexes into list.
     */
    private WorkAdapter workAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Next page number to request. It is reset to 1 by a refresh and advanced only when a response
     * actually returned rows.
     */
    private int page=1;
    private int statu=1;//刷新状态 1为刷新 2为加载更多

    /**
     * Rows from every page loaded so far. The item click handler reads it by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    private List<WorkBean>list=new ArrayList<>();
    /**
     * These five fields are filled by the latest item tap and read later by startToActivity, which
     * may run straight away or after a download finishes through TestHandler.
     */
    private boolean exType=true;
    private String workCode="";
    private boolean exShowAnswer=false;
    private String exTitle;
    private String workId;

    public static WorkFragment newInstance(){
        return new WorkFragment();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.layout_work;
    }

    /**
     * Wiring must be finished before the first load is sent. The adapter, handler and listeners
     * are all set up before the closing getData call, and the handler must exist before any tap
     * can start a download.
     */
    @Override
    protected void initViews() {
        smart.setRefreshHeader(new ClassicsHeader(getContext()));
        smart.setRefreshFooter(new ClassicsFooter(getContext()));
        layoutManager = new LinearLayoutManager(getContext());
        recyclePlan.setLayoutManager(layoutManager);

        workAdapter = new WorkAdapter(getContext());
        recyclePlan.setAdapter(workAdapter);
        // The worker thread in getDownFile reports only through this handler. Because it is
        // created here and not at declaration, downloads rely on initViews having run.
        handler=new TestHandler(this);
        smart.setOnLoadmoreListener(this);
        smart.setOnRefreshListener(this);
        // Registration here is paired with unregister in onDestroy; ReshList only receives events
        // between those two calls.
        EventBus.getDefault().register(this);
        workAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Works out the flags for the tapped row, then chooses between opening the stored
            // exercise and downloading it again.
            @Override
            public void onItemClick(View view, int position) {
                //下载
                if ("1".equals(list.get(position).getOpenStatus())){
                    exShowAnswer=true;
                }else {
                    exShowAnswer=false;
                }
                // exType is true only when isSubmit is "1" and compleStatus is "0". For example,
                // isSubmit "1" with compleStatus "1" gives false. Calling equals on the literal
                // also makes a null status give false instead of throwing.
                if ("1".equals(list.get(position).getIsSubmit()) &&"0".equals(list.get(position).getCompleStatus())){
                    exType=true;
                }else {
                    exType=false;
                }

                workCode=list.get(position).getWorkCode();
                exTitle=list.get(position).getWorkName();
                // Concatenating with an empty string turns the id into its text form, which is
                // what startToActivity sends as work_id.
                workId=""+list.get(position).getId();
                // DowmFileTable holds one record per downloaded work, keyed by the Mark column,
                // which holds the work code.
                List<DowmFileTable> dowmFileTables= MyApplication.getDaoInstant().getDowmFileTableDao().queryBuilder()
                        .where(DowmFileTableDao.Properties.Mark.eq(workCode)).list();
                // With no record, this work has never been stored locally, so it has to be
                // downloaded.
                if(dowmFileTables.size()==0){
                    getDownFile(list.get(position).getFilePath());
                }else {
                    // The stored name is saved with backslashes turned into slashes, so the item
                    // path is normalized the same way before comparing. For example, a server path
                    // "x\y.json" matches a stored "x/y.json". Only the first record is checked.
                    if(dowmFileTables.get(0).getFileName().equals(list.get(position).getFilePath().replace("\\","/"))){
                        startToActivity();
                    }else {
                        // The server now points at a different file, so the download replaces the
                        // stored topics for this work.
                        getDownFile(list.get(position).getFilePath());
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // The first load shows a dialog. Both the success and the error callback of getData
        // dismiss it.
        shwoDialog(1,"加载中");
        getData();
    }

    /**
     * Sends one page request. Stored user values default to "-1" when absent, rows is fixed at 10,
     * page comes from the field, and statu decides whether the response replaces or extends list.
     */
    public void getData(){
        Map<String,String>map=new HashMap<>();
        map.put("token", (String) SharedPreferencesUtils.get(getContext(), "token", "-1"));
        map.put("version", VersionUtils.getServerSQLVersionNameFromAPP(getContext()));
        map.put("userId", (String) SharedPreferencesUtils.get(getContext(), "userId", "-1"));
        map.put("classCode", (String) SharedPreferencesUtils.get(getContext(), "classCode", "-1"));
        map.put("studentNo", (String) SharedPreferencesUtils.get(getContext(), "studentNo", "-1"));
        map.put("page",page+"");
        map.put("rows","10");
        map.put("submitType","0");
        new HttpBuilder("api/student/getWorkListInfo",getContext())
                .params(map)
                .tag(this)
                .success(new Success() {
                    @Override
                    public void Success(int code, String model, String message) {
                        dismissDialog();
                        // Both indicators are finished whichever gesture started the request,
                        // since only one loader runs at a time.
                        smart.finishLoadmore();
                        smart.finishRefresh();
                        // On a refresh the old rows are cleared only once the response arrives, so
                        // they stay on screen while the request is pending.
                        if(statu==1){
                            list.clear();
                        }
                        WorkMainBean workMainBean= GsonUtil.GsonToBean(model,WorkMainBean.class);
                        // For example, if page is 3 and ten rows come back, page becomes 4. An
                        // empty or null rows list leaves page at 3, so the next load-more asks for
                        // page 3 again.
                        if(workMainBean.getRows()!=null && workMainBean.getRows().size()>0){
                            page++;
                            list.addAll(workMainBean.getRows());
                        }

                        // The whole accumulated list is handed to the adapter on every success, so
                        // an appended page shows together with earlier ones.
                        workAdapter.setItems(list);
                        // The empty-state text shows only when nothing at all has been loaded, not
                        // when a later page is empty.
                        if(list.size()==0){
                            tvNoData.setVisibility(View.VISIBLE);
                        }else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }
                })
                .error(new com.lanvano.jxpowerword.net.retrofit.interfaces.Error() {
                    @Override
                    public void Error(int code, String data, String msg) {
                        // All UI work is skipped when the fragment has no context or the bound
                        // layout field is null. page and list are left as they were, so a retry
                        // requests the same page.
                        if(getContext()!=null && smart!=null){
                            CustomToast.showToast(getContext(),msg);
                            dismissDialog();
                            smart.finishRefresh();
                            smart.finishLoadmore();
                            if(list.size()==0){
                                tvNoData.setVisibility(View.VISIBLE);
                            }else {
                                tvNoData.setVisibility(View.GONE);
                            }
                        }
                    }
                }).post();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in initViews and cancels any list request tagged with this
        // fragment.
        EventBus.getDefault().unregister(this);
        HttpUtil.cancel(this);
    }

    @OnClick(R.id.img_add)
    public void onViewClicked() {
        // Opens DeliveryWorkActivity with no extras.
        startActivity(new Intent(getContext(), DeliveryWorkActivity.class));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // statu 2 makes the next response append to list. page already holds the next number
        // because each non-empty response advanced it.
        statu=2;
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starting again from page 1 with statu 1 makes the response replace list.
        page=1;
        statu=1;
        getData();
    }

    /********************文件下载**********/
    public void getDownFile(final String fileName){
        // Downloads the exercise JSON at fileName, replaces the local rows for that work, records
        // the file path, and reports the outcome to TestHandler: arg1 1 for success and 3 for any
        // failure.
        shwoDialog(1,"下载练习中");
        // The work code is copied before the thread starts, so the download record is written
        // under the code of the tapped item. Topic rows, by contrast, are keyed by the work code
        // read from the JSON.
        final String downWorkCode=workCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder builder = new StringBuilder();
                BufferedReader fileReader = null;
                try{
                    // Backslashes are converted so the path forms a valid URL; the same form is
                    // later stored in DowmFileTable.
                    URL url = new URL(fileName.replace("\\","/"));
                    fileReader = new BufferedReader(
                            new InputStreamReader(url.openStream(),"UTF-8"));
                    String s = null;
                    // readLine drops line endings and the lines are joined with nothing between
                    // them. JSON still parses, because its line breaks can only fall between
                    // tokens.
                    while ((s = fileReader.readLine()) != null) {
                        builder.append(s);
                    }
                    WorkTopicMainBean workTopicMainBean= GsonUtil.GsonToBean(builder.toString(), WorkTopicMainBean.class);
                    // A body that does not parse gives a failure message before any table is
                    // touched. The finally block still closes the reader.
                    if(workTopicMainBean==null){
                        Message msg=new Message();
                        msg.arg1=3;
                        handler.sendMessage(msg);
                        return;
                    }
                    // Answers this user saved for the work are removed, so a new download starts
                    // with no answers.
                    List<EXAnswer> exAnswers=MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder()
                            .where(EXAnswerDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(getContext(), "userId", "-1")),EXAnswerDao.Properties.WorkCode.eq(downWorkCode)).list();
                    if(exAnswers.size()>0){
                        MyApplication.getDaoInstant().getEXAnswerDao().deleteInTx(exAnswers);
                    }

                        // Rows for this work are cleared from all four topic tables before
                        // inserting, so downloading twice does not duplicate topics. Each
                        // deleteInTx runs as its own transaction, not as one transaction with the
                        // inserts.
                        List<EXTopic>exTopicLiss=MyApplication.getDaoInstant().getEXTopicDao().queryBuilder()
                                .where(EXTopicDao.Properties.Workcode.eq(workTopicMainBean.getWorkCode())).list();
                        if(exTopicLiss.size()>0){
                            MyApplication.getDaoInstant().getEXTopicDao().deleteInTx(exTopicLiss);
                        }
                    List<EXTopicOptions> exTopicOptionsList=MyApplication.getDaoInstant().getEXTopicOptionsDao().queryBuilder()
                            .where(EXTopicOptionsDao.Properties.Workcode.eq(workTopicMainBean.getWorkCode())).list();
                            if(exTopicOptionsList.size()>0){
                                MyApplication.getDaoInstant().getEXTopicOptionsDao().deleteInTx(exTopicOptionsList);
                            }
                            List<EXOptions> exOptionsList=MyApplication.getDaoInstant().getEXOptionsDao().queryBuilder()
                                    .where(EXOptionsDao.Properties.Workcode.eq(workTopicMainBean.getWorkCode())).list();
                            if(exOptionsList.size()>0){
                                MyApplication.getDaoInstant().getEXOptionsDao().deleteInTx(exOptionsList);
                            }
                            List<EXTSelectTopic> extSelectTopicList=MyApplication.getDaoInstant().getEXTSelectTopicDao().queryBuilder()
                                    .where(EXTSelectTopicDao.Properties.WorkCode.eq(workTopicMainBean.getWorkCode())).list();
                            if(extSelectTopicList.size()>0){
                                MyApplication.getDaoInstant().getEXTSelectTopicDao().deleteInTx(extSelectTopicList);
                            }

                            // The topic type decides which tables get rows. Types with no case
                            // here store nothing. If an exception stops the loop partway, the rows
                            // already written remain and the download record is not updated, so
                            // the next tap downloads the file again.
                            for (WorkTopicBean workA: workTopicMainBean.getTopicList()) {
                                switch (workA.getTopicType()){
                                    // Single, multiple and J types share one layout. A topic row
                                    // is written, and its choices go into EXOptions, linked by
                                    // work code and topicCode rather than by generated ids, so
                                    // writing the choices first is harmless.
                                    case "S":
                                        EXTopic exTopic=new EXTopic();
                                        exTopic.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic.setTopicType(workA.getTopicType());
                                        exTopic.setTopicScore(workA.getTopicScore());
                                        exTopic.setSubTopicType(workA.getSubTopicType());
                                        exTopic.setTopicCode(workA.getTopicCode());
                                        exTopic.setAnalysis(workA.getAnalysis());
                                        exTopic.setTopicText(workA.getTopicText());
                                        exTopic.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic.setSample(workA.getSample());
                                        exTopic.setVoice(workA.getVoice());
                                        for (WorkTopicOptBean workB:workA.getSelectList()){
                                            EXOptions exOptions=new EXOptions();

                                            exOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                            exOptions.setTopicCode(workA.getTopicCode());
                                            exOptions.setSelectKey(workB.getSelectKey());
                                            exOptions.setSelectVal(workB.getSelectVal());
                                            exOptions.setIsAnswer(workB.isAnswer());
                                            MyApplication.getDaoInstant().getEXOptionsDao().insert(exOptions);
                                        }
                                        //题干
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic);
                                        break;
                                    // The mapping is identical to the S case: a topic row, plus
                                    // choices linked by topicCode.
                                    case "M":

                                        EXTopic exTopic1=new EXTopic();
                                        exTopic1.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic1.setTopicType(workA.getTopicType());
                                        exTopic1.setTopicScore(workA.getTopicScore());
                                        exTopic1.setSubTopicType(workA.getSubTopicType());
                                        exTopic1.setTopicCode(workA.getTopicCode());
                                        exTopic1.setAnalysis(workA.getAnalysis());
                                        exTopic1.setTopicText(workA.getTopicText());
                                        exTopic1.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic1.setSample(workA.getSample());
                                        exTopic1.setVoice(workA.getVoice());
                                        for (WorkTopicOptBean workB:workA.getSelectList()){
                                            EXOptions exOptions=new EXOptions();

                                            exOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                            exOptions.setTopicCode(workA.getTopicCode());
                                            exOptions.setSelectKey(workB.getSelectKey());
                                            exOptions.setSelectVal(workB.getSelectVal());
                                            exOptions.setIsAnswer(workB.isAnswer());
                                            MyApplication.getDaoInstant().getEXOptionsDao().insert(exOptions);
                                        }
                                        //题干
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic1);
                                        break;
                                    // The mapping is again the same as S, with choices linked to
                                    // the topic by topicCode.
                                    case "J":
                                        EXTopic exTopic2=new EXTopic();
                                        exTopic2.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic2.setTopicType(workA.getTopicType());
                                        exTopic2.setTopicScore(workA.getTopicScore());
                                        exTopic2.setSubTopicType(workA.getSubTopicType());
                                        exTopic2.setTopicCode(workA.getTopicCode());
                                        exTopic2.setAnalysis(workA.getAnalysis());
                                        exTopic2.setTopicText(workA.getTopicText());
                                        exTopic2.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic2.setSample(workA.getSample());
                                        exTopic2.setVoice(workA.getVoice());
                                        for (WorkTopicOptBean workC:workA.getSelectList()){
                                            EXOptions exOptions=new EXOptions();

                                            exOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                            exOptions.setTopicCode(workA.getTopicCode());
                                            exOptions.setSelectKey(workC.getSelectKey());
                                            exOptions.setSelectVal(workC.getSelectVal());
                                            exOptions.setIsAnswer(workC.isAnswer());
                                            MyApplication.getDaoInstant().getEXOptionsDao().insert(exOptions);
                                        }
                                        //题干
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic2);
                                        break;
                                    // R, G and E topics form a three-level tree linked by nolCode.
                                    // The topic row keeps its own nolCode, each sub-question keeps
                                    // the topic's nolCode as pnolCode, and each choice keeps its
                                    // sub-question's nolCode as pnolCode.
                                    case "R":
                                    case "G":
                                    case "E":
                                        EXTopic exTopic3=new EXTopic();
                                        exTopic3.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic3.setNolCode(workA.getNolCode());
                                        exTopic3.setTopicType(workA.getTopicType());
                                        exTopic3.setTopicScore(workA.getTopicScore());
                                        exTopic3.setSubTopicType(workA.getSubTopicType());
                                        exTopic3.setTopicCode(workA.getTopicCode());
                                        exTopic3.setAnalysis(workA.getAnalysis());
                                        exTopic3.setTopicText(workA.getTopicText());
                                        exTopic3.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic3.setSample(workA.getSample());
                                        exTopic3.setVoice(workA.getVoice());
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic3);
                                        for (WorkTopicOptBean workC:workA.getSelectList()){
                                            EXTopicOptions exTopicOptions=new EXTopicOptions();

                                            exTopicOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                            exTopicOptions.setNolCode(workC.getNolCode());
                                            // pnolCode links this sub-question back to its parent
                                            // topic row.
                                            exTopicOptions.setPnolCode(workA.getNolCode());
                                            exTopicOptions.setTopicScore(workC.getTopicScore());
                                            exTopicOptions.setSubToic(workC.getSubTopic());
                                            exTopicOptions.setNolName(workC.getNolName());
                                            exTopicOptions.setAnalysis(workC.getAnalysis());
                                            MyApplication.getDaoInstant().getEXTopicOptionsDao().insert(exTopicOptions);
                                            for(WorkTopicOptsBean workD:workC.getSelectOps()){
                                                EXOptions exOptions=new EXOptions();
                                                exOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                                // These choices carry no topicCode. They are found
                                                // only through pnolCode, which holds the
                                                // sub-question's nolCode.
                                                exOptions.setPnolCode(workC.getNolCode());
                                                exOptions.setSelectKey(workD.getSelectKey());
                                                exOptions.setSelectVal(workD.getSelectVal());
                                                exOptions.setIsAnswer(workD.isAnswer());
                                                MyApplication.getDaoInstant().getEXOptionsDao().insert(exOptions);
                                            }
                                        }
                                        break;
                                    // L topics follow the R/G/E tree, and also store voiceText, a
                                    // topicCode on each sub-question, and extra EXTSelectTopic
                                    // rows.
                                    case "L":
                                        EXTopic exTopic4=new EXTopic();
                                        exTopic4.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic4.setTopicType(workA.getTopicType());
                                        exTopic4.setNolCode(workA.getNolCode());
                                        exTopic4.setTopicScore(workA.getTopicScore());
                                        exTopic4.setSubTopicType(workA.getSubTopicType());
                                        exTopic4.setTopicCode(workA.getTopicCode());
                                        exTopic4.setAnalysis(workA.getAnalysis());
                                        exTopic4.setTopicText(workA.getTopicText());
                                        exTopic4.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic4.setSample(workA.getSample());
                                        exTopic4.setVoice(workA.getVoice());
                                        exTopic4.setVoiceText(workA.getVoiceText());
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic4);
                                        for (WorkTopicOptBean workE:workA.getSelectList()){
                                            EXTopicOptions exTopicOptions=new EXTopicOptions();
                                            exTopicOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                            exTopicOptions.setNolCode(workE.getNolCode());
                                            exTopicOptions.setPnolCode(workA.getNolCode());
                                            exTopicOptions.setTopicCode(workE.getTopicCode());
                                            exTopicOptions.setTopicScore(workE.getTopicScore());
                                            exTopicOptions.setSubToic(workE.getSubTopic());
                                            exTopicOptions.setNolName(workE.getNolName());
                                            exTopicOptions.setAnalysis(workE.getAnalysis());
                                            MyApplication.getDaoInstant().getEXTopicOptionsDao().insert(exTopicOptions);
                                            for(WorkTopicOptsBean workF:workE.getSelectOps()){
                                                EXOptions exOptions=new EXOptions();
                                                exOptions.setWorkcode(workTopicMainBean.getWorkCode());
                                                exOptions.setPnolCode(workE.getNolCode());
                                                exOptions.setSelectKey(workF.getSelectKey());
                                                exOptions.setSelectVal(workF.getSelectVal());
                                                exOptions.setIsAnswer(workF.isAnswer());
                                                MyApplication.getDaoInstant().getEXOptionsDao().insert(exOptions);
                                            }
                                        }
                                        // Each selectTopic entry becomes an EXTSelectTopic row,
                                        // linked to the parent topic through pnolCode.
                                        for (WorkTopicSelctBean workJ:workA.getSelectTopic()){
                                            EXTSelectTopic extSelectTopic=new EXTSelectTopic();
                                            extSelectTopic.setWorkCode(workTopicMainBean.getWorkCode());
                                            extSelectTopic.setTopicCode(workJ.getTopicCode());
                                            extSelectTopic.setNolCode(workJ.getNolCode());
                                            extSelectTopic.setPnolCode(workA.getNolCode());
                                            extSelectTopic.setTopicScore(workJ.getTopicScore());
                                            extSelectTopic.setSubTopicType(workJ.getSubTopicType());
                                            extSelectTopic.setSubTopic(workJ.getSubTopic());
                                            extSelectTopic.setNolName(workJ.getNolName());
                                            extSelectTopic.setAnalysis(workJ.getAnalysis());
                                            MyApplication.getDaoInstant().getEXTSelectTopicDao().insert(extSelectTopic);
                                        }

                                        break;
                                    // Types T and C (translation, composition) store the topic
                                    // row alone: the answer is written, the sample shown.
                                    case "T":
                                    case "C":
                                        EXTopic exTopic5=new EXTopic();
                                        exTopic5.setWorkcode(workTopicMainBean.getWorkCode());
                                        exTopic5.setTopicType(workA.getTopicType());
                                        exTopic5.setTopicScore(workA.getTopicScore());
                                        exTopic5.setSubTopicType(workA.getSubTopicType());
                                        exTopic5.setTopicCode(workA.getTopicCode());
                                        exTopic5.setAnalysis(workA.getAnalysis());
                                        exTopic5.setTopicText(workA.getTopicText());
                                        exTopic5.setIsHasTopic(workA.getIsHasTopic());
                                        exTopic5.setSample(workA.getSample());
                                        MyApplication.getDaoInstant().getEXTopicDao().insert(exTopic5);
                                        break;
                                }
                            }

                            // The download record is written only after every topic row has been
                            // saved. Its path is what onItemClick compares in order to skip later
                            // downloads of the same file.
                            List<DowmFileTable> dowmFileTables= MyApplication.getDaoInstant().getDowmFileTableDao().queryBuilder()
                                    .where(DowmFileTableDao.Properties.Mark.eq(downWorkCode)).list();
                            if(dowmFileTables.size()==0){
                                DowmFileTable dowmFileTable=new DowmFileTable();
                                dowmFileTable.setFileName(fileName.replace("\\","/"));
                                dowmFileTable.setMark(downWorkCode);
                                MyApplication.getDaoInstant().getDowmFileTableDao().insert(dowmFileTable);
                            }else {
                                // For an existing record only the path changes. Only the first
                                // match is updated.
                                dowmFileTables.get(0).setFileName(fileName.replace("\\","/"));
                                MyApplication.getDaoInstant().getDowmFileTableDao().update(dowmFileTables.get(0));
                            }
                            // Success is reported only after all rows and the record are stored,
                            // so the exercise screen opens with complete data.
                            Message msg=new Message();
                            msg.arg1=1;
                            handler.sendMessage(msg);
                    }catch (IOException e){
                        // I/O errors and any other exception, such as a parse or database error,
                        // are reported in the same way, as arg1 3.
                        Message msg=new Message();
                        msg.arg1=3;
                            handler.sendMessage(msg);
                        e.printStackTrace();
                    }catch (Exception e){
                        Message msg=new Message();
                        msg.arg1=3;
                            handler.sendMessage(msg);
                        e.printStackTrace();
                    }finally {
                    if(fileReader != null){
                        try {
                            fileReader.close();
                        } catch (Exception e) {
                            // A failure to close the reader is also sent to the handler as a
                            // failure message.
                            Message msg=new Message();
                            msg.arg1=3;
                            handler.sendMessage(msg);
                            e.printStackTrace();
                        }
                    }
            }
            }
        }).start();

    }
    /**
     * Set in initViews. getDownFile's worker thread uses it to reach the UI thread.
     */
    private Handler handler;
    /**
     * Static, holding only a weak reference, so queued messages do not keep the fragment
     * reachable. Its no-argument constructor binds it to the looper of the thread that runs
     * initViews.
     */
    public static class TestHandler extends Handler{
        private WeakReference<WorkFragment> contextWeakReference;
        TestHandler(WorkFragment activity){
            contextWeakReference =new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            WorkFragment activity = contextWeakReference.get();
            // Once the fragment has been collected the message is dropped, and the dialog and
            // toast are skipped.
            if (activity != null) {
                activity.dismissDialog();
                // Only arg1 1 counts as success. Any other value, including 3, shows the failure
                // toast.
                if (msg.arg1 == 1) {
                    //成功跳入练习页面
                    activity.startToActivity();
                } else {
                    CustomToast.showToast(activity.getContext(), "练习题下载失败");
                }
            }
        }
    }

    /**
     * Passes the five values stored by the most recent item tap. Because it reads fields, it must
     * run after onItemClick has set them.
     */
    public void startToActivity(){
        Intent intent=new Intent(getContext(), ExercisesActivity.class);
        intent.putExtra("ex_type",exType);
        intent.putExtra("ex_workcode",workCode);
        intent.putExtra("ex_showanswer",exShowAnswer);
        intent.putExtra("ex_title",exTitle);
        intent.putExtra("work_id",workId);
        startActivity(intent);
    }

    /**
     * Delivered on the main thread, so the refresh layout can be touched. Only an event whose flag
     * is true and whose type is 1 does anything. autoRefresh starts the header refresh, which
     * reaches onRefresh through the registered listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReshList(WorkListET et){
        if(et.isaBoolean()){
            if(et.getType()==1){
                statu=1;
                page=1;
                smart.autoRefresh();
            }
        }
    }
}
