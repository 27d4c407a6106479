/*
 * Connects an EarnScoreAdapter.EarnScoreViewHolder to its two text views, the way name and the
 * score. The constructor finds both by id in the inflated row and stores them in the holder.
 * unbind nulls both fields and throws if it has already run.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class EarnScoreAdapter$EarnScoreViewHolder_ViewBinding implements Unbinder {
  private EarnScoreAdapter.EarnScoreViewHolder target;

  @UiThread
  public EarnScoreAdapter$EarnScoreViewHolder_ViewBinding(EarnScoreAdapter.EarnScoreViewHolder target,
      View source) {
    this.target = target;

    target.scoreName = Utils.findRequiredViewAsType(source, R.id.score_name, "field 'scoreName'", TextView.class);
    target.scoreNum = Utils.findRequiredViewAsType(source, R.id.score_num, "field 'scoreNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EarnScoreAdapter.EarnScoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreName = null;
    target.scoreNum = null;
  }
}
