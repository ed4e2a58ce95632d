package com.brivivo.app.commonlib.base;

import android.content.Intent;

/**
 * What every base screen offers: a UUID of its own, and observer hubs for activity results and
 * data changes.
 */
public interface IBase {
    String getUUID();

    void resetUUID();

    interface ActivityResultObserver {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface ActivityResultObservable {
        void addActivityResultObserver(ActivityResultObserver o);

        void removeActivityResultObserver(ActivityResultObserver o);

        void notifyActivityResultObserver(int requestCode, int resultCode, Intent data);
    }

    interface DataChangedObserver {
        void onDataChanged(Object data);
    }

    interface DataChangedObservable {
        void addDataChangedObserver(DataChangedObserver o);

        void removeDataChangedObserver(DataChangedObserver o);

        void notifyDataChangedObserver(Object data);
    }
}
