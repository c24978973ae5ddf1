/*
 * Tests the order screen: its tabs for all, unpaid, ongoing, to-confirm and to-evaluate orders,
 * and the actions on each row's state label for pay, confirm and evaluate. Each tab's list comes
 * from an OrderFragment whose "order" argument is the tab index, and it is read only once that
 * fragment has stopped refreshing and the footer's loading view has gone. Evaluating goes through
 * EvaluateIndexActivity, started from the intent that tapping the label produced, and its result
 * is read from the latest toast.
 */
package com.dalnorix.modules.user;

import android.content.*;
import android.os.*;
import android.support.design.widget.TabLayout;
import android.support.v4.app.*;
import android.support.v4.content.*;
import android.support.v4.view.*;
import android.support.v4.widget.*;
import android.support.v7.widget.*;
import android.view.*;
import android.widget.*;

import com.dalnorix.R;
import com.dalnorix.modules.user.center.ui.UserOrderActivity;
import com.dalnorix.modules.user.center.ui.orderFragment.domain.UserOrderDetail;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.EvaluateIndexActivity;
import com.dalnorix.modules.user.center.ui.orderFragment.ui.OrderFragment;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserOrderTest extends UserTestBase {

    /** Selects a tab and returns its list once its page (at least one order) is in. */
    private static RecyclerView tab(UserOrderActivity orders, int index) throws Exception {
        ((TabLayout) orders.findViewById(R.id.tag_order_title)).getTabAt(index).select();
        // A one-element array, so the lambda passed to settle can hand the found list back out.
        final RecyclerView[] list = {null};
        settle(() -> {
            for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
                // Fragments for the other tabs stay in the manager, so the match is on the "order"
                // argument equal to the tab index; a page that is still refreshing is skipped.
                if (f instanceof OrderFragment && f.getArguments().getInt("order") == index && f.getView() != null
                        && !((SwipeRefreshLayout) f.getView().findViewById(R.id.user_swiprefresh)).isRefreshing()) {
                    list[0] = (RecyclerView) f.getView().findViewById(R.id.user_post_recyclerview);
                }
            }
            // More than one item means at least one order as well as the footer; the footer's
            // foot_load being GONE means loading has ended.
            return list[0] != null && list[0].getAdapter().getItemCount() > 1 && row(list[0], list[0].getAdapter().getItemCount() - 1).findViewById(R.id.foot_load).getVisibility() == View.GONE;
        });
        return list[0];
    }

    private static View state(RecyclerView list, int position) {
        // The state label is the row's action: a click on it pays, confirms or evaluates,
        // depending on the order.
        return row(list, position).findViewById(R.id.order_state);
    }

    /** Sends a rating from the evaluate screen: the toast, and whether the screen closed. */
    private static String evaluate(Intent intent, String comment) throws Exception {
        EvaluateIndexActivity evaluate = Robolectric.buildActivity(EvaluateIndexActivity.class, intent).setup().get();
        ((EditText) evaluate.findViewById(R.id.evaluate_content)).setText(comment);
        // The toast is cleared first, so the wait below only ends on the toast this send produces.
        ShadowToast.reset();
        evaluate.findViewById(R.id.evaluate_send).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast() + " " + evaluate.isFinishing();
    }

    @Test
    public void ordersTabsListOrdersThatPayConfirmAndEvaluate() throws Exception {
        logIn();
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class).setup().get();
        RecyclerView all = tab(orders, 0);
        // The all tab mixes states, and the labels of the rows that are waiting on the user read
        // as actions.
        assertEquals("[未支付, 进行中, 立即确定, 已完成, 立即评价]", column(all, R.id.order_state).toString());
        assertEquals("TalkingDetailActivity id=1", opens(orders, row(all, 1), "id"));

        RecyclerView unpaid = tab(orders, 1);
        assertEquals("[立即支付]", column(unpaid, R.id.order_state).toString());
        Intent pay = tap(orders, state(unpaid, 0));
        Bundle order = pay.getBundleExtra("order");
        // replaceAll cuts everything up to the last dot, leaving the bare class name, and the
        // bundle carries the order id and price.
        assertEquals("PayDemoActivity 202612120001 20.0", pay.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + order.getString("id") + " " + order.getDouble("price"));
        assertEquals("[进行中]", column(tab(orders, 2), R.id.order_state).toString());

        RecyclerView toConfirm = tab(orders, 3);
        // Confirming asks first through a dialog; the wait ends once the success toast shows and
        // only the footer is left in the list.
        state(toConfirm, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle(() -> "确认成功!".equals(ShadowToast.getTextOfLatestToast()) && toConfirm.getAdapter().getItemCount() == 1);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Back on the all tab, which was not reloaded, the old confirm row fails with the server's reason.
        state(tab(orders, 0), 2).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast().startsWith("确认失败!"));
        assertEquals("确认失败!该订单现在不能确认", ShadowToast.getTextOfLatestToast());

        RecyclerView toEvaluate = tab(orders, 4);
        // The pull reloads this tab, which then holds two orders to evaluate.
        pull((SwipeRefreshLayout) toEvaluate.getParent());
        assertEquals("[立即评价, 立即评价]", column(toEvaluate, R.id.order_state).toString());
        Intent rate = tap(orders, state(toEvaluate, 1));
        assertEquals("202610030001", ((UserOrderDetail) rate.getSerializableExtra("UserOrder")).order_id);
        // The result string is the toast followed by whether the evaluate screen finished, so
        // "true" means it closed after success.
        assertEquals("评价成功! true", evaluate(rate, "拍照思路讲得很清楚"));
        // Nothing reloads after a rating: the row stays, and rating it again fails.
        assertEquals("评价失败!该订单现在不能评价 false", evaluate(tap(orders, state(toEvaluate, 1)), "再评一次"));
        // After another pull the count is still 2, since the rejected second rating changed
        // nothing.
        pull((SwipeRefreshLayout) toEvaluate.getParent());
        assertEquals(2, toEvaluate.getAdapter().getItemCount());
    }

    @Test
    public void orderRowsShowMinutesAndDropTheLastRowsAction() throws Exception {
        logIn();
        UserOrderActivity orders = Robolectric.buildActivity(UserOrderActivity.class,
                UserOrderActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The intent from newIntent opens the pager on the unpaid tab, at index 1, instead of the
        // all tab.
        assertEquals("opened from a talking: the unpaid tab", 1, ((ViewPager) orders.findViewById(R.id.vp_order_pager)).getCurrentItem());
        RecyclerView all = tab(orders, 0);
        assertTrue("made at 22:05:00, shown with its minutes", text(row(all, 0).findViewById(R.id.order_time)).endsWith(":05"));

        // Positions in the all tab of an order waiting for a rating and of one that is ongoing.
        int rated = column(all, R.id.order_state).indexOf("立即评价"), going = column(all, R.id.order_state).indexOf("进行中");
        RecyclerView.Adapter adapter = all.getAdapter();
        // One holder is made by hand and bound to two positions in turn, just as a recycled row
        // would be reused.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(all, adapter.getItemViewType(rated));
        TextView label = (TextView) holder.itemView.findViewById(R.id.order_state);
        adapter.bindViewHolder(holder, rated);
        assertTrue(label.hasOnClickListeners());
        adapter.bindViewHolder(holder, going);
        // Binding the ongoing order must reset the label's colour and remove the click listener
        // that the rated row set.
        assertEquals(ContextCompat.getColor(orders, R.color.topicChooseFont), label.getCurrentTextColor());
        assertFalse("the recycled row keeps no evaluate action", label.hasOnClickListeners());

        EvaluateIndexActivity evaluate = Robolectric.buildActivity(EvaluateIndexActivity.class, tap(orders, state(all, rated))).setup().get();
        // Sending with no comment only shows a toast, and the screen stays open.
        evaluate.findViewById(R.id.evaluate_send).performClick();
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(evaluate.isFinishing());
    }
}
