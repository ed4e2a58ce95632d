/*
 * Shows a web page from the router's url parameter inside a WebFragment, with no title bar. The
 * url is registered with PathConfigHelper while the activity lives and unregistered in onDestroy.
 * Back presses are offered to the fragment first; the activity then closes without a transition
 * animation.
 */
package com.calravik.bankhandler.web;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.calravik.bankhandler.web.util.WebCommonUtil;
import com.github.mzule.activityrouter.annotation.Router;

@Router(value = "common/web-dialog", stringParams = {"url"})
public class WebDialogActivity extends BaseActivity {

    @BindView(R.id.web_container)
    FrameLayout webContainer;

    private String mLink;

    private String mPath;//缓存的path

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        ButterKnife.bind(this);
        // Without extras, no path is registered and no fragment is added.
        if (getIntent().getExtras() != null) {
            mLink = getIntent().getExtras().getString("url");

            //缓存当前web页面路由path
            mPath = mLink;
            PathConfigHelper.getInstance().putCommonPath(mPath, this);

            FragmentManager fm = getSupportFragmentManager();
            WebFragment mWebFragment = (WebFragment) fm.findFragmentById(R.id.web_container);
            if (mWebFragment == null) {
                // The fragment is reused if it already exists, for example after recreation;
                // otherwise a new one is added for the url's local file path.
                mWebFragment = WebFragment.newInstance(false, 0, WebCommonUtil.getLocalWebFilePath(mLink));
                fm.beginTransaction().add(R.id.web_container, mWebFragment).commit();
            }

        }
    }

    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    public void doBackPressed() {
        WebFragment webFragment = getWebFragment();
        // A missing fragment lets the activity close; a fragment that returns false keeps it open.
        if (webFragment != null && !webFragment.onBackPressed()) {
            return;
        }
        finishRaw();//activity finish不加动画
        // Clearing the transition right after finishRaw makes the dialog disappear without
        // animation.
        overridePendingTransition(0, 0);
    }

    private WebFragment getWebFragment() {
        WebFragment fragment = (WebFragment) getSupportFragmentManager()
                .findFragmentById(R.id.web_container);
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mPath is null when the activity started without extras.
        PathConfigHelper.getInstance().removeCommonPath(mPath);
    }
}
