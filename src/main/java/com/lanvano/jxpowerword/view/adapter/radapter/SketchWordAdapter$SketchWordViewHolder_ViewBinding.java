/*
 * ButterKnife binding for SketchWordAdapter's view holder: the constructor finds the word TextView
 * in the row view and stores it on the holder, and unbind clears it again.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class SketchWordAdapter$SketchWordViewHolder_ViewBinding implements Unbinder {
  private SketchWordAdapter.SketchWordViewHolder target;

  @UiThread
  public SketchWordAdapter$SketchWordViewHolder_ViewBinding(SketchWordAdapter.SketchWordViewHolder target,
      View source) {
    this.target = target;

    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SketchWordAdapter.SketchWordViewHolder target = this.target;
    // A second unbind fails here, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
  }
}
