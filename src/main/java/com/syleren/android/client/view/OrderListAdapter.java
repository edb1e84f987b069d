/*
 * Turns each OrderForm in items into one row of the order list. Rows are reused through an
 * OrderViewHolder stored in each view's tag. OrderListActivity replaces or extends items and then
 * calls notifyDataSetChanged. getCount and getView read items directly, so they reflect whatever
 * container was assigned last. Each row shows the store name and logo, the price, the item count,
 * the creation time, the type text and the order status. For orders that are not auto-paid it also
 * shows the pay status, with red text marking state 1 and unpaid orders.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.KDContainer;
import com.syleren.android.client.models.OrderForm;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.OrderStatusTexts;

import java.text.DecimalFormat;

class OrderListAdapter extends BaseAdapter {

    final OrderListActivity activity;
    /**
     * Public so the activity can assign or extend it. It starts empty, so getCount returns 0
     * before the first load.
     */
    public KDContainer<OrderForm> items = new KDContainer<OrderForm>();

    OrderListAdapter(OrderListActivity owner) {
        super();
        activity = owner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position; no order id is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderViewHolder holder;
        // A new row is inflated once and all its child views are looked up into the holder, which
        // setTag keeps. A recycled row gets its holder back from the tag without any lookups.
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = View.inflate(activity, R.layout.orderform_itmes, null);

            holder.storeImage = (ImageView) convertView.findViewById(R.id.order_store_image);
            holder.storeNameView = (TextView) convertView.findViewById(R.id.order_store_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.order_price);
            holder.qtyView = (TextView) convertView.findViewById(R.id.order_qty);
            holder.paidView = (TextView) convertView.findViewById(R.id.isPaid);
            holder.statusView = (TextView) convertView.findViewById(R.id.order_status);
            holder.typeView = (TextView) convertView.findViewById(R.id.order_type);
            holder.createTimeView = (TextView) convertView.findViewById(R.id.createTime);
            
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.storeNameView.setText(items.get(position).storeName);
        // "0.##" prints at most two decimals and drops trailing zeros. For example, 12.5 gives
        // "12.5", 12.0 gives "12" and 3.456 gives "3.46".
        DecimalFormat format = new DecimalFormat("0.##");
        holder.priceView.setText("￥" + format.format(items.get(position).price));
        holder.createTimeView.setText("下单时间:" + DateUtils.formatDate(items.get(position).createTime, "yyyy-MM-dd HH:mm:ss"));
        holder.qtyView.setText("共 " + items.get(position).count + " 份，实付");
        ImageLoaderHelper.displayImage2(items.get(position).storeLogo,
                holder.storeImage);
        holder.typeView.setText(items.get(position).typeText);
        holder.statusView.setText(OrderStatusTexts.orderStatusName(items.get(position).state));
        // Both branches set a colour because a recycled row may still carry the red from an
        // earlier order. State 1 is red and every other state is black.
        if(items.get(position).state ==1)
        holder.statusView.setTextColor(0xFFFF0000);
        else
        holder.statusView.setTextColor(0xFF000000);
        // isAutoPay equal to 1 hides the pay label. The other branch makes the label visible
        // again, since a recycled row may have been hidden.
        if (items.get(position).isAutoPay == 1) {
            holder.paidView.setVisibility(View.GONE);
        } else {
            holder.paidView.setVisibility(View.VISIBLE);
            holder.paidView.setText(OrderStatusTexts.payStatusName(items.get(position).isPaid));
            
            // An isPaid value of 0 shows red and any other value shows black, set in both cases
            // for the same recycling reason.
            if(items.get(position).isPaid == 0)
                holder.paidView.setTextColor(0xFFFF0000);
                else
                holder.paidView.setTextColor(0xFF000000);
        }
        return convertView;
    }
   
}
