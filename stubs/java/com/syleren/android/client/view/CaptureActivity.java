// Stand-in for the QR-code scanner screen, a camera device that can't be had here. It scans nothing:
// it closes at once with RESULT_CANCELED. A real scan returns RESULT_OK with the code's text under
// "code"; tests hand such a result back through Robolectric.
package com.syleren.android.client.view;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
