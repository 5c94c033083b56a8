/*
 * Connects BuildZbjianceActivity's title and list fields and its two button methods to the layout.
 * bind finds each view by id in source and assigns the fields. It routes the home and back buttons
 * to ib_breakhome and ib_break through debouncing listeners. The returned InnerUnbinder holds the
 * button views so unbind can later null the fields and remove the listeners.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class BuildZbjianceActivity$$ViewBinder<T extends BuildZbjianceActivity> implements ViewBinder<T> {
  /**
   * Every id looked up here is required; a layout lacking one makes findRequiredView throw during
   * bind.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    // Stored so unbind can clear this button's listener.
    unbinder.view2131558577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_break, "method 'ib_break'");
    unbinder.view2131558575 = view;
    // Debouncing ignores repeat clicks arriving in quick succession.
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

  protected static class InnerUnbinder<T extends BuildZbjianceActivity> implements Unbinder {
    private T target;

    View view2131558577;

    View view2131558575;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * May run only once; the target null check turns a second call into an IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both fields and both listeners, leaving the views with no reference back to the
     * activity.
     */
    protected void unbind(T target) {
      target.tv_title = null;
      target.lv = null;

      view2131558577.setOnClickListener(null);
      view2131558575.setOnClickListener(null);
    }
  }
}
