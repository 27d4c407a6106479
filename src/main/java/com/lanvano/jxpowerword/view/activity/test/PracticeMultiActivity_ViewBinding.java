/*
 * Binds PracticeMultiActivity's fields and click handlers to its layout views. The constructor
 * finds viewPager, pre and next in the source view (the window's decor view by default) and stores
 * them on the target. Clicks go through DebouncingOnClickListener to onPreClicked and
 * onNextClicked. unbind clears those fields and listeners and may run only once.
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

public class PracticeMultiActivity_ViewBinding implements Unbinder {
  private PracticeMultiActivity target;
  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View preView, nextView;

  @UiThread
  public PracticeMultiActivity_ViewBinding(PracticeMultiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeMultiActivity_ViewBinding(final PracticeMultiActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    View View_pre = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onPreClicked'");
    target.pre = Utils.castView(View_pre, R.id.pre, "field 'pre'", Button.class);
    preView = View_pre;
    View_pre.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreClicked();
      }
    });
    View View_next = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onNextClicked'");
    target.next = Utils.castView(View_next, R.id.next, "field 'next'", Button.class);
    nextView = View_next;
    View_next.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeMultiActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pre = null;
    target.next = null;

    preView.setOnClickListener(null);
    preView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
