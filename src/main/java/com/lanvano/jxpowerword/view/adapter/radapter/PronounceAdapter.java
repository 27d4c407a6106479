/*
 * Drives a pronunciation-training list in which each row shows a word with its paraphrase and has
 * three controls: play the user's own saved recording, press and hold to record, and play the
 * word's reference audio. The rows share state held on the adapter. pos marks the row that is
 * playing, playerUtilsss is the one streaming player for reference audio, and isRecording with
 * recordPostion let only one row record at a time. Recording itself is handed to the host through
 * PronounceCall.startmatch and stopmatch. Before each play action, other playback is stopped and
 * every known play animation is rewound through resetAnim.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.app.MyApplication;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.ReadWordTable;
import com.lanvano.jxpowerword.dao.ReadWordTableDao;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.MediaManager;
import com.lanvano.jxpowerword.utils.MediaManagerUtils;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.widget.MyButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 发音训练适配器
 */

public class PronounceAdapter extends RecyclerView.Adapter<PronounceAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Position of the row whose audio is playing, or -1 when none; the playback callbacks set it
     * back to -1 when a sound ends or stops.
     */
    int pos = -1;//选择器
    /**
     * True while no recording runs; ACTION_DOWN sets it false, and only the release on the same
     * row sets it back.
     */
    private boolean isRecording = true;
    /**
     * Row that started the current recording, so a release on another row cannot end it.
     */
    private int recordPostion = -1;
    private String wordUrl = "";
    private String playUrl = "";
    private List<LexiconTable> list;
    private String planId = "";
    /**
     * The single streaming player for reference audio; it is set to null after every stop, so the
     * next tap builds a fresh one.
     */
    MediaManagerUtils playerUtilsss;
    /**
     * Every play-button animation seen so far, kept so resetAnim can rewind all rows and not only
     * the tapped one.
     */
    List<AnimationDrawable> mAnimationDrawables;
    private PronounceCall pronounceCall;

    public PronounceAdapter(Context context, List<LexiconTable> list, String planId, PronounceCall pronounceCall) {
        mContext = context;
        this.list = list;
        this.planId = planId;
        this.pronounceCall = pronounceCall;
        mAnimationDrawables = new ArrayList<>();

    }

    @Override
    public PronounceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the root its layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_pronounce_train_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder appViewHolder, final int position) {
        // Word and paraphrase go on two lines, and the paraphrase line starts with a space.
        appViewHolder.tvWord.setText(list.get(position).getWord() + "\n " + list.get(position).getParaphrase());
        /**
         * 播放本地
         */
        appViewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button background must be an AnimationDrawable, or this cast throws.
                final AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
                // Rewinds and stops all known animations first, so after start only this row
                // animates.
                resetAnim(animationDrawable);
                animationDrawable.start();
                // A second tap on the playing row that is still reading stops both players and
                // rewinds. Example: pos is 3 and row 3 is reading, so the tap stops it and
                // returns, with pos still 3. A third tap finds reading false and plays again.
                if (pos == position) {
                    if (list.get(position).isReading()) {
                        list.get(position).setReading(false);
                        MediaManager.release();
                        if (playerUtilsss != null) {
                            playerUtilsss.stop();
                            playerUtilsss = null;
                        }
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                        return;
                    } else {
                        list.get(position).setReading(true);
                    }
                }
                pos = position;
                list.get(position).setReading(true);
                // Stops both local and streaming playback, so only one sound is heard.
                MediaManager.release();
                if (playerUtilsss != null) {
                    playerUtilsss.stop();
                    playerUtilsss = null;
                }
                // Cleared first so that, with no saved recording, an empty path is passed to
                // playLocal.
                playUrl = "";
                //查询本地是否录音过
                MyApplication.getDaoInstant().getReadWordTableDao();
                // Finds this user's recording for this plan and word, with "-1" as the user id
                // when none is stored; only the first match is played.
                List<ReadWordTable> listSqlData = MyApplication.getDaoInstant().getReadWordTableDao().queryBuilder()
                        .where(ReadWordTableDao.Properties.PlanId.eq(planId))
                        .where(ReadWordTableDao.Properties.WordId.eq(list.get(position).getWordId()))
                        .where(ReadWordTableDao.Properties.UserId.eq((String) SharedPreferencesUtils.get(mContext, "userId", "-1")))
                        .list();
                if (listSqlData.size() > 0) {
                    playUrl = listSqlData.get(0).getFileName();
                }
                // On completion the animation is rewound and pos cleared; the stop callback halts
                // the animation without rewinding it, and also clears pos.
                MediaManager.playLocal(playUrl,
                        new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                pos = -1;
                            }
                        }, new MediaManager.StopAnimation() {
                            @Override
                            public void Stop() {

                                animationDrawable.stop();
                                pos = -1;

                            }
                        }, mContext);


            }
        });
        appViewHolder.imgRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Pressing record silences any playback and rewinds this row's play
                        // animation before recording starts.
                        MediaManager.release();
                        if (playerUtilsss != null) {
                            playerUtilsss.stop();
                            playerUtilsss = null;
                        }
                        ((AnimationDrawable) appViewHolder.imgPlay.getBackground()).selectDrawable(0);
                        ((AnimationDrawable) appViewHolder.imgPlay.getBackground()).stop();
                        // A press while another row is recording is ignored, because isRecording
                        // is already false.
                        if (isRecording) {
                            isRecording = false;
                            recordPostion = position;
                            pronounceCall.startmatch(position);
                            // The background swap shows recording is on; the release branch below
                            // puts the idle drawable back.
                            v.setBackgroundResource(R.drawable.icon_lzzxx);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled like UP, so a gesture taken over by the list still ends
                    // the recording.
                    case MotionEvent.ACTION_CANCEL:
                        //判断不在录音，再且录音的是当前位置
                        if (!isRecording && position == recordPostion) {
                            isRecording = true;
                            pronounceCall.stopmatch(position);
                            v.setBackgroundResource(R.drawable.icon_lzzx);
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });

        appViewHolder.imgSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnimationDrawable animationDrawable = (AnimationDrawable) v.getBackground();
                resetAnim(animationDrawable);
                animationDrawable.start();
                // Same toggle as the play button, except only the streaming player is stopped
                // here.
                if (pos == position) {
                    if (list.get(position).isReading()) {
                        list.get(position).setReading(false);
                        if (playerUtilsss != null) {
                            playerUtilsss.stop();
                            playerUtilsss = null;
                        }
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                        return;
                    } else {
                        list.get(position).setReading(true);
                    }
                }

                // Stopped before pos is set, because the old player's callback resets pos.
                if (playerUtilsss != null) {
                    playerUtilsss.stop();
                    playerUtilsss = null;
                }
                pos = position;
                list.get(position).setReading(true);

                // The item's audio path is used with backslashes turned into slashes. With no
                // audio, a URL is built from the word, e.g. "ice cream" is encoded as
                // "ice%20cream".
                if (!TextUtils.isEmpty(list.get(position).getAudio())) {
                    wordUrl = list.get(position).getAudio().replace("\\", "/");
                } else {
                    wordUrl = "http://dict.youdao.com/dictvoice?audio=" + Uri.encode(list.get(position).getWord());
                }
                // Releases local playback so only this stream is heard.
                MediaManager.release();
                // The previous player is stopped above, so each tap creates a player whose
                // callbacks belong to this row.
                if (playerUtilsss == null) {
                    // Callback code 2 shows a failure toast and drops the player. Any callback
                    // code rewinds all animations and clears pos.
                    playerUtilsss = new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                        @Override
                        public void stopAnimation(int what) {
                            if (what == 2) {
                                CustomToast.showToast(mContext, "音频播放失败");
                                if (playerUtilsss != null) {
                                    playerUtilsss.stop();
                                    playerUtilsss = null;
                                }
                            }

                            resetAnim(animationDrawable);
                            pos = -1;
                        }
                    }, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                            pos = -1;
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            CustomToast.showToast(mContext, "无法播放该音频");
                            if (playerUtilsss != null) {
                                playerUtilsss.stop();
                                playerUtilsss = null;
                            }
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                            pos = -1;
                            // Returning false makes MediaPlayer also call the completion listener
                            // after an error.
                            return false;
                        }
                    });
                }
                // The reading flag stays true after playback ends; only pos is cleared by the
                // callbacks.
                playerUtilsss.playUrl(wordUrl, mContext);

            }
        });

    }

    /**
     * Stops only the streaming player; local MediaManager playback and the animations are left as
     * they are.
     */
    public void Reset() {
        if (playerUtilsss != null) {
            playerUtilsss.stop();
            playerUtilsss = null;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * ButterKnife fills these five fields from the row's layout when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_sound)
        ImageView imgSound;
        @BindView(R.id.tv_word)
        TextView tvWord;
        @BindView(R.id.img_play)
        ImageView imgPlay;
        @BindView(R.id.img_record)
        MyButton imgRecord;
        @BindView(R.id.tv_matching)
        TextView tvMatching;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Host callbacks; startmatch and stopmatch get the row position on press and release of the
     * record button.
     */
    public interface PronounceCall {
        void updateProcess();


        void startmatch(int pos);

        void stopmatch(int pos);
    }

    /**
     * 恢复正常
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        // Each drawable is added once, then every registered drawable is set to frame 0 and
        // stopped; the list only grows.
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable ad : mAnimationDrawables) {
            ad.selectDrawable(0);
            ad.stop();
        }
    }
}
