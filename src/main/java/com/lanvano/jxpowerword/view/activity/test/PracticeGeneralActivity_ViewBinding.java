/*
 * Connects a PracticeGeneralActivity to its views. The constructor finds the pager and the two
 * navigation buttons under a root view and stores them in the activity's fields. Button clicks go
 * to onPreClicked and onNextClicked through debouncing listeners. unbind undoes all of this once,
 * and a second call throws IllegalStateException.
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

public class PracticeGeneralActivity_ViewBinding implements Unbinder {
  private PracticeGeneralActivity target;

  private View view2131624157;

  private View view2131624158;

  @UiThread
  public PracticeGeneralActivity_ViewBinding(PracticeGeneralActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeGeneralActivity_ViewBinding(final PracticeGeneralActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.noViewPager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onPreClicked'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", Button.class);
    // The button is kept here so unbind can still detach its listener after the activity's fields
    // are nulled.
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
    PracticeGeneralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching
    // views that were already released.
    this.target = null;

    target.viewPager = null;
    target.pre = null;
    target.next = null;

    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
  }
}
