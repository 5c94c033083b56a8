/*
 * Binds FireActivity's single click target. bind finds the view with id rr, routes its debounced
 * clicks to target.rr() and returns an unbinder that remembers the view so unbind can remove the
 * listener. A second unbind throws because the target reference has already been cleared.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class FireActivity$$ViewBinder<T extends FireActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rr, "method 'rr'");
    unbinder.rrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rr();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FireActivity> implements Unbinder {
    private T target;

    View rrView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No fields are cleared here because FireActivity has no bound view fields, only the rr click
     * handler.
     */
    protected void unbind(T target) {
      rrView.setOnClickListener(null);
    }
  }
}
