/*
 * Shows a filterable, paged list of either stores or products, with the visible list chosen by
 * storeTabSelected. Three header popups (category, nearby area, sort order) set the filter ids
 * held in fields. Each selection resets paging and calls refresh, which runs loadData on a
 * background thread. loadData queries the api with the current location, filters, keyword and a
 * page size of 15, then updateList on the UI thread replaces or appends the adapter contents.
 * loadMenus fills the shared menu lists that the popups read; the search keyword comes from the
 * arguments or the search screen, and a city-changed broadcast clears the filters and reloads.
 */
package com.syleren.android.client.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.MProduct;
import com.syleren.android.client.models.MStore;
import com.syleren.android.client.models.MenuClass;
import com.syleren.android.client.models.OrderMethod;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.CustomerSearchActivity;
import com.syleren.android.client.view.ProductDetailWebView_;
import com.syleren.android.client.view.SearchActivity_;
import com.syleren.android.client.view.StoreDetailWebView_;
import com.syleren.android.client.view.adapter.ProductListAdapter;
import com.syleren.android.client.view.adapter.StoreListAdapter;
import com.syleren.android.client.view.widget.MSTListViewWrapper;
import com.syleren.android.client.view.widget.MenuPopup;
import com.syleren.android.client.view.widget.OnDataLoadedListener;
import com.syleren.android.client.view.widget.RefreshListener;
import com.syleren.android.client.view.widget.SmartMenuPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Receiver;
import org.androidannotations.annotations.UiThread;

@EFragment(R.layout.fragment_product)
public class ProductListFragment extends AppBaseFragment {
	
	/**
	 * Argument keys read in onCreate to preset the keyword, catalogue ids, delivery filter and the
	 * catalogue label.
	 */
	public static String extraStoreMainClassId = "extra_storemainclassid";
	public static String extraStoreSubClassId = "extra_storesubclassid";
	public static String extraStoreSearchContent = "extra_storesearchcontent"; // 搜索关键词
	public static String extraDelivery = "extra_delivery";
	public static String extraDisplayName = "extra_display_name";
	/**
	 * Compared in onActivityResult to recognise the result coming back from openSearch.
	 */
	public static int searchRequestCode = 1;
	
	private String displayName;

	private MSTListViewWrapper productList;
	private MSTListViewWrapper storeList;;
	private ProductListAdapter productAdapter;
	private StoreListAdapter storeAdapter;
	/**
	 * Written by loadData on a background thread and read by updateList on the UI thread; only the
	 * one matching the current tab is read.
	 */
	private ApiResponse<List<MProduct>> productResponse;
	private ApiResponse<List<MStore>> storeResponse;
	View rootView,searchView;
	private View searchHeadView;
	private TextView productTab;
	private ImageView returnImage;
	private TextView storeTab;
	private TextView selectedStoreText;
	private TextView selectedProductText;
	private ImageView productSearchImage;
	private View returnView;
	private View catalogueView, aroundView, smartView;
	private TextView locationGpsText;
	PopupWindow popupWindow;
	private ImageView locationRefreshImage;
	private ViewGroup productContainer;
	private MenuPopup aroundMenu, catalogueMenu;
	private SmartMenuPopup smartMenu;
	
	Button cancelSearchButton;
	@Bean
	ApiService api; 
	TextView searchText;
	private int selectedTab;
	/**
	 * Filter ids passed straight to searchStores/searchProducts; null means that filter is not
	 * applied, and tab switches and city changes set all five back to null.
	 */
	String aroundSubMenuChildId, catalogueMenuId, catalogueSubMenuId, aroundMenuId, aroundSubMenuId;
	private String delivery;
	String searchKeyword;
	private int screenWidth;
	private int screenHeight;
	private String locationText;
	/**
	 * orderMethodId 0 is the sort value restored on tab switch and city change; pageNumber is
	 * 1-based and goes up by one for each "show more" load.
	 */
	Integer orderMethodId = 0, pageNumber = 1;
	private Integer defaultSortType = 2;
	private Integer defaultSearchType = 2;

	/**
	 * Selects which list is visible, which api call loadData makes, and which adapter updateList
	 * fills.
	 */
	public boolean storeTabSelected = true;

	/**
	 * When true, the next updateList appends the fetched page to the adapter instead of replacing
	 * its contents.
	 */
	boolean loadingMore = false;
	
	private boolean initialized = true;
	
	public boolean hideReturnButton = true;
	
	/**
	 * Filled by loadMenus and reloadForCity; the around and sort popups only open once their list
	 * is non-empty.
	 */
	ArrayList<MenuClass> aroundMenus = new ArrayList<MenuClass>();
	ArrayList<OrderMethod> orderMethods = new ArrayList<OrderMethod>();
	ArrayList<MenuClass> catalogueMenus = new ArrayList<MenuClass>();
	
	/**
	 * Compared in onCreateView so a city change since the last load forces the layout to be
	 * inflated and wired again.
	 */
	private Integer lastCityId = ClientApplication.locationInfo.cityId;
	
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.acb_return:
				getActivity().finish();
				break;
			case R.id.product_store:
				showStoreTab();
				break;
			case R.id.product_product:
				showProductTab();
				break;
			case R.id.product_search:
				openSearch();
				break;
			case R.id.widget_catalogue:
				showCatalogueMenu();
				break;
			case R.id.widget_around:
				showAroundMenu();
				break;
			case R.id.widget_smart:
				showSmartMenu();
				break;
			case R.id.search_view:
				openSearch();
				break;
			default:
				break;
			}
		}
	}; 
	
	/**
	 * noHeight true gives a wrap-content popup (used for the sort menu); otherwise the height is
	 * 60% of the screen, e.g. 1920 px gives 1152 px. Either way, dismissing the popup sets all
	 * three header labels back to grey, undoing the orange that the show methods apply.
	 */
	private void showPopup(View popupView, boolean noHeight) {
		if (noHeight) {
			popupWindow = new PopupWindow(popupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setTextColor(Color.rgb(94, 94, 94));
					((TextView)rootView.findViewById(R.id.widget_around_text)).setTextColor(Color.rgb(94, 94, 94));
					((TextView)rootView.findViewById(R.id.widget_smart_text)).setTextColor(Color.rgb(94, 94, 94));
				}
			});
		} else {
			popupWindow = new PopupWindow(popupView, screenWidth, (int) (screenHeight * 0.6));
			popupWindow.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setTextColor(Color.rgb(94, 94, 94));
					((TextView)rootView.findViewById(R.id.widget_around_text)).setTextColor(Color.rgb(94, 94, 94));
					((TextView)rootView.findViewById(R.id.widget_smart_text)).setTextColor(Color.rgb(94, 94, 94));
				}
			});
		}
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);   
		popupWindow.setFocusable(true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(popupView); 
		// Drops the popup directly under the header row, so it covers the top of the list.
		popupWindow.showAsDropDown(rootView.findViewById(R.id.widget_head), 0, 0);
	}
	
	/**
	 * Resets the header labels, all filters and the sort order before reloading, so filters chosen
	 * on the other tab do not carry over; loadMenus then fetches the full catalogue variant used
	 * by the store tab.
	 */
	final void showStoreTab() {
		storeTabSelected = true;
		updateTabIndicators();
		((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setText("分类");
		((TextView)rootView.findViewById(R.id.widget_around_text)).setText("附近");
		((TextView)rootView.findViewById(R.id.widget_smart_text)).setText("距离");
		aroundSubMenuChildId = catalogueMenuId = aroundSubMenuId = catalogueSubMenuId = aroundMenuId = null;
		orderMethodId = 0;
		storeList.setVisibility(View.VISIBLE);
		productList.setVisibility(View.GONE);
		refresh(true);
		loadMenus(ClientApplication.locationInfo.cityId);
	}

	/**
	 * Mirror of showStoreTab for products; because storeTabSelected is false, loadMenus fetches
	 * the simple catalogue variant.
	 */
	final void showProductTab() {
		storeTabSelected = false;
		updateTabIndicators();
		storeList.setVisibility(View.GONE);
		productList.setVisibility(View.VISIBLE);
		((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setText("分类");
		((TextView)rootView.findViewById(R.id.widget_around_text)).setText("附近");
		((TextView)rootView.findViewById(R.id.widget_smart_text)).setText("距离");
		aroundSubMenuChildId = catalogueMenuId = aroundSubMenuId = catalogueSubMenuId = aroundMenuId = null;
		orderMethodId = 0;
		refresh(true);
		loadMenus(ClientApplication.locationInfo.cityId);
	}
	
	/**
	 * The chosen keyword comes back through onActivityResult under searchRequestCode.
	 */
	final void openSearch() {
		Intent intent =  new Intent(getContext(), SearchActivity_.class);
		intent.putExtra(CustomerSearchActivity.EXTRA_FROM, 0);
		startActivityForResult(intent, searchRequestCode);
	}

	/**
	 * A new popup is built each time from the current aroundMenus, so menus reloaded after a city
	 * change are shown.
	 */
	final void showAroundMenu() {
		selectedTab = 1;
		((TextView)rootView.findViewById(R.id.widget_around_text)).setTextColor(Color.rgb(252, 129, 46));
		if (aroundMenus != null && aroundMenus.size() > 0) {
			aroundMenu = new MenuPopup(this.getContext(), aroundMenus);
			aroundMenu.setOnSelectListener(new OnDataLoadedListener() {

				@Override
				public void onDataLoaded(HashMap<String, Integer> selectItem,
						boolean isMaster) {
					// A top-level pick clears both sub ids. A child pick stores its id in
					// aroundSubMenuChildId when the parent menuId is "-1", otherwise in
					// aroundSubMenuId, so at most one of the two is set. For example, parent "-1"
					// with child "12" gives aroundSubMenuChildId "12" and aroundSubMenuId null.
					if (isMaster) {
						Integer parent = selectItem.get("parent");
						((TextView)rootView.findViewById(R.id.widget_around_text)).setText(aroundMenus.get(parent).menuName);
						aroundMenuId = aroundMenus.get(parent).menuId;
						aroundSubMenuId = null;
						aroundSubMenuChildId = null;
					}
					else {
						Integer parent = selectItem.get("parent");
						Integer child = selectItem.get("child");
						aroundMenuId = aroundMenus.get(parent).menuId;
						ArrayList<HashMap<String, String>> childMenus = (ArrayList<HashMap<String, String>>) aroundMenus.get(parent).subMenuItems;
						((TextView)rootView.findViewById(R.id.widget_around_text)).setText(childMenus.get(child).get("menuName"));
						if (aroundMenuId.equals("-1")) {
							aroundSubMenuChildId = childMenus.get(child).get("menuId");
							aroundSubMenuId = null;
						} else {
							aroundSubMenuChildId = null;
							aroundSubMenuId = childMenus.get(child).get("menuId");
						}
					}
					// Dismissing first restores the label colours; paging then goes back to page 1
					// so the new filter replaces the list rather than appending to it.
					popupWindow.dismiss();
					pageNumber = 1;
					loadingMore = false;
					refresh(true);
				}
				
			});
			showPopup(aroundMenu, false);
		}
	}

	/**
	 * Unlike the around menu, a child pick always goes to catalogueSubMenuId. When the list is
	 * empty, an existing popup gets the empty data through setmParentData and showPopup is still
	 * called.
	 */
	final void showCatalogueMenu() {
		selectedTab = 0;
		((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setTextColor(Color.rgb(252, 129, 46));
		if (catalogueMenus != null && catalogueMenus.size() > 0) {
			catalogueMenu = new MenuPopup(this.getContext(), catalogueMenus, 0, 0);
			catalogueMenu.setOnSelectListener(new OnDataLoadedListener() {

				@Override
				public void onDataLoaded(HashMap<String, Integer> selectItem,
						boolean isMaster) {
					if (isMaster) {
						Integer parent = selectItem.get("parent");
						((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setText(catalogueMenus.get(parent).menuName);
						catalogueMenuId = catalogueMenus.get(parent).menuId;
						catalogueSubMenuId = null;
					}
					else {
						Integer parent = selectItem.get("parent");
						Integer child = selectItem.get("child");
						catalogueMenuId = catalogueMenus.get(parent).menuId;
						ArrayList<HashMap<String, String>> childMenus = (ArrayList<HashMap<String, String>>) catalogueMenus.get(parent).subMenuItems;
						((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setText(childMenus.get(child).get("menuName"));
						catalogueSubMenuId = childMenus.get(child).get("menuId");
					}
					popupWindow.dismiss();
					pageNumber = 1;
					loadingMore = false;
					refresh(true);
				}
				
			});
		} else if (catalogueMenu != null) {
			catalogueMenu.setmParentData(catalogueMenus);
		}
		showPopup(catalogueMenu, false);
	}

	/**
	 * The sort popup is created once and only gets fresh data on later opens; its single level
	 * uses the "child" key as the index into orderMethods, and it is shown at wrap-content height.
	 */
	final void showSmartMenu() {
		selectedTab = 2;
		((TextView)rootView.findViewById(R.id.widget_smart_text)).setTextColor(Color.rgb(252, 129, 46));
		if (orderMethods != null && orderMethods.size() > 0) {
			if (smartMenu == null) {
				smartMenu = new SmartMenuPopup(this.getContext(), orderMethods);
				smartMenu.setOnSelectListener(new OnDataLoadedListener() {

					@Override
					public void onDataLoaded(HashMap<String, Integer> selectItem,
							boolean isMaster) {
						orderMethodId = orderMethods.get(selectItem.get("child")).id;
						((TextView)rootView.findViewById(R.id.widget_smart_text)).setText(orderMethods.get(selectItem.get("child")).name);
						popupWindow.dismiss();
						pageNumber = 1;
						loadingMore = false;
						refresh(true);
					}

				});
			} else {
				smartMenu.setMdata(orderMethods);
			}
			showPopup(smartMenu, true);
		}
	}

	/**
	 * Exactly one of the two underline markers is visible, matching storeTabSelected; INVISIBLE
	 * keeps the layout space.
	 */
	private void updateTabIndicators() {
		if (this.storeTabSelected) {
			selectedStoreText.setVisibility(View.VISIBLE);
			selectedProductText.setVisibility(View.INVISIBLE);
		}
		else {
			selectedStoreText.setVisibility(View.INVISIBLE);
			selectedProductText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the keyword banner when a keyword is set, hides it otherwise, and reloads in both
	 * cases. The cancel listener is installed again on each call; it clears the keyword and
	 * reloads page 1.
	 */
	private void updateSearchBar() {
		if (!TextUtils.isEmpty(searchKeyword)) {
			searchText.setText("当前搜索 : " + searchKeyword);
			searchView.setVisibility(View.VISIBLE);
			refresh(true);
		} else {
			searchText.setText("");
			searchView.setVisibility(View.GONE);
		}
		refresh(true);
		cancelSearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				searchText.setText("");
				searchView.setVisibility(View.GONE);
				searchKeyword = null;
				refresh(true);
			}
		});
	}

	/**
	 * Runs off the UI thread. Cities with id 0 are skipped. Catalogue menus are fetched on every
	 * call because the variant depends on the tab, while order methods and around menus are
	 * fetched only while their lists are empty. An exception stops the remaining fetches and is
	 * ignored, leaving the lists as they stood at that point.
	 */
	@Background
	void loadMenus(int cityId) {
		if (cityId != 0) {
			if (catalogueMenus != null) {
				catalogueMenus.clear();
			}
			try {
				if (!storeTabSelected)
					catalogueMenus = api.getMenuClassesSimple().responseData;
				else 
					catalogueMenus = api.getMenuClassesFull().responseData;
				
				if (orderMethods.size() == 0)
					orderMethods = api.getOrderMethods().responseData;
				
				if (aroundMenus.size() == 0)
					aroundMenus = api.getMenuClass(cityId).responseData;
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * Finds and wires all body views, creates fresh adapters, and triggers the first load for the
	 * tab that is currently selected; called only when onCreateView inflates a new root view.
	 */
	void initViews(View rootView) {
		searchText = (TextView)rootView.findViewById(R.id.tv_search);
		cancelSearchButton = (Button)rootView.findViewById(R.id.cancel_search);
		catalogueView = rootView.findViewById(R.id.widget_catalogue);
		if (displayName != null) {
			((TextView) catalogueView.findViewById(R.id.widget_catalogue_text)).setText(displayName);
		}
		searchHeadView = rootView.findViewById(R.id.search_head);
		searchView = rootView.findViewById(R.id.search_view);
		catalogueView.setOnClickListener(clickListener);
		searchView.setOnClickListener(clickListener);
		aroundView = rootView.findViewById(R.id.widget_around);
		aroundView.setOnClickListener(clickListener);
		smartView = rootView.findViewById(R.id.widget_smart);
		smartView.setOnClickListener(clickListener);

		productList = (MSTListViewWrapper) rootView.findViewById(R.id.lvProductList);
		storeList = (MSTListViewWrapper) rootView.findViewById(R.id.lvStoreList);

		productContainer = (ViewGroup)rootView.findViewById(R.id.product_container);
		View headView = LayoutInflater.from(getContext()).inflate(R.layout.product_list_head, null, false);
		locationGpsText = (TextView)headView.findViewById(R.id.location_gps);
		locationRefreshImage = (ImageView) headView.findViewById(R.id.location_refresh);
		locationRefreshImage.setOnClickListener(clickListener);
		if (locationText != null) {
			locationGpsText.setText(locationText);
		}

		productAdapter = new ProductListAdapter(getContext());
		storeAdapter = new StoreListAdapter(getContext());

		productList.setAdapter(productAdapter);
		storeList.setAdapter(storeAdapter);
		
		// For both lists, onPullRefresh fetches the next page: pageNumber is raised and
		// loadingMore set so updateList appends. onRetry starts over from page 1.
		productList.setRefreshListener(new RefreshListener() {

			@Override
			public void onPullRefresh() {
				pageNumber++;
				loadingMore = true;
				loadData();
			}

			@Override
			public void onRetry() {
				pageNumber = 1;
				loadingMore = false;
				loadData();
			}
			
		});
		
		storeList.setRefreshListener(new RefreshListener() {

			@Override
			public void onPullRefresh() {
				pageNumber++;
				loadingMore = true;
				loadData();
			}

			@Override
			public void onRetry() {
				pageNumber = 1;
				loadingMore = false;
				loadData();
			}
			
		});
		
		// A detail screen opens only when the tapped item has a storeId; the product detail also
		// receives the productionId.
		storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MStore store = (MStore) parent.getAdapter().getItem(position);
				if (store != null) {
					String storeId = store.getStoreId();
					String storeName = store.getStoreName();
					if (storeId != null) {
						Intent intent = new Intent(getContext(), StoreDetailWebView_.class);
						intent.putExtra("storeId", storeId);
						intent.putExtra("storeName", storeName);
						startActivity(intent);
					}
				}
			}
			
		});
		
		productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MProduct product = (MProduct) parent.getAdapter().getItem(position);
				if (product != null) {
					String storeId = product.storeId;
					String storeName = product.storeName;
					String productId = product.productionId;
					if (storeId != null) {
						Intent intent = new Intent(getContext(), ProductDetailWebView_.class);
						intent.putExtra("storeId", storeId);
						intent.putExtra("storeName", storeName);
						intent.putExtra("productionId", productId);
						startActivity(intent);
					}
				}
			}
			
		});
		
		// Only the product branch asks the container for a new layout; both branches then load
		// page 1 with the loading indicator shown.
		if (storeTabSelected) {
			productList.setVisibility(View.GONE);
			storeList.setVisibility(View.VISIBLE);
			refresh(true);
		} else {
			productList.setVisibility(View.VISIBLE);
			storeList.setVisibility(View.GONE);
			productContainer.requestLayout();
			refresh(true);
		}
	}
	
	/**
	 * With loadGif true, paging resets to page 1 and the visible list shows its loading indicator;
	 * with false, the current pageNumber and loadingMore are kept and only the fetch runs.
	 */
	public void refresh(boolean loadGif) {
		if (loadGif) {
			loadingMore = false;
			pageNumber = 1;
			if (storeTabSelected) {
				storeList.showLoading();
			} else {
				productList.showLoading();
			}
		}
		loadData(); 
	}
	
	/**
	 * Labels are reset on the receiving thread before the background reload, since views must not
	 * be touched from reloadForCity.
	 */
	@Receiver(actions = "com.kuandian.android.intent.action.CITY_CHANGED")
	public void onCityChanged() {
		((TextView)rootView.findViewById(R.id.widget_catalogue_text)).setText("分类");
		((TextView)rootView.findViewById(R.id.widget_around_text)).setText("附近");
		((TextView)rootView.findViewById(R.id.widget_smart_text)).setText("距离");
		reloadForCity();
	}
	
	/**
	 * Clears every filter, the delivery filter and the keyword, refetches the around menus for
	 * lastLocationInfo's city, then loads page 1 without showing a loading indicator. If the menu
	 * fetch fails, aroundMenus stays empty and the around popup will not open.
	 */
	@Background
	void reloadForCity() {
		this.orderMethodId = 0;
		this.aroundSubMenuChildId = null;
		this.catalogueMenuId = null;
		this.catalogueSubMenuId = null;
		this.aroundMenuId = null;
		this.aroundSubMenuId = null;
		this.delivery = null;
		this.searchKeyword = null;
		this.pageNumber = 1;
		this.loadingMore = false;
		this.aroundMenus.clear();
		try {
			aroundMenus.addAll(api.getMenuClass(ClientApplication.lastLocationInfo.cityId).responseData);
		} catch (Exception e) {
			
		}
		loadData();
	}

	/**
	 * Runs on every onCreateView, even when rootView is reused. The return view only gets the
	 * click listener when hideReturnButton is false.
	 */
	public void initHeader() {
		returnImage = (ImageView) rootView.findViewById(R.id.find_return);
		if (hideReturnButton) {
			returnView = rootView.findViewById(R.id.acb_return);
			returnImage.setVisibility(View.GONE);
		} else {
			returnImage.setVisibility(View.VISIBLE);
			returnView = rootView.findViewById(R.id.acb_return);
			returnView.setOnClickListener(clickListener);
		}
		productSearchImage = (ImageView) rootView.findViewById(R.id.product_search);
		productSearchImage.setOnClickListener(clickListener);
		selectedStoreText = (TextView)rootView.findViewById(R.id.selected1);
		selectedProductText = (TextView)rootView.findViewById(R.id.selected2);
		storeTab = (TextView)rootView.findViewById(R.id.product_store);
		storeTab.setOnClickListener(clickListener);
		productTab = (TextView)rootView.findViewById(R.id.product_product);
		productTab.setOnClickListener(clickListener);
		this.updateTabIndicators();
	}

	/**
	 * Longitude and latitude come from locationInfo but the city id from lastLocationInfo. The
	 * page size of 15 must match the check in updateList. On failure, the exception's cause is
	 * handed to ErrorHandler together with the visible list.
	 */
	@Background
	public void loadData() {
		this.lastCityId = ClientApplication.locationInfo.cityId;
		if (storeTabSelected) {
			try {
				storeResponse = api.searchStores(ClientApplication.locationInfo.longitude, 
						ClientApplication.locationInfo.latitude, 
						this.aroundSubMenuChildId, 
						this.catalogueMenuId, 
						this.catalogueSubMenuId, 
						ClientApplication.lastLocationInfo.cityId,
						this.aroundMenuId,
						this.aroundSubMenuId,
						this.orderMethodId,
						this.searchKeyword,
						this.delivery,
						15,
						this.pageNumber);
				this.updateList();
			} catch (Exception ex) {
				ex.printStackTrace();
				new ErrorHandler(getActivity(), (Exception) ex.getCause(), storeList);
			}
		} else {
			try {
				productResponse = api.searchProducts(ClientApplication.locationInfo.longitude, 
						ClientApplication.locationInfo.latitude, 
						this.aroundSubMenuChildId, 
						this.catalogueMenuId, 
						this.catalogueSubMenuId, 
						ClientApplication.lastLocationInfo.cityId,
						this.aroundMenuId,
						this.aroundSubMenuId,
						this.orderMethodId,
						this.searchKeyword,
						this.delivery,
						15,
						this.pageNumber);
				this.updateList();
			} catch (Exception ex) {
				new ErrorHandler(getActivity(), (Exception) ex.getCause(), productList);
			}
		}
	}

	/**
	 * After a fetch, enables "show more" only when a full page came back: 15 results leave it on,
	 * while 7 mark the last page. The store list shows its empty message whenever the page is
	 * empty; the product list shows it only when the page is not being appended.
	 */
	@UiThread
	public void updateList() {
		if (storeTabSelected) {
			
			if (storeResponse.responseData.size() == 0) {
				storeList.showEmptyMessage("未找到店铺");
			} else {
				storeList.showList();
			}
			
			if (loadingMore) {
				storeAdapter.getStores().addAll(storeResponse.responseData);
			} else {
				storeAdapter.setStores(storeResponse.responseData);
			}
			storeAdapter.notifyDataSetChanged();
			storeList.setEnableShowMore(storeResponse.responseData.size() == 15);
		} else {
			if (productResponse.responseData.size() == 0 && !loadingMore) {
				productList.showEmptyMessage("未找到商品");
			} else {
				productList.showList();
			}
			
			if (loadingMore) {
				productAdapter.getProducts().addAll(productResponse.responseData);
			} else {
				productAdapter.setProducts(productResponse.responseData);
			}
			productAdapter.notifyDataSetChanged();
			productList.setEnableShowMore(productResponse.responseData.size() == 15);
		}
	}

	/**
	 * The keyword is read from the extra keyed by EXTRA_FROM. updateSearchBar runs for every
	 * result, including a cancelled search, so the list always reloads.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == searchRequestCode) {
			searchKeyword = data.getStringExtra(CustomerSearchActivity.EXTRA_FROM);
		}
		this.updateSearchBar();
	}

	/**
	 * Screen size is stored here for the popup dimensions. The arguments preset the filters before
	 * any view exists, and the menus start loading early for lastLocationInfo's city.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		Bundle b = this.getArguments();
		if (null != b) {
			searchKeyword = b.getString(extraStoreSearchContent);// 取得搜索的关键字
			catalogueMenuId = b.getString(extraStoreMainClassId);
			catalogueSubMenuId = b.getString(extraStoreSubClassId);
			delivery = b.getString(extraDelivery);
			displayName = b.getString(extraDisplayName);
		}
		
		this.loadMenus(ClientApplication.lastLocationInfo.cityId);
	}
	
	/**
	 * The existing view tree and adapters are reused unless there is none yet or the city changed
	 * since the last load. The header and search bar are refreshed on every call, and
	 * updateSearchBar also triggers a reload.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (rootView == null || this.lastCityId != ClientApplication.locationInfo.cityId) {
			rootView = inflater.inflate(R.layout.fragment_product, container, false);
			initViews(rootView);
		}
		this.initHeader();
		updateSearchBar();
		return rootView;
	}

}
