/*
 * Connects a TestPracticeFragment's layout to its fields and click handlers, and later disconnects
 * them. Six views go into fragment fields; four views get click listeners, two of which (the
 * model_exam and general_exam headers) have no field and are reached only through their listeners.
 * The constructor must run first and unbind exactly once after it, with the `target` field marking
 * which stage the binding is in.
 */
package com.lanvano.jxpowerword.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class TestPracticeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as already cleared.
   */
  private TestPracticeFragment target;

  /**
   * Only views that receive a listener are kept here, so unbind can detach them; field-only views
   * need no stored copy.
   */
  private View wordSketchView;
  private View refreshView;
  private View modelExamView;
  private View generalExamView;

  @UiThread
  public TestPracticeFragment_ViewBinding(final TestPracticeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.word_sketch, "field 'wordSketch' and method 'onWordSketchClicked'");
    target.wordSketch = Utils.castView(view, R.id.word_sketch, "field 'wordSketch'", TextView.class);
    wordSketchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWordSketchClicked();
      }
    });
    // Views bound to fields but given no click handler are found and type-checked in one call, and
    // nothing is kept for unbind beyond the fragment field.
    target.modelExamStatus = Utils.findRequiredViewAsType(source, R.id.model_exam_status, "field 'modelExamStatus'", ImageView.class);
    target.modelExamList = Utils.findRequiredViewAsType(source, R.id.model_exam_list, "field 'modelExamList'", RecyclerView.class);
    target.generalExamStatus = Utils.findRequiredViewAsType(source, R.id.general_exam_status, "field 'generalExamStatus'", ImageView.class);
    target.generalExamList = Utils.findRequiredViewAsType(source, R.id.general_exam_list, "field 'generalExamList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'onRefreshClicked'");
    target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", FloatingActionButton.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClicked();
      }
    });
    // The expand/collapse headers are bound only for their click handlers, so no field on the
    // fragment receives them.
    view = Utils.findRequiredView(source, R.id.model_exam, "method 'onModelExamClicked'");
    modelExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModelExamClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.general_exam, "method 'onGeneralExamClicked'");
    generalExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGeneralExamClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestPracticeFragment target = this.target;
    // A second unbind throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the fragment keeps no references to the destroyed
    // views.
    target.wordSketch = null;
    target.modelExamStatus = null;
    target.modelExamList = null;
    target.generalExamStatus = null;
    target.generalExamList = null;
    target.refresh = null;

    // Each kept view drops its listener, whose anonymous class still refers to the fragment.
    wordSketchView.setOnClickListener(null);
    wordSketchView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    modelExamView.setOnClickListener(null);
    modelExamView = null;
    generalExamView.setOnClickListener(null);
    generalExamView = null;
  }
}
