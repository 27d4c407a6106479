/*
 * Binds the unit text view of a WordUnitViewHolder to its unitName field and clears it again on
 * unbind, which may be called only once.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordUnitAdapter$WordUnitViewHolder_ViewBinding implements Unbinder {
  private WordUnitAdapter.WordUnitViewHolder target;

  @UiThread
  public WordUnitAdapter$WordUnitViewHolder_ViewBinding(WordUnitAdapter.WordUnitViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with the unit id or that view is not a TextView.
    target.unitName = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unitName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordUnitAdapter.WordUnitViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitName = null;
  }
}
