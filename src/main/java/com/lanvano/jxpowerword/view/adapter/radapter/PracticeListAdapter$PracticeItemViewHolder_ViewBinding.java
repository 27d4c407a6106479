/*
 * Binds PracticeItemViewHolder's status field to the TextView with id name and its name field to
 * the TextView with id number, so the practice name ends up in the view with id number. unbind
 * clears both fields.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class PracticeListAdapter$PracticeItemViewHolder_ViewBinding implements Unbinder {
  private PracticeListAdapter.PracticeItemViewHolder target;

  @UiThread
  public PracticeListAdapter$PracticeItemViewHolder_ViewBinding(
      PracticeListAdapter.PracticeItemViewHolder target, View source) {
    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.name, "field 'status'", TextView.class);
    // The field and the id differ in name; the field name is the one PracticeListAdapter writes
    // to.
    target.name = Utils.findRequiredViewAsType(source, R.id.number, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeListAdapter.PracticeItemViewHolder target = this.target;
    // Throws on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.name = null;
  }
}
