/*
 * Connects an Equipmentpatr screen to its layout. bind looks up five views by resource id and
 * stores them in the target's fields, then attaches debounced click listeners that call the
 * target's ib_breakhome, ib_break and sao methods. The returned InnerUnbinder holds the three
 * click views so unbind can detach their listeners and clear the fields, and it throws if unbind
 * is called a second time.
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

public class Equipmentpatr$$ViewBinder<T extends Equipmentpatr> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.popupWindow_tv, "field 'popupWindow_tv'");
    target.popupWindow_tv = finder.castView(view, R.id.popupWindow_tv, "field 'popupWindow_tv'");
    // The view with id view is stored uncast in field anchorView, so any View type is accepted there.
    view = finder.findRequiredView(source, R.id.view, "field 'anchorView'");
    target.anchorView = view;
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'");
    target.tv_null = finder.castView(view, R.id.tv_null, "field 'tv_null'");
    // Each click view is kept on the unbinder; without that reference unbind could not clear its
    // listener.
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    unbinder.ibBreakhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_break, "method 'ib_break'");
    unbinder.ibBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ib_break();
      }
    });
    // sao has no matching field on the target; its view is reached only through the unbinder.
    view = finder.findRequiredView(source, R.id.sao, "method 'sao'");
    unbinder.saoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sao();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Equipmentpatr> implements Unbinder {
    private T target;

    View ibBreakhomeView;

    View ibBreakView;

    View saoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the five fields and the three listeners drops the links between the views and the
     * target after unbind.
     */
    protected void unbind(T target) {
      target.tv_title = null;
      target.popupWindow_tv = null;
      target.anchorView = null;
      target.listView = null;
      target.tv_null = null;

      ibBreakhomeView.setOnClickListener(null);
      ibBreakView.setOnClickListener(null);
      saoView.setOnClickListener(null);
    }
  }
}
