/*
 * Turns the discount entries of a GrabDinner into list rows for a BasePreferentialActivity. Each
 * getView call reads one entry from dinner.getResponseData(), fills a cached view holder, and then
 * asks the owning activity (showNewTag, togetherMode, selectedDinners, isSelected) which badges to
 * show and how far to dim the image. setDinner only swaps the data reference and does not notify
 * the list, so the caller has to ask for the redraw.
 */
package com.syleren.android.client.view;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.GrabDinner;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.DecimalFormatter;

/**
 * BasePreferentialActivity Data adapter
 * 
 */
class PreferentialAdapter extends BaseAdapter {
	
	/**
	 * The activity is both the Context used to inflate rows and the live source of selection
	 * state, which every getView call reads again.
	 */
	final BasePreferentialActivity owner;
	
	PreferentialAdapter(BasePreferentialActivity activity) {
		owner = activity;
	}
	
	//优惠套餐的列表数据
	private GrabDinner dinner = new GrabDinner();
	
	public GrabDinner getDinner() {
		return dinner;
	}

	/**
	 * Replaces the list wholesale; rows already on screen keep their old content until the list is
	 * redrawn.
	 */
	public void setDinner(GrabDinner dinner) {
		this.dinner = dinner;
	}

	@Override
	public int getCount() {
		// The count is the size of the current dinner's response list, so it changes only after
		// setDinner or after that list itself changes.
		return dinner.getResponseData().size();
	}

	@Override
	public Object getItem(int position) {
		return dinner.getResponseData().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids describe slots, not entries, and are not stable
		// across setDinner.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PreferentialViewHolder holder ;
		// Standard view-holder reuse: a new row is inflated and its child views are looked up only
		// once, and later bindings read them back from the tag.
		if (convertView == null) {
			holder = new PreferentialViewHolder();
			convertView = View.inflate(owner, R.layout.preferential_list_item, null);
			holder.typeText = (TextView) convertView.findViewById(R.id.type1);
			holder.storeName = (TextView) convertView.findViewById(R.id.store_name);
			holder.systemPreferential = (TextView) convertView.findViewById(R.id.system_preferential);
			holder.promotionSelectImg = (ImageView) convertView.findViewById(R.id.promotions_select_img);
			holder.preferentialImg = (ImageView) convertView.findViewById(R.id.preferential_img);
			holder.surplus = (TextView) convertView.findViewById(R.id.surplus);
			holder.leftBlock = convertView.findViewById(R.id.left_block);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price1);
			holder.newTag = (TextView) convertView.findViewById(R.id.isNew_tv);
			convertView.setTag(holder);
		}else{
			holder = (PreferentialViewHolder) convertView.getTag();
		}
		
		//标签显示
		if (dinner.getResponseData().get(position).getDiscount().getTitle() != null) {
			holder.typeText.setVisibility(View.VISIBLE);
			holder.typeText.setText(dinner.getResponseData().get(position).getDiscount().getTitle());
		}else{
			holder.typeText.setVisibility(View.INVISIBLE);
		}
		
		//得到图片
		ImageLoaderHelper.displayImage2(dinner.getResponseData().get(position).getDiscount().getImg_url(),
				holder.preferentialImg);
		//商家名字
		if (dinner.getResponseData().get(position).getDiscount().getStore_name() != null) {
			holder.storeName.setText(dinner.getResponseData().get(position).getDiscount().getStore_name());
		}else{
			holder.storeName.setText("");
		}

		// The null check has to come first because the value is a reference type and comparing it
		// to 1 unboxes it.
		if (dinner.getResponseData().get(position).getDiscount().getOverdue() != null 
				&& dinner.getResponseData().get(position).getDiscount().getOverdue() == 1) {
			holder.leftBlock.setVisibility(View.VISIBLE);
			holder.leftBlock.setBackgroundColor(0xfff0f0f0);
			holder.surplus.setText("已过期");
		}else{
			// Rows that are not expired hide the overlay, so a recycled row never keeps an expired
			// overlay from another entry.
			holder.leftBlock.setVisibility(View.GONE);
		}
		
		//readFlag，用于控制标签显示
		if (dinner.getResponseData().get(position).getIsRead()==0 && owner.showNewTag==true) {
			holder.newTag.setVisibility(View.VISIBLE);
			
		}else{
			holder.newTag.setVisibility(View.GONE);
		}

		// The type picks one of two layouts: 101 shows a voucher amount, and every other value
		// shows a struck-through original price.
		switch(dinner.getResponseData().get(position).getDiscount().getType()){
		case 101: 
			
			// Everything is hidden first and shown again only when a voucher exists, so a recycled
			// row cannot keep views set by the other branch.
			holder.originalPrice.setVisibility(View.INVISIBLE);
			holder.storeName.setVisibility(View.INVISIBLE);
			holder.typeText.setVisibility(View.INVISIBLE);
			holder.originalPrice.setText("");
			if(dinner.getResponseData().get(position).getDiscount().getVoucher()!=null){
				holder.originalPrice.setVisibility(View.VISIBLE);
				holder.originalPrice.setText("￥"+DecimalFormatter.formatPrice(dinner.getResponseData().get(position).getDiscount().getVoucher()));
				holder.systemPreferential.setVisibility(View.VISIBLE);
				holder.systemPreferential.setText("云橙代金券");
				// setFlags(0) replaces all paint flags, which removes the strike-through the
				// default branch may have left on this reused TextView.
				holder.originalPrice.getPaint().setFlags(0);
			}
			break;
		default:
			
			holder.originalPrice.setVisibility(View.INVISIBLE);
			holder.systemPreferential.setVisibility(View.INVISIBLE);
			// Example: an original price of 58 shows the store name, the title and a
			// struck-through "原价58元"; a price of 0 hides the store name and empties the price
			// text.
			if (dinner.getResponseData().get(position).getDiscount().getOriginal_price() > 0) {
				holder.storeName.setVisibility(View.VISIBLE);
				holder.storeName.setText(dinner.getResponseData().get(position).getDiscount().getStore_name());
				holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originalPrice.setVisibility(View.VISIBLE);
				holder.originalPrice.setText("原价"+dinner.getResponseData().get(position).getDiscount().getOriginal_price()+"元");
				holder.typeText.setVisibility(View.VISIBLE);
				holder.typeText.setText(dinner.getResponseData().get(position).getDiscount().getTitle() + "");
			}else{
				holder.storeName.setVisibility(View.INVISIBLE);
				holder.originalPrice.setText("");
			}
			
			break;
		}
		//是否被选中的标签
		if(owner.isSelected(dinner.getResponseData().get(position))){
			// The selected state overrides the earlier branches: the tick is shown, the price is
			// hidden and the image is drawn at full opacity.
			holder.promotionSelectImg.setVisibility(View.VISIBLE);
			holder.originalPrice.setVisibility(View.INVISIBLE);
			holder.preferentialImg.setAlpha(1.0f);
		}else{
			// Unselected rows always set the price view to visible, though it may hold empty text
			// from the branches above.
			holder.originalPrice.setVisibility(View.VISIBLE);
			holder.promotionSelectImg.setVisibility(View.INVISIBLE);
			// In together mode, if nothing is selected yet or the first selected entry's
			// togetherFlag is not 1, every unselected row is dimmed to 0.3. Otherwise only
			// unselected rows whose flag is 1 stay at full opacity.
			if(owner.togetherMode){
				if(owner.selectedDinners.size() == 0 ||owner.selectedDinners.get(0).getDiscount().getTogetherFlag() != 1){
					holder.preferentialImg.setAlpha(0.3f);
				}else{
					if(dinner.getResponseData().get(position).getDiscount().getTogetherFlag() == 1){
						holder.preferentialImg.setAlpha(1.0f);
					}else{
						holder.preferentialImg.setAlpha(0.3f);
					}
				}
			}else{
				holder.preferentialImg.setAlpha(1.0f);
			}
		}
		return convertView;
	}

}
