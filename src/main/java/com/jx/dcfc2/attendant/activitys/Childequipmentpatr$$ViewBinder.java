/*
 * Wires a Childequipmentpatr screen to its layout. bind looks up two text views and two click
 * targets by resource id and stores the text views in the target's fields. Clicks are routed to
 * the target's ib_break and ib_breakhome methods. The returned InnerUnbinder keeps the click views
 * so a later unbind can detach their listeners and null the fields, and it may be unbound only
 * once.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Childequipmentpatr$$ViewBinder<T extends Childequipmentpatr> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when an id is absent, so the layout must contain every id used here;
    // R.id.textnull feeds the textView field.
    view = finder.findRequiredView(source, R.id.textnull, "field 'textView'");
    target.textView = finder.castView(view, R.id.textnull, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tvc_message, "field 'tvc_message'");
    target.tvc_message = finder.castView(view, R.id.tvc_message, "field 'tvc_message'");
    view = finder.findRequiredView(source, R.id.ibc_break, "method 'ib_break'");
    unbinder.ibBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_break();
      }
    });
    view = finder.findRequiredView(source, R.id.ibc_breakhome, "method 'ib_breakhome'");
    unbinder.ibBreakhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Childequipmentpatr> implements Unbinder {
    private T target;

    View ibBreakView;

    View ibBreakhomeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * target doubles as the already-unbound flag: a second call finds it null and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textView = null;
      target.tvc_message = null;

      ibBreakView.setOnClickListener(null);
      ibBreakhomeView.setOnClickListener(null);
    }
  }
}
