/*
 * Connects a DeliveryWorkAdapter.ViewHolder to its four text views. The constructor finds each
 * view by id in the inflated row and stores it in the matching holder field. Any required view
 * missing from the layout fails at this point rather than at first use. unbind nulls all four
 * fields and may be called once.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class DeliveryWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeliveryWorkAdapter.ViewHolder target;

  @UiThread
  public DeliveryWorkAdapter$ViewHolder_ViewBinding(DeliveryWorkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    target.tvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'tvStatu'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatuType = Utils.findRequiredViewAsType(source, R.id.tv_statu_type, "field 'tvStatuType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryWorkAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNames = null;
    target.tvStatu = null;
    target.tvTime = null;
    target.tvStatuType = null;
  }
}
