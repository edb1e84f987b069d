/*
 * Binds a list of MProduct entries to product_item rows, alternating the side the picture sits on
 * between even and odd rows. getItemViewType gives 0 for even and 1 for odd positions, and
 * getViewTypeCount adds one to the base count so the two kinds are recycled separately. For each
 * row, getView sizes the wrapper to half the screen width and mirrors the image and info area. It
 * then fills in prices, counts, distance, opening hours, delivery minimum and per-person cost,
 * hiding each block whose data is absent. setProducts only replaces the list reference and does
 * not notify observers.
 */
package com.syleren.android.client.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MProduct;
import com.syleren.android.client.util.DecimalFormatter;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.ImageLoaderHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty, so getCount is 0 before setProducts is called.
	 */
	private List<MProduct> products=new ArrayList<MProduct>();
	public ProductListAdapter(Context context) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Returns the adapter's own list object, so changes made through it reach the rows on the next
	 * refresh.
	 */
	public List<MProduct> getProducts() {
		return products;
	}

	public void setProducts(List<MProduct> products) {
		this.products = products;
	}

	/**
	 * Sets the wrapper height to half the default display width, so a display 1080 px wide gives
	 * 540 px. The cast requires the wrapper's parent to be a LinearLayout.
	 */
	public void setHalfWidthHeight(RelativeLayout wrapper) {
		WindowManager wm = (WindowManager) (context)
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) wrapper
				.getLayoutParams();
		lp.height = width / 2;
		wrapper.setLayoutParams(lp);
		wrapper.requestLayout();
	}

	@Override
	public int getViewTypeCount() {
		// BaseAdapter reports one type by default, so this yields the two types returned by
		// getItemViewType.
		return super.getViewTypeCount()+1;
	}

	/**
	 * 交替布局
	 */
	public void applyAlternatingLayout(ProductViewHolder holder, int position) {
		// Type 0 (even rows) puts the image left of the placeholder and the info area right of it;
		// type 1 swaps them. Each branch sets the opposite rule to anchor 0, which removes it, so
		// no earlier LEFT_OF and RIGHT_OF pair is left on the same view.
		if (getItemViewType(position) == 0) {
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) holder.productImage.getLayoutParams();
			lp.addRule(RelativeLayout.LEFT_OF, R.id.placeholder);
			lp.addRule(RelativeLayout.RIGHT_OF, 0);
			holder.productImage.setLayoutParams(lp);

			RelativeLayout.LayoutParams lp1 =  (RelativeLayout.LayoutParams) holder.infoArea.getLayoutParams();
			lp1.addRule(RelativeLayout.LEFT_OF, 0);
			lp1.addRule(RelativeLayout.RIGHT_OF, R.id.placeholder);
			holder.infoArea.setLayoutParams(lp1);

		} else {
			RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) holder.productImage.getLayoutParams();
			lp.addRule(RelativeLayout.LEFT_OF, 0);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.placeholder);
			holder.productImage.setLayoutParams(lp);

			RelativeLayout.LayoutParams lp1 =  (RelativeLayout.LayoutParams) holder.infoArea.getLayoutParams();
			lp1.addRule(RelativeLayout.RIGHT_OF, 0);
			lp1.addRule(RelativeLayout.LEFT_OF, R.id.placeholder);
			holder.infoArea.setLayoutParams(lp1);

		}
	}
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return  (position % 2 == 0) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.product_item, null);
			viewHolder = new ProductViewHolder();
			viewHolder.productImage = (ImageView) convertView
					.findViewById(R.id.image_prod);
			viewHolder.distanceIcon = (ImageView) convertView.findViewById(R.id.iv_distance_icon);
			viewHolder.storeLogo = (ImageView) convertView
					.findViewById(R.id.iv_storeLogo);
			viewHolder.infoArea = (LinearLayout) convertView.findViewById(R.id.info_area);


			viewHolder.wrapper = (RelativeLayout) convertView
					.findViewById(R.id.wrapper);


			viewHolder.priceText = (TextView) convertView
					.findViewById(R.id.tv_price);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.originalPriceText = (TextView) convertView
					.findViewById(R.id.original);
			viewHolder.goodNumText = (TextView) convertView
					.findViewById(R.id.tv_goodnum);
			viewHolder.soldText = (TextView) convertView
					.findViewById(R.id.tv_sold);
			viewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distence);
			viewHolder.deliveryArea = (LinearLayout) convertView.findViewById(R.id.ll_delivery);
			viewHolder.openingTimeArea = (LinearLayout) convertView.findViewById(R.id.ll_openingTime);
			viewHolder.perCapitaArea= (LinearLayout) convertView.findViewById(R.id.ll_perCapita);
			viewHolder.deliveryText= (TextView) convertView.findViewById(R.id.tv_delivery);
			viewHolder.openingTimeText= (TextView) convertView.findViewById(R.id.tv_openingTime);
			viewHolder.perCapitaText = (TextView) convertView.findViewById(R.id.tv_perCapita);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ProductViewHolder) convertView.getTag();
		}
		MProduct prod = (MProduct) getItem(position);
		// Sizing and side placement run on every bind, not only at inflation, since they depend on
		// screen width and row position.
		setHalfWidthHeight(viewHolder.wrapper);
		applyAlternatingLayout(viewHolder, position);
		ImageLoaderHelper.displayImage2(prod.storeLogoUrl, viewHolder.storeLogo);
		ImageLoaderHelper.displayImage2(prod.img1, viewHolder.productImage);

		// When both prices match, only the current price shows, and the original-price line is
		// hidden and blanked. Otherwise the original price is shown struck through. setFlags
		// replaces the paint's flags with the strike flag alone.
		if (prod.originalPrice == prod.price) {
			viewHolder.priceText.setText("现价￥"
					+ DecimalFormatter.formatPrice(prod.price+"")+"/"+prod.unit);
			viewHolder.originalPriceText.setVisibility(View.GONE);
			viewHolder.originalPriceText.setText("");
		} else {
			viewHolder.originalPriceText.setVisibility(View.VISIBLE);
			viewHolder.originalPriceText.setText("原价￥"
					+ DecimalFormatter.formatPrice(prod.originalPrice+"")+"/"+prod.unit);
			viewHolder.priceText.setText("现价￥"
					+ DecimalFormatter.formatPrice(prod.price+"")+"/"+prod.unit);
			viewHolder.originalPriceText.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
		}
		viewHolder.goodNumText.setText("好评" + prod.goodNum + "");
		viewHolder.soldText.setText("售出" + prod.sold + "");
		viewHolder.nameText.setText(prod.productionName);
		// US symbols keep the decimal point a dot. Formatting to one decimal and parsing back lets
		// Double print the value, so a quotient of 2.46 shows as "2.5km" and a quotient of 3 shows
		// as "3.0km".
		DecimalFormat format = new DecimalFormat(".#", new DecimalFormatSymbols(Locale.US));
		if (prod.distance == null) {
			viewHolder.distanceText.setVisibility(View.GONE);
			viewHolder.distanceIcon.setVisibility(View.GONE);

		} else {
			viewHolder.distanceText.setText(Double.parseDouble(format
					.format(prod.distance / 1000))
					+ "km");
			viewHolder.distanceText.setVisibility(View.VISIBLE);
			viewHolder.distanceIcon.setVisibility(View.VISIBLE);

		}

		// Both open_starttime and open_endtime are checked for null; each is parsed as an epoch
		// millisecond value.
		if (prod.open_starttime != null && prod.open_endtime != null) {
			viewHolder.openingTimeArea.setVisibility(View.VISIBLE);
			// A non-numeric time string makes Long.parseLong throw a NumberFormatException out of
			// getView.
			viewHolder.openingTimeText
					.setText(DateUtils.formatDate(Long.parseLong(prod.open_starttime),
							"HH:mm")
							+ "到"
							+ DateUtils.formatDate(
							Long.parseLong(prod.open_endtime), "HH:mm"));
		} else {
			viewHolder.openingTimeArea.setVisibility(View.GONE);
		}

		// The delivery minimum shows only when can_delivery is 1 and a minimum price exists. It is
		// formatted as the price followed by the yuan minimum-order suffix.
		if (prod.can_delivery == 1) {
			if (prod.delivery_mini_price != null) {
				viewHolder.deliveryArea.setVisibility(View.VISIBLE);
				viewHolder.deliveryText.setText(DecimalFormatter.formatPrice(prod.delivery_mini_price
						+ "")
						+ "元起送");
			} else {
				viewHolder.deliveryArea.setVisibility(View.GONE);
			}
		} else {
			viewHolder.deliveryArea.setVisibility(View.GONE);
		}

		// Per-person cost shows with a yuan sign when present; otherwise its block is hidden.
		if (prod.people_avg_cost != null) {
			viewHolder.perCapitaArea.setVisibility(View.VISIBLE);
			viewHolder.perCapitaText.setText("￥"
					+ DecimalFormatter.formatPrice(prod.people_avg_cost + ""));
		} else {
			viewHolder.perCapitaArea.setVisibility(View.GONE);
		}

		return convertView;
	}
}
