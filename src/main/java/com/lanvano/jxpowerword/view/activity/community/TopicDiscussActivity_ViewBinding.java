/*
 * Connects TopicDiscussActivity's activityLearnDetail field to the FrameLayout with id
 * activity_learn_detail, and clears it again on unbind.
 */
package com.lanvano.jxpowerword.view.activity.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class TopicDiscussActivity_ViewBinding implements Unbinder {
  private TopicDiscussActivity target;

  @UiThread
  public TopicDiscussActivity_ViewBinding(TopicDiscussActivity target) {
    // With no view given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDiscussActivity_ViewBinding(TopicDiscussActivity target, View source) {
    this.target = target;

    // The call fails if the view is missing or is not a FrameLayout, and the quoted field name
    // appears in that error.
    target.activityLearnDetail = Utils.findRequiredViewAsType(source, R.id.activity_learn_detail, "field 'activityLearnDetail'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDiscussActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityLearnDetail = null;
  }
}
