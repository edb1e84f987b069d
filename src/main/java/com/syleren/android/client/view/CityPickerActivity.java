/*
 * Lets the user choose a city either from the GPS-located city at the top or by typing a keyword
 * that filters the application-wide city list. Typing fills searchResults, which showCities copies
 * into the CityAdapter's own list. Tapping a row, pressing search with exactly one match, or
 * tapping an open located city stores the choice in ClientApplication's lastLocationInfo, saves
 * the prefs and finishes with RESULT_OK. The list starts empty and fills only once text is
 * entered.
 */
package com.syleren.android.client.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.City;
import com.syleren.android.client.models.KDContainer;
import com.syleren.android.client.util.ToastUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 城市页面
 * 
 */
@EActivity(R.layout.activity_get_location)
public class CityPickerActivity extends BaseActivity {
	
	@Bean
	ApiService apiService;
	/**
	 * Back button found by id in initViews; tapping it only finishes, with no result set.
	 */
	private View locateButton;
	
	@ViewById
	ListView cityList;
	@ViewById
	EditText searchEdit;
	@ViewById
	TextView currentCityText;
	@ViewById
	View emptyView;
	
	private String keyword = "";
	/**
	 * Matches for the current keyword; cleared before each refilter and copied, not shared, into
	 * the adapter.
	 */
	List<City> searchResults = new ArrayList<City>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().hide();
	}
	
	/**
	 * 根据关键字过滤城市数组
	 */
	private void filterCities(String key) {
		if (ClientApplication.cityList != null) {
			for (City city1 : ClientApplication.cityList) {
				if (city1.city.contains(key)) {
					searchResults.add(city1);
				}
			}
		}
		if (searchResults.size() == 0) {
			showCities(searchResults);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
			showCities(searchResults);
		}
	}
	
	@AfterViews
	void initViews() {
		
		View currentCity = findViewById(R.id.gps_locate);
		// A cityId of 0 marks the located city as not yet open, which both this label and the
		// click handler below treat as unselectable.
		if(ClientApplication.locationInfo.cityId == 0){
			currentCityText.setText(ClientApplication.locationInfo.city + "(暂未开放)");
		}else{
			currentCityText.setText(ClientApplication.locationInfo.city);
		}
		currentCity.setClickable(true);
		currentCity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ClientApplication.locationInfo.cityId == 0) {
					ToastUtil.show(
							CityPickerActivity.this, "该城市暂未开放。");
				} else if (ClientApplication.locationInfo.cityId != ClientApplication.lastLocationInfo.cityId) {	
					ClientApplication.currentCity=ClientApplication.locationInfo.city;
					ClientApplication.lastLocationInfo.city=ClientApplication.locationInfo.city;
					ClientApplication.lastLocationInfo.cityId=ClientApplication.locationInfo.cityId;
					ClientApplication.saveLocationPrefs();
					setResult(RESULT_OK, null);
					finish();	
				} else {
					setResult(RESULT_CANCELED, null);
					finish();
				}
			}
		});
		
		// The adapter starts with an empty list of its own; rows appear only after showCities
		// copies search results into it.
		KDContainer kdContainer = new KDContainer<City>();
		// 将城市列表与城市适配
		final CityAdapter adapter = new CityAdapter(CityPickerActivity.this, CityPickerActivity.this, kdContainer);
		cityList.setAdapter(adapter);
		
		// 设置城市项目选择事件
		cityList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				City city = (City) adapter.getItem(arg2);
				
				ClientApplication.currentCity=ClientApplication.locationInfo.city;
				ClientApplication.lastLocationInfo.city=city.city;
				ClientApplication.lastLocationInfo.cityId=city.id;
				// A pick from the list saves the prefs, as do the GPS path and the search-key path.
				ClientApplication.saveLocationPrefs();
				setResult(RESULT_OK, null);
				finish();
			}
		});
		
		searchEdit.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
		searchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 监听软键盘的搜索事件，用于查找结果
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Exactly one match is taken as the choice; several matches only show a hint
					// and none does nothing. Returning false lets the editor go on with its
					// default handling of the action.
					if (searchResults.size() == 1) {
						City city = (City) adapter.getItem(0);
					
						ClientApplication.currentCity=ClientApplication.locationInfo.city;
						ClientApplication.lastLocationInfo.city=city.city;
						ClientApplication.lastLocationInfo.cityId=city.id;
						ClientApplication.saveLocationPrefs();
						setResult(RESULT_OK, null);
						finish();
					} else if (searchResults.size() > 1){
						ToastUtil.show(CityPickerActivity.this, "多个条目请手动选择");
					}
				}
				return false;
			}
		});
		
		searchEdit.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				synchronized(CityPickerActivity.this){
					// The text is trimmed first, so whitespace alone counts as empty: results are
					// cleared, the list emptied and the empty view hidden rather than shown.
					String str = s.toString().trim();
					if (str == null || str.length() <= 0) {
						searchResults.clear();
						CityPickerActivity.this.showCities(searchResults);
						emptyView.setVisibility(View.GONE);
						return;
					} else {
						searchResults.clear();
						filterCities(str);
					}
				}
			}
		});
		locateButton = findViewById(R.id.ib_return_location);
		locateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CityPickerActivity.this.finish();
			}
		});
	}

	@UiThread
	void showCities(List<City> categories) {
		if (categories != null) {
			CityAdapter adapter = (CityAdapter) cityList.getAdapter();
			List<City> categoryList = adapter.getCities();
			categoryList.clear();
			categoryList.addAll(categories);
			adapter.notifyDataSetChanged();
		}
	}
    
    @Override
    protected void onResume() {
      super.onResume();
      // Resume and pause are reported to TCAgent in pairs from the lifecycle callbacks.
      TCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
      super.onPause();
      TCAgent.onPause(this);
    }

}
