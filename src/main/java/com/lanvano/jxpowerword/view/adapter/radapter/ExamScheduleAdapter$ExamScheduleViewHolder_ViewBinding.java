/*
 * Connects an ExamScheduleAdapter.ExamScheduleViewHolder to its exam name and exam time text
 * views. The constructor finds both by id in the inflated row and stores them in the holder's
 * fields. unbind nulls them and throws if called a second time.
 */
package com.lanvano.jxpowerword.view.adapter.radapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class ExamScheduleAdapter$ExamScheduleViewHolder_ViewBinding implements Unbinder {
  private ExamScheduleAdapter.ExamScheduleViewHolder target;

  @UiThread
  public ExamScheduleAdapter$ExamScheduleViewHolder_ViewBinding(
      ExamScheduleAdapter.ExamScheduleViewHolder target, View source) {
    this.target = target;

    target.examName = Utils.findRequiredViewAsType(source, R.id.exam_name, "field 'examName'", TextView.class);
    target.examTime = Utils.findRequiredViewAsType(source, R.id.exam_time, "field 'examTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamScheduleAdapter.ExamScheduleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examName = null;
    target.examTime = null;
  }
}
