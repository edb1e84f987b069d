/*
 * Shows a search box and, when the keyboard's search action fires, passes the trimmed query on in
 * one of two ways, picked by the int extra read at creation. In mode 0 it returns the query to the
 * activity that started this screen; in mode 1 it starts SPFilterActivity with the query. Both
 * paths close this screen, and so does the back control. Pause and resume are reported to TCAgent.
 */
package com.syleren.android.client.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.view.fragment.ProductListFragment;
import com.tendcloud.tenddata.TCAgent;

import org.androidannotations.annotations.EActivity;

@EActivity
public class CustomerSearchActivity extends BaseActivity {

    /**
     * One key serves two purposes: it carries the incoming int that picks the mode and the
     * outgoing string result that holds the query.
     */
    public static String EXTRA_FROM = "extra_from";

    // 0: return the query to the caller, 1: open the product filter screen
    int fromType = 0;

    /**
     * Only IME_ACTION_SEARCH is handled, and a fromType other than 0 or 1 ignores the search
     * entirely.
     */
    void bindEditorAction(final EditText text) {
        text.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed, so "  shoes " goes out as "shoes"; an empty query is
                    // still sent.
                    String query = text.getText().toString().trim();
                    if (fromType == 0) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString(EXTRA_FROM, query);
                        intent.putExtras(bundle);
                        setResult(Activity.RESULT_OK, intent);
                        // setResult before finish delivers RESULT_OK and the query to whoever
                        // started this screen for a result.
                        finish();
                    } else if (fromType == 1) {
                        Intent intent = new Intent(CustomerSearchActivity.this, SPFilterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString(ProductListFragment.extraStoreSearchContent, query);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing after starting the filter screen means going back from it
                        // skips this search page.
                        finish();
                    }
                }

                // Returning false lets the default editor handling run as well.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the return-result mode; the listener reads fromType only when
        // the action fires.
        fromType = getIntent().getIntExtra(EXTRA_FROM, 0);
        getSupportActionBar().hide();
        setContentView(R.layout.actionbar_customer_search);
        EditText text = (EditText) this.findViewById(R.id.home_search_edit1);
        bindEditorAction(text);
        findViewById(R.id.return_search).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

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
