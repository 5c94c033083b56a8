/*
 * Tests the attendant prevention screen, whose call-police, proposal and supervise tabs each hold
 * a report form. fill drives a form as a user would. An empty submit must be refused, then two
 * photos are picked on the gallery screen, a building is chosen on the place screen and a message
 * typed. report then submits the form and returns the report the stub server stored. home() seeds
 * three pictures, logs in the duty and opens the screen. The other tests cover a broken upload
 * reply, a second call-police report without new photos, and recreation leaving one form visible.
 */
package com.jx.dcfc2.attendant.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentCallPolice1;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentProposal;
import com.jx.dcfc2.attendant.activitys.fragment.FragmentSupervise;

import dcfc2.server.Store;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreventTest {
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is kept so tests can read stored reports and files directly and break them.
        store = Host.start().store();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** Chooses the building on the form as a user does. */
    private static void place(AttendantPrevent prevent, View form) throws Exception {
        form.findViewById(R.id.tv_select).performClick();
        Activity place = Host.next(prevent);
        long t = SystemClock.uptimeMillis();
        // A touch down at (10, 10) on the place screen makes the choice. Host.result then passes
        // that screen's result back to prevent.
        place.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.result(prevent, place);
        final TextView address = (TextView) form.findViewById(R.id.et_address);
        // The address is filled in after the result arrives, so the code waits for it before
        // checking the building name.
        Host.waitFor(() -> address.getText().length() > 0);
        assertEquals("八一广场", ((TextView) form.findViewById(R.id.text_build)).getText().toString());
    }

    /** Fills the tab's form as a user does (photos, place, text) and returns it. */
    private View fill(final AttendantPrevent prevent, int tab, Class<? extends Fragment> type, String text) throws Exception {
        prevent.findViewById(tab).performClick();
        // Idling commits the tab's fragment switch before the fragment views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View form = null;
        for (Fragment f : prevent.getSupportFragmentManager().getFragments()) {
            // The last fragment whose class equals type exactly is kept, so subclasses do not
            // match. If none matches, form stays null and the next line throws.
            form = type == f.getClass() ? f.getView() : form;
        }
        form.findViewById(R.id.bt_submit).performClick();
        // An empty form must be refused with the incomplete-information toast before anything is
        // filled in.
        assertEquals("请补全信息后进行提交", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        form.findViewById(R.id.btnMuilt).performClick();
        Activity picker = Host.next(prevent);
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) root.getChildAt(0)).performItemClick(0);
        shadowOf((ListView) root.getChildAt(0)).performItemClick(2);
        root.getChildAt(1).performClick();
        Host.result(prevent, picker);

        place(prevent, form);

        ((TextView) form.findViewById(R.id.et_message)).setText(text);
        Host.settle();
        return form;
    }

    /** Fills the tab's form as a user does, taps 提交 and returns the report the server stored. */
    private Store.Report report(final AttendantPrevent prevent, int tab, Class<? extends Fragment> type, String text) throws Exception {
        View form = fill(prevent, tab, type, text);
        // The new report is read at index before, so reports must be appended. The code waits for
        // both the stored report and the success toast, so the server and the screen agree before
        // returning.
        int before = store.reports.size();
        form.findViewById(R.id.bt_submit).performClick();
        Host.waitFor(() -> store.reports.size() > before);
        Host.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        return store.reports.get(before);
    }

    /** The duty's Home, with three photos in the phone's pictures folder and the places around loaded. */
    private static Home home() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (String name : Arrays.asList("a.png", "b.png", "c.png")) {
            Host.photo(new File(pictures, name));
        }
        Home home = Host.login("13800000001", "123456");
        // The screen is opened only after Home.poiList is set, so the place screen has places to
        // offer.
        Host.waitFor(() -> Home.poiList != null);
        home.findViewById(R.id.attendant_prevent).performClick();
        return home;
    }

    @Test
    public void dutyReportsAlarmProposalAndSuperviseWithPhotos() throws Exception {
        Home home = home();
        AttendantPrevent prevent = Host.next(home);

        // Each row holds the tab id, the fragment class, the expected report type and the expected
        // address. The type is appended to the message, so each report's content differs.
        Object[][] tabs = {{R.id.rb_call_police, FragmentCallPolice1.class, "alarm", "八一广场  南昌市-东湖区八一大道1号"},
                {R.id.rb_proposal, FragmentProposal.class, "proposal", "八一广场  南昌市-东湖区八一大道1号"},
                {R.id.rb_supervise, FragmentSupervise.class, "supervise", "八一广场  南昌市-东湖区八一大道1号"}};
        for (Object[] tab : tabs) {
            Store.Report r = report(prevent, (Integer) tab[0], (Class<? extends Fragment>) tab[1], "三楼消防通道堵塞" + tab[2]);
            assertEquals(Arrays.asList(tab[2], "u1", "三楼消防通道堵塞" + tab[2], tab[3]), Arrays.asList(r.type, r.unit_id, r.content, r.address));
            String[] ids = r.file_ids.split(",");
            assertEquals(2, ids.length);
            for (String id : ids) {
                // Every id in file_ids must name a stored file with at least one byte.
                assertTrue(id, store.file(id).bytes.length > 0);
            }
        }
    }

    @Test
    public void unreadableUploadReplyClosesLoading() throws Exception {
        AttendantPrevent prevent = Host.next(home());
        View form = fill(prevent, R.id.rb_supervise, FragmentSupervise.class, "三楼消防通道堵塞");
        // With store.files null the upload reply cannot be read. The loading screen started by the
        // submit must then finish, and 提交失败 must be shown.
        store.files = null;
        ShadowToast.reset();
        form.findViewById(R.id.bt_submit).performClick();
        // Host.launch creates the LoadingActivity from the intent prevent started, so the test can
        // watch it finish.
        final LoadingActivity loading = Host.launch(shadowOf(prevent).getNextStartedActivity());
        Host.waitFor(() -> loading.isFinishing() && "提交失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callPoliceAfterAReportWantsPhotosAgain() throws Exception {
        AttendantPrevent prevent = Host.next(home());
        report(prevent, R.id.rb_call_police, FragmentCallPolice1.class, "三楼消防通道堵塞");
        View form = null;
        for (Fragment f : prevent.getSupportFragmentManager().getFragments()) {
            form = f instanceof FragmentCallPolice1 ? f.getView() : form;
        }
        place(prevent, form);
        ((TextView) form.findViewById(R.id.et_message)).setText("二楼灭火器缺失");
        while (shadowOf(prevent).getNextStartedActivity() != null) {
            // the screens started so far are done with
        }
        int before = store.reports.size();
        // No photos were picked after the first report. The submit must be refused with the
        // incomplete toast, start nothing, and add no report even after settling.
        form.findViewById(R.id.bt_submit).performClick();
        assertEquals("请补全信息后进行提交", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(prevent).getNextStartedActivity());
        Host.settle();
        assertEquals(before, store.reports.size());
    }

    /** How many of the tabs' forms the user sees. */
    private static int shown(AttendantPrevent prevent) {
        // Each tab's fragment view is a child of this container, so visible children count shown
        // forms.
        ViewGroup box = (ViewGroup) prevent.findViewById(R.id.fragment);
        int n = 0;
        for (int i = 0; i < box.getChildCount(); i++) {
            n += box.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    @Test
    public void screenTurnedShowsOneForm() throws Exception {
        Home home = home();
        // An ActivityController is built from the intent Home started, so the screen can be
        // recreated as on a rotation.
        ActivityController<AttendantPrevent> screen = Robolectric.buildActivity(AttendantPrevent.class,
                shadowOf(home).getNextStartedActivity()).setup();
        screen.get().findViewById(R.id.rb_supervise).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(screen.get()));
        // recreate rebuilds the activity from saved state. Exactly one form must be visible before
        // it, after it, and after switching tabs again.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(screen.get()));
        screen.get().findViewById(R.id.rb_call_police).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown(screen.get()));
    }
}
