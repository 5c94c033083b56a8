/*
 * Connects Chagang's preview image field to the layout and routes the bt_chagang button to bt_sign
 * through a debouncing listener. The returned InnerUnbinder keeps that button so unbind can null
 * the field and detach the listener exactly once.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Chagang$$ViewBinder<T extends Chagang> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_chagang, "field 'img_chagang'");
    target.img_chagang = finder.castView(view, R.id.img_chagang, "field 'img_chagang'");
    // The button's id differs from the method name; clicks on bt_chagang call bt_sign.
    view = finder.findRequiredView(source, R.id.bt_chagang, "method 'bt_sign'");
    unbinder.view2131558582 = view;
    // Debouncing drops repeated quick taps, so a double tap cannot start two uploads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bt_sign();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends Chagang> implements Unbinder {
    private T target;

    View view2131558582;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call because target is cleared after the first.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Releases the image view field and the button's listener.
     */
    protected void unbind(T target) {
      target.img_chagang = null;

      view2131558582.setOnClickListener(null);
    }
  }
}
