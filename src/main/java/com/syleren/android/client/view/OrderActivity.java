/*
 * Shows a store's menu as two linked lists: product classes on the left and the selected class's
 * products on the right, with a cart popup and a running total. Menu data loads on a background
 * thread in loadOrderData, which hands the view work to the UI thread through showClassProducts,
 * setupClassList and updateTotalPrice. classList is the shared state: each product's countNum is
 * its quantity in the cart. The cart list, cart count and total price are therefore recomputed by
 * scanning it, not stored apart. The confirm button checks the total, then the login flag, before
 * finishing with a result in edit mode.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.models.ApiResponse;
import com.syleren.android.client.models.MyOrderDetails;
import com.syleren.android.client.models.ProDuctionClass;
import com.syleren.android.client.models.ProDuctions;
import com.syleren.android.client.models.Total;
import com.syleren.android.client.util.ErrorHandler;
import com.syleren.android.client.view.adapter.LeftKindAdapter;
import com.syleren.android.client.view.adapter.OrderAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class OrderActivity extends BaseActivity {
    private static String TAG = "OrderActivity";
    private ActionBar actionBar2;
    private TextView titleView;
    private Button queryButton;
    private ListView rightList;
    private ListView leftList;
    private ImageButton cartButton;
    private String storeId;
    private String seatTypeId;
    private String orderTag;
    private String storeName;
    private int requestType;
    private String productionId;
    /**
     * Request code used when the confirm button starts the login screen.
     */
    public static int loginRequestCode = 1;
    private ApiResponse<List<ProDuctionClass>> response;
    private OrderAdapter productAdapter;
    LeftKindAdapter classAdapter;
    private int cartCount;
    private List<ProDuctionClass> classList;
    private TextView totalPriceView;
    private String currentClassId;
    /**
     * A single Total instance, passed to the left-list adapter along with the price view.
     */
    private Total total = Total.getTotal();
    /**
     * Rebuilt from scratch by updateTotalPrice; the confirm button treats 0 as an empty cart.
     */
    double totalPrice = 0;
    @Bean
    ApiService orderApi;
    /**
     * When non-null the screen is in edit mode: the confirm button gets its edit label and returns
     * result 3.
     */
    MyOrderDetails orderDetails;

    /**
     * Anchors a focusable popup below the tapped view and dims the window to 0.8 alpha; the
     * dismiss listener restores full opacity.
     */
    private void showMenuPopup(final View view) {
        View contentView = LayoutInflater.from(OrderActivity.this).inflate(
                R.layout.pop_window_order, null);

        PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.white));
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAsDropDown(view);
        setBackgroundAlpha(0.8f);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    /**
     * Builds the cart from products with a positive count and shows them in a popup fixed at 800
     * px tall. The popup sits above the cart button: y is the button's screen top minus 800, so a
     * button at y=1700 gives a popup top at 900. The x offset is taken from the button's height.
     */
    private void showShopCartPopup(final View view) {
        List<ProDuctions> cartItems;
        View contentView = LayoutInflater.from(OrderActivity.this).inflate(
                R.layout.pop_window_shopcart, null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setHeight(800);
        ListView shopCartList = (ListView) contentView
                .findViewById(R.id.shopcart_list);
        cartItems = getCartItems();
        // The cart list holds the same product objects as classList, which is why the right-hand
        // list is refreshed on dismiss.
        shopCartList.setAdapter(new OrderAdapter(this, cartButton, cartItems, storeId));
        popupWindow.setTouchable(true);
        // Translucent black background, with alpha 0xb0 out of 0xff.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, view.getHeight(),
                location[1] - popupWindow.getHeight());
        setBackgroundAlpha(0.8f);
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                if (productAdapter != null) {
                    productAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets a count of 1 on every product, in any class, whose id equals the production_id extra,
     * so that product starts in the cart. A null productionId matches nothing. Unlike the other
     * scans, this loop assumes each class's item list is non-null.
     */
    private void markSelectedProduction() {
        for (int k = 0; k < classList.size(); k++) {
            for (int j = 0; j < classList.get(k).getProductionItems().size(); j++) {
                if (classList.get(k).getProductionItems().get(j).getId()
                        .equals(productionId)) {
                    classList.get(k).getProductionItems().get(j)
                            .setCountNum(1);
                }
            }
        }
    }

    /**
     * Must run before bindListeners, which uses the buttons and lists found here.
     */
    private void initViews() {
        setContentView(R.layout.activity_order);
        leftList = (ListView) findViewById(R.id.order_left_ListView_id);
        rightList = (ListView) findViewById(R.id.order_right_ListView_id);
        cartButton = (ImageButton) findViewById(R.id.order_shop_cart_ImageButton_id);
        queryButton = (Button) findViewById(R.id.order_query_order_Button_id);
        totalPriceView = (TextView) findViewById(R.id.order_total_prices_textView_id);
        if (orderDetails != null) {
            queryButton.setText("修改好了");
        }
    }
    private void bindListeners() {
        actionBar2.getCustomView().findViewById(R.id.ib_order_menu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPopup(v);
            }
        });
        actionBar2.getCustomView().findViewById(R.id.ib_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopCartPopup(v);
            }
        });
        // The checks run in order: empty cart, then login, then edit mode. The total is recomputed
        // first so it reflects the latest counts.
        queryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(OrderActivity.this);
                boolean hadLogin = sharedPreferences.getBoolean(
                        "user_had_login", false);
                updateTotalPrice();
                if (totalPrice == 0) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(OrderActivity.this, "购物车空空如也，快去点菜吧!", 0)
                            .show();
                } else if (!hadLogin) {
                    Intent loginIntent = new Intent(OrderActivity.this,
                            LoginActivity_.class);
                    startActivityForResult(loginIntent, loginRequestCode);
                } else {
                    if (orderDetails != null) {//修改
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        OrderActivity.this.setResult(3, intent);
                        finish();
                    }

                }
            }
        });
        // A class tap swaps the right-hand products and moves the highlight in the left list.
        leftList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                selectClass(pos);
                classAdapter.setSelectedPosition(pos);
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sums countNum times price over every product in every class, skipping a null class list or
     * null item lists. For example, 2 × 12.5 plus 1 × 8 gives 33.0, which shows as "33.0" because
     * the double is turned into a string.
     */
    @UiThread
    public void updateTotalPrice() {
        totalPrice = 0;
        for (int i = 0; classList != null && i < classList.size(); i++) {
            if (classList.get(i).getProductionItems() != null) {
                for (int k = 0; k < classList.get(i).getProductionItems().size(); k++) {
                    totalPrice += classList.get(i).getProductionItems()
                            .get(k).getCountNum()
                            * classList.get(i).getProductionItems().get(k)
                            .getPrice();
                }
            }
        }
        totalPriceView.setText(totalPrice + "");
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * getCartItems is called only to refresh cartCount; its list is discarded. A new adapter then
     * shows the chosen class.
     */
    @UiThread
    void showClassProducts(int position) {
        getCartItems();
        productAdapter = new OrderAdapter(OrderActivity.this, cartButton, classList.get(position).getProductionItems(), storeId);
        rightList.setAdapter(productAdapter);
    }

    /**
     * Runs off the UI thread. The view calls it makes are posted to the UI thread, so they run
     * after onCreate has finished building the views. markSelectedProduction runs directly on this
     * thread, while selectClass and setupClassList only post their work. A null storeId skips the
     * fetch but still resets the total, to 0.
     */
    @Background
    void loadOrderData(String storeId) {
        if (storeId != null) {
            try {
                response = orderApi.getProductionClasses(storeId,requestType);
                classList = response.responseData;
                if (classList.size() > 0) {
                    currentClassId = classList.get(0).getId();
                    selectClass(0);
                    markSelectedProduction();
                    setupClassList();
                }
            } catch (Exception e) {
                // ErrorHandler receives the wrapped cause, not the caught exception itself.
                new ErrorHandler(this, (Exception) e.getCause());
            }
        }
        updateTotalPrice();
    }

    @UiThread
    void setupClassList() {
        classAdapter = new LeftKindAdapter(OrderActivity.this,
                classList, totalPriceView, total);
        leftList.setAdapter(classAdapter);
    }

    /**
     * Called from both the UI thread and the background loader; this works because
     * showClassProducts always runs on the UI thread.
     */
    public void selectClass(int position) {
        showClassProducts(position);
    }

    /**
     * Collects products with a positive count and adds their counts into cartCount. Counts 2, 0
     * and 3 give two items and a cartCount of 5.
     */
    public List<ProDuctions> getCartItems() {
        List<ProDuctions> cartlists = new ArrayList<ProDuctions>();
        cartCount = 0;
        for (int i = 0; classList != null && i < classList.size(); i++) {
            if (classList.get(i).getProductionItems() != null) {
                for (int k = 0; k < classList.get(i).getProductionItems()
                        .size(); k++) {
                    ProDuctions duction = classList.get(i)
                            .getProductionItems().get(k);
                    if (duction.getCountNum() > 0) {
                        cartCount += duction.getCountNum();
                        cartlists.add(duction);
                    }
                }
            }
        }
        return cartlists;
    }

    /**
     * Switches on resultCode only, not requestCode. A result of 0 with data must carry a
     * "classList" extra. That list is matched to classList by index, so it must have no more
     * classes than classList, in the same order. Each item list is cleared and refilled in place
     * rather than replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 0:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    List<ProDuctionClass> productionClasses = (List<ProDuctionClass>) bundle
                            .getSerializable("classList");
                    for (int i = 0; i < productionClasses.size(); i++) {
                        if (classList.get(i).getProductionItems() != null) {
                            classList.get(i).getProductionItems().clear();
                            classList.get(i).getProductionItems()
                                    .addAll(productionClasses.get(i)
                                            .getProductionItems());//刷新数据。
                        }
                    }
                    productAdapter.notifyDataSetChanged();
                    updateTotalPrice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The tag extra must be present: "reservation" maps to 1, "store" to 2 and "takeout" to 3, and
     * any other tag leaves requestType at 0. The loader is started before initViews, but its UI
     * updates run only after this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderTag = (String) getIntent().getExtras().get("tag");
        if (orderTag.equals("reservation")) {
            requestType = 1;
        }
        if (orderTag.equals("takeout")) {
            requestType = 3;
        }
        if (orderTag.equals("store")) {
            requestType = 2;
        }
        storeId = getIntent().getStringExtra("storeId");
        seatTypeId = getIntent().getStringExtra("seattypeId");
        storeName = getIntent().getStringExtra("storeName");
        productionId = getIntent().getStringExtra("production_id");
        actionBar2 = getSupportActionBar();
        actionBar2.setDisplayOptions(actionBar2.DISPLAY_SHOW_CUSTOM);
        actionBar2.setCustomView(R.layout.actionbar_customer_order);
        actionBar2.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.actionbar));
        titleView = (TextView) actionBar2.getCustomView().findViewById(R.id.tv_store_actiontitle);
        titleView.setText(storeName);
        loadOrderData(storeId);
        initViews();
        bindListeners();
    }

    /**
     * Pause and resume are reported to the TCAgent analytics agent in pairs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
    }
}
