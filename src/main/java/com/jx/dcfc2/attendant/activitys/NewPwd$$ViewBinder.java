/*
 * Connects the NewPwd screen's three password fields and three buttons, and returns an unbinder
 * that reverses the connection. bind must run after the layout is set, since each lookup needs the
 * id to be present in source. unbind may run only once; it clears target's fields and every click
 * listener that bind added.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class NewPwd$$ViewBinder<T extends NewPwd> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The three EditTexts are fields only, with no click handler, so the unbinder does not keep
    // them.
    view = finder.findRequiredView(source, R.id.et_newpwd, "field 'et_newpwd'");
    target.et_newpwd = finder.castView(view, R.id.et_newpwd, "field 'et_newpwd'");
    view = finder.findRequiredView(source, R.id.et_oldpwd, "field 'et_oldpwd'");
    target.et_oldpwd = finder.castView(view, R.id.et_oldpwd, "field 'et_oldpwd'");
    view = finder.findRequiredView(source, R.id.et_reppwd, "field 'et_reppwd'");
    target.et_reppwd = finder.castView(view, R.id.et_reppwd, "field 'et_reppwd'");
    // Each button is click-only: the view goes to the unbinder rather than to target, and the
    // debouncing listener forwards the click to the named method.
    view = finder.findRequiredView(source, R.id.ib_breakhome, "method 'ib_breakhome'");
    unbinder.ibBreakhomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ib_breakhome();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_newpwd, "method 'bt_newpwd'");
    unbinder.btNewpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_newpwd();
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
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewPwd> implements Unbinder {
    private T target;

    View ibBreakhomeView;

    View btNewpwdView;

    View ibBreakView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call finds target null and throws instead of clearing a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must undo exactly what bind set, field by field and listener by listener.
     */
    protected void unbind(T target) {
      target.et_newpwd = null;
      target.et_oldpwd = null;
      target.et_reppwd = null;
      ibBreakhomeView.setOnClickListener(null);
      btNewpwdView.setOnClickListener(null);
      ibBreakView.setOnClickListener(null);
    }
  }
}
