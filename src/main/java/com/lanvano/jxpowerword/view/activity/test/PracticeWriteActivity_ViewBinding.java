/*
 * Binds the writing practice screen's pager and pre/next buttons from a source view into the
 * activity, and forwards debounced button clicks to onPreClicked and onNextClicked. unbind clears
 * the activity's fields and both listeners, and throws if called a second time.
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

public class PracticeWriteActivity_ViewBinding implements Unbinder {
  private PracticeWriteActivity target;

  /**
   * Held so that unbind can remove the pre button's click listener.
   */
  private View view2131624157;

  private View view2131624158;

  @UiThread
  public PracticeWriteActivity_ViewBinding(PracticeWriteActivity target) {
    // The decor view is the root of the whole window, so every bound id is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeWriteActivity_ViewBinding(final PracticeWriteActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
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
    PracticeWriteActivity target = this.target;
    // target is nulled right after this check, which makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
