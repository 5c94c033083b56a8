/*
 * Routes ChagangActivity's single button to its button method through a debouncing listener. The
 * returned InnerUnbinder keeps that view so the listener can be removed once on unbind.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class ChagangActivity$$ViewBinder<T extends ChagangActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup fails with an exception if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.button, "method 'button'");
    unbinder.view2131558584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.button();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChagangActivity> implements Unbinder {
    private T target;

    View view2131558584;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use; the cleared target makes a repeat call throw IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * No fields are bound here, so unbinding only clears the button's listener.
     */
    protected void unbind(T target) {
      view2131558584.setOnClickListener(null);
    }
  }
}
