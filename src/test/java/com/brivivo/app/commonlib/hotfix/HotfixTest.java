package com.brivivo.app.commonlib.hotfix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brivivo.app.commonlib.version.VersionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Issue 8, job 4: the hotfix patch under files/hotfix, loaded with the Robust stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HotfixTest {

    static File patchFile() {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), "hotfix/patch.jar");
    }

    static void writePatch(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(file))) {
            jar.putNextEntry(new ZipEntry("classes.dex"));
            jar.write(new byte[]{'d', 'e', 'x', '\n'});
            jar.closeEntry();
        }
    }

    private static void storeVersionCode(int code) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.brivivo.app.commonlib.APP_PREF", Context.MODE_PRIVATE)
                .edit().putInt("PREF_KEY_VERSION_CODE", code).commit();
    }

    @Test
    public void patchOfThisVersionIsHandedToRobust() throws Exception {
        storeVersionCode(VersionUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        writePatch(patchFile());
        File robustCopy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "robust/patch_temp.jar");

        HotfixManager.getInstance().loadPatch();
        for (int i = 0; i < 50 && !robustCopy.exists(); i++) {
            Thread.sleep(50);
        }
        assertTrue("Robust verified the patch and took its private copy", robustCopy.exists());
    }

    @Test
    public void patchLeftFromAnotherAppVersionIsDeleted() throws Exception {
        storeVersionCode(VersionUtil.getVersionCode(RuntimeEnvironment.getApplication()) - 1);
        writePatch(patchFile());

        HotfixManager.getInstance().loadPatch();
        assertFalse(patchFile().exists());
    }
}
