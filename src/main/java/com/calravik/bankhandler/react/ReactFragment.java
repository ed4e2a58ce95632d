/*
 * Shows one React Native module inside a fragment, using the single ReactInstanceManager held by
 * ReactNativeManager. The module name comes from the arguments bundle set by newInstance and is
 * mounted as a ReactRootView in onCreateView. The lifecycle callbacks report host pause, resume
 * and destroy to the shared manager. Back, new-intent, activity-result and menu-key events are
 * also passed on to it. The host activity must implement DefaultHardwareBackBtnHandler, because
 * invokeDefaultOnBackPressed casts it to that type.
 */
package com.calravik.bankhandler.react;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivo.app.commonlib.util.ReflectionUtils;
import com.calravik.bankhandler.base.BaseFragment;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactFragment extends BaseFragment implements DefaultHardwareBackBtnHandler {
    private ReactInstanceManager mReactInstanceManager;
    private String moduleName;
    private ReactRootView mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every fragment gets the same instance, which is built lazily on the first call, so what
        // one fragment reports here affects all of them.
        mReactInstanceManager = ReactNativeManager.getInstance().getReactInstanceManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw.
        moduleName = getArguments().getString("module_name");
        // For "/common/preload", every mount after the first returns null, and so the fragment has
        // no view.
        mRootView = ReactNativeManager.getInstance().startReactApplication(getActivity(), moduleName);
        return mRootView;
    }

    public static ReactFragment newInstance(String moduleName) {
        ReactFragment fragment = new ReactFragment();
        Bundle bundle = new Bundle();
        bundle.putString("module_name", moduleName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            try {
                // onHostPause below receives getActivity(), and this first sets the manager's
                // current activity to that same activity, so the two match even when another host
                // resumed the shared manager last; a reflection failure is only printed, and the
                // pause still goes ahead.
                ReflectionUtils.setField(mReactInstanceManager, "mCurrentActivity", getActivity());
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            mReactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this fragment as the back handler sends back presses that JS leaves
            // unhandled to invokeDefaultOnBackPressed here.
            mReactInstanceManager.onHostResume(getActivity(), this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReactInstanceManager != null) {
            // 重复预加载时不会创建 RootView
            if (mRootView != null) {
                // Unmounting detaches only this module's view; the shared manager keeps running
                // for other screens.
                mRootView.unmountReactApplication();
            }
            mReactInstanceManager.onHostDestroy(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every fragment of the host sees its results, and all share one instance manager: only the
        // shown one hands them on, so the modules get each result once.
        if (mReactInstanceManager != null && getUserVisibleHint()) {
            mReactInstanceManager.onActivityResult(getActivity(), requestCode, resultCode, intent);
        }
    }

    /**
     * Hands the default back action to the host; CommonReactActivity answers with its
     * super.onBackPressed, and a host that lacks the interface would throw ClassCastException.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        ((DefaultHardwareBackBtnHandler) getBaseCompatActivity()).invokeDefaultOnBackPressed();
    }

    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onBackPressed();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onNewIntent(intent);
        }
    }

    /**
     * Only the menu key is consumed, to open the developer options dialog; every other key returns
     * false, so the activity's default handling runs.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null) {
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return false;
    }
}
