/*
 * Binds WordListActivity's tab layout and view pager: the constructors look up both views by id in
 * the source view, which defaults to the window's decor view, and assign them to the activity's
 * fields. unbind clears the fields and throws if called again.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordListActivity_ViewBinding implements Unbinder {
  private WordListActivity target;

  @UiThread
  public WordListActivity_ViewBinding(WordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordListActivity_ViewBinding(WordListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viePager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
