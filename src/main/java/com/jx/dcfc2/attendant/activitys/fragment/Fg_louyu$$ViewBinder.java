/*
 * Binds the five TextView fields of Fg_louyu (tv_lianxidh, tv_danweimc, tv_lianwangdanwei,
 * tv_lianxiren and tv_lc) from the inflated source. Each is found with findRequiredView and then
 * cast into its field, and the returned unbinder sets all five back to null. No click listeners
 * are attached here; the fragment sets the phone click itself after binding. The unbinder works
 * once: after the first unbind its target is null, and any later call throws
 * IllegalStateException.
 */
package com.jx.dcfc2.attendant.activitys.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Fg_louyu$$ViewBinder<T extends Fg_louyu> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if fg_louyu lacks the id, so the layout and fields must stay in
    // step; the description string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_lianxidh, "field 'tv_lianxidh'");
    target.tv_lianxidh = finder.castView(view, R.id.tv_lianxidh, "field 'tv_lianxidh'");
    view = finder.findRequiredView(source, R.id.tv_danweimc, "field 'tv_danweimc'");
    target.tv_danweimc = finder.castView(view, R.id.tv_danweimc, "field 'tv_danweimc'");
    view = finder.findRequiredView(source, R.id.tv_lianwangdanwei, "field 'tv_lianwangdanwei'");
    target.tv_lianwangdanwei = finder.castView(view, R.id.tv_lianwangdanwei, "field 'tv_lianwangdanwei'");
    view = finder.findRequiredView(source, R.id.tv_lianxiren, "field 'tv_lianxiren'");
    target.tv_lianxiren = finder.castView(view, R.id.tv_lianxiren, "field 'tv_lianxiren'");
    view = finder.findRequiredView(source, R.id.tv_lc, "field 'tv_lc'");
    target.tv_lc = finder.castView(view, R.id.tv_lc, "field 'tv_lc'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Fg_louyu> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a finished unbind; it is cleared only after all five fields are
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tv_lianxidh = null;
      target.tv_danweimc = null;
      target.tv_lianwangdanwei = null;
      target.tv_lianxiren = null;
      target.tv_lc = null;
    }
  }
}
