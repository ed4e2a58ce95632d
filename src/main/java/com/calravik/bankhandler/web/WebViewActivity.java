/*
 * Opens a web page from a router link. onCreate reads the link and an optional title from the
 * intent, and initUI adds a default-type WebFragment for the link's local path unless one is
 * already attached. Back presses from both the system and the toolbar button go to the fragment
 * first, and the activity finishes only when the fragment has nothing left to go back to.
 */
package com.calravik.bankhandler.web;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.web.util.WebCommonUtil;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * The route's url parameter is transferred to the link key that onCreate reads.
 */
@Router(value = "index/notification", stringParams = {"url", "link", "title"}, transfer = "url=>link")
public class WebViewActivity extends BaseActivity {

    private String mLink;
    private String mTitle;

    @BindView(R.id.web_container)
    FrameLayout webContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_web_layout);
        ButterKnife.bind(this);

        setToolbarTitle(0);

        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the intent must carry extras.
        mLink = extras.getString("link");
        mTitle = extras.getString("title");
        if (!TextUtils.isEmpty(mTitle)) {
            setToolbarTitle(mTitle);
        }
        initUI();
    }

    private void initUI() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking the fragment up first keeps a recreated activity from adding a second copy on
        // top of the restored one.
        WebFragment mWebFragment = (WebFragment) fragmentManager.findFragmentById(R.id.web_container);

        if (mWebFragment == null) {
            // The link is passed through getLocalWebFilePath before it is loaded.
            mWebFragment = WebFragment.newInstance(WebProxyFactory.TYPE_DEFAULT, WebCommonUtil.getLocalWebFilePath(mLink));

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.web_container, mWebFragment);
            fragmentTransaction.commit();
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    public void doBackPressed() {
        // A false result means the fragment consumed the press, so the activity stays open.
        if (!getWebFragment().onBackPressed()) {
            return;
        }
        finish();
    }

    private WebFragment getWebFragment() {
        FragmentManager fm = getSupportFragmentManager();
        return (WebFragment) fm.findFragmentById(R.id.web_container);
    }
}
