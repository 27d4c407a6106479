/*
 * Binds the bookName text view of a WordSortViewHolder by id and clears it again on unbind, which
 * may be called only once.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordSortAdapter$WordSortViewHolder_ViewBinding implements Unbinder {
  private WordSortAdapter.WordSortViewHolder target;

  @UiThread
  public WordSortAdapter$WordSortViewHolder_ViewBinding(WordSortAdapter.WordSortViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or that view is not a TextView.
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSortAdapter.WordSortViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookName = null;
  }
}
