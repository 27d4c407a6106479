/*
 * Binds MultipleAdapter.ViewHolder's tvOption field to the TextView with id tv_option and its
 * imgDG field to the ImageView with id img_dg, and clears both on unbind.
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

public class MultipleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultipleAdapter.ViewHolder target;

  @UiThread
  public MultipleAdapter$ViewHolder_ViewBinding(MultipleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvOption = Utils.findRequiredViewAsType(source, R.id.tv_option, "field 'tvOption'", TextView.class);
    // findRequiredViewAsType throws if img_dg is missing from the row or is not an ImageView.
    target.imgDG = Utils.findRequiredViewAsType(source, R.id.img_dg, "field 'imgDG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOption = null;
    target.imgDG = null;
  }
}
