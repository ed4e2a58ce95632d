/*
 * Exposes device features to React Native: phone calls, app version and build environment, photo
 * picking from camera or album, image preview and saving an image to the gallery. Photo picking is
 * asynchronous and spans several methods. pickPhoto stores the JS callback in mCallback and opens
 * a camera route (request code 4) or a Matisse album (result code 35 is handled). onActivityResult
 * turns the returned data into file paths and calls uploadImageToReact, which sends them as a JSON
 * list and clears the callback. saveToGallery first looks for the image in Fresco's disk cache and
 * otherwise downloads it synchronously with Glide.
 */
package com.calravik.bankhandler.react.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.BitmapUtil;
import com.brivivo.app.commonlib.util.CacheFileUtil;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.ImageChooseDialogUtil;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.calravik.bankhandler.BuildConfig;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.matisee.MatiseeUtil;
import com.calravik.bankhandler.model.react.AppInfoModel;
import com.calravik.bankhandler.model.web.ImageInfoModel;
import com.calravik.bankhandler.model.web.ImagePickConfigModel;
import com.calravik.bankhandler.model.web.PhotosModel;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.react.util.JsonStrUtils;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.github.mzule.activityrouter.router.Routers;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class BTSystemModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Callback of the latest pickPhoto call. A new pickPhoto replaces it, and uploadImageToReact
     * clears it after its first delivery.
     */
    private Callback mCallback;

    public BTSystemModule(ReactApplicationContext context) {
        super(context);
        // Without this registration, the picker results in onActivityResult would never reach this
        // module.
        context.addActivityEventListener(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public String getName() {
        return "BTSystemModule";
    }

    @ReactMethod
    public void telCall(String phone, Callback errorCallBack, Callback callBack) {
        // An empty phone number does nothing, and neither callback is invoked.
        if (!TextUtils.isEmpty(phone)) {
            try {
                // ACTION_CALL dials directly. When the app lacks call permission, it throws
                // SecurityException, and errorCallBack is invoked instead of callBack.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                AppManager.getAppManager().currentActivity().startActivity(intent);
                if (callBack != null) {
                    // The success callback fires as soon as the dial activity is started, not when
                    // the call ends.
                    callBack.invoke();
                }
            } catch (SecurityException e) {
                e.printStackTrace();
                if (errorCallBack != null) {
                    errorCallBack.invoke();
                }
            }
        }
    }


    @ReactMethod
    public void appInfo(Callback successBack) {
        if (successBack != null) {
            AppInfoModel model = new AppInfoModel();
            model.setAppVersion(VersionUtil.getVersionName(MyApplication.getInstance()));
            // Maps the Gradle build type to the environment name reported to JS. Any other build
            // type leaves runEv unset.
            switch (BuildConfig.BUILD_TYPE) {
                case "debug":
                    model.setRunEv("debug");
                    break;
                case "devTest":
                    model.setRunEv("test");
                    break;
                case "releasePrep":
                    model.setRunEv("preRelease");
                    break;
                case "release":
                    model.setRunEv("release");
                    break;
            }
            // The JSON is passed through speJsonStr before it is handed to JS as a string.
            successBack.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(model)));
        }
    }

    /**
     * 图片选取
     */
    @ReactMethod
    public void pickPhoto(String data, Callback callback) {
        final ImagePickConfigModel configModel = GsonUtil.json2T(data, ImagePickConfigModel.class);

        // The callback is stored even when parsing fails, and in that case no picker opens and it
        // is never invoked.
        this.mCallback = callback;

        if (configModel != null) {
            // The dialogs and routes are started from the main thread, because React Native runs
            // module methods on a background thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // openType 1 skips the chooser dialog and goes straight to the camera route
                    // chosen by type. Otherwise type 1 or 2 shows a camera-or-album dialog, and
                    // any other type shows nothing.
                    if (configModel.getOpenType() == 1) {
                        openCameraFromConfig(configModel);
                    } else if (configModel.getType() == 1) {
                        final String title = TextUtils.isEmpty(configModel.getTitle()) ? "" : configModel.getTitle();
                        ImageChooseDialogUtil.getInstance().showDialog(AppManager.getAppManager().currentActivity(),
                                configModel.getMaxCount(), title, new ImageChooseDialogUtil.DoChooseImage() {
                                    @Override
                                    public void goCamera(Activity currentActivity) {
                                        openCameraFromConfig(configModel);
                                    }

                                    @Override
                                    public void goImageAlbum(Activity currentActivity) {
                                        // 调用相册
                                        MatiseeUtil.chooseImage(currentActivity, -1);
                                    }
                                });
                    } else if (configModel.getType() == 2) {
                        final String title = TextUtils.isEmpty(configModel.getTitle()) ? "" : configModel.getTitle();
                        ImageChooseDialogUtil.getInstance().showDialog(AppManager.getAppManager().currentActivity(),
                                configModel.getMaxCount(), title, new ImageChooseDialogUtil.DoChooseImage() {
                                    @Override
                                    public void goCamera(Activity currentActivity) {
                                        openCameraFromConfig(configModel);
                                    }

                                    @Override
                                    public void goImageAlbum(Activity currentActivity) {
                                        //调用相册，按最大数量选取
                                        MatiseeUtil.chooseImage(currentActivity, configModel.getMaxCount());
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * 图片预览
     */
    @ReactMethod
    public void showPhoto(String data) {
        PhotosModel model = GsonUtil.json2T(data, PhotosModel.class);

        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("EXTRA_IMAGE_URLS", (ArrayList<String>) model.getPhotoUrls());
            bundle.putInt("EXTRA_IMAGE_URLS_POSITION", model.getSelectedIndex());
            bundle.putBoolean("EXTRA_CAN_SAVE", model.isCanSave());
            Routers.open(AppManager.getAppManager().currentActivity(), "bzinsurance://router.example/common/preview", bundle);
        }
    }

    /**
     * Both camera routes use request code 4, so onActivityResult handles them in one case. A type
     * other than 1 or 2 opens nothing.
     */
    private void openCameraFromConfig(ImagePickConfigModel configModel) {
        switch (configModel.getType()) {
            case 1: {
                Bundle bundle = new Bundle();
                if (configModel != null) {
                    bundle.putString("firstSubtitle", configModel.getFirstSubtitle());
                    bundle.putString("secondSubtitle", configModel.getSecondSubtitle());
                }
                // The vehicle photo route receives recognize type 18 together with the two
                // subtitles.
                bundle.putInt("EXTRA_RECOGNIZE_TYPE", 18);
                Routers.openForResult(AppManager.getAppManager().currentActivity(),
                        "bzinsurance://router.example/common/camera/take-vehicle-photo", 4, bundle);
                break;
            }
            case 2: {
                // IMAGE_LIMIT is a static field, so the configured maxCount applies to every later
                // use of LocalImageHelper until it is set again.
                LocalImageHelper.IMAGE_LIMIT = configModel.getMaxCount();
                Routers.openForResult(AppManager.getAppManager().currentActivity(),
                        "bzinsurance://router.example/common/camera/capture", 4);
                break;
            }
        }
    }

    /**
     * 把图片地址传给RN
     */
    public void uploadImageToReact(List<String> pathList) {

        final List<ImageInfoModel> imageList = new ArrayList<>();
        for (String imagePath : pathList) {
            ImageInfoModel infoModel = new ImageInfoModel();
            infoModel.setUrl("file://" + imagePath);
            imageList.add(infoModel);
        }

        if (mCallback != null) {
            // The callback is taken and cleared here, then runs on the main thread. An RN callback
            // may be invoked only once, and clearing it makes a later result skip delivery.
            final Callback callback = mCallback;
            mCallback = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(imageList)));
                }
            });
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // The capture route returns a list of image paths. When it is absent, the
                    // recognize-type string is sent instead, as a one-element list.
                    List<String> imageList = (List<String>) data.getSerializableExtra("EXTRA_IMAGE_LIST");
                    if (imageList != null) {

                        uploadImageToReact(imageList);
                    } else {
                        String mRecognizeType = data.getStringExtra("EXTRA_RECOGNIZE_TYPE");
                        if (!TextUtils.isEmpty(mRecognizeType)) {
                            imageList = new ArrayList<String>();
                            imageList.add(mRecognizeType);
                            uploadImageToReact(imageList);
                        }
                    }
                }
                break;
            // 相册选取返回
            case 35:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Album URIs are resolved to real file paths, and then a thumbnail path is
                    // made for each. The thumbnails, in selection order, are what JS receives.
                    List<Uri> mSelected = Matisse.obtainResult(data);

                    List<String> pathList = new ArrayList<>();
                    for (int i = 0; i < mSelected.size(); i++) {
                        String realPath = CacheFileUtil.getRealPathFromUri(activity, mSelected.get(i));
                        String thumbPath = BitmapUtil.getThumbImgPathFromFile(MyApplication.getInstance(), realPath);
                        pathList.add(thumbPath);
                    }

                    uploadImageToReact(pathList);
                }
                break;
        }
    }


    /**
     * 保存图片到相册
     */
    @ReactMethod
    public void saveToGallery(String url, Promise promise) {
        ImagePipelineFactory imagePipeline = Fresco.getImagePipelineFactory();
        // The url itself is used as the cache key for Fresco's main disk cache. A hit yields a
        // file that can be saved without downloading.
        BinaryResource binaryResource = imagePipeline.getMainFileCache().getResource(new SimpleCacheKey(url));

        File file = null;
        if (binaryResource != null) {
            FileBinaryResource fileBinaryResource = (FileBinaryResource) binaryResource;
            file = fileBinaryResource.getFile();
        }

        // saveFileToGallery returns null for a missing or nonexistent file, which sends control to
        // the Glide download below.
        WebModel result = saveFileToGallery(file);
        if (result != null) {
            promise.resolve(GsonUtil.Object2Json2(result));
        } else {
            try {
                // get() blocks until Glide has downloaded the file into its cache. It runs on the
                // module's calling thread, not on the main thread.
                result = saveFileToGallery(Glide.with(AppManager.getAppManager().currentActivity())
                        .load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .get());
                if (result != null) {
                    promise.resolve(GsonUtil.Object2Json2(result));
                } else {
                    // Only a null result from the downloaded file reaches this rejection. An
                    // interrupted or failed download rejects with the exception instead.
                    promise.reject("下载失败");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                promise.reject(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                promise.reject(e);
            }
        }
    }

    /**
     * Saves the file through BitmapUtil and reports code 1 with the file path. It returns null
     * when the file is null or does not exist, so callers can try another source.
     */
    private WebModel saveFileToGallery(File file) {
        if (file != null && file.exists()) {
            BitmapUtil.saveToGallery(AppManager.getAppManager().currentActivity(), file.getPath());
            WebModel result = new WebModel();
            result.setCode(1);
            result.setObject(file.getPath());
            return result;
        }

        return null;
    }
}
