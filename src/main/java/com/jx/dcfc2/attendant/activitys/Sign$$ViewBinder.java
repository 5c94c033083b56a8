/*
 * Binds the Sign activity's views: it looks up img_sign and assigns it to the field, and attaches
 * click listeners on button_back and bt_sign that call the methods of the same names. The returned
 * InnerUnbinder keeps the two clickable views so unbind can null img_sign and remove their
 * listeners; unbinding a second time throws IllegalStateException.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Sign$$ViewBinder<T extends Sign> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the layout lacks the id, using the given description in the
    // message, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.img_sign, "field 'img_sign'");
    target.img_sign = finder.castView(view, R.id.img_sign, "field 'img_sign'");
    view = finder.findRequiredView(source, R.id.button_back, "method 'button_back'");
    unbinder.buttonBackView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a rapid
    // double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.button_back();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sign, "method 'bt_sign'");
    unbinder.btSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_sign();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Sign> implements Unbinder {
    private T target;

    View buttonBackView;

    View btSignView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the view field and both click listeners so the views no longer call into the
     * activity.
     */
    protected void unbind(T target) {
      target.img_sign = null;

      buttonBackView.setOnClickListener(null);
      btSignView.setOnClickListener(null);
    }
  }
}
