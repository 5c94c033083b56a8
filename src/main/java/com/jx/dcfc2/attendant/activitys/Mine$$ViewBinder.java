/*
 * Wires the Mine activity's views to its fields and click handlers, and returns an unbinder that
 * later undoes that wiring. bind looks up each required view by id in source and casts it into the
 * matching field on target. For clickable rows it also stores the view in the InnerUnbinder so the
 * listener can be removed later. The unbinder holds target until unbind runs, so bind must come
 * first and unbind can run at most once.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Mine$$ViewBinder<T extends Mine> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found; createUnbinder is the hook a subclass can override.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // member in that failure message; castView then converts the View to the field's declared
    // type, here a TextView.
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.work_license, "field 'work_license'");
    target.work_license = finder.castView(view, R.id.work_license, "field 'work_license'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.ll_sgbh, "field 'sgbh'");
    target.sgbh = finder.castView(view, R.id.ll_sgbh, "field 'sgbh'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // This row is both a field and a click target, so the view is kept on the unbinder as well as
    // on target; the debouncing listener drops repeated clicks and calls signJl.
    view = finder.findRequiredView(source, R.id.ll_signjl, "field 'signjl' and method 'signJl'");
    target.signjl = finder.castView(view, R.id.ll_signjl, "field 'signjl'");
    unbinder.signjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signJl();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'exit' and method 'exit'");
    target.exit = finder.castView(view, R.id.ll_exit, "field 'exit'");
    unbinder.exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bchagangjl, "field 'bchagangjl' and method 'bchagangJL'");
    target.bchagangjl = finder.castView(view, R.id.ll_bchagangjl, "field 'bchagangjl'");
    unbinder.bchagangjlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bchagangJL();
      }
    });
    // The back-to-home, back and change-password controls are bound only for clicks, so nothing is
    // written to target and only the unbinder keeps these views.
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    unbinder.ibBreakhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.ib_break, "method 'ib_break'");
    unbinder.ibBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_break();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_newpwd, "method 'ib_newpwd'");
    unbinder.newpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_newpwd();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds target and the clickable views so unbind can null target's fields and detach each
   * listener that bind installed.
   */
  protected static class InnerUnbinder<T extends Mine> implements Unbinder {
    private T target;

    View signjlView;

    View exitView;

    View bchagangjlView;

    View ibBreakhomeView;

    View ibBreakView;

    View newpwdView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so release happens only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind: each field it set is nulled and each listener it added is cleared, so a new
     * binding must be added to both methods together.
     */
    protected void unbind(T target) {
      target.address = null;
      target.name = null;
      target.work_license = null;
      target.phone = null;
      target.sgbh = null;
      target.tv_title = null;
      signjlView.setOnClickListener(null);
      target.signjl = null;
      exitView.setOnClickListener(null);
      target.exit = null;
      bchagangjlView.setOnClickListener(null);
      target.bchagangjl = null;
      ibBreakhomeView.setOnClickListener(null);
      ibBreakView.setOnClickListener(null);
      newpwdView.setOnClickListener(null);
    }
  }
}
