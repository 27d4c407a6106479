/*
 * Does the same view wiring for TestModelActivity: the time label, the pager stored under id
 * noViewPager, and the pre and next buttons are looked up in the given root, or in the decor view
 * when only the activity is passed, and then assigned to its fields. The two buttons forward
 * debounced clicks to onPreClicked and onNextClicked. unbind clears the fields, detaches both
 * listeners and releases the held views.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

public class TestModelActivity_ViewBinding implements Unbinder {
  private TestModelActivity target;

  /**
   * These two fields keep the buttons so their click listeners can be detached later.
   */
  private View view2131624157;

  private View view2131624158;

  @UiThread
  public TestModelActivity_ViewBinding(TestModelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestModelActivity_ViewBinding(final TestModelActivity target, View source) {
    this.target = target;

    View view;
    // If any required view is absent or of another type, the lookup throws at bind time.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.noViewPager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onPreClicked'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", Button.class);
    view2131624157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131624158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestModelActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.viewPager = null;
    target.pre = null;
    target.next = null;

    // Once detached, clicks can no longer reach onPreClicked or onNextClicked after unbinding.
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
  }
}
