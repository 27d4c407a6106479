/*
 * Connects WordResultActivity's view fields and its test-again click to the layout by id, and
 * undoes both in unbind.
 */
package com.lanvano.jxpowerword.view.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordResultActivity_ViewBinding implements Unbinder {
  private WordResultActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view.
   */
  private View view2131624244;

  @UiThread
  public WordResultActivity_ViewBinding(WordResultActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordResultActivity_ViewBinding(final WordResultActivity target, View source) {
    this.target = target;

    View view;
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    target.extra = Utils.findRequiredViewAsType(source, R.id.extra, "field 'extra'", TextView.class);
    target.words = Utils.findRequiredViewAsType(source, R.id.words, "field 'words'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.test_again, "method 'onTestAgainClicked'");
    view2131624244 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestAgainClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.result = null;
    target.extra = null;
    target.words = null;

    // Removes the listener so the view no longer calls into the activity.
    view2131624244.setOnClickListener(null);
    view2131624244 = null;
  }
}
