/*
 * Connects WorkOrderChild's seven view fields and its two click methods to a layout source, and
 * undoes both. bind finds each required view by id, casts it and assigns it to its field. For the
 * two buttons it instead keeps the view on the unbinder and installs a debouncing listener that
 * calls ib_breakhome or ib_break on the target. unbind nulls the fields and removes both
 * listeners, so bind must have completed before unbind is called.
 */
package com.jx.dcfc2.maintenance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class WorkOrderChild$$ViewBinder<T extends WorkOrderChild> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_lianxir, "field 'tv_lianxir'");
    target.tv_lianxir = finder.castView(view, R.id.tv_lianxir, "field 'tv_lianxir'");
    view = finder.findRequiredView(source, R.id.tv_lianxidh, "field 'tv_lianxidh'");
    target.tv_lianxidh = finder.castView(view, R.id.tv_lianxidh, "field 'tv_lianxidh'");
    view = finder.findRequiredView(source, R.id.lv_childworkorder, "field 'lv_childworkorder'");
    target.lv_childworkorder = finder.castView(view, R.id.lv_childworkorder, "field 'lv_childworkorder'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.bt_submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user'");
    target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
    view = finder.findRequiredView(source, R.id.ll_submit, "field 'll_submit'");
    target.ll_submit = finder.castView(view, R.id.ll_submit, "field 'll_submit'");
    // This button is kept only in the unbinder and not on the activity, because its listener has
    // to be removed again in unbind.
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    unbinder.view2131558577 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after handling
    // one, so a quick double tap calls ib_breakhome only once.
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

  protected static class InnerUnbinder<T extends WorkOrderChild> implements Unbinder {
    private T target;

    /**
     * The views found for ib_breakhome and ib_break, held so that unbind can detach their click
     * listeners.
     */
    View view2131558577;

    View view2131558575;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, since the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_title = null;
      target.tv_lianxir = null;
      target.tv_lianxidh = null;
      target.lv_childworkorder = null;
      target.submit = null;
      target.ll_user = null;
      target.ll_submit = null;
      view2131558577.setOnClickListener(null);
      view2131558575.setOnClickListener(null);
    }
  }
}
