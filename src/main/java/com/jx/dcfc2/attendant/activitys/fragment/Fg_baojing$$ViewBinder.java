/*
 * Assigns Fg_baojing's empty-state text view and alarm list view from the inflated source and
 * returns an unbinder that sets both fields back to null. The unbinder works once: after the first
 * call its target is cleared, so any later call throws IllegalStateException. No listeners are
 * attached here.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Fg_baojing$$ViewBinder<T extends Fg_baojing> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this id, so fg_baojing and the fields must stay
    // in step.
    view = finder.findRequiredView(source, R.id.nullbaojing, "field 'nullbaojing'");
    target.nullbaojing = finder.castView(view, R.id.nullbaojing, "field 'nullbaojing'");
    view = finder.findRequiredView(source, R.id.lv_baojing, "field 'lv_baojing'");
    target.lv_baojing = finder.castView(view, R.id.lv_baojing, "field 'lv_baojing'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Fg_baojing> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind; it is cleared only after both fields are released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nullbaojing = null;
      target.lv_baojing = null;
    }
  }
}
