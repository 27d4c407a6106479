/*
 * ButterKnife binding for TKSelectOptionAdapter's view holder: the constructor finds six views in
 * the row layout and stores them on the holder, and unbind nulls each of them again.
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

public class TKSelectOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TKSelectOptionAdapter.ViewHolder target;

  @UiThread
  public TKSelectOptionAdapter$ViewHolder_ViewBinding(TKSelectOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the view is missing or is not of the given class, and names the field
    // in the message.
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
    TKSelectOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of running again. After this
    // the holder keeps no reference to the views.
    this.target = null;

    target.tvNum = null;
    target.edtContant = null;
    target.linEdtContant = null;
    target.tvAnswerNums = null;
    target.tvContant = null;
    target.linTvContant = null;
  }
}
