/*
 * Butter Knife binding for WordParaphraseActivity. The constructor finds the three views under the
 * source view, stores them in the activity's fields and routes clicks on the sound icon to
 * onViewClicked. unbind reverses all of this.
 */
package com.lanvano.jxpowerword.view.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class WordParaphraseActivity_ViewBinding implements Unbinder {
  private WordParaphraseActivity target;

  private View imgSoundView;

  @UiThread
  public WordParaphraseActivity_ViewBinding(WordParaphraseActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordParaphraseActivity_ViewBinding(final WordParaphraseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_sound, "field 'imgSound' and method 'onViewClicked'");
    target.imgSound = Utils.castView(view, R.id.img_sound, "field 'imgSound'", ImageView.class);
    imgSoundView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvWord = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tvWord'", TextView.class);
    target.tvMean = Utils.findRequiredViewAsType(source, R.id.tv_mean, "field 'tvMean'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordParaphraseActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSound = null;
    target.tvWord = null;
    target.tvMean = null;

    // Detaching the listener stops the view from keeping a reference to the activity after unbind.
    imgSoundView.setOnClickListener(null);
    imgSoundView = null;
  }
}
