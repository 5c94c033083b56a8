/*
 * Wires a New_equipment screen to its layout. bind looks up each required view in source and casts
 * it into the matching field of the target. For clickable views it also installs a debouncing
 * listener that calls the target's handler method. The four row layouts get both a field and a
 * handler, the text views and edit text get only a field, and the three buttons get only a
 * handler. Each clickable view is kept in the InnerUnbinder that bind returns, so its listener can
 * be removed later; unbind may be called only once.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class New_equipment$$ViewBinder<T extends New_equipment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Obtained through the overridable createUnbinder, so a subclass binder can return its own
    // InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws, quoting the description string, when the id is absent from source.
    // A layout missing any of these ids therefore stops binding at that point instead of leaving a
    // null field behind.
    view = finder.findRequiredView(source, R.id.ll_ly, "field 'ly' and method 'll_ly'");
    target.ly = finder.castView(view, R.id.ll_ly, "field 'ly'");
    unbinder.llLyView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the row opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_ly();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lc, "field 'lc' and method 'll_lc'");
    target.lc = finder.castView(view, R.id.ll_lc, "field 'lc'");
    unbinder.llLcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_lc();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sbmc, "field 'sbmc' and method 'll_sbmc'");
    target.sbmc = finder.castView(view, R.id.ll_sbmc, "field 'sbmc'");
    unbinder.llSbmcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_sbmc();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_xjlx, "field 'xjlx' and method 'll_xjlx'");
    target.xjlx = finder.castView(view, R.id.ll_xjlx, "field 'xjlx'");
    unbinder.llXjlxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_xjlx();
      }
    });
    // These six views are only assigned and get no listener, so nothing for them is stored in the
    // unbinder.
    target.ltv_ly = finder.castView(finder.findRequiredView(source, R.id.ltv_ly, "field 'ltv_ly'"), R.id.ltv_ly, "field 'ltv_ly'");
    target.ltv_lc = finder.castView(finder.findRequiredView(source, R.id.ltv_lc, "field 'ltv_lc'"), R.id.ltv_lc, "field 'ltv_lc'");
    target.ltv_sb = finder.castView(finder.findRequiredView(source, R.id.ltv_sb, "field 'ltv_sb'"), R.id.ltv_sb, "field 'ltv_sb'");
    target.ltv_xjlx = finder.castView(finder.findRequiredView(source, R.id.ltv_xjlx, "field 'ltv_xjlx'"), R.id.ltv_xjlx, "field 'ltv_xjlx'");
    target.et_wz = finder.castView(finder.findRequiredView(source, R.id.et_wz, "field 'et_wz'"), R.id.et_wz, "field 'et_wz'");
    target.unit_name = finder.castView(finder.findRequiredView(source, R.id.unit_name, "field 'unit_name'"), R.id.unit_name, "field 'unit_name'");
    // Button id ibn_break is routed to method ib_break. The view has no field on the target, only
    // a reference in the unbinder so its listener can be detached.
    view = finder.findRequiredView(source, R.id.ibn_break, "method 'ib_break'");
    unbinder.ibBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_break();
      }
    });
    view = finder.findRequiredView(source, R.id.ibn_breakhome, "method 'ibn_breakhome'");
    unbinder.ibnBreakhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ibn_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'bt_bt_submit'");
    unbinder.btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_bt_submit();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a click listener, which is exactly the state
   * unbind needs to undo bind.
   */
  protected static class InnerUnbinder<T extends New_equipment> implements Unbinder {
    private T target;

    View llLyView;

    View llLcView;

    View llSbmcView;

    View llXjlxView;

    View ibBreakView;

    View ibnBreakhomeView;

    View btSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound flag: it is cleared after the first unbind, so a
      // second call throws instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each stored listener, whose anonymous class captured the target, and nulls every
     * bound field, so the views and the activity stop referencing each other. All seven stored
     * views are non-null because each came from findRequiredView.
     */
    protected void unbind(T target) {
      llLyView.setOnClickListener(null);
      target.ly = null;
      llLcView.setOnClickListener(null);
      target.lc = null;
      llSbmcView.setOnClickListener(null);
      target.sbmc = null;
      llXjlxView.setOnClickListener(null);
      target.xjlx = null;
      target.ltv_ly = null;
      target.ltv_lc = null;
      target.ltv_sb = null;
      target.ltv_xjlx = null;
      target.et_wz = null;
      target.unit_name = null;
      ibBreakView.setOnClickListener(null);
      ibnBreakhomeView.setOnClickListener(null);
      btSubmitView.setOnClickListener(null);
    }
  }
}
