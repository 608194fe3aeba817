/*
 * Fills an order-list section from a list of OrderItemResp. setHolderView groups the orders by
 * creation date, picks one group by index, builds one row per order through getView and updates
 * the header's date text and query button. The constructor looks up the header views and the row
 * container once. getView reassigns the row TextView fields on every call, so after a fill they
 * point at the last row built. The two click listeners read activity and queryOrderType through
 * their owner, which is why those fields are package-visible.
 */
package com.brinofen.ypos.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinofen.ypos.R;
import com.brinofen.ypos.activity.OrderListActivity;
import com.brinofen.ypos.resp.OrderItemResp;
import com.brinofen.ypos.sys.SysUtils;
import com.brinofen.ypos.sys.file.DateFormatUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderListView {

    OrderListActivity activity;
    private Button dateQueryButton;
    private TextView dateView;
    private TextView amountView;
    private TextView orderTimeView;
    private TextView mobileView;
    private TextView stateView;
    private OrderItemResp currentOrder;
    /**
     * OrderDateQueryListener reads this when its button is clicked, so a click uses the type from
     * the most recent setHolderView call.
     */
    String queryOrderType;
    private LinearLayout itemContainer;

    /**
     * Only the header views and the row container come from groupView. Row views are created per
     * order in getView.
     */
    public OrderListView(OrderListActivity activity, View groupView) {
        this.activity = activity;
        this.itemContainer = ((LinearLayout) groupView
                .findViewById(R.id.addViewLinearLayout));
        this.dateView = ((TextView) groupView
                .findViewById(R.id.textViewOrderDate));
        this.dateQueryButton = ((Button) groupView
                .findViewById(R.id.textViewOrderDateBtn));
    }

    public final View getView(OrderItemResp item) {
        this.currentOrder = item;
        // The row is inflated with a null parent, so it stays detached until setHolderView adds it
        // to itemContainer.
        LinearLayout row = (LinearLayout) ((LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.item2_order_list, null);
        this.mobileView = ((TextView) row.findViewById(R.id.textViewMobile));
        this.amountView = (TextView) row
                .findViewById(R.id.textViewMoney);
        this.stateView = ((TextView) row
                .findViewById(R.id.textViewOrderState));
        this.orderTimeView = ((TextView) row
                .findViewById(R.id.textViewOrderTime));
        this.orderTimeView.setText(DateFormatUtil.getInstance()
                .convertStringDateToFormatString(item.getCreTm(),
                        SysUtils.timeCompactPattern, SysUtils.timePattern));
        this.mobileView.setText(item.getUsrMblNo());
        // The amount is shown as the raw getTxnAmt() value with the unit string appended, with no
        // numeric formatting.
        this.amountView.setText(item.getTxnAmt() + this.activity.getResources()
                .getString(R.string.orderlist_orderamt_unit));

        // Colour is chosen by getOrdStsOrg(): orderStatusO is red, orderStatusS and orderStatusR
        // are green and orderStatusF is gray. Any other status keeps the layout's default colour.
        if (SysUtils.orderStatusO.equals(item.getOrdStsOrg())) {
            this.stateView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_states_red));
        } else if (SysUtils.orderStatusS.equals(item.getOrdStsOrg())) {
            this.stateView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_states_green));
        } else if (SysUtils.orderStatusF.equals(item.getOrdStsOrg())) {
            this.stateView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_states_gray));
        } else if (SysUtils.orderStatusR.equals(item.getOrdStsOrg())) {
            this.stateView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_states_green));
        }

        // If getReaded() equals SysUtils.pageFlagOneC, the time, mobile and amount text is dimmed.
        // Any other value, including null, sets that text to black.
        if (SysUtils.pageFlagOneC.equals(item.getReaded())) {
            this.orderTimeView.setTextColor(this.activity.getResources()
                    .getColor(R.color.text_color_order_readed));
            this.mobileView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_readed));
            this.amountView.setTextColor(this.activity.getResources().getColor(
                    R.color.text_color_order_readed));
        } else {
            this.orderTimeView.setTextColor(this.activity.getResources()
                    .getColor(R.color.black));
            this.mobileView.setTextColor(this.activity.getResources().getColor(
                    R.color.black));
            this.amountView.setTextColor(this.activity.getResources().getColor(
                    R.color.black));
        }

        this.stateView.setText(item.getOrdStsDesc());
        // Each row gets its own listener bound to this item, so a click queries the detail of that
        // row's order.
        row.setOnClickListener(new OrderItemClickListener(this,
                item));

        return row;
    }

    public final void setHolderView(List<OrderItemResp> orders,
            int groupIndex, String queryType) {
        this.queryOrderType = queryType;
        // The container is cleared first, so repeated calls replace the rows instead of adding to
        // them.
        this.itemContainer.removeAllViews();
        // group consecutive orders by their creation date
        Map groupsByDate = new HashMap();
        ArrayList group = new ArrayList();
        // The running date starts as today's simple date string, so a leading run of orders from
        // today joins the first group without an earlier store.
        String currentDate = DateFormatUtil.getInstance().getDateSimpleString();
        for (int i = 0; i < orders.size(); ++i) {
            // On the same date as the running group, the order is appended, and the group is
            // stored only at the last order. Example: dates A, A, B give [o0] at i=0 and [o0, o1]
            // at i=1; at i=2, A maps to [o0, o1] and B to [o2].
            if (currentDate.equals(orders.get(i).getCreDt())) {
                group.add(orders.get(i));
                if (i != orders.size() - 1)
                    continue;
                groupsByDate.put(currentDate, group);
            } else {
                // A date change stores the finished group before a new one starts. The size check
                // skips the empty group that exists when the first order is not from today.
                if (group.size() > 0) {
                    groupsByDate.put(currentDate, group);
                }
                group = new ArrayList();
                group.add(orders.get(i));
                currentDate = orders.get(i).getCreDt();
                // A one-order run at the end of the list has no later date change to store it, so
                // it is stored here.
                if (i == orders.size() - 1) {
                    groupsByDate.put(currentDate, group);
                }
            }
        }
        // dates in descending order, newest first
        Object[] dates = groupsByDate.keySet().toArray();
        // Keys are compared as Strings, and reversing puts the greatest key at index 0.
        Arrays.sort(dates);
        ArrayList datesNewestFirst = new ArrayList();
        for (int j = dates.length - 1; j >= 0; --j) {
            datesNewestFirst.add(dates[j]);
        }

        // groupIndex picks one group, with 0 as the newest. An empty list or an out-of-range index
        // leaves the container empty and the header unchanged.
        for (int k = 0; k < datesNewestFirst.size(); ++k) {
            if (groupIndex != k)
                continue;
            ArrayList groupOrders = new ArrayList();
            groupOrders
                    .addAll((Collection) groupsByDate.get(datesNewestFirst.get(k)));
            if (groupOrders.size() <= 0)
                continue;
            for (int n = 0; n < groupOrders.size(); ++n) {
                // getView also sets currentOrder, so after the loop it holds the group's last
                // order.
                this.currentOrder = ((OrderItemResp) groupOrders.get(n));
                this.itemContainer.addView(getView((OrderItemResp) groupOrders.get(n)));
            }
            // The header shows the first order's getCreDt() reformatted from dateCompactPattern to
            // datePattern. The listener keeps the compact string for its request.
            String compactDate = ((OrderItemResp) groupOrders.get(0)).getCreDt();
            String displayDate = DateFormatUtil.getInstance()
                    .convertStringDateToFormatString(compactDate,
                            SysUtils.dateCompactPattern,
                            SysUtils.datePattern);
            this.dateView.setText(displayDate);
            this.dateQueryButton.setText("查看当日总况");
            // Each fill replaces the previous listener, so the button queries the date of the
            // group shown most recently.
            this.dateQueryButton.setOnClickListener(new OrderDateQueryListener(
                    this, compactDate));
        }
    }
}
