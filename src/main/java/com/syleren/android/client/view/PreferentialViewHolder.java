/*
 * Groups the text, image and block views of one list row as package-private fields, with no logic
 * of its own.
 */
package com.syleren.android.client.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PreferentialViewHolder {

	TextView typeText;
	TextView storeName ;
	TextView systemPreferential;
	ImageView promotionSelectImg;
	ImageView preferentialImg;
	TextView surplus;
	View leftBlock;
	TextView originalPrice;
	TextView newTag;

}
