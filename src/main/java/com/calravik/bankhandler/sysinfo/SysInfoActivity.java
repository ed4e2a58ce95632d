/*
 * Hosts the debug-info screen, which is reachable through the router paths sysinfo and
 * DevTestInfo/index. onCreate puts a SysInfoFragment list in contentFrame and builds a
 * SysInfoPresent around this activity, that fragment and the app info controller. It also turns on
 * the STETHO_KEY preference. When the presenter asks to show a type, showDetailUI swaps
 * contentFrame for a detail fragment on the back stack, and the toolbar back button pops it.
 */
package com.calravik.bankhandler.sysinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hint.T;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;

@Router({"sysinfo", "DevTestInfo/index"})
public class SysInfoActivity extends BaseActivity implements SysInfoContract.SysRootView ,View.OnClickListener {

    private SysInfoPresent mSysPresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eggs);
        ButterKnife.bind(this);
        // The presenter constructor hands itself to the fragment, and the fragment calls start on
        // that presenter in onCreateView.
        initView();
        initData();
        setBtnBackListener(this);
    }



    private void initData() {
        T.showShort(this,"APP调试模式已经打开");
        PreferenceUtil pre = PreferenceUtil.getInstance(Context.MODE_PRIVATE, getApplicationContext());
        // Set to true every time this screen is created, so opening it is enough to leave the
        // preference enabled.
        pre.setBooleanPreference("STETHO_KEY", true);
    }



    private void initView() {
        setToolbarTitle("彩蛋页");

        SysInfoFragment sysFragment = (SysInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment already in contentFrame, for example after the activity is recreated, is
        // reused instead of adding a second one.
        if (sysFragment == null) {
            sysFragment = SysInfoFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.contentFrame, sysFragment);
            transaction.commit();
        }
        mSysPresent = new SysInfoPresent(this, sysFragment, AppInfoControlerImp.getInstance(getApplicationContext()));
    }


    @Override
    public void showDetailUI(int type) {
        switch (type) {
            // Selecting LOG_INFO changes nothing on screen.
            case SysType.LOG_INFO:
                break;
            case SysType.BUILD_TYPE_ENV:
                BuildEnvFragment envFragment = BuildEnvFragment.newInstance(mSysPresent);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.contentFrame, envFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                SysDetailFragment sysDetailFragment = SysDetailFragment.newInstance(type);
                FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
                transaction1.replace(R.id.contentFrame, sysDetailFragment);
                transaction1.addToBackStack(null);
                transaction1.commit();

                // Registered so that initSysDetailUI and commitConfigChange act on this fragment;
                // the presenter keeps only the latest detail view. Back-stacking means back
                // returns to the list.
                mSysPresent.setSysDetailView(sysDetailFragment);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Pops the top detail fragment, or finishes the activity when only the list remains.
        super.onBackPressed();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
