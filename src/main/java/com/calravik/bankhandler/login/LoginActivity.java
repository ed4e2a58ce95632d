/*
 * Hosts the login screen as a React fragment for the "/login" route. onCreate sets the shared
 * React container layout, triggers an update check, and adds the fragment only when the container
 * is empty. A recreated activity therefore keeps the fragment that the FragmentManager restored
 * instead of stacking a second one. invokeDefaultOnBackPressed lets React hand back presses to the
 * normal activity behavior.
 */
package com.calravik.bankhandler.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.UpdateUtil;
import com.calravik.bankhandler.react.ReactFragment;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.github.mzule.activityrouter.annotation.Router;

@Router("login")
public class LoginActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    private ReactFragment mReactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_react);
        UpdateUtil.getInstance().checkUpdate();
        initReactFragment();
    }

    private void initReactFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentById(R.id.react_container) == null) {

            ReactFragment fragment = ReactFragment.newInstance("/login");

            fragmentManager.beginTransaction()
                    .add(R.id.react_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }


}
