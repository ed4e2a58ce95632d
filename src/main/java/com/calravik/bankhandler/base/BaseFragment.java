/*
 * Base for fragments, with the same navigation helpers as BaseActivity. Every open call builds its
 * intent or router request against the host returned by getMyActivity. Class-based calls add
 * extras only for a non-null bundle.
 */
package com.calravik.bankhandler.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brivivo.app.commonlib.base.BaseCompatFragment;
import com.brivivo.app.commonlib.hint.T;
import com.github.mzule.activityrouter.router.Routers;

/**
 * 所有的Fragment的基类
 */
public abstract class BaseFragment extends BaseCompatFragment {

    /**
     * Returns BaseCompatFragment's host activity; every helper below calls methods on it, so it
     * must be non-null when they run.
     */
    public Activity getMyActivity() {
        return this.getBaseCompatActivity();
    }

    protected void openActivity(Class<?> className) {
        openActivity(className, null);
    }

    protected void openActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(getMyActivity(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        getMyActivity().startActivity(intent);
    }

    protected void openActivityForResult(Class<?> className, int requestCode) {
        openActivityForResult(className, null, requestCode);
    }

    protected void openActivityForResult(Class<?> className, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getMyActivity(), className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Started on the host activity, so the result is delivered to that activity's
        // onActivityResult, not to this fragment.
        getMyActivity().startActivityForResult(intent, requestCode);
    }


    protected void openActivity(String path) {
        Routers.open(getMyActivity(), path);
    }

    protected void openActivity(String path, Bundle bundle) {
        Routers.open(getMyActivity(), path, bundle);
    }

    protected void openActivityForResult(String path, int requestCode) {
        Routers.openForResult(getMyActivity(), path, requestCode);
    }

    protected void openActivityForResult(String path, Bundle bundle, int requestCode) {
        Uri uri = Uri.parse(path);
        Routers.openForResult(getMyActivity(), uri, requestCode, bundle);
    }


    protected void showShortToast(String msg) {
        // Uses the host activity as the toast context.
        T.showShort(getMyActivity(), msg);
    }

}
