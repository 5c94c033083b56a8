/*
 * Wires an AttendantAlarmDetection, or a subclass, to its layout. bind looks up required views by
 * id, assigns the radio group and pager fields, and attaches debounced click listeners that call
 * ib_breakhome and ib_break. The returned unbinder keeps the two clicked views so unbind can
 * detach them later.
 */
package com.jx.dcfc2.attendant.activitys;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class AttendantAlarmDetection$$ViewBinder<T extends AttendantAlarmDetection> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so any subclass layout() must still contain
    // rg, viewpager, ib_marker_back and breakjian.
    view = finder.findRequiredView(source, R.id.rg, "field 'mGroup'");
    target.mGroup = finder.castView(view, R.id.rg, "field 'mGroup'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.viewpager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.ib_marker_back, "method 'ib_breakhome'");
    unbinder.markerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.breakjian, "method 'ib_break'");
    unbinder.breakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_break();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target until unbind. It also holds the clicked views, because the activity has no
   * fields for them.
   */
  protected static class InnerUnbinder<T extends AttendantAlarmDetection> implements Unbinder {
    private T target;

    View markerBackView;

    View breakView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the bound fields and removes both click listeners so the views no longer call into
     * the activity.
     */
    protected void unbind(T target) {
      target.mGroup = null;
      target.mPager = null;

      markerBackView.setOnClickListener(null);
      breakView.setOnClickListener(null);
    }
  }
}
