/*
 * Feeds a ViewPager with home advertising images. The page count is the ad count times 1000, and
 * each page position is reduced modulo the ad count to pick its ad, so swiping runs through the
 * ads again and again. instantiateItem inflates a page, loads the ad image, attaches the page to
 * the container and returns the page view itself as the page key, which isViewFromObject and
 * destroyItem rely on. Each image gets a click listener that opens a product, store, coupon or
 * image-detail screen, chosen by ad type, with extras read from the same ad entry.
 */
package com.syleren.android.client.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.HomeAdvertising;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.view.AdvertisingImgActivity_;
import com.syleren.android.client.view.OfferDetailsAcitivity_;
import com.syleren.android.client.view.ProductDetailWebView_;
import com.syleren.android.client.view.StoreDetailWebView_;

public class AdvertisingPagerAdapter extends PagerAdapter {
    Context context;
    HomeAdvertising advertising;
    public AdvertisingPagerAdapter(Context context,HomeAdvertising advertising){
        this.advertising=advertising;
        this.context=context;
    }
    @Override
    public int getCount() {
        // Repeats the ad list 1000 times so paging keeps cycling. For example, 3 ads give 3000
        // pages, and page 1504 shows ad 1504 % 3 = 1. An empty list gives 0 pages, so
        // instantiateItem is never asked to divide by a zero size.
        return advertising.getResponseData().size()*1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the inflated view itself, so an identity
        // comparison is enough.
        return view == o;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the View it added to the container.
        container.removeView((View)object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; it is attached explicitly below and removed again in
        // destroyItem.
        View view=View.inflate(context, R.layout.home_pad,null);
        ImageView imageView= (ImageView) view.findViewById(R.id.image);
        ImageLoaderHelper.displayImage2(
                advertising.getResponseData().get(position%advertising.getResponseData().size()).getImageFullPat(), imageView);
        container.addView(view);
        // Passes the already wrapped index, so the listener can index the ad list directly.
        bindAdClickListener(imageView, position % advertising.getResponseData().size());
        return view;
    }

    private void bindAdClickListener(ImageView imageView, final int position) {
        // The ad type is fixed when the page is built, while the other extras are read from the
        // list at click time.
        final int adType = advertising.getResponseData().get(position).gettAdvertisement().getAd_type();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Ad types other than 1 to 4 match no case, so tapping such an ad does nothing.
                switch (adType) {
                    case 1://商品广告
                        intent = new Intent(context,
                                ProductDetailWebView_.class);
                        intent.putExtra("productionId", advertising.getResponseData().get(position)
                                .gettAdvertisement().getProduction_id());
                        intent.putExtra("storeId", advertising.getResponseData().get(position)
                                .gettAdvertisement().getStore_id());
                        intent.putExtra("storeName", advertising.getResponseData().get(position)
                                .getStoreName());
                        context.startActivity(intent);
                        break;
                    // Sends the same three extras as the product case; only the target screen
                    // differs.
                    case 2://店铺广告
                        intent = new Intent(context,
                                StoreDetailWebView_.class);
                        intent.putExtra("productionId", advertising.getResponseData().get(position)
                                .gettAdvertisement().getProduction_id());
                        intent.putExtra("storeId", advertising.getResponseData().get(position)
                                .gettAdvertisement().getStore_id());
                        intent.putExtra("storeName", advertising.getResponseData().get(position)
                                .getStoreName());
                        context.startActivity(intent);
                        break;
                    case 3://优惠券广告
                        intent = new Intent(context,
                                OfferDetailsAcitivity_.class);
                        // A store discount id takes precedence and is sent together with its
                        // storeId. Otherwise a system discount id is sent alone. With neither id,
                        // the offer screen still starts but receives no discountId.
                        if (advertising.getResponseData().get(position)
                                .gettAdvertisement().getStore_discounts_id() != null) {
                            intent.putExtra("discountId", advertising.getResponseData().get(position)
                                    .gettAdvertisement().getStore_discounts_id());
                            intent.putExtra("storeId", advertising.getResponseData().get(position)
                                    .gettAdvertisement().getStore_id());
                        } else if (advertising.getResponseData().get(position)
                                .gettAdvertisement().getSystem_discounts_id() != null) {
                            intent.putExtra("discountId", advertising.getResponseData().get(position)
                                    .gettAdvertisement().getSystem_discounts_id());
                        }
                        context.startActivity(intent);
                        break;
                    case 4://图片广告
                        intent = new Intent(context,
                                AdvertisingImgActivity_.class);
                        // Passes the ad's detail image path, not the banner image shown on the
                        // page.
                        intent.putExtra("advertising_url", advertising.getResponseData().
                                get(position).getImageFullpatDetail());
                        context.startActivity(intent);
                }
            }
        });
    }
}
