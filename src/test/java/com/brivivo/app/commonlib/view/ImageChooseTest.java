package com.brivivo.app.commonlib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.util.ImageChooseDialogUtil;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.common.camera.CameraHost;
import com.calravik.bankhandler.common.camera.ShadowPictureCamera;
import com.calravik.bankhandler.index.ImagePreviewActivity;
import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.calravik.bankhandler.common.matisee.MatiseeUtil;
import com.github.mzule.activityrouter.router.RouterActivity;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Image choosing (the chooser views, the camera/album sheet, the pickers, the gallery scan). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class ImageChooseTest {

    @Before
    public void cameraWorks() {
        ShadowPictureCamera.unavailable = false;
    }

    /** Taps the view with the text in the latest dialog. */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View item = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, item);
        item.performClick();
        AppDriver.idle();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void chooseImgViewAddsUpToItsLimitPreviewsAndRemoves() {
        Activity home = CameraHost.home();
        ChooseImgView view = new ChooseImgView(home, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.common_lib_max_count, "2").build());
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(view);
        AppDriver.idle();
        GridView grid = view.getGrdiView();

        view.setImgDataList(new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
        assertEquals("one image and the add tile", 2, grid.getAdapter().getCount());
        cell(grid, 1).performClick();
        tapInDialog("从相册中选择");
        Intent album = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());

        view.setImgDataList(new ArrayList<>(Collections.singletonList("/sdcard/b.jpg")));
        assertEquals("full: no add tile", 2, grid.getAdapter().getCount());

        cell(grid, 1).performClick();
        Activity link = AppDriver.next(3000);
        assertEquals("the app's own preview link", RouterActivity.class, link.getClass());
        Activity preview = AppDriver.next(3000);
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"),
                preview.getIntent().getStringArrayListExtra("EXTRA_IMAGE_URLS"));
        assertEquals("2/2", ((TextView) preview.findViewById(com.calravik.bankhandler.R.id.ivTitle)).getText().toString());

        cell(grid, 0).findViewById(R.id.item_remove).performClick();
        assertEquals(Collections.singletonList("/sdcard/b.jpg"), view.getChooseImgList());
        assertEquals("the add tile is back", 2, grid.getAdapter().getCount());
    }

    @Test
    public void cameraItemOpensTheCameraOnlyWhenTheCameraWorks() {
        Activity home = CameraHost.home();
        final List<String> calls = new ArrayList<>();
        ImageChooseDialogUtil.DoChooseImage choose = new ImageChooseDialogUtil.DoChooseImage() {
            @Override
            public void goCamera(Activity activity) {
                calls.add("camera");
            }

            @Override
            public void goImageAlbum(Activity activity) {
                calls.add("album");
            }
        };
        // as the web page's image picker asks
        ImageChooseDialogUtil.getInstance().showDialog(home, 3, "上传照片", choose);
        assertEquals(3, ImagePicker.getInstance().getSelectLimit());
        tapInDialog("拍照");
        AppDriver.settle(500);
        assertEquals(Collections.singletonList("camera"), calls);

        ShadowPictureCamera.unavailable = true;
        ImageChooseDialogUtil.getInstance().showDialog(home, 3, "上传照片", choose);
        tapInDialog("拍照");
        AppDriver.settle(500);
        assertEquals(Collections.singletonList("camera"), calls);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertNotNull("the permission hint", findText(hint.getWindow().getDecorView(), "去设置"));
    }

    @Test
    public void idCardChooseViewFillsTheTappedSlotAndPreviewsIt() {
        Activity home = CameraHost.home();
        IdCardChooseView view = new IdCardChooseView(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(view);
        AppDriver.idle();
        final List<Integer> asked = new ArrayList<>();
        view.setAddImageClick(new IdCardChooseView.OnAddImageClick() {
            @Override
            public void onClick(int position) {
                asked.add(position);
            }
        });
        View back = view.getAdapter().getView(1, null, view);
        assertEquals("身份证反面照", ((TextView) back.findViewById(R.id.item_text_label)).getText().toString());
        back.findViewById(R.id.item_upload).performClick();
        assertEquals(Collections.singletonList(1), asked);

        view.setImageUrl("/sdcard/back.jpg");
        assertEquals(Arrays.asList(null, "/sdcard/back.jpg", null, null), view.getImageUrl());
        back = view.getAdapter().getView(1, null, view);
        assertEquals(View.GONE, back.findViewById(R.id.item_upload).getVisibility());
        assertEquals(View.VISIBLE, back.findViewById(R.id.item_edit).getVisibility());

        back.findViewById(R.id.item_image).performClick();
        AppDriver.next(3000);
        Activity preview = AppDriver.next(3000);
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        assertEquals(Collections.singletonList("/sdcard/back.jpg"),
                preview.getIntent().getStringArrayListExtra("EXTRA_IMAGE_URLS"));
    }

    @Test
    public void albumPickerGetsTheLimit() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MatiseeUtil.chooseImage(host, 1);
        ShadowActivity.IntentForResult one = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MatiseeUtil.REQUEST_CODE_CHOOSE, one.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, one.intent.getAction());
        assertFalse(one.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        MatiseeUtil.chooseImage(host, -1);
        assertTrue("no limit", shadowOf(host).getNextStartedActivityForResult().intent
                .getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        // the web page's image picker, asking for one photo, then for three
        ImageChooseDialogUtil.getInstance().showDialog(host, 0, "上传照片", null);
        ImageChooseDialogUtil.getInstance().showDialog(host, 3, "上传照片", null);
        boolean several = ImagePicker.getInstance().isMultiMode();
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue("several again after a single one", several);
    }

    /** The device's media store, as far as the gallery scan reads it: images with path and orientation, no thumbnails. */
    public static class MediaStoreWithImages extends ContentProvider {
        static final List<Object[]> IMAGES = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : new String[]{"_id", "_data"});
            if (uri.getPath().startsWith("/external/images/media")) {
                for (Object[] row : IMAGES) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String photo(File dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), CameraHost.jpeg(40, 30));
        return file.getPath();
    }

    @Test
    public void galleryScanGroupsTheImagesOnDiskByFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File sd = app.getExternalFilesDir(null);
        MediaStoreWithImages.IMAGES.clear();
        MediaStoreWithImages.IMAGES.add(new Object[]{3, photo(sd, "DCIM/Camera/c.jpg"), 90});
        MediaStoreWithImages.IMAGES.add(new Object[]{2, new File(sd, "DCIM/Camera/deleted.jpg").getPath(), 0});
        MediaStoreWithImages.IMAGES.add(new Object[]{1, photo(sd, "Pictures/Shot/a.jpg"), 0});
        Robolectric.setupContentProvider(MediaStoreWithImages.class, MediaStore.AUTHORITY);
        final List<String> changed = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changed.add(intent.getAction());
            }
        }, new IntentFilter(LocalImageHelper.ACTION_IMAGE_CHANGED));

        LocalImageHelper.init(app);
        for (int i = 0; i < 50 && changed.isEmpty(); i++) {
            AppDriver.settle(100);
        }
        LocalImageHelper gallery = LocalImageHelper.getInstance();
        assertTrue(gallery.isInited());
        assertEquals(2, gallery.getFolder("所有图片").size());
        LocalImageHelper.LocalFile camera = gallery.getFolder("Camera").get(0);
        assertEquals("content://media/external/images/media/3", camera.getOriginalUri());
        assertEquals("no thumbnail: the image itself", camera.getOriginalUri(), camera.getThumbnailUri());
        assertEquals(1, gallery.getFolder("Shot").size());
    }
}
