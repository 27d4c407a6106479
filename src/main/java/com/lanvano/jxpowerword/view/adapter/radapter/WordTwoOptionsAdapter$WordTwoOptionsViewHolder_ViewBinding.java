/*
 * Binds the option text view of a WordTwoOptionsViewHolder by id and clears it again on unbind,
 * which may be called only once.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordTwoOptionsAdapter$WordTwoOptionsViewHolder_ViewBinding implements Unbinder {
  private WordTwoOptionsAdapter.WordTwoOptionsViewHolder target;

  @UiThread
  public WordTwoOptionsAdapter$WordTwoOptionsViewHolder_ViewBinding(
      WordTwoOptionsAdapter.WordTwoOptionsViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView.
    target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordTwoOptionsAdapter.WordTwoOptionsViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.option = null;
  }
}
