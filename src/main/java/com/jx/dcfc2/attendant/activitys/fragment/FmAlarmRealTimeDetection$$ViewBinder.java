/*
 * Generated ButterKnife binder that fills FmAlarmRealTimeDetection's list view and empty-state
 * text view from an inflated layout. bind looks up each required view by id, casts it into the
 * target's field and returns an InnerUnbinder holding the target. Calling unbind on that object
 * nulls the same two fields and drops the target, so each binding can be released only once.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class FmAlarmRealTimeDetection$$ViewBinder<T extends FmAlarmRealTimeDetection> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.lv_sj, "field 'lvSj'");
    target.lvSj = finder.castView(view, R.id.lv_sj, "field 'lvSj'");
    view = finder.findRequiredView(source, R.id.tv_nullyeya, "field 'nullyeya'");
    target.nullyeya = finder.castView(view, R.id.tv_nullyeya, "field 'nullyeya'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FmAlarmRealTimeDetection> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the fragment
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lvSj = null;
      target.nullyeya = null;
    }
  }
}
