/*
 * Shows a word and its meaning taken from the launching Intent and plays the word's audio from a
 * URL when the sound icon is tapped. initView copies the "word_contant", "word_mean" and
 * "word_url" extras into fields and fills the two text views. onViewClicked switches between
 * starting playback, with a frame animation on the icon's background, and stopping it. The switch
 * is driven by the isPlay flag, which the player callbacks also reset. The MediaManagerUtils
 * player is created on first play, dropped on stop or error, and stopped in onDestroy.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.MediaManagerUtils;
import com.lanvano.jxpowerword.view.base.BaseActivity;

/**
 * description：单词释义
 */
public class WordParaphraseActivity extends BaseActivity {
    /**
     * Empty defaults, so the text views show nothing when the extras are missing or empty.
     */
    private String contant="";
    private String mean="";

    @Override
    public int initLayout() {
        return R.layout.activity_word_paraphrase;
    }

    @BindView(R.id.img_sound)
    ImageView imgSound;
    @BindView(R.id.tv_word)
    TextView tvWord;

    @BindView(R.id.tv_mean)
    TextView tvMean;


    MediaManagerUtils playerUtilsss;


    /**
     * Can be null when the extra is absent, because initView assigns it without a check;
     * onViewClicked tests it with TextUtils.isEmpty, which accepts null.
     */
    private String wordUrl="";


    @Override
    public void initView(Bundle savedInstanceState) {
        showBackButton();
        setTitle("单词释义");
       if(!TextUtils.isEmpty(getIntent().getStringExtra("word_contant"))){
           contant=getIntent().getStringExtra("word_contant");
       }

        if(!TextUtils.isEmpty(getIntent().getStringExtra("word_mean"))){
            mean=getIntent().getStringExtra("word_mean");
        }

        wordUrl=getIntent().getStringExtra("word_url");
        tvWord.setText(contant);
        tvMean.setText(mean);
    }

    @Override
    public void initListener() {

    }


    @OnClick(R.id.img_sound)
    public void onViewClicked() {
        // With no URL the tap only shows a toast, and isPlay is not toggled.
        if(TextUtils.isEmpty(wordUrl)){
            CustomToast.showToast(context,"无法播放单词音频");
        }else{
            // isPlay true means this tap starts playback; false means a playback is running and
            // this tap stops it.
            if(isPlay){
                // Fetched again on every play; the icon's background must be an AnimationDrawable
                // or the cast throws.
                animationDrawable = (AnimationDrawable) imgSound.getBackground();
                animationDrawable.start();
                // The player is built once and reused for later plays until a stop, error or
                // failure callback sets it back to null.
                if(playerUtilsss==null){
                    playerUtilsss=new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                        @Override
                        public void stopAnimation(int i) {
                            // Code 2 is handled as a playback failure: isPlay is reset so the next
                            // tap plays again, and the player is released. For every code, the
                            // animation returns to its first frame and stops.
                            if (i==2) {
                                CustomToast.showToast(context,"音频播放失败");
                                isPlay=true;
                                if (playerUtilsss!=null){
                                    playerUtilsss.stop();
                                    playerUtilsss=null;
                                }
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }

                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // Completion keeps the player for reuse and only resets the flag and
                            // the animation, so the next tap replays the same URL.
                            isPlay=true;
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            CustomToast.showToast(context,"无法播放该音频");
                            isPlay=true;
                            if (playerUtilsss!=null){
                                playerUtilsss.stop();
                                playerUtilsss=null;
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                            // Returning false makes MediaPlayer also call the completion listener,
                            // which resets the flag and the animation a second time.
                            return false;
                        }
                    });
                }
                playerUtilsss.playUrl(wordUrl, context);
            }else{
                // Stopping also discards the player, so the next play builds a new one.
                if (playerUtilsss!=null){
                    playerUtilsss.stop();
                    playerUtilsss=null;
                }
            }
            // Toggled after either branch. For example, a tap with isPlay true starts playback and
            // leaves it false, so the following tap stops. Callbacks that run later set it back to
            // true.
            isPlay=!isPlay;

        }

    }

    AnimationDrawable animationDrawable;
    private boolean isPlay=true;


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops any playback still running when the screen closes.
        if (playerUtilsss!=null){
            playerUtilsss.stop();
        }
    }
}
