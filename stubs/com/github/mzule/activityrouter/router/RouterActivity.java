// Stand-in for the ActivityRouter fork (not served): receives external bzinsurance:// links.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.os.Bundle;

/**
 * No UI: opens the link of the VIEW intent, with the intent's extras, through Routers and closes.
 */
public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Routers.open(this, getIntent().getData().toString(), getIntent().getExtras());
        finish();
    }
}
