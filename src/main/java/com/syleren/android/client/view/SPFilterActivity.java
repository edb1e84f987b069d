/*
 * Hosts a ProductFragment in a full-screen FrameLayout that is built in code, with the action bar
 * hidden. On a first launch the fragment is flagged for the store tab with its return button
 * shown, receives every intent extra as its arguments, and is added to the container. onPause and
 * onResume report the activity's visibility to TCAgent.
 */
package com.syleren.android.client.view;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.syleren.android.client.R;
import com.syleren.android.client.view.fragment.ProductFragment;
import com.tendcloud.tenddata.TCAgent;

public class SPFilterActivity extends BaseActivity {


    private ProductFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();


        Boolean isSearchStore = getIntent().getBooleanExtra("dish", false);


        FrameLayout localFrameLayout = new FrameLayout(this);
        // The container needs an id so the fragment transaction can target it and the fragment
        // manager can reattach to it after a restore.
        localFrameLayout.setId(R.id.content_view_id);
        setContentView(localFrameLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // After a restore the fragment manager re-creates the fragment itself, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            fragment = new ProductFragment();
            // Both flags are set before the fragment is attached, so they are already in place
            // when it builds its views.
            fragment.storeTabSelected = true;
            fragment.hideReturnButton = false;
            // The whole extras bundle is forwarded unchanged, so the fragment reads the same keys
            // the launcher put on the intent.
            Bundle bundle = getIntent().getExtras();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.content_view_id, fragment).commit();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This call is paired with the onResume report below, so each visible period is opened and
        // closed once.
        TCAgent.onPause(SPFilterActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(SPFilterActivity.this);
    }
}
