/*
 * Binds the five views of one pronunciation-training row onto the fields of
 * PronounceAdapter.ViewHolder, and clears them again through Unbinder. The constructor looks up
 * each view by id inside the row's root view and stores it on the holder. unbind nulls those
 * fields and may run only once, because a second call finds target already null and throws.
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
import com.lanvano.jxpowerword.widget.MyButton;

public class PronounceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PronounceAdapter.ViewHolder target;

  @UiThread
  public PronounceAdapter$ViewHolder_ViewBinding(PronounceAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.imgSound = Utils.findRequiredViewAsType(source, R.id.img_sound, "field 'imgSound'", ImageView.class);
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.imgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'imgRecord'", MyButton.class);
    target.tvMatching = Utils.findRequiredViewAsType(source, R.id.tv_matching, "field 'tvMatching'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PronounceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any repeat call to unbind hits the null check above.
    this.target = null;

    target.imgSound = null;
    target.tvWord = null;
    target.imgPlay = null;
    target.imgRecord = null;
    target.tvMatching = null;
  }
}
