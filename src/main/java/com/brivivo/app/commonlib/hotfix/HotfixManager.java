/*
 * Downloads, stores and applies a hotfix jar through one shared instance that wraps the Robust
 * patch library and HotfixRemoteManager. init must run first: it fixes the hotfix directory under
 * the app's files directory and creates the remote manager that checkUpdate, setRemoteUrl, the
 * listener methods and checkHotfixAvailable call into. loadPatch applies a stored patch.jar
 * through a PatchExecutor unless the app version changed. The executor's callback records the
 * outcome that isLoadPatchSuccess later reports.
 */
package com.brivivo.app.commonlib.hotfix;

import android.content.Context;

import com.brivivo.app.commonlib.hotfix.rocco.RocooFix;
import com.brivivo.app.commonlib.util.FileUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.RobustCallBack;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HotfixManager implements IHotfix {
    /**
     * Written only by the Robust onPatchApplied callback, so it stays false when no patch file
     * exists or the patch was never applied.
     */
    private boolean isLoadSuccess = false;

    private HotfixHint mHotfixHint;
    private Context mAppContext;
    private static HotfixManager sHotfixManager;
    private HotfixRemoteManager mHotfixRemoteManager;
    private String mHotfixDirPath;

    private HotfixManager() {
    }

    /**
     * Creates the instance on first call; later calls return the same object, so state set by init
     * is shared by every caller.
     */
    public static HotfixManager getInstance() {
        if (sHotfixManager == null) {
            sHotfixManager = new HotfixManager();
        }
        return sHotfixManager;
    }

    public void init(Context context) {
        mAppContext = context;
        // The same path goes to HotfixRemoteManager, so both classes read and write patch.jar in
        // one directory.
        mHotfixDirPath = mAppContext.getFilesDir() + "/hotfix";
        mHotfixRemoteManager = new HotfixRemoteManager(mAppContext, mHotfixDirPath);

        File patchDir = new File(mHotfixDirPath);
        if (!patchDir.exists()) {
            patchDir.mkdir();
        }
    }

    public void setHotfixHint(HotfixHint hotfixHint) {
        mHotfixHint = hotfixHint;
    }

    @Override
    public void loadPatch() {
        try {
            File patchFile = new File(mHotfixDirPath, HotfixRemoteManager.PATCH_FILE_NAME);
            if (patchFile.exists()) {
                // When VersionUtil.isVersionUpdate reports true, the stored patch is deleted
                // instead of applied, so nothing is loaded on that run.
                if (VersionUtil.isVersionUpdate(mAppContext)) {
                    patchFile.delete();
                } else {
                    // PatchManipulateImp gets the hotfix directory plus "/patch" as the patch's
                    // local path, and copies that file into the cache directory before Robust
                    // applies it.
                    PatchExecutor patchExecutor = new PatchExecutor(mAppContext, new PatchManipulateImp(mHotfixDirPath + "/patch"), new RobustCallBack() {
                        @Override
                        public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
                            L.i(" robust arrived in onPatchListFetched");
                        }

                        @Override
                        public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
                            L.i(" robust arrived in onPatchFetched");
                        }

                        @Override
                        public void onPatchApplied(boolean result, Patch patch) {
                            L.i(" robust arrived in onPatchApplied ");
                            isLoadSuccess = result;
                        }

                        @Override
                        public void logNotify(String log, String where) {
                            L.i(" robust arrived in logNotify " + where);
                        }

                        @Override
                        public void exceptionNotify(Throwable throwable, String where) {
                            throwable.printStackTrace();
                            L.e(" robust arrived in exceptionNotify " + where);
                        }
                    });
                    // Results arrive only through the callback above, so isLoadSuccess can still
                    // be false right after this returns.
                    patchExecutor.start();
                }
            }
        } catch (Exception e) {
            // Any failure while checking or starting the patch is printed and swallowed, so the
            // app keeps running unpatched.
            e.printStackTrace();
        }
    }

    public void loadPatchFromAsset() {
        try {
            File file = new File(mHotfixDirPath);
            RocooFix.copyAsset(mAppContext, "patch.jar", file);
        } catch (IOException e) {
        } finally {
            // Runs in finally, so the stored patch is still tried whether or not the asset copy
            // threw.
            loadPatch();
        }
    }

    @Override
    public void checkUpdate() {
        mHotfixRemoteManager.checkUpdate();
    }

    @Override
    public void setRemoteUrl(String url) {
        mHotfixRemoteManager.setRemoteUrl(url);
    }

    @Override
    public void registUpdateListener(OnRemoteUpdateListener onRemoteUpdateListener) {
        mHotfixRemoteManager.registUpdateListener(onRemoteUpdateListener);
    }

    @Override
    public void unregistUpdateListener() {
        mHotfixRemoteManager.unregistUpdateListener();
    }

    @Override
    public boolean isLoadPatchSuccess() {
        return isLoadSuccess;
    }

    @Override
    public void showHotfixHint(Context context) {
        if (mHotfixHint != null) {
            mHotfixHint.showHotfixHint(context);
        }
    }

    public boolean checkHotfixAvailable() {
        // True only when the preference flag set after a finished download is on and patch.jar
        // also exists; either one alone is not enough.
        return mHotfixRemoteManager.isPatchDownloadComplete() && isPatchExist();
    }

    private boolean isPatchExist() {
        boolean isExist = false;
        File patchFile = new File(mHotfixDirPath, HotfixRemoteManager.PATCH_FILE_NAME);
        isExist = FileUtil.isExist(patchFile);
        return isExist;
    }
}
