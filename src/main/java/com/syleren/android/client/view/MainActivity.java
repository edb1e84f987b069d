package com.syleren.android.client.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.syleren.android.client.ClientApplication;
import com.syleren.android.client.R;
import com.syleren.android.client.api.ApiService;
import com.syleren.android.client.view.fragment.AnnotatedHomeFragment;
import com.syleren.android.client.view.fragment.MineFragmentHelper;
import com.syleren.android.client.view.fragment.WaiterFragment2;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Receiver;

/**
 * The main screen: a bottom tab bar over the home, in-store service, where-to-eat and mine pages.
 * Where to eat is a screen of its own (WhereEatActivity_): its tab opens it over the page the user
 * was on.
 */
@EActivity
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Tag of the tab that never stays selected: onTabChanged checks for it, opens the where-to-eat
     * screen and steps back.
     */
    private static final String TAB_WHERE_EAT = "whereEat";

    @Bean
    ApiService userService;
    /**
     * Only the tab bar: its height is what the pages' popups keep clear of.
     */
    public FragmentTabHost tabHost;
    private View mineRedDot;
    /**
     * Index of the last tab that kept the selection, which onTabChanged returns to. It starts at
     * 0, the home tab.
     */
    private int lastTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before any addTab. The pages are placed in R.id.realtabcontent.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        addTab("home", R.string.start_tab_home, AnnotatedHomeFragment.class);
        addTab("inStore", R.string.start_tab_instore, WaiterFragment2.class);
        // an empty page: onTabChanged opens the where-to-eat screen instead
        addTab(TAB_WHERE_EAT, R.string.start_tab_where_eat, Fragment.class);
        mineRedDot = addTab("mine", R.string.start_tab_mine, MineFragmentHelper.class).findViewById(R.id.tab_red_dot);
        // Registered only after the tabs exist, so the selection made while adding them is not
        // reported. The in-store switch below is reported, and it records index 1 in lastTab.
        tabHost.setOnTabChangedListener(this);
        // a push message about a store visit opens the in-store page
        if ("INSTORE".equals(getIntent().getStringExtra("tag"))) {
            // Index 1 is the in-store tab only because of the order of the addTab calls above.
            tabHost.setCurrentTab(1);
        }
        refreshRedPoint();
    }

    private View addTab(String tag, int label, Class<?> page) {
        View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
        ((TextView) indicator.findViewById(R.id.tab_label)).setText(label);
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), page, null);
        return indicator;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (TAB_WHERE_EAT.equals(tabId)) {
            startActivity(new Intent(this, WhereEatActivity_.class));
            // Putting the old tab back fires onTabChanged again for that tab, which stores the
            // same index in lastTab.
            tabHost.setCurrentTab(lastTab);
        } else {
            lastTab = tabHost.getCurrentTab();
        }
    }

    /**
     * The mine tab shows a dot while there are unread messages or offers, as the mine page's
     * badges do.
     */
    private void refreshRedPoint() {
        Integer messages = ClientApplication.getInstance().userRedptInfo.msg_num;
        Integer offers = ClientApplication.getInstance().redptSummary.msg_num;
        // A missing count counts as no unread items.
        boolean unread = (messages != null && messages > 0) || (offers != null && offers > 0);
        mineRedDot.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @Receiver(actions = "com.syleren.android.client.redptinfo")
    public void onRedPointReceived(Context context, Intent intent) {
        refreshRedPoint();
    }

    @Receiver(actions = "QUIT_LANDED")
    public void onQuitLanded() {
        // Hides the dot without reading the counts; the next redptinfo broadcast shows it again if
        // the counts are still above 0.
        mineRedDot.setVisibility(View.GONE);
    }
}
