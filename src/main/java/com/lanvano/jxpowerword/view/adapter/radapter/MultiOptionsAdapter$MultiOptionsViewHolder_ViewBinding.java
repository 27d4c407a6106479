/*
 * Binds MultiOptionsViewHolder's radio field to the CheckBox with id option inside a row view, and
 * clears it again when unbind is called.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class MultiOptionsAdapter$MultiOptionsViewHolder_ViewBinding implements Unbinder {
  private MultiOptionsAdapter.MultiOptionsViewHolder target;

  @UiThread
  public MultiOptionsAdapter$MultiOptionsViewHolder_ViewBinding(
      MultiOptionsAdapter.MultiOptionsViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or that view is not a
    // CheckBox.
    target.radio = Utils.findRequiredViewAsType(source, R.id.option, "field 'radio'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiOptionsAdapter.MultiOptionsViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
  }
}
