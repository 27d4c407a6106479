/*
 * Fills the two view fields of an OptionAdapter.ViewHolder from its row layout and clears them
 * again. The constructor looks up each id and fails if a view is missing or has the wrong type.
 * unbind nulls the fields and may run only once per binding.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class OptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OptionAdapter.ViewHolder target;

  @UiThread
  public OptionAdapter$ViewHolder_ViewBinding(OptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tvContent'", TextView.class);
    target.imgDG = Utils.findRequiredViewAsType(source, R.id.img_dg, "field 'imgDG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.imgDG = null;
  }
}
