package com.brivivo.app.commonlib.hotfix;

import android.content.Context;

/**
 * Tells the user that a patch is ready, e.g. asking for a restart.
 */
public interface HotfixHint {
    void showHotfixHint(Context context);
}
