/*
 * Connects a TLZOptionAdapter.ViewHolder to the views of one inflated option row. The constructor
 * finds the text view and the marker image by id and stores them in the holder's fields. unbind
 * clears those fields again, and it works once per binding.
 */
package com.lanvano.jxpowerword.view.adapter.oadapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.jxpowerword.R;

public class TLZOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TLZOptionAdapter.ViewHolder target;

  @UiThread
  public TLZOptionAdapter$ViewHolder_ViewBinding(TLZOptionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_contant, "field 'tvContent'", TextView.class);
    target.imgDG = Utils.findRequiredViewAsType(source, R.id.img_dg, "field 'imgDG'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TLZOptionAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields that
    // may belong to a rebound holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.imgDG = null;
  }
}
