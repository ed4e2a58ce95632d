package com.brivivo.app.commonlib.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base for every fragment. While attached to a BaseCompatActivity it observes the activity's
 * results, so results of activities started from the host also reach this fragment's
 * onActivityResult.
 */
public abstract class BaseCompatFragment extends Fragment implements IBase.ActivityResultObserver {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseCompatActivity) {
            ((BaseCompatActivity) context).addActivityResultObserver(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof BaseCompatActivity) {
            ((BaseCompatActivity) getActivity()).removeActivityResultObserver(this);
        }
        super.onDetach();
    }

    /**
     * The host activity, or null while not attached.
     */
    public BaseCompatActivity getBaseCompatActivity() {
        return (BaseCompatActivity) getActivity();
    }
}
