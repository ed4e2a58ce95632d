/*
 * Hosts one React Native screen named by the "module_name" intent extra, and finishes at once when
 * that extra is empty. onCreate registers the name's URI path with PathConfigHelper and onDestroy
 * removes it, so the two calls stay paired. The screen lives in a ReactFragment placed in
 * R.id.react_container. Back presses, key-ups and new intents go to that fragment, and back
 * presses that JS leaves unhandled return through invokeDefaultOnBackPressed.
 */
package com.calravik.bankhandler.react;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.github.mzule.activityrouter.annotation.Router;

@Router(value = {"common/react"}, stringParams = {"module_name"})
public class CommonReactActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private String moduleName;
    private ReactFragment mReactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleName = getIntent().getStringExtra("module_name");
        // With no module name there is nothing to mount, so the activity ends before inflating a
        // layout; onDestroy runs the same emptiness check and skips the removal.
        if (TextUtils.isEmpty(moduleName)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_comm_react);
        ButterKnife.bind(this);
        // Only the URI path is stored, so "/common/preload?x=1" is registered as
        // "/common/preload".
        PathConfigHelper.getInstance().putCommonPath(Uri.parse(moduleName).getPath(), this);
        initReactFragment();
    }

    private void initReactFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty.
        if (fm.findFragmentById(R.id.react_container) == null) {
            ReactFragment reactFragment = ReactFragment.newInstance(moduleName);
            fm.beginTransaction().add(R.id.react_container, reactFragment).commit();
        }
    }

    public ReactFragment getReactFragment() {
        // A null result is not cached, so later calls look again; a committed transaction runs
        // asynchronously, so a lookup made straight after initReactFragment can still find
        // nothing.
        if (mReactFragment == null) {
            mReactFragment = (ReactFragment) getSupportFragmentManager().findFragmentById(R.id.react_container);
        }
        return mReactFragment;
    }

    @Override
    public void onBackPressed() {
        // The fragment hands the press to the shared React instance manager; if JS does not
        // consume it, React calls invokeDefaultOnBackPressed, which performs the normal back
        // action.
        if (getReactFragment() != null) {
            getReactFragment().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactFragment() != null) {
            // 让 ReactFragment 处理Menu键事件
            if (getReactFragment().onKeyUp(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly, because this.onBackPressed would route the press back into the
        // fragment again.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!TextUtils.isEmpty(moduleName)) {
            PathConfigHelper.getInstance().removeCommonPath(Uri.parse(moduleName).getPath());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getReactFragment() != null) {
            // 让 ReactFragment 处理该 Intent
            getReactFragment().onNewIntent(intent);
        }
    }
}
