/*
 * Home screen that fetches two ad sets for the selected city and the device position, fills four
 * fixed ad slots and a looping banner pager, and routes taps to product, store, discount, image or
 * listing screens. onCreateView wires the views once, shows the loading state and starts
 * loadHomeData. When both requests return, onDataLoaded shows the content, loadAdvertisingImages
 * records which ad sits in each slot, and openAdvertising reads that map on a tap. City changes,
 * confirmed location switches, pull-to-refresh and a city-picker result all lead back to
 * loadHomeData, through ClientApplication's static lastLocationInfo and locationInfo.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.HomeAdvertising;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.ToastUtil;
import com.syleren.android.client.view.AdvertisingImgActivity_;
import com.syleren.android.client.view.MainActivity;
import com.syleren.android.client.view.OfferDetailsAcitivity_;
import com.syleren.android.client.view.ProductDetailWebView_;
import com.syleren.android.client.view.SPFilterActivity;
import com.syleren.android.client.view.StoreDetailWebView_;
import com.syleren.android.client.view.activity.DiscountListActivity_;
import com.syleren.android.client.view.adapter.AdvertisingPagerAdapter;
import com.syleren.android.client.view.widget.MSTPullToRefreshScrollView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.fragment_new_home)
public class HomeFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Slots 1 to 4 for the nearby ads: an ad's sort value picks its slot, and onClick passes the
     * same number to openAdvertising.
     */
    private ImageView advertisingArea1;
    private ImageView advertisingArea2;
    private ImageView advertisingArea3;
    private ImageView advertisingArea4;
    ViewPager viewPager;
    LinearLayout dotLayout;
    private ImageView pagerImage;

    /**
     * Nearby ads for the four slots, while bannerAdvertising feeds the pager; both are written by
     * loadHomeData and read in onDataLoaded.
     */
    private HomeAdvertising sortAdvertising;
    HomeAdvertising bannerAdvertising;

    private LinearLayout whatToEatLayout;
    private LinearLayout whereToEatLayout;
    private LinearLayout freeEatingLayout;
    private MSTPullToRefreshScrollView scrollView;

    private TextView cityText;

    /**
     * Matched in onActivityResult to recognise a successful city-picker result.
     */
    public static int cityRequestCode = 1;

    public static String hotSearchExtraKey = "extra_hot_search";

    /**
     * Inflated once and kept while the fragment lives, so views, listeners and the first load are
     * set up once per instance.
     */
    private View rootView;

    @Bean
    ApiService dataService;

    @Background
    void loadHomeData() {
        try {
            // The nearby request takes the selected city id as a string, but both requests use the
            // device's located longitude and latitude, not the selected city's stored coordinates.
            // onDataLoaded is reached only if both calls return without throwing; otherwise the
            // exception's cause goes to ErrorHandler with the scroll view.
            sortAdvertising = dataService.getNearbyAds(ClientApplication.lastLocationInfo.cityId + "", ClientApplication.locationInfo.longitude, ClientApplication.locationInfo.latitude);
            bannerAdvertising = dataService.getHomeAds(ClientApplication.locationInfo.longitude, ClientApplication.locationInfo.latitude, ClientApplication.lastLocationInfo.cityId, null);
            onDataLoaded();
        } catch (Exception e) {
            new ErrorHandler(getActivity(), (Exception) e.getCause(), scrollView);
        }
    }

    @UiThread
    void onDataLoaded() {
        // Ends the loading state set in onCreateView or the refreshing state set by onCityChanged
        // and the switch dialog.
        scrollView.showContent();
        loadAdvertisingImages();
        showBanners();
    }

    void showBanners() {
        // A missing or empty banner list hides the pager and shows the static pagerImage instead.
        if (bannerAdvertising != null && bannerAdvertising.getResponseData().size() > 0) {
            viewPager.setVisibility(View.VISIBLE);
            pagerImage.setVisibility(View.GONE);
            viewPager.setAdapter(new AdvertisingPagerAdapter(getActivity(), bannerAdvertising));
            // Reached only with at least one banner, which the modulo in onPageSelected relies on.
            setupPager();
        } else {
            pagerImage.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    @Receiver(actions = "com.kuandian.android.intent.action.CITY_CHANGED")
    public void onCityChanged() {
        // Expects lastLocationInfo to hold the new city already; this only redraws the label,
        // shows the refresh indicator and reloads.
        cityText.setText(ClientApplication.lastLocationInfo.city);
        scrollView.setRefreshing();
        loadHomeData();
    }

    @Receiver(actions = "com.kuandian.android.intent.action.LOCATION_CHANGED")
    public void onLocationChanged() {
        showLocationSwitchDialog();
    }

    protected void showLocationSwitchDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage("是否切换到定位城市[" + ClientApplication.locationInfo.city + "]");

        builder.setTitle("城市切换");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // All four fields are copied, so the reload reads the located city's id from
                // lastLocationInfo.
                ClientApplication.lastLocationInfo.cityId = ClientApplication.locationInfo.cityId;
                ClientApplication.lastLocationInfo.city = ClientApplication.locationInfo.city;
                ClientApplication.lastLocationInfo.longitude = ClientApplication.locationInfo.longitude;
                ClientApplication.lastLocationInfo.latitude = ClientApplication.locationInfo.latitude;
                cityText.setText(ClientApplication.lastLocationInfo.city);
                scrollView.setRefreshing();
                loadHomeData();
                ToastUtil.show(getActivity(), "城市切换成功");
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }


    /**
     * Slot number 1 to 4 mapped to the ad shown there; rebuilt on each load that returns nearby
     * ads and left as it was when sortAdvertising is null.
     */
    private Map<Integer, HomeAdvertising.ResponseData> adsByPosition;

    void loadAdvertisingImages() {
        if (sortAdvertising != null) {
            //通过广告位标识广告
            adsByPosition = new HashMap<>();
            // Every slot gets null before any ad is placed, so a slot that the new data does not
            // fill does not keep the earlier ad.
            ImageLoaderHelper.displayImage2(null, advertisingArea1);
            ImageLoaderHelper.displayImage2(null, advertisingArea2);
            ImageLoaderHelper.displayImage2(null, advertisingArea3);
            ImageLoaderHelper.displayImage2(null, advertisingArea4);
            // Only the first four entries are read. Example: sorts [2, 5, 2, 3, 1] cap length at
            // 4, so the fifth entry is never read and slot 1 stays empty; sort 5 matches no case;
            // slot 2 ends with the third entry, since a later equal sort overwrites both image and
            // map entry.
            int length = sortAdvertising.getResponseData().size();
            // 最多取前4条广告
            if (length > 4) {
                length = 4;
            }
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    switch (sortAdvertising.getResponseData().get(i).gettAdvertisement().getSort()) {
                        case 1:
                            ImageLoaderHelper.displayImage2(sortAdvertising.getResponseData().get(i).getImageFullPat(), advertisingArea1);
                            adsByPosition.put(1, sortAdvertising.getResponseData().get(i));
                            break;
                        case 2:
                            ImageLoaderHelper.displayImage2(sortAdvertising.getResponseData().get(i).getImageFullPat(), advertisingArea2);
                            adsByPosition.put(2, sortAdvertising.getResponseData().get(i));
                            break;
                        case 3:
                            ImageLoaderHelper.displayImage2(sortAdvertising.getResponseData().get(i).getImageFullPat(), advertisingArea3);
                            adsByPosition.put(3, sortAdvertising.getResponseData().get(i));
                            break;
                        case 4:
                            ImageLoaderHelper.displayImage2(sortAdvertising.getResponseData().get(i).getImageFullPat(), advertisingArea4);
                            adsByPosition.put(4, sortAdvertising.getResponseData().get(i));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes this screen directly, then broadcasts CITY_CHANGED; while this fragment's
        // receiver is registered it gets that broadcast too and runs onCityChanged again.
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            onCityChanged();
            Intent intent = new Intent("com.kuandian.android.intent.action.CITY_CHANGED");
            ClientApplication.getAppContext().sendOrderedBroadcast(intent, null);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later calls reuse rootView and its loaded content without a new load.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_new_home, container, false);
            initViews();
            scrollView.showLoading();
            loadHomeData();
        }
        // Runs on every call, looking up the city label again and setting it from
        // lastLocationInfo.
        initHeader();
        return rootView;
    }


    private void initViews() {
        whatToEatLayout = (LinearLayout) rootView.findViewById(R.id.what_to_eat);
        whatToEatLayout.setOnClickListener(this);
        whereToEatLayout = (LinearLayout) rootView.findViewById(R.id.where_to_eat);
        whereToEatLayout.setOnClickListener(this);
        freeEatingLayout = (LinearLayout) rootView.findViewById(R.id.free_eating);
        freeEatingLayout.setOnClickListener(this);
        scrollView = (MSTPullToRefreshScrollView) rootView.findViewById(R.id.scroll_view);
        advertisingArea1 = (ImageView) rootView.findViewById(R.id.advertising_area1);
        advertisingArea1.setOnClickListener(this);
        advertisingArea2 = (ImageView) rootView.findViewById(R.id.advertising_area2);
        advertisingArea2.setOnClickListener(this);
        advertisingArea3 = (ImageView) rootView.findViewById(R.id.advertising_area3);
        advertisingArea3.setOnClickListener(this);
        advertisingArea4 = (ImageView) rootView.findViewById(R.id.advertising_area4);
        advertisingArea4.setOnClickListener(this);

        pagerImage = (ImageView) rootView.findViewById(R.id.pager_im);
        viewPager = (ViewPager) rootView.findViewById(R.id.home_view_pager);
        dotLayout = (LinearLayout) rootView.findViewById(R.id.dot_layout);

        // Pull-to-refresh reloads both ad sets with the current shared location fields.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadHomeData();
            }
        });
    }


    /**
     * Does nothing before adsByPosition is first built or when the tapped slot holds no ad.
     */
    private void openAdvertising(int position) {
        if (adsByPosition != null) {
            HomeAdvertising.ResponseData home = adsByPosition.get(position);
            if (home == null) {
                return;
            }
            // Type 1 opens a product page and needs store and production ids, type 2 a store page
            // needing a store id, type 3 an offer page, type 4 the ad's detail image; other types
            // are ignored.
            switch (home.gettAdvertisement().getAd_type()) {
                case 1:
                    if (TextUtils.isEmpty(home.gettAdvertisement().getStore_id())) {
                        ToastUtil.show(getActivity(), "不是有效的店铺");
                        return;
                    }
                    if (TextUtils.isEmpty(home.gettAdvertisement().getProduction_id())) {
                        ToastUtil.show(getActivity(), "不是有效的店铺");
                        return;
                    }
                    Intent intent = new Intent(getActivity(), ProductDetailWebView_.class);
                    intent.putExtra("productionId", home.gettAdvertisement().getProduction_id());
                    intent.putExtra("storeId", home.gettAdvertisement().getStore_id());
                    intent.putExtra("storeName", home.getStoreName());
                    getActivity().startActivity(intent);
                    break;
                case 2:
                    if (TextUtils.isEmpty(home.gettAdvertisement().getStore_id())) {
                        ToastUtil.show(getActivity(), "不是有效的店铺");
                        return;
                    }
                    Intent intent1 = new Intent(getActivity(), StoreDetailWebView_.class);
                    intent1.putExtra("storeId", home.gettAdvertisement().getStore_id());
                    intent1.putExtra("storeName", home.getStoreName());
                    getActivity().startActivity(intent1);
                    break;
                case 3:
                    Intent intent2 = new Intent(getActivity(), OfferDetailsAcitivity_.class);
                    // The store discount id is sent when it is non-null and the system id is
                    // empty, otherwise the system id when it is non-null and the store id is
                    // empty. If both ids are set, or both null, the offer screen opens with no
                    // discountId extra.
                    if ((home.gettAdvertisement().getStore_discounts_id() != null) && TextUtils.isEmpty(home.gettAdvertisement().getSystem_discounts_id())) {
                        intent2.putExtra("discountId", home.gettAdvertisement().getStore_discounts_id());
                        intent2.putExtra("storeId", home.gettAdvertisement().getStore_id());
                    } else if ((home.gettAdvertisement().getSystem_discounts_id() != null) && TextUtils.isEmpty(home.gettAdvertisement().getStore_discounts_id())) {
                        intent2.putExtra("discountId", home.gettAdvertisement().getSystem_discounts_id());
                    }
                    getActivity().startActivity(intent2);
                    break;
                case 4:
                    Intent intent3 = new Intent(getActivity(), AdvertisingImgActivity_.class);
                    intent3.putExtra("advertising_url", home.getImageFullpatDetail());
                    getActivity().startActivity(intent3);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.what_to_eat: {
                Intent intent = new Intent(getActivity(), SPFilterActivity.class);
                intent.putExtra("dish", true);
                startActivity(intent);
            }
            break;
            case R.id.where_to_eat:
                ((MainActivity) getActivity()).tabHost.setCurrentTab(2);
                break;
            case R.id.free_eating:
                openDiscountList();
                break;
            case R.id.advertising_area1:
                openAdvertising(1);
                break;
            case R.id.advertising_area2:
                openAdvertising(2);
                break;
            case R.id.advertising_area3:
                openAdvertising(3);
                break;
            case R.id.advertising_area4:
                openAdvertising(4);
                break;
        }

    }

    private void openDiscountList() {
        startActivity(new Intent(getActivity(), DiscountListActivity_.class));
    }


    private void setupDots() {
        dotLayout.removeAllViews();

        // One 15 by 15 pixel dot per banner, with a 5 pixel left margin on every dot but the
        // first; selector_dot shows the selected state that onPageSelected sets.
        for (int index = 0; index < bannerAdvertising.getResponseData().size(); index++) {
            View v = new View(getActivity());
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
            if (0 != index) {
                layoutParams.leftMargin = 5;
            }
            v.setLayoutParams(layoutParams);
            v.setBackgroundResource(R.drawable.selector_dot);
            dotLayout.addView(v);
        }

    }


    private void setupPager() {
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                View view;
                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                    view = dotLayout.getChildAt(i);
                    // Pager positions run past the banner count, so the index is reduced modulo
                    // the count; with 3 banners, position 1501 selects dot 1.
                    if (i == (position % bannerAdvertising.getResponseData().size())) {
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }

                }
            }
        });
        setupDots();

        // Starts the pager near the middle of size * 1000 positions, at a multiple of the banner
        // count. With 3 banners: 3000, midpoint 1500, 1500 % 3 = 0, so item 1500 is shown and maps
        // to dot 0.
        int height = bannerAdvertising.getResponseData().size() * 1000;

        int currentItem = height / 2;

        // 定位到中间且与第一张对齐的位置
        int disv = 0;
        if (0 != bannerAdvertising.getResponseData().size()) {
            disv = currentItem % bannerAdvertising.getResponseData().size();
        }

        viewPager.setCurrentItem(currentItem - disv, true);
    }


    /**
     * Message 0 is queued 5 seconds after each onStart and removed in onStop; AutoScrollHandler
     * decides what it does.
     */
    Handler autoScrollHandler = new AutoScrollHandler(this);

    @Override
    public void onStart() {
        super.onStart();

        //轮播
        autoScrollHandler.sendEmptyMessageDelayed(0, 5000);

    }

    @Override
    public void onStop() {
        super.onStop();
        autoScrollHandler.removeMessages(0);
    }


    //保存当前选中的city
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only cityId goes into the bundle; onCreate writes it back into the shared
        // lastLocationInfo, while the city name and coordinates are not restored.
        outState.putInt("cityId", ClientApplication.lastLocationInfo.cityId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ClientApplication.lastLocationInfo.cityId = savedInstanceState.getInt("cityId");
        }
    }

    private void initHeader() {
        cityText = (TextView) rootView.findViewById(R.id.home_city);
        cityText.setText(ClientApplication.lastLocationInfo.city);
        rootView.findViewById(R.id.home_city_couple).setOnClickListener(new LocationClickListener(this));
        rootView.findViewById(R.id.home_search).setOnClickListener(new SearchClickListener(this));
    }


}
