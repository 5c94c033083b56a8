/*
 * Fills Home's eight view fields from a layout source and clears them again. bind looks up each id
 * with findRequiredView, which fails if the view is absent, then casts it to the field's type and
 * assigns it. It returns an unbinder that holds the target. Calling unbind nulls the same eight
 * fields once; a second call throws because the target reference has already been cleared.
 */
package com.jx.dcfc2.maintenance;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Home$$ViewBinder<T extends Home> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it can be returned holding the target it must clear;
    // createUnbinder is protected so a subclass binder can supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument names the field only for the error message raised when the lookup or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.ib_sign, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.ib_sign, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.bt_workorder, "field 'bt_workorder'");
    target.bt_workorder = finder.castView(view, R.id.bt_workorder, "field 'bt_workorder'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.attendant_equipment_patr, "field 'equipment_patr'");
    target.equipment_patr = finder.castView(view, R.id.attendant_equipment_patr, "field 'equipment_patr'");
    view = finder.findRequiredView(source, R.id.ib_bd, "field 'bd'");
    target.bd = finder.castView(view, R.id.ib_bd, "field 'bd'");
    view = finder.findRequiredView(source, R.id.ib_map, "field 'map'");
    target.map = finder.castView(view, R.id.ib_map, "field 'map'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Home> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against unbinding twice; the target is nulled right after the fields are cleared,
      // and that is what makes the second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imageButton = null;
      target.bt_workorder = null;
      target.rl = null;
      target.head = null;
      target.equipment_patr = null;
      target.bd = null;
      target.map = null;
      target.tvName = null;
    }
  }
}
