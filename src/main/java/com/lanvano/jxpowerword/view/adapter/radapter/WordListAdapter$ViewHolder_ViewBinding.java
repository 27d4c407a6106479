/*
 * Binds the three child views of a WordListAdapter.ViewHolder by id and clears them again on
 * unbind, which may run only once after the constructor.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordListAdapter.ViewHolder target;

  @UiThread
  public WordListAdapter$ViewHolder_ViewBinding(WordListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view has
    // another type, so a layout mismatch fails at bind time.
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'imgSound'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSound = null;
    target.tvWord = null;
    target.tvMean = null;
  }
}
