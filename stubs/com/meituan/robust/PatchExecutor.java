// Stand-in for the Meituan Robust hotfix runtime (not served): checks each patch file and reports; it can apply none.
package com.meituan.robust;

import android.content.Context;

import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * Robust patches redirect code that its build plugin instrumented; this app is built without it,
 * so nothing can be redirected. Each patch is still fetched, verified and read as a jar holding
 * classes.dex, and the callback hears every step; onPatchApplied is always false.
 */
public class PatchExecutor extends Thread {
    private final Context mContext;
    private final PatchManipulate mManipulate;
    private final RobustCallBack mCallBack;

    public PatchExecutor(Context context, PatchManipulate manipulate, RobustCallBack callBack) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mManipulate = manipulate;
        mCallBack = callBack;
    }

    @Override
    public void run() {
        List<Patch> patches;
        try {
            patches = mManipulate.fetchPatchList(mContext);
        } catch (Throwable t) {
            mCallBack.exceptionNotify(t, "class:PatchExecutor method:fetchPatchList");
            mCallBack.onPatchListFetched(false, false, null);
            return;
        }
        mCallBack.onPatchListFetched(patches != null, false, patches);
        if (patches == null) {
            return;
        }
        for (Patch patch : patches) {
            boolean fetched;
            try {
                fetched = mManipulate.ensurePatchExist(patch) && new File(patch.getLocalPath()).isFile();
            } catch (Throwable t) {
                mCallBack.exceptionNotify(t, "class:PatchExecutor method:ensurePatchExist");
                fetched = false;
            }
            mCallBack.onPatchFetched(fetched, false, patch);
            if (!fetched) {
                mCallBack.logNotify("patch not found: " + patch.getLocalPath(), "class:PatchExecutor method:run");
                mCallBack.onPatchApplied(false, patch);
                continue;
            }
            mCallBack.onPatchApplied(apply(patch), patch);
        }
    }

    private boolean apply(Patch patch) {
        try {
            if (!mManipulate.verifyPatch(mContext, patch)) {
                mCallBack.logNotify("verifyPatch failed", "class:PatchExecutor method:apply");
                return false;
            }
            ZipFile jar = new ZipFile(patch.getTempPath());
            try {
                if (jar.getEntry("classes.dex") == null) {
                    mCallBack.logNotify("no classes.dex in " + patch.getTempPath(), "class:PatchExecutor method:apply");
                    return false;
                }
            } finally {
                jar.close();
            }
            mCallBack.logNotify("patch " + patch.getName() + " read; no instrumented code to redirect",
                    "class:PatchExecutor method:apply");
        } catch (Throwable t) {
            mCallBack.exceptionNotify(t, "class:PatchExecutor method:apply");
        }
        return false;
    }
}
