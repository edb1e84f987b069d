/*
 * Binds each line of the fragment's order draft to a recycled row that shows the name, quantity,
 * price, options, remark, ordering-user info and a praise button. Each getView call reads its item
 * by position from fragment.orderDraft. Whether the remark and user info appear depends on
 * OrderFlags checks of fragment.templateFormation and the loaded order's type and state. When the
 * order state allows it, tapping praise sends the request through a BackgroundTaskRunner. On
 * success the fragment reloads the order and praisedPositions marks the position, so a second tap
 * before the next redraw only shows a toast.
 */
package com.syleren.android.client.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.Generateorders;
import com.syleren.android.client.util.BackgroundTaskRunner;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.OrderFlags;
import com.syleren.android.client.util.StringEllipsis;
import com.syleren.android.client.util.TaskCallback;
import com.syleren.android.client.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class OrderDetailsAdapter extends BaseAdapter {

    /**
     * Owner of orderDraft, orderDetails, orderApi and resources, which every row reads directly;
     * the adapter holds no copy of the data, so count and rows follow whatever list the fragment
     * holds.
     */
    final OrderDetailFragment fragment;
    /**
     * Per-position flag, set true after a successful praise request; getView writes false for each
     * position it binds, so the flag only lasts until that row is bound again.
     */
    Map<Integer, Boolean> praisedPositions = new HashMap<>();

    OrderDetailsAdapter(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Indexes straight into the draft's detail list, so a position outside the list throws from
     * List.get.
     */
    public Generateorders.OrderDetailsEntity getOrderDetail(int location) {
        return fragment.orderDraft.getOrderDetails().get(location);
    }

    @Override
    public int getCount() {
        return fragment.orderDraft.getOrderDetails().size();
    }

    @Override
    public Object getItem(int position) {
        return getOrderDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a particular order detail.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This also guarantees an entry for every bound position, so unboxing
        // praisedPositions.get(position) in the click handler has a value to read.
        praisedPositions.put(position, false);
        final ViewHolder holder;
        // Inflate and look up the child views only for a new row, keep them in its tag, and reuse
        // them when the list hands back a recycled row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(fragment.getContext(), R.layout.new_item_my_order, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_shopcart_title);
            holder.quantityView = (TextView) convertView.findViewById(R.id.order_minus);
            holder.remarkView = (TextView) convertView.findViewById(R.id.production_remark_text);
            holder.specView = (TextView) convertView.findViewById(R.id.production_spec_text);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_order_num);
            holder.headImageView = (ImageView) convertView.findViewById(R.id.user_head_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.user_name_tv);
            holder.userInfoLayout = convertView.findViewById(R.id.user_info_layout);
            holder.praiseButton = (ImageButton) convertView.findViewById(R.id.rraise_imgbut);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        /**已存在的订单*/
        if (OrderFlags.hasProductionRemark(fragment.templateFormation, fragment.orderDetails.getResponseData().getOrder().getType())) {//填写备注
            if (fragment.orderDetails.getResponseData().getOrder().getState() == 1) {
                if (!TextUtils.isEmpty(fragment.orderDraft.getOrderDetails().get(position).getRemark())) {//有填写备注
                    holder.remarkView.setVisibility(View.VISIBLE);
                    holder.remarkView.setTextColor(Color.rgb(0x88, 0x88, 0x88));
                    holder.remarkView.setText(fragment.orderDraft.getOrderDetails().get(position).getRemark());
                } else {
                    holder.remarkView.setText("点击添加备注");
                    holder.remarkView.setTextColor(Color.rgb(0xc5, 0xc5, 0xc5));
                }
            } else {
                if (!TextUtils.isEmpty(fragment.orderDraft.getOrderDetails().get(position).getRemark())) {//有填写备注
                    holder.remarkView.setVisibility(View.VISIBLE);
                    holder.remarkView.setText(fragment.orderDraft.getOrderDetails().get(position).getRemark());
                } else {
                    holder.remarkView.setVisibility(View.GONE);
                }
            }
        } else {//不填写备注，则隐藏
            holder.remarkView.setVisibility(View.GONE);
        }
        //规格
        if (fragment.orderDraft.getOrderDetails().get(position).getList() == null || fragment.orderDraft.getOrderDetails().get(position).getList().size() == 0) {
            holder.specView.setVisibility(View.GONE);
        } else {
            holder.specView.setVisibility(View.VISIBLE);
            holder.specView.setText(fragment.getOptionNames(position));
        }

        // The price is turned into its string form before formatting; for example, 12.5 is passed
        // as "12.5" and the result is prefixed with ￥.
        holder.priceView.setText("￥" + DecimalFormatter.formatPrice("" + fragment.orderDraft.getOrderDetails().get(position).getPrice()));//详情中价格
        // A null name or a quantity of zero or less leaves the view's existing text as it was.
        if (fragment.orderDraft.getOrderDetails().get(position).getProduction_name() != null) {
            holder.titleView.setText(fragment.orderDraft.getOrderDetails().get(position).getProduction_name());
        }
        if (fragment.orderDraft.getOrderDetails().get(position).getQty() > 0) {
            holder.quantityView.setText("x" + fragment.orderDraft.getOrderDetails().get(position).getQty());
        }
        // An isPraise of 0 shows the unpraised icon, and any other value shows the praised one.
        if (fragment.orderDraft.getOrderDetails().get(position).getIsPraise() == 0) {
            holder.praiseButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.no_praise));
        } else {
            holder.praiseButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.yes_praise));
        }

        /**有点餐人信息*/
        if (!OrderFlags.hasSameSeatCreateOrder(fragment.templateFormation, fragment.orderDetails.getResponseData().getOrder().getType())) {
            holder.userInfoLayout.setVisibility(View.GONE);
        } else {
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fragment.orderDraft.getOrderDetails().get(position).getNickname())) {
                holder.nameView.setText(fragment.orderDraft.getOrderDetails().get(position).getNickname());
            } else if (!TextUtils.isEmpty(fragment.orderDraft.getOrderDetails().get(position).getPhone())) {
                holder.nameView.setText(StringEllipsis.tailMask(fragment.orderDraft.getOrderDetails().get(position).getPhone()));
            } else {
                holder.nameView.setText("");
            }
            ImageLoaderHelper.displayImage2(fragment.orderDraft.getOrderDetails().get(position).getHeadImgUrl(), holder.headImageView);
        }

        // The tag carries the position so the callback created below can read it back.
        holder.praiseButton.setTag(position);
        holder.praiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praise is only allowed in order states 2, 4 or 6. Both the loaded isPraise and
                // the local flag are checked, and the local flag covers taps made before the
                // reloaded order updates isPraise.
                if (fragment.orderDraft.getOrder().getState() == 2 || fragment.orderDraft.getOrder().getState() == 4 || fragment.orderDraft.getOrder().getState()==6) {
                    if (fragment.orderDraft.getOrderDetails().get(position).getIsPraise() == 0) {
                        if(praisedPositions.get(position)){
                            ToastUtil.show(fragment.getActivity(), "该菜品您已经赞过!");
                        }else {
                            // The runner is given the fragment's btnPraise and this callback;
                            // doInBackground makes the request, and onSuccess or onError handles
                            // the outcome.
                            BackgroundTaskRunner<Object> loader = new BackgroundTaskRunner<>(fragment.getActivity(), fragment.btnPraise, new TaskCallback<Object>() {
                                // This field shadows the outer parameter and is read from the
                                // button tag when the callback is built, so it equals the bound
                                // position.
                                private int position = (int) holder.praiseButton.getTag();

                                @Override
                                public Object doInBackground(Context context) {
                                    // The request is skipped when the store id or the detail id is
                                    // null. The detail id comes from the loaded response's detail
                                    // list at the same position, not from the draft.
                                    if (fragment.orderDetails.getResponseData().getOrder().getStore_id() != null) {
                                        if (fragment.orderDetails.getResponseData().getOrderDetails().get(position).getId() != null) {
                                            fragment.orderApi.praiseOrderDetail(fragment.orderDetails.getResponseData().getOrder().getStore_id(), fragment.orderDetails.getResponseData().getOrderDetails().get(position).getId());
                                        }
                                    }
                                    return null;
                                }

                                @Override
                                public void onSuccess(Context context, Object response) {
                                    // The reload refreshes isPraise from the server. Marking the
                                    // position and switching the icon makes further taps show a
                                    // toast until the row is bound again.
                                    fragment.loadOrder();
                                    praisedPositions.put(position, true);
                                    holder.praiseButton.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.yes_praise));
                                }

                                @Override
                                public void onError(Context context, Exception exception) {
                                    // The exception's cause, cast to Exception, is what gets
                                    // passed to ErrorHandler.
                                    new ErrorHandler(context, ((Exception) exception.getCause()));
                                }
                            });
                            loader.start();
                        }
                    } else {
                        ToastUtil.show(fragment.getActivity(), "该菜品您已经赞过!");
                    }
                } else {
                    ToastUtil.show(fragment.getActivity(), "商家确认或者支付完成才可以点赞!");
                }
            }
        });
        // A fresh activity_pop layout is inflated into the fragment's popNumView on every bind.
        fragment.popNumView = View.inflate(fragment.getContext(), R.layout.activity_pop, null);
        return convertView;
    }

}
