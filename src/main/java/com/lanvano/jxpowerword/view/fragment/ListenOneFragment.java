/*
 * Shows one listening question: a numbered title, a list of its parts built by ListenOneAdapter,
 * and a floating button that plays or stops the question's audio. initViews reads the Listen, the
 * exercise code and the number from the arguments set by newInstance. It then loads this user's
 * saved L-W, L-Z and L-H answers for the question from greenDAO into one list and hands that list
 * to the adapter. The adapter's three callbacks either update a matching row in that shared list
 * or insert a new row and append it, so the list and the database stay in step while the fragment
 * lives. Playback state lives in isReading and playerUtilsss; audoPlay toggles them, and
 * setUserVisibleHint and onDestroy clear them.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.SelectedOptions;
import com.lanvano.jxpowerword.bean.dao.Listen;
import com.lanvano.jxpowerword.bean.dao.ListenSelected;
import com.lanvano.jxpowerword.bean.dao.Result;
import com.lanvano.jxpowerword.dao.ResultDao;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.FileUtils;
import com.lanvano.jxpowerword.utils.MediaManagerUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.adapter.radapter.ListenOneAdapter;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ListenOneFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.start)
    FloatingActionButton start;

    /**
     * The question shown, read back from the arguments in initViews and used by every answer
     * callback and by audoPlay.
     */
    Listen listen;
    /**
     * code is the exercise code saved on every Result; playUrl holds the last built audio path and
     * is read later by the player's failure callbacks to delete that file.
     */
    private String code, playUrl = "";
    /**
     * True from a tap that starts playback until completion, a second tap, or the page being
     * hidden; audoPlay uses it to choose between play and stop.
     */
    private boolean isReading = false;
    /**
     * Created lazily on the first play and set back to null whenever playback is stopped, so null
     * means no player is held.
     */
    MediaManagerUtils playerUtilsss;

    /**
     * Puts the number, question and exercise code into the argument bundle under the keys
     * initViews reads back, so the values survive the fragment being recreated; Listen goes in as
     * a Serializable.
     */
    public static ListenOneFragment newInstance(int no, Listen listen, String code) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", no);
        bundle.putSerializable("listen", listen);
        bundle.putString("code", code);
        ListenOneFragment fragment = new ListenOneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // Reads back the three values stored by newInstance; a missing position falls back to 0,
        // so the title would read 第0题.
        listen = (Listen) getArguments().getSerializable("listen");
        code = getArguments().getString("code");
        int no = getArguments().getInt("position", 0);
        tvNum.setText("第" + no + "题. 听力");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setNestedScrollingEnabled(false);
        // Loads only this user's saved rows for this question and exercise, limited to the three
        // listening answer types; the user id comes from preferences, with an empty string when
        // none is stored.
        ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> queryBuilder = resultDao.queryBuilder();
        queryBuilder.where(ResultDao.Properties.TopicId.eq(listen.getPid()), ResultDao.Properties.ExercisesCode.eq(code),
                ResultDao.Properties.TopicType.in("L-W", "L-Z", "L-H"),
                ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", ""))));
        // Copied into a mutable ArrayList because the callbacks below append each newly inserted
        // row, so a second answer to the same item finds that row and updates it instead of
        // inserting again.
        final List<Result> list = new ArrayList<>(queryBuilder.list());
        ListenOneAdapter adapter = new ListenOneAdapter(getContext(), list);
        adapter.setOnLongClickListener(null);
        adapter.setOnClickListener(null);
        if (listen != null) {
            adapter.setItems(listen.getOptions());
        }
        // All three callbacks follow one pattern: scan the list for a row of this question whose
        // nolCode matches the answered item, overwrite its answer and insertOrReplace it;
        // otherwise build a new Result with code, type, user id, topic id, nolCode and topic code
        // and add it to both the database and the list.
        adapter.setOnItemListener(new ListenOneAdapter.OnItemListener() {

            // Saves a typed answer for the L-W part at parentPosition; the text is trimmed, so "
            // cat " is stored as "cat".
            @Override
            public void onEditWrite(View view, int parentPosition, String write) {
                /**
                 * 填空结果插入数据库
                 */
                if (list.size() > 0) {
                    // Set when an existing row is overwritten; the break that follows ends the
                    // scan at the first match.
                    boolean isSave = false;
                    for (int i = 0; i < list.size(); i++) {
                        Result resultss = list.get(i);
                        if (TextUtils.equals(listen.getPid(), resultss.getTopicId())) {
                            /**
                             * 试题Id相同时修改
                             */
                            List<ListenSelected> options = listen.getOptions();
                            // parentPosition must be a valid index into the part list; the row
                            // matches only when that part is L-W and shares the row's nolCode.
                            ListenSelected listenSelected = options.get(parentPosition);
                            if (TextUtils.equals(listenSelected.getSubType(), "L-W")
                                    && TextUtils.equals(listenSelected.getNolCode(), resultss.getNolCode())) {
                                resultss.setAnswer(write.trim());
                                resultDao.insertOrReplace(resultss); //主键存在，存储并覆盖
                                isSave = true;
                                break;
                            }
                        }
                    }
                    /**
                     * 试题Id不同插入新的数据
                     */
                    if (!isSave) {
                        // No stored row matched, so a new L-W row is created from the part at
                        // parentPosition and appended to list, letting later edits update it.
                        Result results1 = new Result();
                        results1.setAnswer(write.trim());
                        results1.setExercisesCode(code);
                        results1.setTopicType("L-W");
                        results1.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        results1.setTopicId(listen.getPid());
                        results1.setNolCode(listen.getOptions().get(parentPosition).getNolCode());
                        results1.setTopicCode(listen.getTopicCode());
                        resultDao.insertOrReplace(results1); //主键存在，存储并覆盖
                        list.add(results1);
                    }
                } else {
                    /**
                     * 第一次填空保存
                     */
                    Result results1 = new Result();
                    // First answer for this question in the list: the same new L-W row is built as
                    // in the branch above.
                    results1.setAnswer(write.trim());
                    results1.setExercisesCode(code);
                    results1.setTopicType("L-W");
                    results1.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    results1.setTopicId(listen.getPid());
                    results1.setNolCode(listen.getOptions().get(parentPosition).getNolCode());
                    results1.setTopicCode(listen.getTopicCode());
                    resultDao.insertOrReplace(results1); //主键存在，存储并覆盖
                    list.add(results1);
                }
            }

            // Saves the answer to blank childPosition inside the L-H part at parentPosition; all
            // blanks of one part share one row, keyed by blank index in its answer map.
            @Override
            public void onDialogClick(View view, int parentPosition, int childPosition, String write) {
                /**
                 * 选择结果插入数据库
                 */
                if (list.size() > 0) {
                    boolean isSave = false;
                    for (int i = 0; i < list.size(); i++) {
                        Result resultss = list.get(i);
                        if (TextUtils.equals(listen.getPid(), resultss.getTopicId())) {
                            /**
                             * 试题Id相同时修改
                             */
                            List<ListenSelected> options = listen.getOptions();
                            for (int j = 0; j < options.size(); j++) {
                                ListenSelected listenSelected = options.get(j);
                                if (j == parentPosition && TextUtils.equals(listenSelected.getSubType(), "L-H")
                                        && TextUtils.equals(listenSelected.getNolCode(), resultss.getNolCode())) {
                                    // Example: writing "dog" to blank 2 maps key "2" to "dog";
                                    // writing blank 2 again replaces that entry while other blanks
                                    // keep theirs. A row that has no map yet gets a fresh one.
                                    Map<String, String> answerMap = resultss.getAnswerMap();
                                    if (answerMap == null) {
                                        Map<String, String> maps1 = new HashMap<>();
                                        maps1.put(String.valueOf(childPosition), write.trim());
                                        resultss.setAnswerMap(maps1);
                                    } else {
                                        answerMap.put(String.valueOf(childPosition), write.trim());
                                        resultss.setAnswerMap(answerMap);
                                    }
                                    resultDao.insertOrReplace(resultss); //主键存在，存储并覆盖
                                    isSave = true;
                                    // Only the tapped part (j == parentPosition) matches, so only
                                    // its row gets the blank's answer.
                                    break;
                                }
                            }

                        }
                    }
                    /**
                     * 试题Id不同插入新的数据
                     */
                    if (!isSave) {
                        // New L-H row holding a one-entry map for the written blank; its nolCode
                        // is taken from the part at parentPosition.
                        Result results1 = new Result();
                        Map<String, String> maps1 = new HashMap<>();
                        maps1.put(String.valueOf(childPosition), write.trim());
                        results1.setAnswerMap(maps1);
                        results1.setExercisesCode(code);
                        results1.setTopicType("L-H");
                        results1.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        results1.setTopicId(listen.getPid());
                        results1.setNolCode(listen.getOptions().get(parentPosition).getNolCode());
                        results1.setTopicCode(listen.getTopicCode());
                        resultDao.insertOrReplace(results1); //主键存在，存储并覆盖
                        list.add(results1);
                    }
                } else {
                    /**
                     * 第一次选择保存
                     */
                    Result results2 = new Result();
                    // First save for this question: the same single-entry map row as in the branch
                    // above.
                    Map<String, String> maps2 = new HashMap<>();
                    maps2.put(String.valueOf(childPosition), write.trim());
                    results2.setAnswerMap(maps2);
                    results2.setExercisesCode(code);
                    results2.setTopicType("L-H");
                    results2.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    results2.setTopicId(listen.getPid());
                    results2.setNolCode(listen.getOptions().get(parentPosition).getNolCode());
                    results2.setTopicCode(listen.getTopicCode());
                    resultDao.insertOrReplace(results2); //主键存在，存储并覆盖
                    list.add(results2);
                }
            }

            // Saves a choice for one sub-item of an L-Z part: no indexes the part in
            // listen.getOptions(), parentPosition indexes the sub-item in that part's selected
            // options, and the chosen text is stored in answer, one row per sub-item.
            @Override
            public void onChooseClick(View view, int no, int parentPosition, int childPosition, String write) {
                /**
                 * 选择结果插入数据库
                 */
                if (list.size() > 0) {
                    boolean isSave = false;
                    for (int i = 0; i < list.size(); i++) {
                        Result resultss = list.get(i);
                        if (TextUtils.equals(listen.getPid(), resultss.getTopicId())) {
                            /**
                             * 试题Id相同时修改
                             */
                            List<ListenSelected> options = listen.getOptions();
                            for (int j = 0; j < options.size(); j++) {
                                ListenSelected listenSelected = options.get(j);
                                // Matches by the nolCode of the sub-item at parentPosition in the
                                // tapped L-Z part (j == no) only.
                                if (j == no && TextUtils.equals(listenSelected.getSubType(), "L-Z")
                                        && TextUtils.equals(listenSelected.getSelectedOptions().get(parentPosition).getNolCode(),
                                        resultss.getNolCode())) {
                                    // Replacing answer overwrites any earlier choice for that
                                    // sub-item, so the row keeps the latest tap.
                                    resultss.setAnswer(write.trim());
                                    resultDao.insertOrReplace(resultss); //主键存在，存储并覆盖
                                    isSave = true;
                                    break;
                                }
                            }

                        }
                    }
                    /**
                     * 试题Id不同插入新的数据
                     */
                    if (!isSave) {
                        // The new row takes the sub-item's nolCode rather than the part's, which
                        // is the value the scan above compares against.
                        Result results4 = new Result();
                        results4.setAnswer(write.trim());
                        results4.setExercisesCode(code);
                        results4.setTopicType("L-Z");
                        results4.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        results4.setTopicId(listen.getPid());
                        results4.setNolCode(listen.getOptions().get(no).getSelectedOptions().get(parentPosition).getNolCode());
                        results4.setTopicCode(listen.getTopicCode());
                        resultDao.insertOrReplace(results4); //主键存在，存储并覆盖
                        list.add(results4);
                    }
                } else {
                    /**
                     * 第一次选择保存
                     */
                    Result results4 = new Result();
                    // First choice for this question: the same row as in the insert above.
                    results4.setAnswer(write.trim());
                    results4.setExercisesCode(code);
                    results4.setTopicType("L-Z");
                    results4.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    results4.setTopicId(listen.getPid());
                    results4.setNolCode(listen.getOptions().get(no).getSelectedOptions().get(parentPosition).getNolCode());
                    results4.setTopicCode(listen.getTopicCode());
                    resultDao.insertOrReplace(results4); //主键存在，存储并覆盖
                    list.add(results4);
                }
            }

        });
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listen_one;
    }

    /**
     * Runs when this fragment's visibility hint changes; on hide, the player is stopped and
     * dropped and isReading is reset, so the audio stops when the page is left and the next tap
     * starts playback fresh.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (playerUtilsss != null) {
                playerUtilsss.stop();
                playerUtilsss = null;
                isReading = false;
            }
        }
    }

    /**
     * The floating button toggles playback through audoPlay.
     */
    @OnClick(R.id.start)
    public void onViewClicked() {
        audoPlay();
    }

    /**
     * Toggles playback: while isReading it stops the player and resets the button animation;
     * otherwise it builds the audio path and starts the player.
     */
    public void audoPlay() {
        // The button drawable must be an AnimationDrawable or the cast fails. The animation is
        // started before the branch, and the stop branch stops it again and shows frame 0.
        final AnimationDrawable animationDrawable = (AnimationDrawable) start.getDrawable();
        animationDrawable.start();
        if (isReading) {
            isReading = false;
            if (playerUtilsss != null) {
                playerUtilsss.stop();
                playerUtilsss = null;
            }
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        } else {
            isReading = true;
            // Base path prefix saved under "downUrl"; an empty stored value leaves only the
            // question's own path.
            String temp = String.valueOf(SharedPreferencesUtils.get(getContext(), "downUrl", ""));
            // The first character of the stored url is dropped before joining; an empty url
            // gives an empty path. Prefix "base/" with "\a\b.mp3" gives "base/a\b.mp3", then
            // "base/a/b.mp3" after the replace below.
            playUrl = TextUtils.isEmpty(listen.getUrl()) ? "" : temp + listen.getUrl().substring(1);
            // An empty question url gives an empty playUrl and only a toast; isReading stays true,
            // so the next tap takes the stop branch.
            if (!TextUtils.isEmpty(playUrl)) {
                playUrl = playUrl.replace("\\", "/");
                // The player and its listeners are built once and reused while kept; each listener
                // reads playUrl and playerUtilsss when it fires, not when it was made.
                if (playerUtilsss == null) {
                    playerUtilsss = new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                        @Override
                        public void stopAnimation(int status) {
                            // On status 2, the file at playUrl is deleted, a toast is shown and
                            // the player is dropped; for any status, the animation returns to
                            // frame 0 and stops.
                            if (status == 2) {
                                FileUtils.delteFile(playUrl);
                                CustomToast.showToast(getContext(), "无法播放该音频");
                                if (playerUtilsss != null) {
                                    playerUtilsss.stop();
                                    playerUtilsss = null;
                                }
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Playback reached its end: clears isReading so the next tap plays
                            // again, and resets the animation.
                            isReading = false;
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // On a player error, the file is deleted and the player dropped, as in
                            // the status 2 case. Returning false reports the error as unhandled,
                            // which for MediaPlayer means its completion listener runs if one is
                            // set.
                            CustomToast.showToast(getContext(), "无法播放该音频");
                            FileUtils.delteFile(playUrl);
                            if (playerUtilsss != null) {
                                playerUtilsss.stop();
                                playerUtilsss = null;
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                            return false;
                        }
                    });
                }
                // Starts playback of the path each time the play branch runs, using either the new
                // player or the kept one.
                playerUtilsss.playUrl(playUrl, getContext());
            } else {
                CustomToast.showToast(getContext(), "音频路径为空");
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerUtilsss != null) {
            playerUtilsss.stop();
            playerUtilsss = null;
        }
    }
}
