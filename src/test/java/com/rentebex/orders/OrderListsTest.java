package com.rentebex.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.CategoryOrderActivity;
import com.rentebex.activity.me.HadDoneListActivity;
import com.rentebex.activity.me.MyOrderListActivity;
import com.rentebex.activity.me.OrderSearchResultActivity;
import com.rentebex.activity.me.WaitToBeDoneActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyApplyActivity;
import com.rentebex.activity.service.PropertyDetailActivity;
import com.rentebex.activity.service.ServiceOrderListActivity;
import com.rentebex.activity.service.ServicePropertyList;
import com.rentebex.ordersearching.ConditionActivity;
import com.rentebex.ordersearching.OrderSearchActivity;
import com.rentebex.ordersearching.SideBar;
import com.rentebex.ordersearching.SortModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders, order search, to-do and done (with an order made through the repair form), and the property lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    static {
        // Runs once per class load, before any test, so all tests share one server.
        TestServer.init();
    }

    /**
     * Inflates the cell afresh through the adapter's getView, with no recycled view, and reads its
     * count label. An empty label means the counts have not arrived yet, which the callers' waits
     * rely on.
     */
    private static String count(GridView grid, int cell) {
        return ((TextView) grid.getAdapter().getView(cell, null, grid).findViewById(R.id.count)).getText().toString();
    }

    /**
     * Takes the next started intent off the queue, checks its target class and returns it, so the
     * caller can read extras or build the screen from it.
     */
    private static Intent next(android.app.Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void categoryCountsOpenTheOrderListAndItsDetail() throws Exception {
        TestServer.login("13800000010", "123456");
        // The repair order is posted directly with preUserId 1010 rather than through the form;
        // the repair form test covers the form path.
        TestServer.post("front/appFw/wuyefuwusave.do", "businessId=7300000000000000004&preUserId=1010&content=J48空调漏水"
                + "&planStartTime=2026-12-20 09:00");
        String id = Orders.todo("1003", "J48空调漏水");
        CategoryOrderActivity category = Robolectric.buildActivity(CategoryOrderActivity.class).setup().get();
        GridView property = category.findViewById(R.id.view_category).findViewById(R.id.property_gridview);
        TestServer.waitFor(() -> !count(property, 2).isEmpty());
        // Property cell 2 counts at least two orders: the one just posted plus others already on
        // the server, so an exact count is not asserted.
        assertTrue(Integer.parseInt(count(property, 2)) >= 2);
        // Cell 5 shows a count of 0 and tapping it starts no list. Cell 2 opens the order list
        // with its flow name.
        assertEquals("0", count(property, 5));
        property.performItemClick(null, 5, 5);
        assertNull(shadowOf(category).getNextStartedActivity());
        property.performItemClick(null, 2, 2);
        Intent list = next(category, MyOrderListActivity.class);
        assertEquals("维修", list.getStringExtra("flowName"));

        // Built from the started intent, so the list receives the flow name and other extras
        // exactly as the category screen sent them.
        MyOrderListActivity orders = Robolectric.buildActivity(MyOrderListActivity.class, list).setup().get();
        ListView rows = Orders.list(orders.findViewById(R.id.lv_company_list));
        // Orders.row turns the order id into a row position. The detail then gets that id, type 4
        // and the current node name as comm_state.
        rows.performItemClick(null, Orders.row(rows, id), 0);
        Intent detail = next(orders, PropertyDetailActivity.class);
        assertEquals(id, detail.getStringExtra("id"));
        assertEquals(4, detail.getIntExtra("type", 0));
        assertEquals("受理", detail.getStringExtra("comm_state"));
    }

    @Test
    public void searchChecksItsOrderPicksFromSortedListsAndShowsResults() throws Exception {
        TestServer.login("13800000002", "123456");
        // Starts an order in the flow the search will target, then logs in as the account that
        // runs the search.
        TestServer.post("front/app/processStart.do", "id=7200000000000000002&preUserId=1002&topic=J49变更地址");
        String id = Orders.todo("1005", "J49变更地址");
        TestServer.login("13800000005", "123456");
        ConditionActivity condition = Robolectric.buildActivity(ConditionActivity.class).setup().get();
        // The pickers must be used in order: the child process needs a process, and the node needs
        // a child process. Each refusal is a toast read at once.
        condition.findViewById(R.id.choose_child_process_linear).performClick();
        assertEquals("流程为空", ShadowToast.getTextOfLatestToast());
        condition.findViewById(R.id.choose_node_linear).performClick();
        assertEquals("子流程为空", ShadowToast.getTextOfLatestToast());

        // The process picker opens the sorted name list. Its result is handed back through
        // receiveResult with the same request intent, so Robolectric can pair it with that
        // request.
        condition.findViewById(R.id.choose_process_linear).performClick();
        Intent open = next(condition, OrderSearchActivity.class);
        OrderSearchActivity processes = Robolectric.buildActivity(OrderSearchActivity.class, open).setup().get();
        ListView names = processes.findViewById(R.id.sortlist);
        TestServer.waitFor(() -> names.getAdapter() != null);
        // letters collects one sort letter per row. gongshang keeps the last index whose name
        // matches, or -1 if none does.
        String letters = "";
        int gongshang = -1;
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            SortModel model = (SortModel) names.getAdapter().getItem(i);
            letters += model.getSortLetters();
            gongshang = "工商服务".equals(model.getName()) ? i : gongshang;
            // A row shows its catalog header only when its letter differs from the previous row's.
            // charAt(i) lines up with row i only while every sort letter is a single character.
            boolean head = i == 0 || letters.charAt(i) != letters.charAt(i - 1);
            assertEquals(head ? View.VISIBLE : View.GONE, names.getAdapter().getView(i, null, names).findViewById(R.id.catalog).getVisibility());
        }
        // Sorting a copy and comparing it proves the rows are already in non-decreasing letter
        // order. The fixed first and last letters pin this data set, and the letters string is the
        // failure message.
        char[] sorted = letters.toCharArray();
        java.util.Arrays.sort(sorted);
        assertEquals(new String(sorted), letters);
        assertTrue(letters, letters.startsWith("BC") && letters.endsWith("ZZZZ"));
        SideBar bar = processes.findViewById(R.id.sidrbar);
        // Splitting the bar's height into 27 equal bands, y = height × 6.5 / 27 is the middle of
        // band 6, which the bar maps to G. The overlay shows that letter while the finger is down.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 6.5f / 27, 0));
        TextView overlay = processes.findViewById(R.id.dialog);
        assertEquals("G", overlay.getText().toString());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Picking a name finishes the picker with the process id in its result. Robolectric does
        // not deliver results on its own, so the result is passed to the condition screen by hand.
        names.performItemClick(null, gongshang, gongshang);
        assertTrue(processes.isFinishing());
        assertEquals("7100000000000000001", shadowOf(processes).getResultIntent().getStringExtra("processId"));
        shadowOf(condition).receiveResult(open, shadowOf(processes).getResultCode(), shadowOf(processes).getResultIntent());
        assertEquals("工商服务", ((TextView) condition.findViewById(R.id.tv_process_name)).getText().toString());

        condition.findViewById(R.id.choose_child_process_linear).performClick();
        open = next(condition, OrderSearchActivity.class);
        OrderSearchActivity children = Robolectric.buildActivity(OrderSearchActivity.class, open).setup().get();
        ListView childNames = children.findViewById(R.id.sortlist);
        TestServer.waitFor(() -> childNames.getAdapter() != null);
        // The chosen process has exactly two child processes, in either order, so the index of the
        // change flow is worked out rather than fixed.
        assertEquals(2, childNames.getAdapter().getCount());
        int change = "工商变更".equals(((SortModel) childNames.getAdapter().getItem(0)).getName()) ? 0 : 1;
        childNames.performItemClick(null, change, change);
        shadowOf(condition).receiveResult(open, shadowOf(children).getResultCode(), shadowOf(children).getResultIntent());

        // Querying with no node chosen still starts the result list. It passes state 1 and, as
        // businessId, the flow the order was started in.
        condition.findViewById(R.id.btn_query).performClick();
        Intent search = next(condition, OrderSearchResultActivity.class);
        assertEquals("1", search.getStringExtra("state"));
        assertEquals("7200000000000000002", search.getStringExtra("businessId"));
        OrderSearchResultActivity result = Robolectric.buildActivity(OrderSearchResultActivity.class, search).setup().get();
        ListView rows = Orders.list(result.findViewById(R.id.lv_company_list));
        // The result row opens the incubation detail with type 10.
        rows.performItemClick(null, Orders.row(rows, id), 0);
        Intent detail = next(result, HatchServiceActivity.class);
        assertEquals(10, detail.getIntExtra("type", 0));
    }

    @Test
    public void repairFormOrderGoesThroughToDoPassAndDone() throws Exception {
        TestServer.login("13800000010", "123456");
        // The form gets its ids, serviceType as a string and type as an int; it reads them from
        // the intent it is built with.
        Bundle b = new Bundle();
        b.putString("id", "7300000000000000004");
        b.putString("flowId", "7300000000000000004");
        b.putString("serviceType", "4");
        b.putInt("type", 4);
        PropertyApplyActivity form = Robolectric.buildActivity(PropertyApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PropertyApplyActivity.class).putExtras(b)).setup().get();
        ((EditText) form.findViewById(R.id.name_apply).findViewById(R.id.right_editText)).setText("J50门禁失灵");
        // Only the name field is filled before confirming. The wait ends on the submitted toast,
        // after which the order exists on the server.
        form.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(() -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        String id = Orders.todo("1003", "J50门禁失灵");

        TestServer.login("13800000003", "123456");
        // Each pass builds a fresh to-do list, so the order reloads at its current node. The
        // confirm label must equal this pass's node name, so the array has to follow the flow's
        // node order.
        for (String node : new String[] {"受理", "确认"}) {
            WaitToBeDoneActivity todo = Robolectric.buildActivity(WaitToBeDoneActivity.class).setup().get();
            ListView rows = Orders.list(todo.findViewById(R.id.lv_employee));
            rows.performItemClick(null, Orders.row(rows, id), 0);
            Intent open = next(todo, PropertyDetailActivity.class);
            // Opened from the to-do list, the detail gets no fromPage, and that leaves the confirm
            // button available.
            assertNull(open.getStringExtra("fromPage"));
            PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class, open).setup().get();
            TextView confirm = detail.findViewById(R.id.confirm_textView);
            TestServer.waitFor(() -> node.equals(confirm.getText().toString()));
            assertEquals(View.VISIBLE, confirm.getVisibility());
            confirm.performClick();
            TestServer.waitFor(detail::isFinishing);
            assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
        }
        // Two confirmations leave the order in state 5, the same state the open-lab and road-show
        // approvals reach.
        assertEquals(5, Orders.state(id));

        WaitToBeDoneActivity todo = Robolectric.buildActivity(WaitToBeDoneActivity.class).setup().get();
        // Switches the to-do screen to its done view. The category grid inside that view then
        // opens the done list for cell 2.
        todo.findViewById(R.id.dimission_linear_employee).performClick();
        GridView property = todo.findViewById(R.id.view_category).findViewById(R.id.property_gridview);
        TestServer.waitFor(() -> !count(property, 2).isEmpty());
        property.performItemClick(null, 2, 2);
        Intent done = next(todo, HadDoneListActivity.class);
        assertEquals("维修", done.getStringExtra("flowName"));
        HadDoneListActivity doneList = Robolectric.buildActivity(HadDoneListActivity.class, done).setup().get();
        ListView rows = Orders.list(doneList.findViewById(R.id.lv_employee));
        rows.performItemClick(null, Orders.row(rows, id), 0);
        Intent open = next(doneList, PropertyDetailActivity.class);
        // From the done list the detail gets fromPage hadDone, and it shows the goods row but no
        // confirm button. The wait for the order number makes sure the detail has loaded before
        // visibility is checked.
        assertEquals("hadDone", open.getStringExtra("fromPage"));
        PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class, open).setup().get();
        TextView number = detail.findViewById(R.id.orderdetail_num_linear).findViewById(R.id.right_textView);
        TestServer.waitFor(() -> id.equals(number.getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_textView).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.goods_linear).getVisibility());
    }

    @Test
    public void staffListsOpenTheirOrders() throws Exception {
        TestServer.login("13800000002", "123456");
        // Two orders are started in the same flow and only the first is handled, so the staff list
        // still holds another order of that flow.
        for (String topic : new String[] {"J31劳动仲裁", "J31工伤认定"}) {
            TestServer.post("front/app/processStart.do", "id=7200000000000000008&preUserId=1002&topic=" + topic);
        }
        String law = Orders.todo("1005", "J31劳动仲裁");
        TestServer.login("13800000005", "123456");
        Bundle b = new Bundle();
        b.putString("flowId", "7200000000000000008");
        b.putString("serviceType", "6");
        // The staff list gets only the flow id and serviceType 6, and loads that flow's orders for
        // the account logged in.
        ServiceOrderListActivity staff = Robolectric.buildActivity(ServiceOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceOrderListActivity.class).putExtras(b)).setup().get();
        ListView rows = Orders.list(staff.findViewById(R.id.listview));
        rows.performItemClick(null, Orders.row(rows, law), 0);
        Intent open = next(staff, HatchServiceActivity.class);
        assertEquals(law, open.getStringExtra("id"));
        assertEquals("7200000000000000008", open.getStringExtra("flowId"));
        // shown is read before the detail acts, so the later wait can require exactly one row
        // fewer.
        int shown = rows.getAdapter().getCount();
        HatchServiceActivity hatch = Robolectric.buildActivity(HatchServiceActivity.class, open).setup().get();
        // The disagree button appears once the detail has loaded the order. The remark is filled
        // before disagreeing, because the detail refuses a disagree without one.
        TestServer.waitFor(() -> hatch.findViewById(R.id.disagree_textview).getVisibility() == View.VISIBLE);
        ((EditText) hatch.findViewById(R.id.remark_editText)).setText("不属于劳动争议");
        hatch.findViewById(R.id.disagree_textview).performClick();
        TestServer.waitFor(hatch::isFinishing);
        // the staff list reloads on the detail's "action.hatch" broadcast, without the handled order
        TestServer.waitFor(() -> Orders.list(staff.findViewById(R.id.listview)).getAdapter().getCount() == shown - 1);

        // The repair is posted while the staff account is still logged in; its form carries
        // preUserId 1010.
        TestServer.post("front/appFw/wuyefuwusave.do", "businessId=7300000000000000004&preUserId=1010&content=J31灯不亮"
                + "&planStartTime=2026-12-21 09:00");
        String repair = Orders.todo("1003", "J31灯不亮");
        TestServer.login("13800000003", "123456");
        b = new Bundle();
        b.putString("id", "7300000000000000004");
        b.putString("serviceType", "4");
        b.putString("name", "维修");
        // The property list gets the repair flow id, serviceType 4 and a name. Its row opens the
        // property detail with type 4, as the category list's row does.
        ServicePropertyList property = Robolectric.buildActivity(ServicePropertyList.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicePropertyList.class).putExtras(b)).setup().get();
        rows = Orders.list(property.findViewById(R.id.listview));
        rows.performItemClick(null, Orders.row(rows, repair), 0);
        open = next(property, PropertyDetailActivity.class);
        assertEquals(4, open.getIntExtra("type", 0));
    }
}
