/*
 * Connects BChaGangJL's annotated fields and click methods to its layout. bind looks up each view
 * by id in source and assigns the title, empty-state text and list fields. It also wires the home
 * and back buttons to ib_breakhome and ib_break through debouncing listeners. The returned
 * InnerUnbinder keeps the button views so unbind can null the fields and detach those listeners
 * exactly once.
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

public class BChaGangJL$$ViewBinder<T extends BChaGangJL> implements ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain every id
   * used here.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_nullcha, "field 'nullcha'");
    target.nullcha = finder.castView(view, R.id.tv_nullcha, "field 'nullcha'");
    view = finder.findRequiredView(source, R.id.lv_bchagang, "field 'bchagngList'");
    target.bchagngList = finder.castView(view, R.id.lv_bchagang, "field 'bchagngList'");
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    // Kept so unbind can remove this listener later.
    unbinder.view2131558577 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling the target method.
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

  protected static class InnerUnbinder<T extends BChaGangJL> implements Unbinder {
    private T target;

    View view2131558577;

    View view2131558575;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: target is nulled after the first call, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the bound fields and clears both click listeners so the views no longer call into the
     * activity.
     */
    protected void unbind(T target) {
      target.tv_title = null;
      target.nullcha = null;
      target.bchagngList = null;

      view2131558577.setOnClickListener(null);
      view2131558575.setOnClickListener(null);
    }
  }
}
