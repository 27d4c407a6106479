/*
 * Binds the six views of one option row into the fields of a TLHSelectOptionAdapter.ViewHolder,
 * and clears them again on unbind. Each view is looked up by id in the inflated row.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class TLHSelectOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TLHSelectOptionAdapter.ViewHolder target;

  @UiThread
  public TLHSelectOptionAdapter$ViewHolder_ViewBinding(TLHSelectOptionAdapter.ViewHolder target,
      View source) {
    // The holder is kept so that unbind can clear the same fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.edtContant = Utils.findRequiredViewAsType(source, R.id.edt_contant, "field 'edtContant'", EditText.class);
    target.linEdtContant = Utils.findRequiredViewAsType(source, R.id.lin_edt_contant, "field 'linEdtContant'", LinearLayout.class);
    target.tvAnswerNums = Utils.findRequiredViewAsType(source, R.id.tv_answer_nums, "field 'tvAnswerNums'", TextView.class);
    target.tvContant = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tvContant'", TextView.class);
    target.linTvContant = Utils.findRequiredViewAsType(source, R.id.lin_tv_contant, "field 'linTvContant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TLHSelectOptionAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so that any repeat call is caught by the check
    // above.
    this.target = null;

    target.tvNum = null;
    target.edtContant = null;
    target.linEdtContant = null;
    target.tvAnswerNums = null;
    target.tvContant = null;
    target.linTvContant = null;
  }
}
