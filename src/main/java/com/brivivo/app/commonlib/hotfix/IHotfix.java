package com.brivivo.app.commonlib.hotfix;

import android.content.Context;

/**
 * Loads a local patch and fetches new ones from the server.
 */
public interface IHotfix {
    void loadPatch();

    void checkUpdate();

    void setRemoteUrl(String url);

    void registUpdateListener(OnRemoteUpdateListener onRemoteUpdateListener);

    void unregistUpdateListener();

    boolean isLoadPatchSuccess();

    void showHotfixHint(Context context);

    interface OnRemoteUpdateListener {
        /**
         * A new patch has been downloaded and is ready for the next start.
         */
        void onPatchDownloadComplete();
    }
}
