/*
 * Binds CompletedPlanActivity's tab strip and pager fields to views found by id, failing at once
 * when a view is absent or of the wrong type, and clears them again on unbind.
 */
package com.lanvano.jxpowerword.view.activity.navigation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class CompletedPlanActivity_ViewBinding implements Unbinder {
  private CompletedPlanActivity target;

  @UiThread
  public CompletedPlanActivity_ViewBinding(CompletedPlanActivity target) {
    // With no source view given, lookups search the whole window starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedPlanActivity_ViewBinding(CompletedPlanActivity target, View source) {
    this.target = target;

    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    target.viePager = Utils.findRequiredViewAsType(source, R.id.viePager, "field 'viePager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedPlanActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableLayout = null;
    target.viePager = null;
  }
}
