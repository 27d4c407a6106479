/*
 * Spelling question: shows a word's meaning, plays its pronunciation and saves the word the
 * learner types as an EXAnswer. onAttach opens preferences named after the user id. initViews
 * fills the title, puts back any saved answer for this user and word, registers for EventBus
 * events and auto-plays the first question if that setting is on. audoPlay starts or stops
 * playback using the LexiconTable's reading flag and a player created on demand. AudioET events
 * stop playback and can start it on the following page. Save stores the answer and posts
 * SketchToNextEvent when it is not empty, and onDestroy unregisters and stops the player.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.EXAnswer;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.event.AudioET;
import com.lanvano.jxpowerword.bean.event.SketchToNextEvent;
import com.lanvano.jxpowerword.dao.EXAnswerDao;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.FileUtils;
import com.lanvano.jxpowerword.utils.MediaManagerUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

public class SketchWordFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.et_write)
    EditText etWrite;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * The word for this page; its reading flag tells audoPlay whether a tap should start or stop
     * playback.
     */
    LexiconTable table;
    /**
     * Kept in a field because the failure callbacks delete the file at this path.
     */
    private String playUrl = "";
    /**
     * The page number from the arguments; it is -1 until initViews reads them.
     */
    int position = -1;

    /**
     * Created on the first play and set back to null whenever playback is stopped or fails, so the
     * next play builds a new player.
     */
    MediaManagerUtils playerUtilsss ;

    public static SketchWordFragment newInstance(int position,LexiconTable table) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putSerializable("table", table);
        SketchWordFragment fragment = new SketchWordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_sketch_word;

    }

    /**
     * Preferences file named after the user id; it holds per-user settings such as
     * PREFERENCE_AUTO_PLAYING.
     */
    SharedPreferences preferences;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // If no user id is stored, "-1" is used as the file name.
        String userId = String.valueOf(SharedPreferencesUtils.get(context,"userId","-1"));
        preferences = context.getSharedPreferences(userId, Context.MODE_PRIVATE);
    }

    @Override
    protected void initViews() {
        Bundle bundle =  getArguments();
        position = bundle.getInt("position",0);
        table = (LexiconTable) bundle.getSerializable("table");

        String no = "第"+position+"题";
        tvNum.setText(no);
        // Registering here and unregistering in onDestroy ties event delivery to the fragment's
        // lifetime, not to its view.
        EventBus.getDefault().register(this);

        if(table != null){
            tvTitle.setText(TextUtils.isEmpty(table.getParaphrase())?"":table.getParaphrase());
        }

        QueryBuilder<EXAnswer> builder = MyApplication.getDaoInstant().getEXAnswerDao().queryBuilder();
        // userId is stored in the field here because onSaveClicked uses it when it creates a new
        // answer.
        userId = String.valueOf(SharedPreferencesUtils.get(getContext(),"userId","-1"));
        String wordId = String.valueOf(table.getWordId());
        // Answers are matched only by user and word id, so a word shows the same saved spelling
        // wherever it appears.
        List<EXAnswer> answers = builder.where(EXAnswerDao.Properties.UserId.eq(userId),
                EXAnswerDao.Properties.TopicCode.eq(wordId) ).list();
        if(answers != null && answers.size() > 0){
            answer = answers.get(0);
            etWrite.setText(answer.getAnswer());
        }

        // Only the first page plays by itself when opened; later pages start through destroyAudio.
        if(position == 1){
            if(preferences.getBoolean("PREFERENCE_AUTO_PLAYING", false)){
                audoPlay();
            }
        }

    }

    @OnClick(R.id.img_voice)
    public void onViewClicked() {
       audoPlay();
    }

    public void audoPlay(){
        // The voice image must hold an AnimationDrawable. The animation starts before the branch,
        // so the stop branch stops it again right away and goes back to frame 0.
        final AnimationDrawable animationDrawable = (AnimationDrawable)imgVoice.getDrawable();
        animationDrawable.start();

        // A tap while the word is being read stops playback instead of starting it again.
        if(table.isReading()){
            table.setReading(false);
            if(playerUtilsss!=null) {
                playerUtilsss.stop();
                playerUtilsss=null;
            }
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }else {
            table.setReading(true);
            if (!TextUtils.isEmpty(table.getAudio())) {
                // Backslashes in a stored audio path become forward slashes; with no stored path,
                // the URL is built from the URI-encoded word.
                playUrl = table.getAudio().replace("\\", "/");
            } else {
                playUrl = "http://dict.youdao.com/dictvoice?audio=" + Uri.encode(table.getWord());
            }

            if(playerUtilsss == null){
                playerUtilsss = new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                    @Override
                    public void stopAnimation(int playorerror) {
                        // For a value of 2 the file at playUrl is deleted, a toast is shown and
                        // the player is dropped; for any value the animation goes back to its
                        // first frame.
                        if (playorerror == 2) {
                            new FileUtils();
                            FileUtils.delteFile(playUrl);
                            CustomToast.showToast(getContext(), "音频播放失败");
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
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Clearing the flag when playback finishes makes the next tap start
                        // playback rather than take the stop branch.
                        table.setReading(false);
                        animationDrawable.selectDrawable(0);
                        animationDrawable.stop();
                    }
                }, new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        CustomToast.showToast(getContext(), "无法播放该音频");
                        new FileUtils();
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

            // Whether new or reused, the player is given the URL chosen just above.
            playerUtilsss.playUrl(playUrl , getContext());

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player is stopped here so audio does not keep playing after the fragment is
        // destroyed.
        if(playerUtilsss!=null) {
            playerUtilsss.stop();
            playerUtilsss=null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destroyAudio(AudioET audioET) {
        // Every page that gets this event stops its own audio. Then only the page whose number is
        // one more than the event position plays, and only if auto play is on; for example, event
        // position 2 starts page 3.
        if(audioET.isAudio()){
            table.setReading(false);
            if(playerUtilsss!=null) {
                playerUtilsss.stop();
                playerUtilsss=null;
            }
            if ((position - 1) == audioET.getPostion() && preferences.getBoolean("PREFERENCE_AUTO_PLAYING", false)) {
                audoPlay();
            }
        }
    }

    /**
     * Fields used by onSaveClicked; answer holds the saved record, or null until the first save
     * creates one.
     */
    String userId;
    EXAnswer answer;
    @OnClick(R.id.save)
    public void onSaveClicked() {
        // Focus moves from the edit box to the save button before the text is read.
        save.setFocusable(true);
        save.setFocusableInTouchMode(true);
        save.requestFocus();

        EXAnswerDao answerDao = MyApplication.getDaoInstant().getEXAnswerDao();
        // The first save for a word creates the record; later saves reuse it and change only the
        // answer text.
        if(this.answer == null){
            answer = new EXAnswer();
            answer.setTopicCode(String.valueOf(table.getWordId()));
            answer.setUserId(userId);
        }
        String s = etWrite.getText().toString();
        answer.setAnswer(s);
        // The answer is stored even when empty, but only a non-empty answer posts
        // SketchToNextEvent(true); an empty one only shows a toast.
        answerDao.insertOrReplaceInTx(answer);

        if(!TextUtils.isEmpty(s)){
            EventBus.getDefault().post(new SketchToNextEvent(true));
        }else{
            CustomToast.showToast(getContext(),"未填写单词");
        }
    }
}
