/*
 * Binds the nine views of MyPlanDeatilActivity by id into its fields, and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view; the two-argument
 * one searches any given root. Each lookup uses ButterKnife's findRequiredViewAsType, which fails,
 * naming the field, if the id is absent or the view has another type. unbind works once: it drops
 * the target and then nulls every field.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class MyPlanDeatilActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private MyPlanDeatilActivity target;

  @UiThread
  public MyPlanDeatilActivity_ViewBinding(MyPlanDeatilActivity target) {
    // The decor view is the window's root, so it contains every view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPlanDeatilActivity_ViewBinding(MyPlanDeatilActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.tvPlanName = Utils.findRequiredViewAsType(source, R.id.tv_plan_name, "field 'tvPlanName'", TextView.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
    target.tvPlanAllNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_all_num, "field 'tvPlanAllNum'", TextView.class);
    target.tvPlanPerson = Utils.findRequiredViewAsType(source, R.id.tv_plan_person, "field 'tvPlanPerson'", TextView.class);
    target.tvPlanEndTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_end_time, "field 'tvPlanEndTime'", TextView.class);
    target.tvPlanOverTime = Utils.findRequiredViewAsType(source, R.id.tv_plan_over_time, "field 'tvPlanOverTime'", TextView.class);
    target.tvPlanOverDates = Utils.findRequiredViewAsType(source, R.id.tv_plan_over_dates, "field 'tvPlanOverDates'", TextView.class);
    target.tvPlanEverydayWordNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_everyday_word_num, "field 'tvPlanEverydayWordNum'", TextView.class);
    target.linEndTime = Utils.findRequiredViewAsType(source, R.id.lin_end_time, "field 'linEndTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanDeatilActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlanName = null;
    target.tvPlanType = null;
    target.tvPlanAllNum = null;
    target.tvPlanPerson = null;
    target.tvPlanEndTime = null;
    target.tvPlanOverTime = null;
    target.tvPlanOverDates = null;
    target.tvPlanEverydayWordNum = null;
    target.linEndTime = null;
  }
}
