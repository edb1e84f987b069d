/*
 * List adapter for ResDetailPage that shows each entry of page.items as a row with an image, name,
 * price and quantity. Rows are recycled through a ResDetailViewHolder stored in the view's tag, so
 * inflation and view lookups happen once per row view. Every bind overwrites all four fields, so a
 * reused row shows no stale data.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.ImageLoaderHelper;

class ResDetailAdapter extends BaseAdapter{
	final ResDetailPage page;
	
	ResDetailAdapter(ResDetailPage page){
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.items.size();
	}

	@Override
	public Object getItem(int position) {
		return page.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ResDetailViewHolder holder = null;
		// Only a fresh row is inflated; a recycled row gets its holder back from the tag.
		if(convertView == null){
			holder = new ResDetailViewHolder();
			convertView = View.inflate(page, R.layout.res_deta_list_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.productiona_img);
			holder.name = (TextView)convertView.findViewById(R.id.production_name);
			holder.price = (TextView)convertView.findViewById(R.id.price);
			holder.unit = (TextView)convertView.findViewById(R.id.unit);
			convertView.setTag(holder);
		}else{
			holder = (ResDetailViewHolder)convertView.getTag();
		}
		holder.name.setText(page.items.get(position).getProduction_name());
		// The price gets a currency prefix and the quantity a label prefix, so a price of 18 and a
		// quantity of 2 show as "￥18" and "数量：2".
		holder.price.setText("￥" +page.items.get(position).getPrice());
		holder.unit.setText("数量：" +page.items.get(position).getQty());
		// The image goes through ImageLoaderHelper.displayImage2 into the row's own ImageView on
		// every bind.
		ImageLoaderHelper.displayImage2(page.items.get(position).getProductionImg(), holder.image);
		return convertView;
	}

}
