/*
 * Fills one page of the remark popup's grid with buttons, one for each string in popup.pages at
 * pageIndex. Each button is wired to a RemarkButtonClickListener that appends its label to the
 * remark.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.syleren.android.client.R;

class RemarkGridAdapter2 extends BaseAdapter {
	int pageIndex;
	final RemarkPopup popup;
	
	RemarkGridAdapter2(RemarkPopup popup, int pageIndex){
		this.popup = popup;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public int getCount() {
		// The page index must be valid for popup.pages; the cell count is that page's phrase
		// count.
		return popup.pages.get(pageIndex).size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		// A new view is inflated on every call and convertView is ignored, so no cell state
		// carries over between positions.
		convertView = View.inflate(popup, R.layout.remark_gridview_item, null);
		Button button = (Button)convertView.findViewById(R.id.remar_gridview_button);
		// Positions past the page's size get a blank button with no listener.
		if(position < popup.pages.get(pageIndex).size()){
			button.setText(popup.pages.get(pageIndex).get(position));
			button.setOnClickListener(new RemarkButtonClickListener(this));
		}else{
			button.setText("");
			button.setOnClickListener(null);
		}
		
		return convertView;
	}

}
