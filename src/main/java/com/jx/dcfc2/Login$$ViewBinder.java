/*
 * Wires a Login activity's views and click handlers for ButterKnife. bind finds each required view
 * in the source by id and casts it into the matching field on the target. It attaches debouncing
 * click listeners that call the target's handler methods. The returned InnerUnbinder keeps the
 * three views that got listeners, so unbind can null the fields and remove those listeners. It can
 * be used once, because a second unbind throws.
 */
package com.jx.dcfc2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class Login$$ViewBinder<T extends Login> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view receiving a listener can be stored on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.cb_mima, "field 'cb_mima'");
    target.cb_mima = finder.castView(view, R.id.cb_mima, "field 'cb_mima'");
    view = finder.findRequiredView(source, R.id.cb_auto, "field 'cb_auto'");
    target.cb_auto = finder.castView(view, R.id.cb_auto, "field 'cb_auto'");
    view = finder.findRequiredView(source, R.id.ibuser, "field 'ibuser'");
    target.ibuser = finder.castView(view, R.id.ibuser, "field 'ibuser'");
    view = finder.findRequiredView(source, R.id.ibpwd, "field 'ibpwd'");
    target.ibpwd = finder.castView(view, R.id.ibpwd, "field 'ibpwd'");
    // ib1 is both a field and a click target, so the same view is cast into the field and also
    // gets a listener calling clearUsername.
    view = finder.findRequiredView(source, R.id.ib1, "field 'ib1' and method 'clearUsername'");
    target.ib1 = finder.castView(view, R.id.ib1, "field 'ib1'");
    unbinder.clearUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearUsername();
      }
    });
    view = finder.findRequiredView(source, R.id.ib2, "field 'ib2' and method 'clearPwd'");
    target.ib2 = finder.castView(view, R.id.ib2, "field 'ib2'");
    unbinder.clearPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearPwd();
      }
    });
    // The login view is only a click target; no field on Login receives it, so it is kept only on
    // the unbinder.
    view = finder.findRequiredView(source, R.id.login, "method 'bt'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose click listeners must be cleared then.
   */
  protected static class InnerUnbinder<T extends Login> implements Unbinder {
    private T target;

    View clearUsernameView;

    View clearPwdView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, this check rejects any repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.username = null;
      target.password = null;
      target.cb_mima = null;
      target.cb_auto = null;
      target.ibuser = null;
      target.ibpwd = null;
      target.ib1 = null;
      target.ib2 = null;

      // Listeners are removed through the views saved during bind, since the target's fields were
      // just nulled and login never had one.
      clearUsernameView.setOnClickListener(null);
      clearPwdView.setOnClickListener(null);
      loginView.setOnClickListener(null);
    }
  }
}
