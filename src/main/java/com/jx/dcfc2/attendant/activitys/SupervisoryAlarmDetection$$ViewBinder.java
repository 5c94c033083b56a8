/*
 * Connects a SupervisoryAlarmDetection to its layout. bind looks up the title text and the two
 * header buttons in the given source and stores the title in the target. It also attaches a
 * debouncing listener to each button that calls the target's matching click method. The returned
 * unbinder keeps both button views so that unbind can clear the title field and the listeners. It
 * works once; a second unbind throws IllegalStateException.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class SupervisoryAlarmDetection$$ViewBinder<T extends SupervisoryAlarmDetection> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    // The button views are kept only in the unbinder, because the target has no field for them and
    // unbind needs them to remove the listeners.
    unbinder.view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_break, "method 'ib_break'");
    unbinder.view2131558575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_break();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SupervisoryAlarmDetection> implements Unbinder {
    private T target;

    View view2131558577;

    View view2131558575;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting target to null after the first call is what makes a repeated unbind throw instead of
     * touching views that were already cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_title = null;

      view2131558577.setOnClickListener(null);
      view2131558575.setOnClickListener(null);
    }
  }
}
