/*
 * Binds PracticeWordFillViewHolder's no field to the TextView with id no and its ans field to the
 * EditText with id et_answer, and sets both back to null on unbind.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class PracticeWordFillAdapter$PracticeWordFillViewHolder_ViewBinding implements Unbinder {
  private PracticeWordFillAdapter.PracticeWordFillViewHolder target;

  @UiThread
  public PracticeWordFillAdapter$PracticeWordFillViewHolder_ViewBinding(
      PracticeWordFillAdapter.PracticeWordFillViewHolder target, View source) {
    this.target = target;

    target.no = Utils.findRequiredViewAsType(source, R.id.no, "field 'no'", TextView.class);
    // Throws if et_answer is missing from the row or is not an EditText.
    target.ans = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'ans'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeWordFillAdapter.PracticeWordFillViewHolder target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no = null;
    target.ans = null;
  }
}
