/*
 * Shows a result screen for one item. onCreate reads the title, url and price extras, initializes
 * the Universal Image Loader and calls initViews. initViews wires the finish and my-offers click
 * handlers, then bindData fills in the title, a circular image and a struck-through price.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.util.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.androidannotations.annotations.EActivity;

@EActivity
public class RobResultActivity extends BaseActivity {
	ImageLoader imageLoader = ImageLoader.getInstance();  
	private Button accomplishButton;
	private ImageView robLabelImage;
	private TextView robTitle;
	private TextView originalPrice;
	// 跳转到我的优惠页面
	private View preferentialView;
	private String title;
	private String imageUrl;
	private String price;

	private void initViews() {
		accomplishButton = (Button) findViewById(R.id.accomplish_button);
		// The accomplish button closes this screen through FinishClickListener, and the
		// preferential view opens PreferentialActivity_.
		accomplishButton.setOnClickListener(new FinishClickListener(this));
		
		preferentialView = findViewById(R.id.my_preferential_view);
		preferentialView.setOnClickListener(new PreferentialClickListener(this));
		
		robLabelImage = (ImageView) findViewById(R.id.rob_label_img);
		robTitle = (TextView) findViewById(R.id.rob_title);
		originalPrice = (TextView) findViewById(R.id.original_price);
		bindData();
	}

	private void bindData() {
		// Title and image are set only when their extras are present; otherwise the layout
		// defaults remain.
		if (title != null) {
			robTitle.setText(title);
		}
		if (imageUrl != null) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.displayer(new CircleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(imageUrl, robLabelImage, options);
		}
		
		// The strike-through flag is set on the TextView's own paint, so it applies to the price
		// text set next.
		originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		originalPrice.setText("￥" + price);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The action bar is hidden before the layout is set, so this screen shows only its own
		// layout.
		getSupportActionBar().hide();
		setContentView(R.layout.activity_rob_is_ok);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		imageUrl = intent.getStringExtra("url");
		price = intent.getStringExtra("price");
		// The loader is initialized before initViews because bindData may call displayImage right
		// away.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		initViews();
	}

}
