/*
 * Fills one remark page with buttons, one per phrase in the owner's remarkGroups entry for that
 * page. Tapping a button appends its text to the owner's remarkText and copies it into remarkEdit
 * with the cursor at the end.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.syleren.android.client.R;

/**
 * Grids bind to pager adapter
 * 
 */
class RemarkGridAdapter extends BaseAdapter {

	final RemarkPanel owner;
	/**
	 * Index of the phrase group shown; getView's parameter of the same name is the cell index
	 * instead.
	 */
	int position;

	RemarkGridAdapter(RemarkPanel owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public int getCount() {
		return owner.remarkGroups.get(position).size();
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
	public View getView(int position, View converView, ViewGroup parent) {

		// A fresh item view is inflated on every call; the passed-in view is not reused.
		converView = View.inflate(owner, R.layout.remark_gridview_item, null);
		Button mButton = (Button) converView
				.findViewById(R.id.remar_gridview_button);

		// Cells past the group's size get a blank button with no action.
		if (position < owner.remarkGroups.get(this.position).size()) {
			mButton.setText(owner.remarkGroups.get(this.position).get(position));
			mButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button mButton = (Button) v;
					// Example: remarkText "a" and a tap on "b" give "a b  ".
					owner.remarkText = owner.remarkText + " "
							+ mButton.getText().toString() + "  ";
					owner.remarkEdit.setText(owner.remarkText);
					owner.remarkEdit.setSelection(owner.remarkEdit.getText()
							.length());
				}
			});
		} else {
			mButton.setText("");
			mButton.setOnClickListener(null);
		}
		return converView;
	}

}
