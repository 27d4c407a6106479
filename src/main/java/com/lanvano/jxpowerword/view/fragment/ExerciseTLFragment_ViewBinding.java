/*
 * Connects ExerciseTLFragment to its inflated layout. The constructor finds the three required
 * views in source, stores them in the fragment's fields and routes clicks on the voice icon to
 * onViewClicked through a debouncing listener. unbind reverses this by clearing the fields and the
 * click listener, and it may be called only once.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class ExerciseTLFragment_ViewBinding implements Unbinder {
  private ExerciseTLFragment target;

  private View imgVoiceView;

  @UiThread
  public ExerciseTLFragment_ViewBinding(final ExerciseTLFragment target, View source) {
    this.target = target;

    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onViewClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    imgVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseTLFragment target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.imgVoice = null;
    target.recyclerView = null;

    // Removing the listener also drops its reference to the fragment.
    imgVoiceView.setOnClickListener(null);
    imgVoiceView = null;
  }
}
