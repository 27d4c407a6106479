/*
 * Connects ten TextViews in a SpecialPracticeFragment's layout to that fragment's fields and click
 * handlers, and later disconnects them. The constructor looks up each view by id, stores it in the
 * fragment field of the same name, keeps its own reference to it, and attaches a click listener
 * that calls the matching handler. unbind() reverses this: it nulls the fragment's fields, then
 * removes each stored listener. The two calls must come in order, constructor first and unbind
 * once, and the `target` field records which stage the binding is in.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

/**
 * One instance serves one fragment view; a second unbind on the same instance is rejected instead
 * of ignored.
 */
public class SpecialPracticeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses a null here as its marker that the
   * bindings are already cleared.
   */
  private SpecialPracticeFragment target;

  /**
   * The ten View fields keep the clickable views apart from the fragment's fields, so unbind can
   * still reach each view to remove its listener after the fragment's references are nulled.
   */
  private View listeningView;
  private View singleChooseView;
  private View multiChooseView;
  private View judgeView;
  private View wordChooseView;
  private View articleChooseView;
  private View readView;
  private View articleView;
  private View wordView;
  private View generalView;

  @UiThread
  public SpecialPracticeFragment_ViewBinding(final SpecialPracticeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from `source`; the description string names both
    // the field and the method so the error points at what failed to bind.
    view = Utils.findRequiredView(source, R.id.listening, "field 'listening' and method 'onListeningClicked'");
    // castView fails with an error naming the field if the found view is not a TextView, so a
    // layout change of widget type surfaces here at bind time.
    target.listening = Utils.castView(view, R.id.listening, "field 'listening'", TextView.class);
    listeningView = view;
    // The debouncing listener filters out repeat clicks that arrive in quick succession, so a fast
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener holds `target`, which is why unbind must detach every listener
        // and not only null the fields.
        target.onListeningClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.single_choose, "field 'singleChoose' and method 'onSingleChooseClicked'");
    target.singleChoose = Utils.castView(view, R.id.single_choose, "field 'singleChoose'", TextView.class);
    singleChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSingleChooseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_choose, "field 'multiChoose' and method 'onMultiChooseClicked'");
    target.multiChoose = Utils.castView(view, R.id.multi_choose, "field 'multiChoose'", TextView.class);
    multiChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultiChooseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.judge, "field 'judge' and method 'onJudgeClicked'");
    target.judge = Utils.castView(view, R.id.judge, "field 'judge'", TextView.class);
    judgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJudgeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.word_choose, "field 'wordChoose' and method 'onWordChooseClicked'");
    target.wordChoose = Utils.castView(view, R.id.word_choose, "field 'wordChoose'", TextView.class);
    wordChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordChooseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.article_choose, "field 'articleChoose' and method 'onArticleChooseClicked'");
    target.articleChoose = Utils.castView(view, R.id.article_choose, "field 'articleChoose'", TextView.class);
    articleChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleChooseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'onReadClicked'");
    target.read = Utils.castView(view, R.id.read, "field 'read'", TextView.class);
    readView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.article, "field 'article' and method 'onArticleClicked'");
    target.article = Utils.castView(view, R.id.article, "field 'article'", TextView.class);
    articleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.word, "field 'word' and method 'onWordClicked'");
    target.word = Utils.castView(view, R.id.word, "field 'word'", TextView.class);
    wordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordClicked();
      }
    });
    // Last of the ten bindings; each follows the same find, cast, store, listen sequence, so
    // adding a view means adding a field here and matching lines in unbind.
    view = Utils.findRequiredView(source, R.id.general, "field 'general' and method 'onGeneralClicked'");
    target.general = Utils.castView(view, R.id.general, "field 'general'", TextView.class);
    generalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialPracticeFragment target = this.target;
    // A second unbind call lands here and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown so the instance counts as unbound from this point on.
    this.target = null;

    // Nulling the fragment's view fields stops the fragment from keeping a destroyed view
    // hierarchy reachable.
    target.listening = null;
    target.singleChoose = null;
    target.multiChoose = null;
    target.judge = null;
    target.wordChoose = null;
    target.articleChoose = null;
    target.read = null;
    target.article = null;
    target.word = null;
    target.general = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep a
    // listener that still refers to the fragment.
    listeningView.setOnClickListener(null);
    listeningView = null;
    singleChooseView.setOnClickListener(null);
    singleChooseView = null;
    multiChooseView.setOnClickListener(null);
    multiChooseView = null;
    judgeView.setOnClickListener(null);
    judgeView = null;
    wordChooseView.setOnClickListener(null);
    wordChooseView = null;
    articleChooseView.setOnClickListener(null);
    articleChooseView = null;
    readView.setOnClickListener(null);
    readView = null;
    articleView.setOnClickListener(null);
    articleView = null;
    wordView.setOnClickListener(null);
    wordView = null;
    generalView.setOnClickListener(null);
    generalView = null;
  }
}
