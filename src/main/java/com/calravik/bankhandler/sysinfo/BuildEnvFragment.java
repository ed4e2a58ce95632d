/*
 * Hosts a radio group that swaps the child fragment in R.id.contentFrame between the custom
 * server-address editor and the environment detail screen. CustomBuildFragment is shown on
 * creation. Choosing the second button creates SysDetailFragment with type 2 and hands it to the
 * SysInfoPresent given through newInstance, so the presenter can drive that screen.
 */
package com.calravik.bankhandler.sysinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;

/**
 * 系统环境相關fragment
 */

public class BuildEnvFragment extends BaseFragment {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private Unbinder mUnbinder;
    private SysInfoPresent mSysInfoPresent;
    private SysDetailFragment sysDetailFragment;
    private CustomBuildFragment customBuildFragment;

    /**
     * The presenter must be set before btn_two is chosen, because the listener passes the new
     * detail fragment to it.
     */
    public static BuildEnvFragment newInstance(SysInfoPresent sysInfoPresent) {
        BuildEnvFragment buildEnvFragment = new BuildEnvFragment();
        buildEnvFragment.setSysInfoPresent(sysInfoPresent);
        return buildEnvFragment;
    }


    public void setSysInfoPresent(SysInfoPresent sysInfoPresent) {
        mSysInfoPresent = sysInfoPresent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_build_type, null);
        // The Unbinder stored here is the one that onDestroyView releases.
        mUnbinder = ButterKnife.bind(this, view);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        // The address editor is shown straight away, because the radio listener only reacts to
        // later check changes.
        customBuildFragment = new CustomBuildFragment();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.contentFrame, customBuildFragment);
        ft.commit();
        radioGroup.setOnCheckedChangeListener(new CheckChangeListener());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    private class CheckChangeListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each check change opens a fresh transaction that replaces the content frame, so only
            // one child is attached at a time; an unknown id commits nothing.
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            switch (checkedId){
                case R.id.btn_one:
                    customBuildFragment = new CustomBuildFragment();
                    ft.replace(R.id.contentFrame, customBuildFragment);
                    ft.commit();

                    break;
                case R.id.btn_two:
                    sysDetailFragment = SysDetailFragment.newInstance(2);
                    ft.replace(R.id.contentFrame, sysDetailFragment);
                    ft.commit();
                    // The commit is scheduled, not run at once, so the fragment is registered with
                    // the presenter before its views exist.
                    mSysInfoPresent.setSysDetailView(sysDetailFragment);
                    break;
            }
        }
    }
}
