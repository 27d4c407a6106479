/*
 * Shows one four-option vocabulary question, records which option was picked, and plays the
 * entry's audio. newInstance packs the position, the question entry and the results map into the
 * arguments. initViews reads them back and picks the prompt and option list from a preference
 * stored per user. It also installs a listener that stores a WordRes under the position. A click
 * on the voice icon lazily builds a MediaPlayer whose callbacks, together with the visibility and
 * lifecycle overrides, share the player and isRestart fields and keep the speaker animation in
 * step with playback.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.bean.WordRes;
import com.lanvano.jxpowerword.bean.dao.LexiconCHOptionsTable;
import com.lanvano.jxpowerword.bean.dao.LexiconTable;
import com.lanvano.jxpowerword.bean.dao.LexiconZHOptionsTable;
import com.lanvano.jxpowerword.utils.SharedPreferencesUtils;
import com.lanvano.jxpowerword.view.base.BaseFragment;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * A question page whose answers go into a map keyed by page position, so a caller holding that map
 * can collect one result per page.
 */
public class WordListFragment extends BaseFragment {

    @BindView(R.id.word)
    TextView word;
    @BindView(R.id.select)
    RadioGroup select;
    @BindView(R.id.A)
    RadioButton A;
    @BindView(R.id.B)
    RadioButton B;
    @BindView(R.id.C)
    RadioButton C;
    @BindView(R.id.D)
    RadioButton D;
    @BindView(R.id.voice)
    ImageView voice;

    /**
     * The question entry; null leaves the prompt and options blank, but the answer listener and
     * the voice click still dereference it.
     */
    LexiconTable table;
    int position;
    /**
     * Result map written on every option change; only the last choice for this position remains.
     */
    HashMap<Integer, WordRes> result;
    /**
     * Null until the first voice click and again after completion, error or onDestroyView, so a
     * later click builds a new player.
     */
    MediaPlayer player;
    AnimationDrawable animationDrawable;
    /**
     * True only after playback was paused or stopped by the fragment, which lets the next voice
     * click call start() on the existing player instead of building a new one.
     */
    private boolean isRestart = false;

    public WordListFragment() {
    }

    /**
     * Arguments must be Serializable, so LexiconTable and WordRes values travel through the
     * Bundle, and initViews reads them back under the same three keys.
     */
    public static WordListFragment newInstance(int position, LexiconTable table, HashMap<Integer, WordRes> results) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable("result",results);
        bundle.putSerializable("table", table);
        WordListFragment wordListFragment = new WordListFragment();
        wordListFragment.setArguments(bundle);
        return wordListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_word_list;
    }

    /**
     * Reads the arguments before filling views, so it needs the arguments set by newInstance;
     * calling it on a bare constructor gives a null Bundle.
     */
    @Override
    protected void initViews() {
        super.initViews();
        Bundle bundle = getArguments();
        table = (LexiconTable) bundle.getSerializable("table");
        position = bundle.getInt("position");
        result = (HashMap<Integer, WordRes>) bundle.getSerializable("result");
        animationDrawable = (AnimationDrawable) voice.getDrawable();
        // The preference file is named after the stored user id, with "0" when none is saved, so
        // each user keeps a separate prompt-direction setting.
        String userId = String.valueOf(SharedPreferencesUtils.get(getContext(), "userId", "0"));
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(userId, Context.MODE_PRIVATE);
        // False shows the word with the ZH option list, true shows the paraphrase with the CH
        // list; the answer listener captures this same value so scoring uses the list that was
        // displayed.
        final boolean aBoolean = sharedPreferences.getBoolean("PREFERENCE_EN_OR_CH", false);
        if(table!=null){
            if (!aBoolean) {
                word.setText(table.getWord());
                List<LexiconZHOptionsTable> zhSelect = table.getZHSelect();
                // Indexes 0 to 3 map to buttons A to D, so the list needs at least four entries or
                // get throws IndexOutOfBoundsException; a null entry just leaves that button's
                // text unchanged.
                LexiconZHOptionsTable zhOptionsTable = zhSelect.get(0);
                if (zhOptionsTable != null) {
                    // Label is key, dot, space, value, e.g. key "A" and value "apple" give "A.
                    // apple".
                    String s = zhOptionsTable.getSelectKey() + ". " + zhOptionsTable.getSelectVal();
                    A.setText(s);
                }
                zhOptionsTable = zhSelect.get(1);
                if (zhOptionsTable != null) {
                    String s = zhOptionsTable.getSelectKey() + ". " + zhOptionsTable.getSelectVal();
                    B.setText(s);
                }
                zhOptionsTable = zhSelect.get(2);
                if (zhOptionsTable != null) {
                    String s = zhOptionsTable.getSelectKey() + ". " + zhOptionsTable.getSelectVal();
                    C.setText(s);
                }
                zhOptionsTable = zhSelect.get(3);
                if (zhOptionsTable != null) {
                    String s = zhOptionsTable.getSelectKey() + ". " + zhOptionsTable.getSelectVal();
                    D.setText(s);
                }
            } else {
                // Same four-button fill as above, but from the paraphrase prompt and the CH option
                // list.
                word.setText(table.getParaphrase());
                List<LexiconCHOptionsTable> chSelect = table.getCHSelect();
                LexiconCHOptionsTable chOptionsTable = chSelect.get(0);
                if (chOptionsTable != null) {
                    String s = chOptionsTable.getSelectKey() + ". " + chOptionsTable.getSelectVal();
                    A.setText(s);
                }
                chOptionsTable = chSelect.get(1);
                if (chOptionsTable != null) {
                    String s = chOptionsTable.getSelectKey() + ". " + chOptionsTable.getSelectVal();
                    B.setText(s);
                }
                chOptionsTable = chSelect.get(2);
                if (chOptionsTable != null) {
                    String s = chOptionsTable.getSelectKey() + ". " + chOptionsTable.getSelectVal();
                    C.setText(s);
                }
                chOptionsTable = chSelect.get(3);
                if (chOptionsTable != null) {
                    String s = chOptionsTable.getSelectKey() + ". " + chOptionsTable.getSelectVal();
                    D.setText(s);
                }
            }
        }

        // Fires on each change of the checked button, so re-selecting replaces the stored result
        // rather than adding one.
        select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A fresh WordRes per change, so earlier results already placed in the map are not
                // altered.
                WordRes wordRes = new WordRes();
                switch (checkedId) {
                    case R.id.A:
                        if (aBoolean) {
                            LexiconCHOptionsTable k = table.getCHSelect().get(0);
                            // An option counts as right when its own select key equals the stored
                            // answer key; TextUtils.equals treats two nulls as equal, so null keys
                            // on both sides score as right.
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        } else {
                            LexiconZHOptionsTable k = table.getZHSelect().get(0);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        }
                        // Overwrites any earlier entry for this position.
                        result.put(position, wordRes);
                        break;
                    case R.id.B:
                        if (aBoolean) {
                            LexiconCHOptionsTable k = table.getCHSelect().get(1);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        } else {
                            LexiconZHOptionsTable k = table.getZHSelect().get(1);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        }
                        result.put(position, wordRes);
                        break;
                    case R.id.C:
                        if (aBoolean) {
                            LexiconCHOptionsTable k = table.getCHSelect().get(2);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        } else {
                            LexiconZHOptionsTable k = table.getZHSelect().get(2);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        }
                        result.put(position, wordRes);
                        break;
                    case R.id.D:
                        if (aBoolean) {
                            LexiconCHOptionsTable k = table.getCHSelect().get(3);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        } else {
                            LexiconZHOptionsTable k = table.getZHSelect().get(3);
                            boolean b = TextUtils.equals(k.getAnswerKey(), k.getSelectKey());
                            wordRes.setRight(b);
                            wordRes.setRes(k.getSelectVal());
                        }
                        result.put(position, wordRes);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }


    /**
     * Builds and prepares the player only when none exists; otherwise resumes it when isRestart
     * says the fragment paused it.
     */
    @OnClick(R.id.voice)
    public void onViewClicked() {
        if (player == null) {
            try {
                // The audio field is parsed as a URI and may point to a local file or a stream
                // that MediaPlayer can open.
                Uri uri = Uri.parse(table.getAudio());
                player = new MediaPlayer();
                player.setDataSource(getActivity(), uri);
                // On error the player is released and cleared, so the next click starts from
                // scratch; returning true marks the error handled, which keeps the completion
                // listener from firing.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mp.release();
                        player = null;
                        isRestart = false;
                        animationDrawable.stop();
                        Toast.makeText(getActivity(), "播放错误", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                });
                // Releases the player after playback ends, so replaying the word requires a new
                // prepare.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        player = null;
                        isRestart = false;
                        animationDrawable.stop();
                    }
                });
                // Playback begins only here, once asynchronous preparation finishes; the click
                // returns before then.
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        isRestart = false;
                    }
                });
                // prepareAsync keeps the UI thread free; the animation starts now, so it runs
                // while the audio loads.
                player.prepareAsync();
                animationDrawable.start();
            } catch (IOException e) {
                player.release();
                player = null;
                Toast.makeText(getActivity(), "播放错误", Toast.LENGTH_SHORT).show();
            }
        }
        // On a first click isRestart is false, so this block is skipped and the prepared listener
        // starts playback.
        if (isRestart && !player.isPlaying()) {
            player.start();
            animationDrawable.start();
        }
    }

    /**
     * Used by pagers that call setUserVisibleHint; paging away pauses audio and marks it
     * resumable.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 当不可见时候停止播放
        if (!isVisibleToUser && player!=null && player.isPlaying()) {
            player.pause();
            isRestart = true;
            animationDrawable.stop();
        }
    }

    /**
     * Pause keeps the prepared state, so a later voice click can resume from the same point.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(player!=null && player.isPlaying()){
            player.pause();
            isRestart = true;
            animationDrawable.stop();
        }
    }

    /**
     * Also sets isRestart, so the next voice click takes the same start() path used after a pause.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(player!=null && player.isPlaying()){
            player.stop();
            isRestart = true;
            animationDrawable.stop();
        }
    }

    /**
     * Releases the player together with the view, since the animation drawable belongs to the
     * voice view being torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(player!=null){
            player.release();
            player = null;
            isRestart = false;
            animationDrawable.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
