/*
 * Shows one listening question and saves the user's answers to it. Arguments give the question,
 * its number and an exercise code. Stored Result rows for that question, exercise and user are
 * loaded into a shared list, which is handed to a ListenOneAdapter together with the question's
 * options. Three adapter callbacks save answers. Typed answers are stored under "L-W" and choices
 * under "L-Z"; per-blank answers go into an answer map under "L-H". Each callback updates a
 * matching row from the shared list or inserts a new row and appends it. A floating button toggles
 * audio playback through MediaManagerUtils. The shared isReading flag and player field are reset
 * on stop, error, loss of visibility and destruction.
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

/**
 * Create instances through newInstance so that initViews finds the listen, code and position
 * arguments it reads.
 */
public class ListenTwoFragment extends BaseFragment {
    @BindView(R.id.start)
    FloatingActionButton start;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * True from a tap that starts playback until the next stop, completion, error or loss of
     * visibility; audoPlay uses it to decide whether a tap starts or stops the audio.
     */
    private boolean isReading = false;

    /**
     * Holds the last path handed to the player; both error paths delete the file at this path
     * through FileUtils.delteFile.
     */
    private String playUrl = "";

    /**
     * Created lazily on the first play. The tap-to-stop, error, visibility and destroy paths stop
     * it and set it to null, so the next play builds a new one, while normal completion keeps it
     * for reuse.
     */
    MediaManagerUtils playerUtilsss;

    /**
     * The position is only used for the heading text, and listen travels in the Bundle as a
     * Serializable.
     */
    public static ListenTwoFragment newInstance(int position, Listen listen, String code) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("listen", listen);
        args.putString("code", code);
        ListenTwoFragment fragment = new ListenTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    Listen listen;
    private String code;

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        listen = (Listen) arguments.getSerializable("listen");
        code = arguments.getString("code");


        int position = arguments.getInt("position", 0);
        // The heading shows position exactly as passed, so position 3 yields "第3题. 听力".
        tvNum.setText("第" + position + "题. 听力");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // Turning nested scrolling off makes the list scroll with its enclosing layout instead of
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);

        final ResultDao resultDao = MyApplication.getDaoInstant().getResultDao();
        QueryBuilder<Result> qb = resultDao.queryBuilder();
        // Rows are filtered by this question's pid, the exercise code, any of the three listening
        // topic types and the user id from shared preferences (empty string when unset), so only
        // this user's earlier answers to this question are loaded.
        qb.where(ResultDao.Properties.TopicId.eq(listen.getPid()), ResultDao.Properties.ExercisesCode.eq(code), ResultDao.Properties.TopicType.in("L-W", "L-Z", "L-H"), ResultDao.Properties.UserID.eq(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", ""))));
        // The rows are copied into a mutable ArrayList because the callbacks below append newly
        // inserted rows to it, so later lookups see them without querying again.
        final List<Result> list1 = new ArrayList<>(qb.list());


        ListenOneAdapter adapter = new ListenOneAdapter(getContext(), list1);
        adapter.setOnLongClickListener(null);
        adapter.setOnClickListener(null);
        if (listen != null) {
            adapter.setItems(listen.getOptions());
        }
        // Every callback follows one pattern: search list1 for a row of this question whose nol
        // code matches the edited option, update its answer and save it with insertOrReplace, or
        // else build a new Result, save it and append it to list1.
        adapter.setOnItemListener(new ListenOneAdapter.OnItemListener() {
            //写作
            @Override
            public void onEditWrite(View view, int groupPosition, String write) {
                // The empty-list branch below builds the same new row as the not-found case inside
                // this branch.
                if (list1.size() > 0) {
                    //判断是否回写了
                    boolean isExits=false;
                    for (int j = 0; j < list1.size(); j++) {
                        Result result = list1.get(j);
                        // Only the option at groupPosition is compared, and only when its sub type
                        // is L-W; rows for other options leave isExits false.
                        if (TextUtils.equals(listen.getPid(), result.getTopicId())) {
                            List<ListenSelected> options = listen.getOptions();
                                ListenSelected listenSelected = options.get(groupPosition);
                                if (TextUtils.equals(listenSelected.getSubType(), "L-W") && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                    // Answers are stored trimmed, so " cat " is saved as "cat".
                                    result.setAnswer(write.trim());
                                    // The row came from the query, so insertOrReplace writes it
                                    // back over the stored one instead of adding a second row.
                                    resultDao.insertOrReplace(result);
                                    isExits=true;
                                    break;
                                }
                        }
                    }
                    if(!isExits){
                        Result result = new Result();
                        result.setAnswer(write.trim());
                        result.setExercisesCode(code);
                        result.setTopicType("L-W");
                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        result.setTopicId(listen.getPid());
                        result.setNolCode(listen.getOptions().get(groupPosition).getNolCode());
                        resultDao.insertOrReplace(result);
                        // Appending the new row means a second edit of the same option finds and
                        // updates it rather than inserting again.
                        list1.add(result);
                    }
                } else {
                    Result result = new Result();
                    result.setAnswer(write.trim());
                    result.setExercisesCode(code);
                    result.setTopicType("L-W");
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    result.setTopicId(listen.getPid());
                    result.setNolCode(listen.getOptions().get(groupPosition).getNolCode());
                    resultDao.insertOrReplace(result);
                    list1.add(result);
                }
            }

            @Override
            public void onDialogClick(View tv, int groupPosition, int position, String write) {
                if (list1.size() > 0) {
                    //判断是否回写了
                    boolean isExits=false;
                    for (int j = 0; j < list1.size(); j++) {
                        Result result = list1.get(j);
                        if (TextUtils.equals(listen.getPid(), result.getTopicId())) {
                            List<ListenSelected> options = listen.getOptions();
                            // A row is matched by nol code against the option at groupPosition
                            // only.
                            for (int k = 0; k < options.size(); k++) {
                                ListenSelected listenSelected = options.get(k);
                                if (k == groupPosition && TextUtils.equals(listenSelected.getSubType(), "L-H") && TextUtils.equals(listenSelected.getNolCode(), result.getNolCode())) {
                                    Map<String, String> answerMap = result.getAnswerMap();
                                    // A stored row may not have a map yet, so a fresh HashMap is
                                    // made for the first blank; position 2 with " go " yields
                                    // {"2":"go"}.
                                    if (answerMap == null) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put(String.valueOf(position), write.trim());
                                        result.setAnswerMap(map);
                                    } else {
                                        answerMap.put(String.valueOf(position), write.trim());
                                        // The map is set again before insertOrReplace so the row
                                        // is saved with the new entry.
                                        result.setAnswerMap(answerMap);
                                    }
                                    resultDao.insertOrReplace(result);
                                    isExits=true;
                                    // This break only leaves the inner option loop; the outer loop
                                    // keeps scanning list1, and isExits stops the later insert.
                                    break;
                                }
                            }
                        }
                    }
                    if(!isExits){
                        Result result = new Result();
                        Map<String, String> map = new HashMap<>();
                        map.put(String.valueOf(position), write.trim());
                        result.setAnswerMap(map);
                        result.setExercisesCode(code);
                        result.setTopicType("L-H");
                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        result.setTopicId(listen.getPid());
                        result.setNolCode(listen.getOptions().get(groupPosition).getNolCode());
                        resultDao.insertOrReplace(result);
                        list1.add(result);
                    }

                } else {
                    Result result = new Result();
                    Map<String, String> map = new HashMap<>();
                    map.put(String.valueOf(position), write.trim());
                    result.setAnswerMap(map);
                    result.setExercisesCode(code);
                    result.setTopicType("L-H");
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    result.setTopicId(listen.getPid());
                    result.setNolCode(listen.getOptions().get(groupPosition).getNolCode());
                    resultDao.insertOrReplace(result);
                    list1.add(result);
                }

            }

            //单选
            @Override
            public void onChooseClick(View view, int groupPosition, int childPosition, int position, String write) {
                if (list1.size() > 0) {
                    //判断是否回写了
                    boolean isExits=false;
                    for (int j = 0; j < list1.size(); j++) {
                        Result result = list1.get(j);
                        if (TextUtils.equals(listen.getPid(), result.getTopicId())) {
                            List<ListenSelected> options = listen.getOptions();
                            for (int k = 0; k < options.size(); k++) {
                                ListenSelected listenSelected = options.get(k);
                                // Only the L-Z option at groupPosition is indexed at childPosition.
                                if (k == groupPosition && TextUtils.equals(listenSelected.getSubType(), "L-Z") && TextUtils.equals(listenSelected.getSelectedOptions().get(childPosition).getNolCode(), result.getNolCode())) {
                                    // A repeated choice overwrites the earlier one, so only the
                                    // latest pick is kept for each sub-option.
                                    result.setAnswer(write.trim());
                                    resultDao.insertOrReplace(result);
                                    isExits=true;
                                    break;
                                }

                            }
                        }
                    }

                    if(!isExits){
                        Result result = new Result();
                        result.setAnswer(write.trim());
                        result.setExercisesCode(code);
                        result.setTopicType("L-Z");
                        result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                        result.setTopicId(listen.getPid());
                        // The new row takes the sub-option's nol code, so the lookup above matches
                        // it on the next choice.
                        result.setNolCode(listen.getOptions().get(groupPosition).getSelectedOptions().get(childPosition).getNolCode());
                        resultDao.insertOrReplace(result);
                        list1.add(result);
                    }
                } else {
                    Result result = new Result();
                    result.setAnswer(write.trim());
                    result.setExercisesCode(code);
                    result.setTopicType("L-Z");
                    result.setUserID(String.valueOf(SharedPreferencesUtils.get(getActivity(), "userId", "")));
                    result.setTopicId(listen.getPid());
                    result.setNolCode(listen.getOptions().get(groupPosition).getSelectedOptions().get(childPosition).getNolCode());
                    resultDao.insertOrReplace(result);
                    list1.add(result);
                }

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_listen_one;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //滑动停止
        if (!isVisibleToUser) {
            // When the fragment loses visibility, as when a pager moves to another question, the
            // player is stopped and dropped and isReading is cleared, so the next tap starts
            // fresh.
            if (playerUtilsss != null) {
                playerUtilsss.stop();
                playerUtilsss = null;
                isReading = false;
            }
        }
    }

    @OnClick({R.id.start})
    public void onViewClicked() {
        audoPlay();
    }

    /**
     * Each tap toggles playback: a tap while idle starts the button's frame animation and the
     * audio, and a tap while isReading is true stops both.
     */
    public void audoPlay() {
        final AnimationDrawable animationDrawable = (AnimationDrawable) start.getDrawable();
        // The animation starts before the branch; the stop branch stops it again right away.
        animationDrawable.start();

        // isReading is cleared on completion or error, so after audio ends the next tap plays
        // again.
        if (isReading) {
            isReading = false;
            if (playerUtilsss != null) {
                playerUtilsss.stop();
                playerUtilsss = null;
            }
            animationDrawable.stop();
            // Selecting frame 0 shows the first frame as the idle image.
            animationDrawable.selectDrawable(0);
        } else {
            isReading = true;
            // The stored downUrl prefix is joined to the listen url minus its first character.
            // Prefix "base/" and url "\a\b.mp3" give "base/a\b.mp3", and the next step turns that
            // into "base/a/b.mp3". An empty url leaves playUrl empty.
            playUrl = TextUtils.isEmpty(listen.getUrl()) ? "" : SharedPreferencesUtils.get(getContext(), "downUrl", "") + listen.getUrl().substring(1);
            if (!TextUtils.isEmpty(playUrl)) {
                playUrl = playUrl.replace("\\", "/");
                if (playerUtilsss == null) {
                    playerUtilsss=new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                        @Override
                        public void stopAnimation(int type) {
                            // Type 2 takes the same path as onError: the file is deleted, a toast
                            // is shown and the player is dropped. For every type the flag and
                            // animation are reset.
                            if (type == 2) {
                                FileUtils.delteFile(playUrl);
                                CustomToast.showToast(getContext(), "无法播放该音频");
                                if (playerUtilsss != null) {
                                    playerUtilsss.stop();
                                    playerUtilsss = null;
                                }
                            }
                            isReading = false;
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Completion only resets the flag and the animation; the player is
                            // kept and reused by the next tap.
                            isReading = false;
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            CustomToast.showToast(getContext(), "无法播放该音频");
                            FileUtils.delteFile(playUrl);
                            isReading = false;
                            if (playerUtilsss != null) {
                                playerUtilsss.stop();
                                playerUtilsss = null;
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                            // Returning false from onError means MediaPlayer also calls the
                            // completion listener after this one.
                            return false;
                        }
                    });
                }
                // This runs for every start, whether the player was just built or kept from an
                // earlier completed play.
                playerUtilsss.playUrl(playUrl,getContext());
            } else {
                // isReading stays true here, so the next tap goes through the stop branch, which
                // stops and resets the animation.
                CustomToast.showToast(getContext(), "音频路径为空");
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released when the fragment is destroyed, so playback does not outlive it.
        if (playerUtilsss != null) {
            playerUtilsss.stop();
            playerUtilsss = null;
        }
    }

}
