/*
 * Robolectric tests of the maintenance work-order flow: log in, open the WorkOrder list from Home,
 * open one order's WorkOrderChild, take the order, survey each device row and finish it. Each step
 * acts on the views, then waits until both the screen and the Store.Order object held by Host's
 * server show the new progress, so the app's request and the server's state are checked together.
 * orders() reads the order_id of each adapter item, and open() finds an order by that id and waits
 * for its child list. Host starts before and stops after each test.
 */
package com.jx.dcfc2.maintenance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.dcfc2.Host;
import com.jx.dcfc2.R;

import dcfc2.server.Store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView inflates a fresh row from the adapter's current data.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The order ids of WorkOrder's list, once it has loaded. */
    private static List<String> orders(WorkOrder screen) throws Exception {
        // Ids are read only after the first reply has filled the adapter.
        Host.waitFor(() -> screen.lv_workorder.getAdapter().getCount() > 0);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < screen.lv_workorder.getAdapter().getCount(); i++) {
            // Each adapter item is a Map; its "order_id" value is read through toString().
            ids.add(((Map<?, ?>) screen.lv_workorder.getAdapter().getItem(i)).get("order_id").toString());
        }
        return ids;
    }

    private static WorkOrder workOrder(String mobile) throws Exception {
        Home home = Host.login(mobile, "123456");
        home.findViewById(R.id.bt_workorder).performClick();
        return Host.next(home);
    }

    private static WorkOrderChild open(WorkOrder screen, String orderId) throws Exception {
        // orderId must be in the loaded list; indexOf gives -1 otherwise.
        int i = orders(screen).indexOf(orderId);
        screen.lv_workorder.performItemClick(row(screen.lv_workorder, i), i, i);
        WorkOrderChild child = Host.next(screen);
        // The child screen loads its device list asynchronously; the adapter is set once that
        // reply arrives.
        Host.waitFor(() -> child.lv_childworkorder.getAdapter() != null);
        return child;
    }

    @Test
    public void workerTakesSurveysAndFinishesAnOrder() throws Exception {
        Home home = Host.login("13800000003", "123456");
        assertTrue(Host.texts(home).contains("赵维修"));
        // Each pair is a Home view id and the message its dialog shows for this worker login, e.g.
        // the map tile gives "无地图信息!".
        Object[][] tiles = {{R.id.ib_map, "无地图信息!"}, {R.id.ib_bd, "无楼宇信息!"}, {R.id.attendant_equipment_patr, "无巡检信息!"}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(tile[1], text(dialog.getWindow().getDecorView(), R.id.message));
            // Dismissed so the next tile's dialog becomes the latest one.
            dialog.dismiss();
        }
        home.findViewById(R.id.bt_workorder).performClick();
        WorkOrder screen = Host.next(home);
        assertEquals(Arrays.asList("o1", "o2", "o3", "o4"), orders(screen));
        assertEquals("已派单", text(row(screen.lv_workorder, 0), R.id.tv_progress_tatus));

        WorkOrderChild child = open(screen, "o1");
        assertEquals("刘经理", child.tv_lianxir.getText().toString());
        assertEquals("13900000001", child.tv_lianxidh.getText().toString());
        assertEquals(2, child.lv_childworkorder.getAdapter().getCount());
        assertEquals("我要接单", child.submit.getText().toString());
        // Held before the click; the waits below read its fields as the server changes them.
        Store.Order order = Host.server.store().order("o1");
        child.submit.performClick();
        // Waits for the server's progress and for the first device row's survey button, which
        // appears only after the take.
        Host.waitFor(() -> "已接单".equals(order.progress_tatus)
                && row(child.lv_childworkorder, 0).findViewById(R.id.bt_survey).getVisibility() == View.VISIBLE);
        assertEquals("s3", order.assignee);

        row(child.lv_childworkorder, 0).findViewById(R.id.bt_survey).performClick();
        Host.waitFor(() -> "已勘验".equals(order.details.get(0).progress_tatus));
        // Surveying the first device changes only that detail; the order keeps its taken state.
        assertEquals("已接单", order.progress_tatus);
        // The survey button moves from row 0 to row 1 once row 0 is done.
        Host.waitFor(() -> row(child.lv_childworkorder, 1).findViewById(R.id.bt_survey).getVisibility() == View.VISIBLE
                && row(child.lv_childworkorder, 0).findViewById(R.id.bt_survey).getVisibility() == View.GONE);
        row(child.lv_childworkorder, 1).findViewById(R.id.bt_survey).performClick();
        // Surveying the last device also moves the order itself to "已勘验", and the submit button
        // becomes "施工完成".
        Host.waitFor(() -> "已勘验".equals(order.progress_tatus)
                && row(child.lv_childworkorder, 1).findViewById(R.id.bt_survey).getVisibility() == View.GONE);
        assertEquals("施工完成", child.submit.getText().toString());

        child.submit.performClick();
        Host.waitFor(() -> "已维修".equals(order.progress_tatus) && child.ll_submit.getVisibility() == View.GONE);
        // Host.result hands the child's result back to the list screen, which then shows the new
        // progress in row 0.
        Host.result(screen, child);
        Host.waitFor(() -> "已维修".equals(text(row(screen.lv_workorder, 0), R.id.tv_progress_tatus)));
    }

    @Test
    public void orderWithoutDevicesOpensAndCanBeTaken() throws Exception {
        Store.Order order = Host.server.store().order("o1");
        // Clearing the details gives an order with no devices: an empty child list that can still
        // be taken.
        order.details.clear();
        WorkOrderChild child = open(workOrder("13800000003"), "o1");
        assertEquals(0, child.lv_childworkorder.getAdapter().getCount());
        assertEquals("我要接单", child.submit.getText().toString());
        child.submit.performClick();
        Host.waitFor(() -> "已接单".equals(order.progress_tatus));
    }

    @Test
    public void workerSeesOwnAndOpenOrdersAndAFinishedOrderHasNoAction() throws Exception {
        // Login 13800000005 sees o5 and o1, in that order.
        assertEquals(Arrays.asList("o5", "o1"), orders(workOrder("13800000005")));
        WorkOrderChild child = open(workOrder("13800000003"), "o4");
        // Order o4 is finished, so both the submit bar and the first row's survey button are
        // hidden.
        assertEquals(View.GONE, child.ll_submit.getVisibility());
        assertEquals(View.GONE, row(child.lv_childworkorder, 0).findViewById(R.id.bt_survey).getVisibility());
    }
}
