/*
 * Connects PracticeWordChooseActivity's pager and two buttons to views found under a root view,
 * and routes button clicks through debouncing listeners to onPreClicked and onNextClicked. unbind
 * reverses all of this.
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

public class PracticeWordChooseActivity_ViewBinding implements Unbinder {
  private PracticeWordChooseActivity target;

  private View view2131624157;

  private View view2131624158;

  @UiThread
  public PracticeWordChooseActivity_ViewBinding(PracticeWordChooseActivity target) {
    // Uses the window's decor view as the root, so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeWordChooseActivity_ViewBinding(final PracticeWordChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails, quoting the field name, if the view is missing or has the wrong
    // type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onPreClicked'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", Button.class);
    // The view is kept so that unbind can detach its listener.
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
    PracticeWordChooseActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pre = null;
    target.next = null;

    // Detaching the listeners stops clicks from reaching the released activity.
    view2131624157.setOnClickListener(null);
    view2131624157 = null;
    view2131624158.setOnClickListener(null);
    view2131624158 = null;
  }
}
