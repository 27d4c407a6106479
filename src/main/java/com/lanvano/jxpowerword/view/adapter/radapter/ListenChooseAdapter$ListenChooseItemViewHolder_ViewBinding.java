/*
 * Binds a ListenChooseItemViewHolder's title field to the TextView with id no and its group field
 * to the RadioGroup with id radioGroup inside a row view, and sets both back to null on unbind.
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

public class ListenChooseAdapter$ListenChooseItemViewHolder_ViewBinding implements Unbinder {
  private ListenChooseAdapter.ListenChooseItemViewHolder target;

  @UiThread
  public ListenChooseAdapter$ListenChooseItemViewHolder_ViewBinding(
      ListenChooseAdapter.ListenChooseItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.no, "field 'title'", TextView.class);
    target.group = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenChooseAdapter.ListenChooseItemViewHolder target = this.target;
    // Unbinding twice throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.group = null;
  }
}
