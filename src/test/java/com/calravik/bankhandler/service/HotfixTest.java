package com.calravik.bankhandler.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.ApiServer;

import com.brivivo.app.commonlib.hotfix.HotfixManager;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The hotfix patch under files/hotfix, loaded with the Robust stand-in; the remote check. */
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
        Backend.until(robustCopy::exists);
        assertTrue("Robust verified the patch and took its private copy", robustCopy.exists());
    }

    @Test
    public void checkAtStartDownloadsTheOfferedPatchAndLoadsIt() throws Exception {
        File served = File.createTempFile("patch", ".jar");
        writePatch(served);
        byte[] patch = Files.readAllBytes(served.toPath());
        served.delete();
        ApiServer server = Backend.start();
        try {
            server.setHotfix("1.0.0.1", patch);
            File robustCopy = new File(RuntimeEnvironment.getApplication().getCacheDir(), "robust/patch_temp.jar");
            robustCopy.delete();
            patchFile().delete();
            AppDriver.launch();
            Backend.until(robustCopy::exists);
            ApiServer.Received check = server.last("/system/data/bugRepairIsNeedUpdate");
            assertNotNull("the check reaches the server", check);
            assertEquals("1", check.params.get("deviceType"));
            assertArrayEquals("the offered patch is kept as patch.jar", patch, Files.readAllBytes(patchFile().toPath()));
            assertTrue("the started screen's listener loads it", robustCopy.exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void patchLeftFromAnotherAppVersionIsDeleted() throws Exception {
        storeVersionCode(VersionUtil.getVersionCode(RuntimeEnvironment.getApplication()) - 1);
        writePatch(patchFile());

        HotfixManager.getInstance().loadPatch();
        assertFalse(patchFile().exists());
    }
}
