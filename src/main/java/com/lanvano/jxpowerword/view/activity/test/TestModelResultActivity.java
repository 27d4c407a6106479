/*
 * Builds a per-question review of a finished test. The score and time strings passed in the intent
 * go in the header. Every stored Result for the given exercise code and the saved user id becomes
 * one or more AnswerResultBean rows that pair the user's answer with a reference answer. The
 * reference comes from the question table picked by the result's topic type, looked up by topic
 * code or, for listening types, by topic id. All rows go into one AnswerResultAdapter, which is
 * attached to the RecyclerView only after the loop ends.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.AnswerResultBean;
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.dao.Judge;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Lyric;
import com.lanvano.jxpowerword.bean.dao.Multi;
import com.lanvano.jxpowerword.bean.dao.Option;
import com.lanvano.jxpowerword.bean.dao.Read;
import com.lanvano.jxpowerword.bean.dao.ReadOption;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.bean.dao.Single;
import com.lanvano.jxpowerword.bean.dao.Translate;
import com.lanvano.jxpowerword.bean.dao.Word;
import com.lanvano.jxpowerword.bean.dao.Write;
import com.lanvano.jxpowerword.dao.DaoSession;
import com.lanvano.jxpowerword.dao.JudgeDao;
import com.lanvano.jxpowerword.dao.ListenDao;
import com.lanvano.jxpowerword.dao.LyricDao;
import com.lanvano.jxpowerword.dao.MultiDao;
import com.lanvano.jxpowerword.dao.ReadDao;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.dao.SingleDao;
import com.lanvano.jxpowerword.dao.TranslateDao;
import com.lanvano.jxpowerword.dao.WordDao;
import com.lanvano.jxpowerword.dao.WriteDao;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.AnswerResultAdapter;
import com.lanvano.jxpowerword.view.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class TestModelResultActivity extends BaseActivity {
    @BindView(R.id.result)
    TextView result;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.header)
    LinearLayout header;

    /**
     * Entry point: code selects which stored results are listed, while rate and time are only
     * shown as text, so callers pass them already formatted.
     */
    public static void startIntent(Context context,String code,String rate,String time) {
        Intent intent = new Intent(context, TestModelResultActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("time", time);
        intent.putExtra("rate", rate);
        context.startActivity(intent);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_test_model_result;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("评测结果");
        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        header.setVisibility(View.VISIBLE);
        result.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        // The rate and time extras are shown verbatim after their labels; a missing extra prints
        // as "null", since Java string concatenation turns null into "null".
        result.setText("得分：" + intent.getStringExtra("rate"));
        time.setText("用时：" + intent.getStringExtra("time"));

        DaoSession daoSession = MyApplication.getDaoInstant();
        ResultDao resultDao = daoSession.getResultDao();
        QueryBuilder<Result> qb = resultDao.queryBuilder();
        // Rows must match both the exercise code and the user id saved in preferences, read with
        // "" as fallback, so rows saved under another user id are not listed.
        qb.where(ResultDao.Properties.ExercisesCode.eq(code),ResultDao.Properties.UserID.eq(SharedPreferencesUtils.get(this,"userId","")));
        List<Result> results = qb.list();
        AnswerResultAdapter adapter = new AnswerResultAdapter(this);

        // With no matching rows a toast is shown, and the empty adapter is still attached further
        // down.
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                Result aResult = results.get(i);
                String topicType = aResult.getTopicType();
                // Type codes found inside "SMJCT" get exactly one row each; the switch below fills
                // in its reference answer.
                if ("SMJCT".contains(topicType)) {
                    //取数据做转换
                    AnswerResultBean resultBean = new AnswerResultBean();
                    // Row numbers follow the index in results, so the third result is numbered "3"
                    // however many rows earlier results added.
                    resultBean.setNo(String.valueOf(i+1));
                    // TextUtils.isEmpty is true for null as well, so the stored answer is never
                    // null here; the multiple-choice check below relies on that when it calls
                    // contains.
                    resultBean.setAnswer(TextUtils.isEmpty(aResult.getAnswer()) ? "" : aResult.getAnswer());
                    switch (topicType) {
                        case "S":
                            QueryBuilder<Single> queryBuilder1 = daoSession.getSingleDao().queryBuilder();
                            // Takes the first question whose Pid equals the topic code; get(0)
                            // throws IndexOutOfBoundsException if no row matches.
                            Single single = queryBuilder1.where(SingleDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                            List<Option> sOpts = single.getOptions();
                            for (int j = 0; j < sOpts.size(); j++) {
                                // The first option flagged as an answer supplies the reference
                                // key; if no option is flagged, the reference is left unset.
                                if (sOpts.get(j).getAnswer()) {
                                    resultBean.setStandard(sOpts.get(j).getKey());
                                    break;
                                }
                            }
                            break;
                        case "M":
                            QueryBuilder<Multi> queryBuilder2 = daoSession.getMultiDao().queryBuilder();
                            List<Multi> mList = queryBuilder2.where(MultiDao.Properties.Pid.eq(aResult.getTopicCode())).list();
                            Multi multi = mList.get(0);
                            List<Option> mOpts = multi.getOptions();
                            // Keys of all flagged options are joined in option order, e.g. flags
                            // on A and C give "AC".
                            StringBuilder sb = new StringBuilder();
                            for (int j = 0; j < mOpts.size(); j++) {
                                if (mOpts.get(j).getAnswer()) {
                                    sb.append(mOpts.get(j).getKey());
                                }
                            }
                            resultBean.setStandard(sb.toString());
                            String answer = resultBean.getAnswer();
                            String standard = resultBean.getStandard();
                            boolean flag = true;
                            // Marks the answer right when it holds every reference letter, in
                            // any order, and no other: "CA" against "AC" is right, "ABC" is not.
                            for(int j=0;j<standard.length();j++){
                                if(!answer.contains(String.valueOf(standard.charAt(j)))){
                                    flag = false;
                                }
                            }
                            if(answer.length()!=standard.length()){
                                flag = false;
                            }
                            // Only this multiple-choice case sets the right flag; the other types
                            // in this branch leave it at whatever AnswerResultBean holds by
                            // default.
                            resultBean.setRight(flag);
                            break;
                        case "J":
                            QueryBuilder<Judge> queryBuilder3 = daoSession.getJudgeDao().queryBuilder();
                            // Judge questions use the same first-flagged-key rule as single
                            // choice, so the reference is a single key.
                            Judge judge = queryBuilder3.where(JudgeDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                            List<Option> jOpts = judge.getOptions();
                            for (int j = 0; j < jOpts.size(); j++) {
                                if (jOpts.get(j).getAnswer()) {
                                    resultBean.setStandard(jOpts.get(j).getKey());
                                    break;
                                }
                            }
                            break;
                        case "C":
                            QueryBuilder<Write> queryBuilder4 = daoSession.getWriteDao().queryBuilder();
                            Write write = queryBuilder4.where(WriteDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                            // Written answers have no key: the sample text is shown as the
                            // reference, and no right flag is set.
                            String sample = write.getSample();
                            resultBean.setStandard(sample);
                            break;
                        case "T":
                            QueryBuilder<Translate> queryBuilder5 = daoSession.getTranslateDao().queryBuilder();
                            Translate translate = queryBuilder5.where(TranslateDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                            // Translation likewise shows its sample text as the reference, with no
                            // right flag.
                            String tSample = translate.getSample();
                            resultBean.setStandard(tSample);
                            break;
                    }
                    // Added after the switch, so a type code with no case still yields a row
                    // holding only the user's answer.
                    adapter.addItem(resultBean);
                } else if ("L-W".equals(topicType) || "L-Z".equals(topicType)|| "L-H".equals(topicType)) {
                    QueryBuilder<Listen> listenQueryBuilder = daoSession.getListenDao().queryBuilder();
                    List<Listen> listen = listenQueryBuilder.where(ListenDao.Properties.Pid.eq(aResult.getTopicId())).list();
                    if(listen!=null&&listen.size()>0) {
                        // Each ListenSelected of the first matching question is checked, and the
                        // topic type decides how its options become rows.
                        List<ListenSelected> selectedList = listen.get(0).getOptions();
                        for (int k = 0; k < selectedList.size(); k++) {
                            ListenSelected listenSelected = selectedList.get(k);
                            if (TextUtils.equals(aResult.getTopicType(), "L-W")) {
                                // L-W takes the val of the first option of each matching sub-item
                                // as the reference, giving one row per matching sub-item.
                                if (TextUtils.equals(listenSelected.getNolCode(),aResult.getNolCode())) {
                                    String standard = listenSelected.getOptions().get(0).getVal();
                                    AnswerResultBean bean = new AnswerResultBean();
                                    bean.setNo(String.valueOf(i + 1));
                                    bean.setStandard(standard);
                                    bean.setAnswer(TextUtils.isEmpty(aResult.getAnswer()) ? "" : aResult.getAnswer());
                                    adapter.addItem(bean);
                                }
                            } else if(TextUtils.equals(aResult.getTopicType(), "L-H")){
                                // L-H gives one row per option of a matching sub-item, numbered by
                                // option: result index 1 with three options gives "2.1", "2.2" and
                                // "2.3". Each answer comes from the answer map under key "1", "2",
                                // "3", or is "" when the map or the key is absent.
                                List<Option> options = listenSelected.getOptions();
                                for (int z = 0; z < options.size(); z++) {
                                    if(listenSelected.getNolCode().equals(aResult.getNolCode())) {
                                        Option option = options.get(z);
                                        AnswerResultBean bean = new AnswerResultBean();
                                        bean.setStandard(option.getVal());
                                        bean.setNo(String.valueOf(i + 1) + "." + (z + 1));
                                        bean.setAnswer(aResult.getAnswerMap() != null && aResult.getAnswerMap().containsKey(String.valueOf(z + 1))
                                                ? aResult.getAnswerMap().get(String.valueOf(z + 1)) : "");
                                        adapter.addItem(bean);
                                    }
                                }
                            }else{
                                // The remaining type, L-Z, walks the nested SelectedOptions whose
                                // nolCode matches and adds a row whose reference is the key of the
                                // first flagged option; a group with no flagged option adds
                                // nothing.
                                List<SelectedOptions> swaps = listenSelected.getSelectedOptions();
                                for(int m=0;m<swaps.size();m++){
                                    SelectedOptions selectedOptions = swaps.get(m);
                                    if(TextUtils.equals(selectedOptions.getNolCode(),aResult.getNolCode())){
                                        List<Option> options = selectedOptions.getOptions();
                                        for(int n=0;n<options.size();n++){
                                            Option option = options.get(n);
                                            if(option.getAnswer()){
                                                AnswerResultBean bean = new AnswerResultBean();
                                                bean.setNo( String.valueOf(i + 1));
                                                bean.setStandard(option.getKey());
                                                bean.setAnswer(TextUtils.isEmpty(aResult.getAnswer()) ? "" : aResult.getAnswer());
                                                adapter.addItem(bean);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // All other types store several sub-answers in a map; one row is made per
                    // entry, and a null or empty map adds no rows.
                    Map<String, String> map = aResult.getAnswerMap();
                    if (map != null && map.size() > 0) {
                        for (int j = 0; j < map.size(); j++) {
                            AnswerResultBean resultBean = new AnswerResultBean();
                            // i + 1 is added as integers before the strings are joined, so i = 0
                            // and j = 1 give "1.2".
                            resultBean.setNo(String.valueOf(i + 1 + "." + (j + 1)));
                            // Row j reads key j + 1, so the map is expected to hold consecutive
                            // keys from "1" upward; Map.get returns null for an absent key.
                            resultBean.setAnswer(map.get(String.valueOf(j + 1)));
                            switch (topicType) {
                                case "G":
                                    // The lyric question is queried again for every sub-answer.
                                    // Its standard map is keyed like the answer map, and any
                                    // missing level falls back to "".
                                    QueryBuilder<Lyric> listQueryBuilder = daoSession.getLyricDao().queryBuilder();
                                    List<Lyric> list = listQueryBuilder.where(LyricDao.Properties.Pid.eq(aResult.getTopicCode())).list();
                                    if (list != null && list.size() > 0) {
                                        Lyric lyric = list.get(0);
                                        Map<String, String> standard = lyric.getStandard();
                                        if (standard != null && standard.size() > 0) {
                                            if (standard.containsKey(String.valueOf(j + 1))) {
                                                resultBean.setStandard(standard.get(String.valueOf(j + 1)));
                                            } else {
                                                resultBean.setStandard("");
                                            }
                                        } else {
                                            resultBean.setStandard("");
                                        }
                                    } else {
                                        resultBean.setStandard("");
                                    }
                                    break;
                                case "R":
                                    QueryBuilder<Read> queryBuilder6 = daoSession.getReadDao().queryBuilder();
                                    Read read = queryBuilder6.where(ReadDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                                    // Sub-answer j is matched by position to the j-th reading
                                    // sub-question, whose first flagged option gives the reference
                                    // key; get(j) throws when there are more answers than
                                    // sub-questions.
                                    List<ReadOption> readOptions = read.getOptions();
                                    List<Option> options = readOptions.get(j).getOptions();
                                    for (int k = 0; k < options.size(); k++) {
                                        Option option = options.get(k);
                                        if (option.getAnswer()) {
                                            resultBean.setStandard(option.getKey());
                                            break;
                                        }
                                    }
                                    break;
                                case "E":
                                    QueryBuilder<Word> queryBuilder7 = daoSession.getWordDao().queryBuilder();
                                    Word word = queryBuilder7.where(WordDao.Properties.Pid.eq(aResult.getTopicCode())).list().get(0);
                                    // Word questions pair sub-answer j with the j-th WordOption
                                    // the same way reading does.
                                    List<Word.WordOption> words = word.getOptions();
                                    Word.WordOption wordOption = words.get(j);
                                    List<Option> options1 = wordOption.getOptions();
                                    for (int k = 0; k < options1.size(); k++) {
                                        Option option1 = options1.get(k);
                                        if (option1.getAnswer()) {
                                            resultBean.setStandard(option1.getKey());
                                            break;
                                        }
                                    }
                                    break;
                            }
                            // A type with no case in this switch still adds the row, with the
                            // answer but no reference.
                            adapter.addItem(resultBean);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(context, "暂无记录", Toast.LENGTH_SHORT).show();
        }
        // Attached only after every row has been added.
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void initListener() {

    }

}
