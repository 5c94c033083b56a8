package com.jx.dcfc2.attendant.activitys.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class FragmentProposal$$ViewBinder<T extends FragmentProposal> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btnMuilt, "field 'btn' and method 'btnMuilt'");
    target.btn = finder.castView(view, R.id.btnMuilt, "field 'btn'");
    unbinder.btnMuiltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnMuilt();
      }
    });
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.text_build, "field 'textBuild'");
    target.textBuild = finder.castView(view, R.id.text_build, "field 'textBuild'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.tv_select, "method 'tv_select'");
    unbinder.tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_select();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'bt_submit'");
    unbinder.btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_submit();
      }
    });
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FragmentProposal> implements Unbinder {
    private T target;

    View btnMuiltView;
    View tvSelectView;
    View btSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      btnMuiltView.setOnClickListener(null);
      target.btn = null;
      target.gridView = null;
      target.textBuild = null;
      target.et_address = null;
      target.et_message = null;
      tvSelectView.setOnClickListener(null);
      btSubmitView.setOnClickListener(null);
    }
  }
}
