/*
 * Connects the layout views to the fragment's annotated fields and routes voice clicks to
 * onViewClicked. The constructor looks up each view by id, checks its type, and assigns it. unbind
 * clears the same fields and the click listener, and must be called at most once.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordListFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private WordListFragment target;

  /**
   * Kept separately so unbind can remove the click listener even after target.voice is nulled.
   */
  private View voiceView;

  @UiThread
  public WordListFragment_ViewBinding(final WordListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or has the wrong type, naming the
    // field in the message.
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", TextView.class);
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RadioGroup.class);
    target.A = Utils.findRequiredViewAsType(source, R.id.A, "field 'A'", RadioButton.class);
    target.B = Utils.findRequiredViewAsType(source, R.id.B, "field 'B'", RadioButton.class);
    target.C = Utils.findRequiredViewAsType(source, R.id.C, "field 'C'", RadioButton.class);
    target.D = Utils.findRequiredViewAsType(source, R.id.D, "field 'D'", RadioButton.class);
    View view = Utils.findRequiredView(source, R.id.voice, "field 'voice' and method 'onViewClicked'");
    target.voice = Utils.castView(view, R.id.voice, "field 'voice'", ImageView.class);
    voiceView = view;
    // The debouncing listener drops clicks that follow too closely, limiting duplicate
    // onViewClicked calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WordListFragment target = this.target;
    // A second unbind fails fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
    target.select = null;
    target.A = null;
    target.B = null;
    target.C = null;
    target.D = null;
    target.voice = null;

    // Removing the listener drops its reference to the fragment held by the view.
    voiceView.setOnClickListener(null);
    voiceView = null;
  }
}
