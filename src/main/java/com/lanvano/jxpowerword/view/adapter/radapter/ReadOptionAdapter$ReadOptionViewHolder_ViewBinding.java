/*
 * Binds a read-option row's title TextView and RadioGroup onto
 * ReadOptionAdapter.ReadOptionViewHolder, and clears both on unbind. Each lookup throws if the id
 * is missing or the view is of the wrong type, and a second unbind throws because target is
 * already null.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class ReadOptionAdapter$ReadOptionViewHolder_ViewBinding implements Unbinder {
  private ReadOptionAdapter.ReadOptionViewHolder target;

  @UiThread
  public ReadOptionAdapter$ReadOptionViewHolder_ViewBinding(ReadOptionAdapter.ReadOptionViewHolder target,
      View source) {
    this.target = target;

    // The title field takes the view whose id is "no".
    target.title = Utils.findRequiredViewAsType(source, R.id.no, "field 'title'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadOptionAdapter.ReadOptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.group = null;
  }
}
