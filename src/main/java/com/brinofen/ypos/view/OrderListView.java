package com.brinofen.ypos.view;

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

/**
 * Shows one date group of orders at a time as rows in itemContainer, with a header naming that
 * date and a button that queries the day's summary.
 */
public final class OrderListView {

    OrderListActivity activity;
    private Button dateQueryButton;
    private TextView dateView;
    private TextView amountView;
    private TextView orderTimeView;
    private TextView mobileView;
    private TextView stateView;
    private OrderItemResp currentOrder;
    String queryOrderType;
    private LinearLayout itemContainer;

    /**
     * Only the header views and the row container come from paramView. Row views are created per
     * order in getView.
     */
    public OrderListView(OrderListActivity paramOrderListActivity, View paramView) {
        this.activity = paramOrderListActivity;
        this.itemContainer = ((LinearLayout) paramView
                .findViewById(R.id.addViewLinearLayout));
        this.dateView = ((TextView) paramView
                .findViewById(R.id.textViewOrderDate));
        this.dateQueryButton = ((Button) paramView
                .findViewById(R.id.textViewOrderDateBtn));
    }

    /**
     * Each call inflates a fresh row and repoints the view fields at it, so those fields always
     * refer to the most recently built row.
     */
    public final View getView(OrderItemResp item) {
        this.currentOrder = item;
        // With a null parent, the row's root layout_* attributes are not applied until it is added
        // to itemContainer.
        LinearLayout localLinearLayout = (LinearLayout) ((LayoutInflater) this.activity
                .getSystemService("layout_inflater")).inflate(
                R.layout.item2_order_list, null);
        this.mobileView = ((TextView) localLinearLayout.findViewById(R.id.textViewMobile));
        this.amountView = (TextView) localLinearLayout
                .findViewById(R.id.textViewMoney);
        this.stateView = ((TextView) localLinearLayout
                .findViewById(R.id.textViewOrderState));
        this.orderTimeView = ((TextView) localLinearLayout
                .findViewById(R.id.textViewOrderTime));
        this.orderTimeView.setText(DateFormatUtil.getInstance()
                .convertStringDateToFormatString(item.getCreTm(),
                        SysUtils.timeCompactPattern, SysUtils.timePattern));
        this.mobileView.setText(item.getUsrMblNo());
        this.amountView.setText(item.getTxnAmt() + this.activity.getResources()
                .getString(R.string.orderlist_orderamt_unit));

        // A status matching none of these keeps the layout's default text colour.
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

        // Both branches set a colour, so a row never relies on the inflated default.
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
        // The listener keeps its own item, so each row opens its own order even after currentOrder
        // moves on.
        localLinearLayout.setOnClickListener(new OrderItemClickListener(this,
                item));

        return localLinearLayout;
    }

    public final void setHolderView(List<OrderItemResp> paramList,
            int paramInt, String queryType) {
        this.queryOrderType = queryType;
        // Clear first, or rows from the previous call would stay on screen.
        this.itemContainer.removeAllViews();
        // group consecutive orders by their creation date
        Map localHashMap = new HashMap();
        ArrayList localArrayList1 = new ArrayList();
        // Starting from today's date means orders dated today join the first group. Grouping needs
        // equal dates to be adjacent, because a date that reappears later replaces its earlier
        // group in the map.
        String str = DateFormatUtil.getInstance().getDateSimpleString();
        for (int i = 0; i < paramList.size(); ++i) {
            if (str.equals(paramList.get(i).getCreDt())) {
                localArrayList1.add(paramList.get(i));
                // The last element must flush its group here, because no later iteration will.
                if (i != paramList.size() - 1)
                    continue;
                localHashMap.put(str, localArrayList1);
            } else {
                // Flush the previous group. It is empty only when the first order is not dated
                // today.
                if (localArrayList1.size() > 0) {
                    localHashMap.put(str, localArrayList1);
                }
                ArrayList localArrayList2 = new ArrayList();
                localArrayList2.add(paramList.get(i));
                localArrayList1 = localArrayList2;
                str = paramList.get(i).getCreDt();
                // A last order with a new date forms a one-element group that would otherwise be
                // lost.
                if (i == paramList.size() - 1) {
                    localHashMap.put(str, localArrayList1);
                }
            }
        }
        // dates in descending order, newest first
        Object[] arrayOfObject = localHashMap.keySet().toArray();
        // This is a string sort. It gives chronological order only while the compact dates are
        // fixed-width with the year first.
        Arrays.sort(arrayOfObject);
        ArrayList localArrayList3 = new ArrayList();
        for (int j = arrayOfObject.length - 1; j >= 0; --j) {
            localArrayList3.add(arrayOfObject[j]);
        }

        // paramInt picks one group, with 0 as the newest. An empty list or an out-of-range index
        // leaves the container empty and the header unchanged.
        for (int k = 0; k < localArrayList3.size(); ++k) {
            if (paramInt != k)
                continue;
            ArrayList localArrayList4 = new ArrayList();
            localArrayList4
                    .addAll((Collection) localHashMap.get(localArrayList3.get(k)));
            if (localArrayList4.size() <= 0)
                continue;
            for (int n = 0; n < localArrayList4.size(); ++n) {
                this.currentOrder = ((OrderItemResp) localArrayList4.get(n));
                new View(this.activity);
                View localView = getView((OrderItemResp) localArrayList4.get(n));
                this.itemContainer.addView(localView);
            }
            String str2 = ((OrderItemResp) localArrayList4.get(0)).getCreDt();
            String str3 = DateFormatUtil.getInstance()
                    .convertStringDateToFormatString(str2,
                            SysUtils.dateCompactPattern,
                            SysUtils.datePattern);
            this.dateView.setText(str3);
            this.dateQueryButton.setText("查看当日总况");
            // The summary query gets the raw compact date, not the display-formatted text.
            this.dateQueryButton.setOnClickListener(new OrderDateQueryListener(
                    this, str2));
        }
    }
}
