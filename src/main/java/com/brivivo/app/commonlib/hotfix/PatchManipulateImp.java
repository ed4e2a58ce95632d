/*
 * Gives Robust exactly one local patch and prepares it for loading. fetchPatchList describes a
 * patch at the path given to the constructor. verifyPatch copies that file into the app cache
 * directory as Robust's working copy, and ensurePatchExist does no checking.
 */
package com.brivivo.app.commonlib.hotfix;

import android.content.Context;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PatchManipulateImp extends PatchManipulate {
    private String mPatchPath;

    public PatchManipulateImp(String patchPath) {
        mPatchPath = patchPath;
    }

    @Override
    protected List<Patch> fetchPatchList(Context context) {
        Patch patch = new Patch();
        patch.setName("patch");
        patch.setLocalPath(mPatchPath);
        // For package name com.example.app this yields com.example.app.PatchesInfoImpl, the class
        // Robust expects inside the patch.
        patch.setPatchesInfoImplClassFullName(context.getPackageName() + ".PatchesInfoImpl");

        List<Patch> patches = new ArrayList<>();
        patches.add(patch);

        return patches;
    }

    public void copy(String src, String des) throws IOException {
        //src
        File file = new File(src);
        if (!file.exists()) {
            // A missing source is reported as an unchecked exception rather than an IOException;
            // verifyPatch catches both.
            throw new RuntimeException("source patch does not exist ");
        }
        //des
        File desFile = new File(des);
        if (!desFile.getParentFile().exists()) {
            // mkdirs creates the whole parent chain, such as the cache's robust folder, so the
            // output stream can open its target.
            desFile.getParentFile().mkdirs();
        }

        InputStream inputStream = new FileInputStream(file);
        try {
            OutputStream outputStream = new FileOutputStream(desFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    @Override
    protected boolean verifyPatch(Context context, Patch patch) {
        //将下载好的补丁文件，拷贝到应用私有目录
        patch.setTempPath(context.getCacheDir() + File.separator + "robust" + File.separator + "patch");
        try {
            // Any copy failure is rethrown as a RuntimeException, so this method returns true or
            // throws, never false.
            copy(patch.getLocalPath(), patch.getTempPath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }
    }

    @Override
    protected boolean ensurePatchExist(Patch patch) {
        // Reports every patch as present without looking at the file; a missing file shows up only
        // when verifyPatch's copy fails.
        return true;
    }


}
