package com.brivivo.app.commonlib.hotfix.rocco;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RocooFix {

    /**
     * Copies an asset file into destDir under the same name and returns the copy.
     */
    public static File copyAsset(Context context, String assetName, File destDir) throws IOException {
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        File outFile = new File(destDir, assetName);
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(outFile);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
        return outFile;
    }
}
