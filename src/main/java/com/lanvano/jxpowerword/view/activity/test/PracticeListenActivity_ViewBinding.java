/*
 * Connects PracticeListenActivity's annotated members to its window: the constructor finds the
 * pager and both buttons and gives each button a debouncing click listener that calls onPreClicked
 * or onNextClicked. unbind reverses every step, clearing the fields and the listeners.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;
import com.lanvano.jxpowerword.widget.NoScrollViewPager;

public class PracticeListenActivity_ViewBinding implements Unbinder {
  private PracticeListenActivity target;

  private View view2131624157;

  private View view2131624158;

  @UiThread
  public PracticeListenActivity_ViewBinding(PracticeListenActivity target) {
    // Uses the decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeListenActivity_ViewBinding(final PracticeListenActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    // findRequiredView fails when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onPreClicked'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", Button.class);
    // The view is kept so unbind can detach its listener later.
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
    PracticeListenActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pre = null;
    target.next = null;

    // Removing the listeners drops their references to the activity.
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
  }
}
