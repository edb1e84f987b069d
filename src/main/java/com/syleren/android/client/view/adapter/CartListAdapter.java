/*
 * Lists the lines of an order held in a MenuBean, one row per entry of
 * getMeg().getOrderDetailsArray(). getView reuses rows through a CartViewHolder stored as the view
 * tag. It rebinds each visibility it controls, since a recycled row keeps whatever the previous
 * entry left. The ordering-user block, the remark line and the spec line are each shown or hidden
 * by their own condition. The remark line follows setShowRemark only for rows bound after that
 * call.
 */
package com.syleren.android.client.view.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MenuBean;
import com.syleren.android.client.models.MenuBean.MegBean.OrderDetailsArrayBean;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.StringEllipsis;
import com.syleren.android.client.view.OrderConfirmActivity;

import java.util.List;

public class CartListAdapter extends android.widget.BaseAdapter {
    private OrderConfirmActivity activity;
    private MenuBean menu;
    private LayoutInflater inflater;

    //判断是否显示备注
    private boolean showRemark;

    public CartListAdapter(OrderConfirmActivity activity, MenuBean menu) {
        super();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.menu = menu;

    }

    /**
     * Flattens the option names of every group into one string, each name followed by a space. For
     * example, groups [[Large], [Hot, Less sugar]] give "Large Hot Less sugar ". A null list gives
     * an empty string, which getView treats as a single-spec item.
     */
    public String joinOptionNames(List<OrderDetailsArrayBean.GroupListBean> list) {
        StringBuffer result = new StringBuffer();
        if (list == null) {
            return result.toString();
        } else {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).getOptionArray().size(); j++) {
                    result.append(list.get(i).getOptionArray().get(j).getOptionName() + " ");
                }
            }
            return result.toString();

        }
    }

    /**
     * Read in getView on each bind, so the change shows only on rows bound after this call.
     */
    public void setShowRemark(boolean showRemark) {
        this.showRemark = showRemark;
    }

    @Override
    public int getCount() {
        // Rows map one to one onto the order detail array, so getMeg() and that array must be
        // non-null.
        return menu.getMeg().getOrderDetailsArray().size();
    }

    @Override
    public Object getItem(int position) {
        return menu.getMeg().getOrderDetailsArray().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CartViewHolder holder = null;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the list's layout
            // params.
            convertView = inflater.inflate(R.layout.shop_cart_item, parent, false);
            holder = new CartViewHolder();
            holder.userInfoLayout = convertView.findViewById(R.id.user_info_layout);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_shopcart_title);
            holder.remarkText = (TextView) convertView.findViewById(R.id.production_remark_text);
            holder.specText = (TextView) convertView.findViewById(R.id.production_spec_text);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_shopcart_price);
            holder.unitText = (TextView) convertView.findViewById(R.id.tv_shopcart_unit);
            holder.orderNumText = (TextView) convertView
                    .findViewById(R.id.tv_order_num);
            holder.originalText = (TextView) convertView.findViewById(R.id.original);
            holder.userHeadImage = (ImageView) convertView.findViewById(R.id.user_head_iv);
            holder.userNameText = (TextView) convertView.findViewById(R.id.user_name_tv);
            convertView.setTag(holder);
        } else {
            holder = (CartViewHolder) convertView.getTag();
        }

        final OrderDetailsArrayBean orderDetails = menu.getMeg().getOrderDetailsArray().get(position);
        holder.titleText.setText(orderDetails.getProname());
        // priceText carries the quantity (count 2 shows "x2"), while orderNumText below carries
        // the formatted price.
        holder.priceText.setText("x" + orderDetails.getCount());
        holder.orderNumText.setText("￥" + DecimalFormatter.formatPrice(orderDetails.getPrice() + ""));

        // The ordering user's block appears only when createFlag is 1 and the line has a same-seat
        // order record. Otherwise it is hidden, so a recycled row does not show the previous user.
        if (menu.getMeg().getCreateFlag() == 1 && orderDetails.getSameSeatCreateOrder() != null) {
            holder.userInfoLayout.setVisibility(View.VISIBLE);

            // The name falls back from the nickname, to the phone passed through
            // StringEllipsis.tailMask, to an empty string that clears stale text.
            if (!TextUtils.isEmpty(orderDetails.getSameSeatCreateOrder().getNickname())) {
                holder.userNameText.setText(orderDetails.getSameSeatCreateOrder().getNickname());
            } else if (!TextUtils.isEmpty(orderDetails.getSameSeatCreateOrder().getPhone())) {
                holder.userNameText.setText(StringEllipsis.tailMask(orderDetails.getSameSeatCreateOrder().getPhone()));
            } else {
                holder.userNameText.setText("");
            }
            ImageLoaderHelper.displayImage2(orderDetails.getSameSeatCreateOrder().getHeadImgUrl(), holder.userHeadImage);
        } else {
            holder.userInfoLayout.setVisibility(View.GONE);
        }
        //绑定数据
        if (showRemark) {
            //显示备注
            holder.remarkText.setVisibility(View.VISIBLE);
            // A real remark uses the darker gray 137, while the placeholder prompt to tap and add
            // a remark uses the lighter gray 197.
            if (!TextUtils.isEmpty(orderDetails.getRemark())) {
                //有数据
                holder.remarkText.setText(orderDetails.getRemark());
                holder.remarkText.setTextColor(Color.rgb(137, 137, 137));
            } else {
                //无数据
                holder.remarkText.setText("点击添加备注");
                holder.remarkText.setTextColor(Color.rgb(197, 197, 197));
            }
        } else {
            //隐藏备注
            holder.remarkText.setVisibility(View.GONE);
        }

        // The joined option string is built twice, once to test it and once to display it; an
        // empty result hides the spec line.
        if (!TextUtils.isEmpty(joinOptionNames(orderDetails.getGroupList()))) {
            //多规格
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(joinOptionNames(orderDetails.getGroupList()));
        } else {
            //单规格
            holder.specText.setVisibility(View.GONE);
        }
        return convertView;
    }

}
