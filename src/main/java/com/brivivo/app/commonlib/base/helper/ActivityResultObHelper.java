/*
 * Keeps a duplicate-free list of activity-result observers and calls each in order, coping with
 * observers that remove themselves during their callback.
 */
package com.brivivo.app.commonlib.base.helper;

import android.content.Intent;

import com.brivivo.app.commonlib.base.IBase;

import java.util.List;
import java.util.Vector;

public class ActivityResultObHelper implements IBase.ActivityResultObservable {
    private List<IBase.ActivityResultObserver> mActivityResultObservers = new Vector<>();

    @Override
    public void addActivityResultObserver(IBase.ActivityResultObserver o) {
        // Null is rejected and a repeat add is ignored, so each observer gets one callback per
        // result.
        if (o == null) {
            throw new NullPointerException();
        }

        if (!mActivityResultObservers.contains(o)) {
            mActivityResultObservers.add(o);
        }
    }

    @Override
    public void removeActivityResultObserver(IBase.ActivityResultObserver o) {
        mActivityResultObservers.remove(o);
    }

    @Override
    public void notifyActivityResultObserver(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < mActivityResultObservers.size(); i++) {
            IBase.ActivityResultObserver o = mActivityResultObservers.get(i);
            o.onActivityResult(requestCode, resultCode, data);
            // Re-finding o keeps the loop on track after removal: with [A, B, C], if A removes
            // itself, idx is -1, i becomes -1, and the increment lands on B at index 0.
            int idx = mActivityResultObservers.indexOf(o);
            i = idx >= 0 ? idx : i - 1;
        }
    }
}
