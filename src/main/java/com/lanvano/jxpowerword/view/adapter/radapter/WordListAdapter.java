/*
 * Shows lexicon entries as rows with a word, its meaning and a sound icon, and plays the word's
 * audio when the icon is tapped. Row taps go to a listener set through setOnItemClickListener. One
 * MediaManagerUtils player is shared by all rows; pos holds the row last started and each entry's
 * reading flag decides whether a repeat tap on that row stops it. Every tapped icon animation is
 * kept in mAnimationDrawables so resetAnim can stop them all before the next one starts. Reset
 * stops and drops the shared player.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.utils.CustomToast;
import com.lanvano.jxpowerword.utils.FileUtils;
import com.lanvano.jxpowerword.utils.MediaManagerUtils;

import java.util.ArrayList;
import java.util.List;

public class WordListAdapter extends RecyclerView.Adapter<WordListAdapter.ViewHolder> {
    private Context mContext;
    private List<LexiconTable> list;
    /**
     * Position of the row whose audio was last started; set back to -1 when playback completes or
     * fails.
     */
    int pos = -1;
    /**
     * Every sound-icon animation that has been tapped, so resetAnim can stop them all; entries are
     * only ever added.
     */
    List<AnimationDrawable> mAnimationDrawables;
    /**
     * Shared player, built on the first tap that plays and nulled whenever playback is stopped or
     * fails, so the next tap builds a fresh one.
     */
    MediaManagerUtils playerUtilsss;
    /**
     * Address of the audio last requested; the failure callbacks read it to delete that file, so
     * it is set before playUrl is called.
     */
    private String playUrl = "";

    //添加一个成员变量接收转递过来的监听对象
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    //对外定义一个函数接收实现监听的对象
    public void setOnItemClickListener(OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener) {
        this.mOnRecyclerViewItemClickListener = mOnRecyclerViewItemClickListener;
    }

    //定义一个public的接口对象,所以实现这个接口的实现类将也拥有onItemClick方法
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public WordListAdapter(Context context, List<LexiconTable> baseItemInfoBeans) {
        this.mContext = context;
        this.list = baseItemInfoBeans;
        this.mAnimationDrawables = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_word_list_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder appViewHolder, final int position) {
        appViewHolder.tvWord.setText(list.get(position).getWord());
        appViewHolder.tvMean.setText(list.get(position).getParaphrase());
        appViewHolder.imgSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon's background must be an AnimationDrawable, or this cast throws.
                final AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
                // Rewinds and stops every tracked animation, this one included, before starting
                // it, so only the tapped icon animates.
                resetAnim(animationDrawable);
                animationDrawable.start();
//点击的是同一个控件，正在播放的时候执行停止播放的操作
                if (pos == position) {
                    // A repeat tap while the flag is true clears it, stops and drops the player
                    // and rewinds the icon; a false flag sets it and falls through to play again.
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
//点击的是其他控件
//记录上次点击的位置
                pos = position;
                list.get(position).setReading(true);
                // A stored audio path wins, with backslashes turned into forward slashes; a null
                // or empty path falls back to an online voice URL whose audio parameter is the
                // word passed through Uri.encode, so "ice cream" is sent as "ice%20cream".
                if (!TextUtils.isEmpty(list.get(position).getAudio())) {
                    playUrl = list.get(position).getAudio().replace("\\", "/");
                } else {
                    playUrl = "http://dict.youdao.com/dictvoice?audio=" + Uri.encode(list.get(position).getWord());
                }
                // The callbacks are fixed when the player is built, so they hold the animation of
                // the row tapped at that moment; later taps reuse this player while it stays
                // non-null.
                if (playerUtilsss == null) {
                    playerUtilsss = new MediaManagerUtils(new MediaManagerUtils.StopAnimation() {
                        @Override
                        public void stopAnimation(int type) {
                            // Type 2 deletes the file at playUrl, shows a toast and drops the
                            // player; any other type only rewinds the animations and clears pos.
                            if (type == 2) {
                                FileUtils.delteFile(playUrl);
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
                        public void onCompletion(MediaPlayer mp) {
                            resetAnim(animationDrawable);
                            pos = -1;
                        }
                    }, new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            CustomToast.showToast(mContext, "无法播放该音频");
                            FileUtils.delteFile(playUrl);
                            if (playerUtilsss != null) {
                                playerUtilsss.stop();
                                playerUtilsss = null;
                            }
                            resetAnim(animationDrawable);
                            pos = -1;
                            // Returning false makes MediaPlayer also call the completion listener
                            // after this error.
                            return false;
                        }
                    });
                }
                // Reached on every tap that did not stop playback, so a repeat tap on a row that
                // is not reading restarts its audio.
                playerUtilsss.playUrl(playUrl, mContext);
            }
        });
    }

    /**
     * Stops and drops the shared player; icon animations and pos are left as they are.
     */
    public void Reset() {
        if (playerUtilsss != null) {
            playerUtilsss.stop();
            playerUtilsss = null;
        }
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list itself, so changes to it need a notify call to reach
        // the screen.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_sound)
        ImageView imgSound;
        @BindView(R.id.tv_word)
        TextView tvWord;
        @BindView(R.id.tv_mean)
        TextView tvMean;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //有个接口回调
                    mOnRecyclerViewItemClickListener.onItemClick(v, getPosition());
                }
            });
        }
    }

    /**
     * Adds the drawable to the tracked list once, then rewinds each tracked animation to frame 0
     * and stops it.
     */
    private void resetAnim(AnimationDrawable animationDrawable) {
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable);
        }
        for (AnimationDrawable ad : mAnimationDrawables) {
            ad.selectDrawable(0);
            ad.stop();
        }
    }
}
