/*
 * Lists discounts fetched page by page for the current city, filtered by three drop-down menus
 * (category, nearby area, sort order) and a keyword search that set the query fields sent with the
 * next load. reload shows a spinner and calls loadDiscounts, which runs off the UI thread and
 * passes the page to onDataLoaded on the UI thread, where it is appended to discountResult or
 * replaces it; loadDiscounts then refreshes the menu lists through loadMenus. DiscountListAdapter
 * reads discountResult straight from this activity, so swapping or growing that object is what
 * changes the rows. showRedEnvelope opens a full-screen popup for one discount.
 */
package com.syleren.android.client.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.DiscountItem;
import com.syleren.android.client.models.GrabDinner;
import com.syleren.android.client.models.MenuClass;
import com.syleren.android.client.models.OrderMethod;
import com.syleren.android.client.util.CircleBitmapDisplayer;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.BaseActivity;
import com.syleren.android.client.view.CustomerSearchActivity;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.MenuPopup;
import com.syleren.android.client.view.widget.SmartMenuPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 优惠信息列表
 */
@EActivity
public class DiscountListActivity extends BaseActivity implements OnClickListener {
	DiscountListAdapter adapter = null;
	MSTListViewWrapper discountList;
	SharedPreferences preferences;
	String userId, discountId, selectedStoreId;
	private View returnBar;
	/**
	 * Page number sent to the API; starts at 1 and is set back to 1 by a new search.
	 */
	int page = 1;
	String searchKeyword;
	String menuId, subMenuId,filter;
	private String storeId;
	String aroundSubMenuId, sortField;
	TextView searchText;
	private View headBar;
	private View searchHead;
	private ImageView searchIcon;
	private Button cancelSearchButton;
	private String tag;
	View searchView;
	ApiResponse discountResponse;// 获取优惠信息集合
	List<DiscountItem> discounts = new ArrayList<>();
	ImageLoader imageLoader = ImageLoader.getInstance();
	private GrabDinner fetchedResult =new GrabDinner();// 获取的一页数据信息
	GrabDinner discountResult = new GrabDinner();// 优惠信息的集合(包括所有已获取的数据)
	boolean loadingMore = false;// 表示加载一页新的页面
	PopupWindow redEnvelopePopup;
	boolean envelopeShown = false;

	@Bean ApiService discountService; // 优惠信息接口
	@Bean ApiService menuService; // 菜单接口
	ArrayList<MenuClass> menuClasses = new ArrayList<MenuClass>();
	/**
	 * Preselected category and sub-item for the first catalogue popup; loadMenus overwrites them
	 * with the positions matching menuId and subMenuId, and showCatalogue nulls both after one
	 * use.
	 */
	private Integer selectedMenuIndex = 2;
	private Integer selectedSubMenuIndex = 2;
	ArrayList<MenuClass> aroundMenus = new ArrayList<MenuClass>();// 周边菜单
	ArrayList<OrderMethod> orderMethods = new ArrayList<OrderMethod>();// 智能排序
	private View catalogueButton;// "分类浏览菜单按钮"(带分类)
	private MenuPopup catalogueMenu;
	private View aroundButton;
	private MenuPopup aroundMenu;
	private View smartButton;
	private SmartMenuPopup smartMenu;
	private int screenWidth, screenHeight;
	Integer sortType = 0;
	/**
	 * Row views indexed by list position, written by DiscountListAdapter.getView.
	 */
	List<View> itemViews = new ArrayList<View>();// 存放适配器创建的item视图
	PopupWindow dropDownPopup;

	/**
	 * Shrinks the view to nothing about its centre over 350 ms, the reverse of the grow animation
	 * in showRedEnvelope.
	 */
	void dismissAnimated(View view) {
		ScaleAnimation animation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setAnimationListener(new AnimationEndListener(this));
		view.clearAnimation();
		animation.setDuration(350);
		view.startAnimation(animation);
	}

	/** 弹出菜单 **/
	private void showPopup(View view) {
		// One PopupWindow is made on first use and reused for all three menus, only its content
		// view being swapped; it is full width and 60% of the height, e.g. a 1080 x 1920 screen
		// gives 1080 x 1152, so onCreate must have set the screen size first.
		if (dropDownPopup == null) {
			dropDownPopup = new PopupWindow(view, screenWidth, (int) (screenHeight * 0.6));
			dropDownPopup.setAnimationStyle(R.style.PopupWindowAnimation);
			dropDownPopup.setFocusable(true);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// dismiss it.
			dropDownPopup.setBackgroundDrawable(new BitmapDrawable());
			dropDownPopup.setOutsideTouchable(true);
		}
		dropDownPopup.setContentView(view);
		dropDownPopup.showAsDropDown(findViewById(R.id.widget_head1), 0, 0);
	}
	/** 初始化控件 **/
	private void initViews() {
		searchIcon = (ImageView) findViewById(R.id.product_search);
		// A non-null tag extra hides the category bar and the search icon.
		if (tag != null) {
			headBar = findViewById(R.id.widget_head1);
			headBar.setVisibility(View.GONE);
			searchIcon.setVisibility(View.GONE);
		}
		returnBar = findViewById(R.id.bar_return);
		returnBar.setOnClickListener(new FinishClickListener(this));
		searchView = findViewById(R.id.search_view);
		searchHead = findViewById(R.id.search_head);
		searchHead.setOnClickListener(new SearchClickListener(this));
		searchText = (TextView) findViewById(R.id.tv_search);
		cancelSearchButton = (Button) findViewById(R.id.cancel_search);
		cancelSearchButton.setOnClickListener(new ClearSearchClickListener(this));
		searchIcon.setOnClickListener(new SearchClickListener2(this));
		catalogueButton = findViewById(R.id.widget_catalogue);
		catalogueButton.setOnClickListener(this);
		aroundButton = findViewById(R.id.widget_around);
		aroundButton.setOnClickListener(this);
		smartButton = findViewById(R.id.widget_smart);
		smartButton.setOnClickListener(this);
		discountList = (MSTListViewWrapper) findViewById(R.id.listview_discounts);
		discountList.getListView().setDivider(null);
		discountList.setRefreshListener(new PagingCallback(this));
		discountList.setOnItemClickListener(new ItemClickListener(this));
		// First load, with the spinner shown; it needs discountList assigned above.
		reload(true);
	}
	/**显示分类菜单**/
	private void showCatalogue() {
		// The menu lists stay empty until loadMenus fills them, so until then the button does
		// nothing.
		if (menuClasses == null || menuClasses.size() <= 0) {
			return;
		}
		// Preselection applies only to the first opening: with indices 2 and 2 the popup opens on
		// category 2, sub-item 2, then both are nulled and later openings use the plain
		// constructor. A set category with a null sub-item falls back to sub-item 0.
		if (selectedMenuIndex != null) {
			if (selectedSubMenuIndex != null) {
				catalogueMenu = new MenuPopup(this, menuClasses, selectedMenuIndex, (int) selectedSubMenuIndex);
			} else {
				catalogueMenu = new MenuPopup(this, menuClasses, selectedMenuIndex, 0);
			}
			selectedMenuIndex = null;
			selectedSubMenuIndex = null;
		} else {
			catalogueMenu = new MenuPopup(this, menuClasses);
		}
		catalogueMenu.setOnSelectListener(new CatalogueSelectListener(this));
		showPopup(catalogueMenu);
	}

	private void showAround() {
		if (aroundMenus == null || aroundMenus.size() <= 0) {
			return;
		}
		aroundMenu = new MenuPopup(this, aroundMenus);
		aroundMenu.setOnSelectListener(new AroundSelectListener(this));
		showPopup(aroundMenu);
	}

	private void showSmart() {
		if (orderMethods == null || orderMethods.size() <= 0) {
			return;
		}
		smartMenu = new SmartMenuPopup(this, orderMethods);
		smartMenu.setOnSelectListener(new SmartSortSelectListener(this));
		showPopup(smartMenu);
	}

	@Background
	public void loadDiscounts() {
		// An empty store id extra is turned into null before it is sent.
		if (("").equals(storeId)) {
			storeId = null;
		}
		try {
			// Longitude and latitude are both read from locationInfo, so the two come from the
			// same fix.
			fetchedResult = discountService.grabDinner(ClientApplication.locationInfo.cityId, sortField, aroundSubMenuId,
					ClientApplication.locationInfo.longitude, ClientApplication.locationInfo.latitude, filter, storeId, 15, page,
					menuId, subMenuId, sortType, searchKeyword);
			// 15 is the page size requested, which onDataLoaded compares against; onDataLoaded is
			// marked @UiThread, so the list is updated on the UI thread.
			onDataLoaded();
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause(), discountList);
		}
		// 更新menu
		if (ClientApplication.locationInfo.cityId != 0) {
			// Menus are refreshed after every load, successful or not, whenever a city is known.
			loadMenus(ClientApplication.locationInfo.cityId);
		}
	}

	/** 显示红包 */
	void showRedEnvelope(int position) {
		envelopeShown = true;
		// The data index is one below the list position, e.g. position 1 shows item 0.
		final int index = position - 1;
		userId = preferences.getString("user_id", null);// 获取用户ID
		View detailsView = View.inflate(this, R.layout.red_envelope_view, null);// 红包视图
		final View bgView = detailsView.findViewById(R.id.view_bac);
		View centerView = detailsView.findViewById(R.id.scale_view);
		centerView.setOnClickListener(new EmptyClickListener(this));
		bgView.setOnClickListener(new HideAndRunClickListener(this, bgView, detailsView));
		bgView.setAlpha(0.6f);
		// -1 for both sizes is MATCH_PARENT, so the popup covers the screen; false makes it not
		// focusable, so the back key reaches onKeyDown, which dismisses it.
		redEnvelopePopup = new PopupWindow(detailsView, -1, -1, false);// 创建popup
		redEnvelopePopup.setBackgroundDrawable(new BitmapDrawable());

		redEnvelopePopup.showAtLocation(detailsView, Gravity.CENTER, 0, 0);// 显示在屏幕的中央
		// animation
		ScaleAnimation animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		centerView.clearAnimation();
		animation.setDuration(350);
		centerView.startAnimation(animation);
		TextView title = (TextView) detailsView.findViewById(R.id.enevelope_title);
		ImageView img = (ImageView) detailsView.findViewById(R.id.enevelope_label_img);
		View linear = detailsView.findViewById(R.id.close_view);
		linear.setOnClickListener(new HideAndRunClickListener2(this, bgView, detailsView));
		Button getBtn = (Button) detailsView.findViewById(R.id.envelope_button);

		selectedStoreId = discountResult.getResponseData().get(index).getDiscount().getStore_id();// 取得所选优惠的storeId
		discountId = discountResult.getResponseData().get(index).getDiscount().getId();
		// Title, image and the claim button's listener are set only when a user id is stored and
		// the discount has a store; otherwise the popup keeps the layout's own content and the
		// button gets no listener.
		if (discountResult.getResponseData().get(index) != null && userId != null && selectedStoreId != null) { // 已登录且优惠有店铺时显示详情
			title.setText(discountResult.getResponseData().get(index).getDiscount().getTitle());
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.displayer(new CircleBitmapDisplayer()).build();
			ImageLoader.getInstance().displayImage(discountResult.getResponseData().get(index).getDiscount().getImg_url(), img, options);
			getBtn.setOnClickListener(new DiscountClickListener(this, index));
		}
	}

	@UiThread
	public void reload(boolean progress) {
		if (progress) {
			discountList.showLoading();
		}
		// loadDiscounts is @Background, so this returns at once and the result arrives later
		// through onDataLoaded.
		loadDiscounts();
	}

	@UiThread
	public void onDataLoaded() {
		discountList.showList();
		// When appending, the new page is added onto the list already shown; otherwise the fetched
		// page replaces it, so a new search or filter must reset loadingMore before reloading.
		if (loadingMore) {
			discountResult.getResponseData().addAll(fetchedResult.getResponseData());
		} else {
			// Reassigning is enough for the adapter, which reads discountResult on every call; the
			// adapter is created once and reused.
			discountResult = fetchedResult;
			if (adapter == null) {
				adapter = new DiscountListAdapter(this, this);
			}
			discountList.setAdapter(adapter);
			if (adapter.getCount() == 0) {
				discountList.showEmptyMessage("未找到优惠");
			}
		}
		adapter.notifyDataSetChanged();
		// A full page means more may follow: 15 items enable showing more, while 9 leave the
		// setting as it was.
		if (fetchedResult.getResponseData().size() == 15) {
			discountList.setEnableShowMore(true);
		}
	}

	// 更新菜单
	@Background
	void loadMenus(int cityId) {
		if (cityId == 0) {
			return;
		}
		// The old lists are cleared before the requests; if one request fails, lists already
		// reassigned keep their new data and the rest stay empty.
		if (aroundMenus != null && orderMethods != null && menuClasses != null) {
			aroundMenus.clear();
			orderMethods.clear();
			menuClasses.clear();
		}
		try {
			aroundMenus = menuService.getMenuClass(cityId).responseData;
			menuClasses = menuService.getMenuClassesFull().responseData;
			orderMethods = menuService.getOrderMethods().responseData;
			// Finds the category whose menuId equals the current menuId and, inside it, the first
			// sub-item whose "menuId" entry equals subMenuId; the outer loop does not stop, so the
			// last matching category wins.
			for (int i = 0; i < menuClasses.size(); i++) {
				MenuClass menuclass = menuClasses.get(i);
				if (menuclass.menuId != null && menuclass.menuId.equals(menuId)) {
					selectedMenuIndex = i;
					ArrayList<HashMap<String, String>> ss = (ArrayList<HashMap<String, String>>) menuclass.subMenuItems;
					for (int j = 0; j < ss.size(); j++) {
						if (ss.get(j).get("menuId") != null && ss.get(j).get("menuId").equals(subMenuId)) {
							selectedSubMenuIndex = j;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			new ErrorHandler(this, (Exception) e.getCause());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 搜索结果
			if (requestCode == 1) {
				// Request code 1 is the search screen, which returns its keyword in the
				// CustomerSearchActivity.EXTRA_FROM extra.
				searchKeyword = data.getStringExtra(CustomerSearchActivity.EXTRA_FROM);
				// A new search starts again from the first page, replacing the list.
				page = 1;
				loadingMore = false;
				// An empty keyword only clears and hides the search bar; no reload is started.
				if (!TextUtils.isEmpty(searchKeyword)) {
					searchText.setText("当前搜索 : " + searchKeyword);
					searchView.setVisibility(View.VISIBLE);
					reload(true);
				} else {
					searchText.setText("");
					searchView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.widget_catalogue : // "点击分类浏览按钮"
				showCatalogue();
				break;
			case R.id.widget_around : // "点击周边菜单"
				showAround();
				break;
			case R.id.widget_smart : // "点击智能排序"
				showSmart();
				break;
			default :
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		setContentView(R.layout.activity_discount_list);
		// storeId and tag are read before initViews, which hides views by tag and starts the first
		// load that sends storeId.
		storeId = getIntent().getStringExtra("storeId"); // 获取店铺ID
		tag = getIntent().getStringExtra("tag");
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		initViews();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back first closes an open red-envelope popup and finishes only when none is showing;
		// super.onKeyDown is not called for back.
		if (redEnvelopePopup != null && redEnvelopePopup.isShowing()) {
			redEnvelopePopup.dismiss();
		} else {
			finish();
		}
		return false;
	}
}
