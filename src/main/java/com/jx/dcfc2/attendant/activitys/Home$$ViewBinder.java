/*
 * Wires a Home activity's views by id. Four required views are looked up, cast and stored in the
 * target's fields. Twelve clickable views each get a debouncing click listener that calls the
 * matching target method, and each is also stored in an InnerUnbinder. The unbinder returned by
 * bind later nulls those four fields and detaches every listener, and it can run only once per
 * binding.
 */
package com.jx.dcfc2.attendant.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jx.dcfc2.R;

public class Home$$ViewBinder<T extends Home> implements ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView name the field or method being bound and
   * appear in the error raised when source has no view with that id.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found; unbind needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    // castView converts the found view to the declared type of head, so a layout whose view has a
    // different type fails here during binding rather than later.
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ib_signseccess, "field 'imageView'");
    // The id ib_signseccess fills the field imageView and ib_sign fills imageButton; the ids and
    // field names do not match, so look them up by id when changing the layout.
    target.imageView = finder.castView(view, R.id.ib_signseccess, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ib_sign, "field 'imageButton'");
    target.imageButton = finder.castView(view, R.id.ib_sign, "field 'imageButton'");
    view = finder.findRequiredView(source, R.id.attendant_equipment_patr, "method 'attendant_equipment_patr'");
    // The view is saved before its listener is attached, so the unbinder holds every view that
    // carries a listener.
    unbinder.attendantEquipmentPatrView = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the previous
    // click has been handled, so a fast double tap calls attendant_equipment_patr once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attendant_equipment_patr();
      }
    });
    view = finder.findRequiredView(source, R.id.supervisory_equipment_patr, "method 'supervisory_equipment_patr'");
    unbinder.supervisoryEquipmentPatrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supervisory_equipment_patr();
      }
    });
    view = finder.findRequiredView(source, R.id.supervisory_prevent, "method 'supervisory_prevent'");
    unbinder.supervisoryPreventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supervisory_prevent();
      }
    });
    // The id ib_bd is routed to build().
    view = finder.findRequiredView(source, R.id.ib_bd, "method 'build'");
    unbinder.buildView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.build();
      }
    });
    view = finder.findRequiredView(source, R.id.supervisory_alarm_detection, "method 'supervisory_alarm_detection'");
    unbinder.supervisoryAlarmDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.supervisory_alarm_detection();
      }
    });
    view = finder.findRequiredView(source, R.id.attendant_alarm_detection, "method 'attendant_alarm_detection'");
    unbinder.attendantAlarmDetectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attendant_alarm_detection();
      }
    });
    view = finder.findRequiredView(source, R.id.personnel_supervision, "method 'personnel_supervision'");
    unbinder.personnelSupervisionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personnel_supervision();
      }
    });
    // The id ib_map is routed to map().
    view = finder.findRequiredView(source, R.id.ib_map, "method 'map'");
    unbinder.mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.map();
      }
    });
    view = finder.findRequiredView(source, R.id.information_centre, "method 'information_centre'");
    unbinder.informationCentreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.information_centre();
      }
    });
    view = finder.findRequiredView(source, R.id.rescue_navigation, "method 'rescueNavigation'");
    unbinder.rescueNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rescueNavigation();
      }
    });
    view = finder.findRequiredView(source, R.id.taskbar, "method 'taskbar'");
    unbinder.taskbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taskbar();
      }
    });
    view = finder.findRequiredView(source, R.id.attendant_prevent, "method 'attendant_prevent'");
    unbinder.attendantPreventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attendant_prevent();
      }
    });
    // After bind returns, the returned unbinder is the only place these twelve click views are
    // kept.
    return unbinder;
  }

  /**
   * Protected so that a subclass of this binder can return its own subclass of InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends Home> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null then marks the bindings as cleared.
     */
    private T target;

    View attendantEquipmentPatrView;

    View supervisoryEquipmentPatrView;

    View supervisoryPreventView;

    View buildView;

    View supervisoryAlarmDetectionView;

    View attendantAlarmDetectionView;

    View personnelSupervisionView;

    View mapView;

    View informationCentreView;

    View rescueNavigationView;

    View taskbarView;

    View attendantPreventView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(target) returns, so a later call is rejected by
      // the check above.
      target = null;
    }

    /**
     * Overridable step that resets the four view fields and removes the listener from each of the
     * twelve saved views. It does not null the saved view references held by this unbinder.
     */
    protected void unbind(T target) {
      target.head = null;
      target.tvName = null;
      target.imageView = null;
      target.imageButton = null;

      // Removing the listeners drops the anonymous listeners, which hold the target, so these
      // views no longer reach the activity through them.
      attendantEquipmentPatrView.setOnClickListener(null);
      supervisoryEquipmentPatrView.setOnClickListener(null);
      supervisoryPreventView.setOnClickListener(null);
      buildView.setOnClickListener(null);
      supervisoryAlarmDetectionView.setOnClickListener(null);
      attendantAlarmDetectionView.setOnClickListener(null);
      personnelSupervisionView.setOnClickListener(null);
      mapView.setOnClickListener(null);
      informationCentreView.setOnClickListener(null);
      rescueNavigationView.setOnClickListener(null);
      taskbarView.setOnClickListener(null);
      attendantPreventView.setOnClickListener(null);
    }
  }
}
