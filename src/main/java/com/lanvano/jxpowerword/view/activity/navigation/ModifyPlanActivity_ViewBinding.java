/*
 * Butter Knife binding for the plan screen. The constructor looks up each required view in the
 * source view and assigns it to the activity's fields. It also attaches a debouncing click
 * listener on the save button that calls onViewClicked. unbind reverses this: it clears every
 * field and removes the listener.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class ModifyPlanActivity_ViewBinding implements Unbinder {
  private ModifyPlanActivity target;

  /**
   * Keeps the save button so unbind can detach its click listener after the activity's fields have
   * been cleared.
   */
  private View view2131624075;

  @UiThread
  public ModifyPlanActivity_ViewBinding(ModifyPlanActivity target) {
    // Uses the window's decor view as the lookup root, so this must run after the activity's
    // content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPlanActivity_ViewBinding(final ModifyPlanActivity target, View source) {
    this.target = target;

    View view;
    target.edtPlanName = Utils.findRequiredViewAsType(source, R.id.edt_plan_name, "field 'edtPlanName'", EditText.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
    target.tvPlanAllNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_all_num, "field 'tvPlanAllNum'", TextView.class);
    target.tvPlanPerson = Utils.findRequiredViewAsType(source, R.id.tv_plan_person, "field 'tvPlanPerson'", TextView.class);
    target.tvPlanEndTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_end_time, "field 'tvPlanEndTime'", TextView.class);
    target.edtPlanOverDates = Utils.findRequiredViewAsType(source, R.id.edt_plan_over_dates, "field 'edtPlanOverDates'", EditText.class);
    target.edtPlanEverydayWordNum = Utils.findRequiredViewAsType(source, R.id.edt_plan_everyday_word_num, "field 'edtPlanEverydayWordNum'", TextView.class);
    // The save button is fetched as a plain View and then cast, because the same view also gets
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view2131624075 = view;
    // The debouncing listener ignores further clicks until it re-enables itself, which keeps a
    // double tap from sending two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.linEndTime = Utils.findRequiredViewAsType(source, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPlanActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPlanName = null;
    target.tvPlanType = null;
    target.tvPlanAllNum = null;
    target.tvPlanPerson = null;
    target.tvPlanEndTime = null;
    target.edtPlanOverDates = null;
    target.edtPlanEverydayWordNum = null;
    target.btnSave = null;
    target.checkBox = null;
    target.linEndTime = null;

    // Removing the listener drops the reference from the button to the activity held by the
    // anonymous listener.
    view2131624075.setOnClickListener(null);
    view2131624075 = null;
  }
}
