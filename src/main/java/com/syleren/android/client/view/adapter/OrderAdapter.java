/*
 * Binds a shop's product list to rows showing name, unit price, image and chosen quantity, and
 * animates a tapped item flying into the cart button. Tapping the plus button or the product image
 * raises that product's count, redraws the list, starts the flight and asks OrderActivity to
 * recompute the total; minus lowers the count without any animation. The flight runs in a
 * transparent overlay added to the activity's decor view, where the copy is placed at the tapped
 * window coordinates by margins and then translated toward the cart. When a flight finishes,
 * boughtCount is raised and the cart icon switches to its full drawable.
 */
package com.syleren.android.client.view.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.models.BuyCar;
import com.syleren.android.client.models.OrderModel;
import com.syleren.android.client.models.ProDuctions;
import com.syleren.android.client.models.Total;
import com.syleren.android.client.util.DensityUtil;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.view.OrderActivity;

import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Holds the image built for the most recent flight; each tap replaces it.
     */
    ImageView flyImage;
    List<ProDuctions> products;
    private Total total;
    /**
     * Key into the buy car's per-shop orders map read in getView.
     */
    private String shopId ;



    /**
     * Target of each flight, and the icon switched to its full drawable after a completed flight.
     */
    ImageButton cartButton;
    final OrderActivity orderPage;
    int boughtCount = 0; // calculate how much the product was selected.
    /**
     * When true, getView ignores the recycled view and inflates a fresh row every time.
     */
    private boolean recycleDisabled = false;
    /**
     * Positions child at the given window coordinates by using them as left and top margins; this
     * matches the tapped spot because the overlay fills the whole decor view. Example: pos {300,
     * 500} gives leftMargin 300 and topMargin 500.
     */
    private View placeView(ViewGroup container, View child, int[] pos) {
        int width = pos[0];
        int height = pos[1];
        LayoutParams l = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        l.leftMargin = width;
        l.topMargin = height;
        child.setLayoutParams(l);
        return child;
    }


    /**
     * Overlay of the most recent flight; each flyToCart call creates and attaches a new one.
     */
    private ViewGroup overlayLayout;

    /**
     * Builds a full-size transparent LinearLayout and attaches it to the decor view, so the flying
     * image draws above the whole screen instead of being clipped inside a list row.
     */
    private ViewGroup createOverlay() {
        ViewGroup view = (ViewGroup) orderPage.getWindow().getDecorView();
        LinearLayout overlay = new LinearLayout(orderPage);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        overlay.setLayoutParams(lp);
        overlay.setId(Integer.parseInt("123"));
        overlay.setBackgroundResource(android.R.color.transparent);
        view.addView(overlay);
        return overlay;
    }

    public OrderAdapter(OrderActivity activity, ImageButton cartButton, List<ProDuctions> products,String shopId) {
        this.cartButton = cartButton;
        orderPage = activity;
        this.inflater = LayoutInflater.from(activity);
        this.products = products;
        this.total = Total.getTotal();
        this.shopId = shopId;
    }

    /**
     * The child must not already have a parent, since it is added to the new overlay; pos is the
     * start point in window coordinates.
     */
    final void flyToCart(View child, int[] pos) {
        overlayLayout = null;
        overlayLayout = createOverlay();
        overlayLayout.addView(child);

        final View view = placeView(overlayLayout, child, pos);
        int[] cart = new int[2];
        cartButton.getLocationInWindow(cart);
        // Horizontal distance to the window's left edge and vertical distance from the start to
        // the cart's top. Example: start {500, 300} and cart at y 1200 give w -500 and h 900, so
        // with the 40 offset the image ends 40 px from the left, level with the cart's top.
        final int w = 0 - pos[0];
        final int h = cart[1] - pos[1];
        // The horizontal move is linear while the vertical move below accelerates, so running both
        // together traces a curve that drops faster near the cart.
        TranslateAnimation fly1 = new TranslateAnimation(0, w + 40, 0, 0);
        fly1.setInterpolator(new LinearInterpolator());
        fly1.setRepeatCount(0);
        fly1.setFillAfter(true);

        TranslateAnimation fly2 = new TranslateAnimation(0, 0, 0, h);
        fly2.setInterpolator(new AccelerateInterpolator());
        fly2.setRepeatCount(0);
        fly1.setFillAfter(true);

        // Passing false lets each child keep its own interpolator, while the 800 ms duration set
        // on the set applies to both moves. With fill-after off the image snaps back when the set
        // ends, which is why the end callback hides it.
        AnimationSet animSet = new AnimationSet(false);
        animSet.setFillAfter(false);
        animSet.addAnimation(fly2);
        animSet.addAnimation(fly1);
        animSet.setDuration(800);
        view.startAnimation(animSet);

        // Attaching the listener after startAnimation still works because the animation only
        // begins on the next frame drawn on the UI thread.
        animSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the copy once it reaches the cart; the count and the full-cart icon change
                // only after a completed flight.
                view.setVisibility(View.GONE);
                boughtCount++;

                cartButton.setImageDrawable(orderPage.getResources().getDrawable(R.drawable.order_car_full));
            }
        });
    }

    /**
     * Inflates the item operation layout detached from any parent and renders its plus ImageView
     * into a bitmap through DensityUtil.toBitmap, giving the picture that flies to the cart.
     */
    public Bitmap captureItemBitmap(final int position) {
        DensityUtil densityUtil = new DensityUtil();
        View view = LayoutInflater.from(orderPage).inflate(R.layout.food_list_item_operation, null);
        ImageView itemView = (ImageView) view.findViewById(R.id.order_right_plus);
        return densityUtil.toBitmap(itemView);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // This shop's saved orders from the application's buy car; stays null when no buy car
        // exists.
        HashMap<Integer,HashMap<String,OrderModel>>  saveOrders = null;
        BuyCar buyCar= ClientApplication.getBuyCarManager().getBuyCar();
        if(buyCar!=null)
            saveOrders= buyCar.orders.get(shopId);
        final OrderViewHolder holder;
        // With recycling enabled the convert view is reused; otherwise a new row is always
        // inflated.
        View viewFilter = recycleDisabled ? null : view;
        if (viewFilter == null) {
            viewFilter = inflater.inflate(R.layout.item_right_order, viewGroup, false);
            holder = new OrderViewHolder();
            holder.minusIcon = (ImageView) viewFilter.findViewById(R.id.iv_order_right_minus);
            holder.productImage = (ImageView) viewFilter.findViewById(R.id.iv_order_right);
            holder.plusButton = (RelativeLayout) viewFilter.findViewById(R.id.order_right_plus);
            holder.minusButton = (RelativeLayout) viewFilter.findViewById(R.id.order_right_minus);
            holder.goodImage = (ImageView) viewFilter.findViewById(R.id.iv_order_right_good);
            holder.titleView = (TextView) viewFilter.findViewById(R.id.tv_order_right_title);
            holder.goodCountView = (TextView) viewFilter.findViewById(R.id.tv_order_right_good_count);
            holder.unitView = (TextView) viewFilter.findViewById(R.id.textView2);
            holder.countView = (TextView) viewFilter.findViewById(R.id.tv_order_right_num);
            holder.priceView = (TextView) viewFilter.findViewById(R.id.tv_order_right_price);
            holder.descLayout = (RelativeLayout) viewFilter.findViewById(R.id.rl_right_listview_desc);
            viewFilter.setTag(holder);
        } else {
            holder = (OrderViewHolder) viewFilter.getTag();
        }

        // Tags the count view with the row index it currently shows.
        holder.countView.setTag(position);
        products.get(position).getPrice();
        products.get(position).getId();
        // The count and minus button appear only for a positive count; INVISIBLE keeps their space
        // so the row does not shift. Because minus is hidden at zero, its handler, which subtracts
        // without a floor, is reachable only while the count is at least one.
        if (products.get(position).getCountNum() > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.minusButton.setVisibility(View.VISIBLE);
            holder.countView.setText(products.get(position).getCountNum() + "");
        } else {
            holder.countView.setVisibility(View.INVISIBLE);
            holder.minusButton.setVisibility(View.INVISIBLE);
        }
        holder.goodCountView.setText(products.get(position).getGoodNum() + "");
        // The price is converted to text, and the unit label reads as currency per unit, e.g. unit
        // "kg" gives "元/kg".
        holder.priceView.setText("" + products.get(position).getPrice());
        ImageLoaderHelper.displayImage2(products.get(position).getImageURL(), holder.productImage);
        holder.unitView.setText("元/" + products.get(position).getUnit());
        holder.titleView.setText(products.get(position).getName());
        // Listeners are set on every bind, so a recycled row's buttons act on the position
        // captured here rather than on the row it showed before.
        holder.plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                products.get(position).setCountNum(products.get(position).getCountNum() + 1);
                // Redraws the rows so the new count and the minus button show.
                notifyDataSetChanged();
                final int[] startLocation = new int[2];
                view.getLocationInWindow(startLocation); // get where it is.
                flyImage = new ImageView(orderPage);
                flyImage.setImageBitmap(captureItemBitmap(position));
                flyToCart(flyImage, startLocation);
                // The total is recomputed after the count change so it includes the new item.
                orderPage.updateTotalPrice();
            }
        });
        // Tapping the product image adds one item exactly as the plus button does.
        holder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                products.get(position).setCountNum(products.get(position).getCountNum() + 1);
                notifyDataSetChanged();
                final int[] startLocation = new int[2];
                view.getLocationInWindow(startLocation); // get where it is.
                flyImage = new ImageView(orderPage);
                flyImage.setImageBitmap(captureItemBitmap(position));
                flyToCart(flyImage, startLocation);
                orderPage.updateTotalPrice();
            }
        });
        holder.minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                products.get(position).setCountNum(products.get(position).getCountNum() - 1);
                notifyDataSetChanged();
                orderPage.updateTotalPrice();
            }
        });


        return viewFilter;
    }
}
