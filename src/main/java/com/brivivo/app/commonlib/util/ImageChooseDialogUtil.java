/*
 * Shows a two-item action sheet (camera, album) and routes the tapped item to a DoChooseImage
 * callback, by default the system camera through ImagePicker and the system gallery picker. A
 * single lazily created instance keeps the current ActionSheetUtil and an optional ICameraPermSet.
 * The public limit-taking overloads send the camera item through goCamera, which returns at once
 * unless setPermissionSetting has been called first. Those overloads also apply the selection
 * limit, to LocalImageHelper for two package names and to ImagePicker otherwise. Picked images
 * come back to the activity's onActivityResult under the request codes declared here.
 */
package com.brivivo.app.commonlib.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.actionsheet.IActionSheet;
import com.lzy.imagepicker.ImagePicker;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 说明：图片选择对话框
 */
public class ImageChooseDialogUtil {

    /**
     * Request codes passed to takePicture and startActivityForResult so the caller can tell
     * results apart in onActivityResult; this class itself passes the camera and system-album
     * codes.
     */
    public static final int REQUEST_CODE_GETIMAGE_ALBUM = 0;
    public static final int REQUEST_CODE_GETIMAGE_CAMERA = 1;
    public static final int REQUEST_CODE_GETIMAGE_SYSTEM_ALBUM = 3;
    public static final int REQUEST_CODE_GETIMAGE_CUSTOM_CAMERA = 4;

    /**
     * Reassigned on every showDialog call; its listeners are cleared after an item click or a
     * cancel.
     */
    private ActionSheetUtil mActionSheetUtil;
    /**
     * Created on the first getInstance call and reused afterwards, so the permission hooks set
     * once stay in effect for later dialogs.
     */
    private static ImageChooseDialogUtil cameraChooseDialogUtil;
    /**
     * Read only by goCamera; while null, the camera item of the limit-taking overloads does
     * nothing.
     */
    private ICameraPermSet mCameraPermSet;

    private ImageChooseDialogUtil() {

    }

    public void setPermissionSetting(ICameraPermSet cameraPermSet) {
        this.mCameraPermSet = cameraPermSet;
    }

    public static ImageChooseDialogUtil getInstance() {
        if (cameraChooseDialogUtil == null) {
            cameraChooseDialogUtil = new ImageChooseDialogUtil();
        }
        return cameraChooseDialogUtil;
    }


    /**
     * For the two listed packages a limit of zero or less becomes 1 in LocalImageHelper, e.g. -1
     * gives 1. For other apps a positive limit such as 9 turns on ImagePicker multi-select with
     * that limit, and zero or less switches to single-select.
     */
    public void showDialog(final Activity activity, int limitNum, DoChooseImage doChooseImage) {
        if (activity.getPackageName().equals("com.aika.dealer")) {
            LocalImageHelper.IMAGE_LIMIT = limitNum > 0 ? limitNum : 1;
        } else if (activity.getPackageName().equals("cn.icardai.app.employee")) {
            LocalImageHelper.IMAGE_LIMIT = limitNum > 0 ? limitNum : 1;
        } else if (limitNum > 0) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(limitNum);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
        }
        mActionSheetUtil = ActionSheetUtil.getInstant();
        mActionSheetUtil.setItemData("拍照", "从相册中选择");
        mActionSheetUtil.showTitle(false);
        mActionSheetUtil.setOnItemClickListner(new IActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        // The camera item goes through goCamera's availability check instead of
                        // calling the callback directly.
                        goCamera(activity, doChooseImage);
                        break;
                    case 1:
                        doChooseImage.goImageAlbum(activity);
                        break;
                }
                // Listeners are removed once the choice has been handled, so the next showDialog
                // starts from a sheet without the previous activity and callback.
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }

            @Override
            public void onCancelClick(IActionSheet.ActionSheetInterface dialog) {
                // Cancel dismisses the sheet here before clearing listeners.
                dialog.dismiss();
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }
        });

        mActionSheetUtil.show(activity);
    }

    /**
     * Same flow as the overload without a title; the title row is shown only for a non-empty
     * title.
     */
    public void showDialog(final Activity activity, int limitNum, String title, DoChooseImage doChooseImage) {
        if (activity.getPackageName().equals("com.aika.dealer")) {
            LocalImageHelper.IMAGE_LIMIT = limitNum > 0 ? limitNum : 1;
        } else if (activity.getPackageName().equals("cn.icardai.app.employee")) {
            LocalImageHelper.IMAGE_LIMIT = limitNum > 0 ? limitNum : 1;
        } else if (limitNum > 0) {
            ImagePicker.getInstance().setMultiMode(true);
            ImagePicker.getInstance().setSelectLimit(limitNum);
        } else {
            ImagePicker.getInstance().setMultiMode(false);
        }
        mActionSheetUtil = ActionSheetUtil.getInstant();
        mActionSheetUtil.setItemData("拍照", "从相册中选择");
        mActionSheetUtil.showTitle(!TextUtils.isEmpty(title));
        mActionSheetUtil.setTitleText(title);
        mActionSheetUtil.setOnItemClickListner(new IActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        goCamera(activity, doChooseImage);
                        break;
                    case 1:
                        doChooseImage.goImageAlbum(activity);
                        break;
                }
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }

            @Override
            public void onCancelClick(IActionSheet.ActionSheetInterface dialog) {
                dialog.dismiss();
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }
        });

        mActionSheetUtil.show(activity);
    }

    /**
     * Custom item labels. The camera item opens the system camera directly, with no availability
     * check, and no picker limit is changed.
     */
    public void showDialog(final Activity activity, String title, String camera, String album) {
        showDialog(activity, -1, title, camera, album, new DoChooseImage() {
            @Override
            public void goCamera(Activity activity) {
                goSystemCamera(activity);
            }

            @Override
            public void goImageAlbum(Activity activity) {
                goSystemAlbum(activity);
            }
        });

    }

    /**
     * Passes -1, so for other apps ImagePicker goes to single-select and for the two listed
     * packages the limit becomes 1; the camera item needs mCameraPermSet to be set.
     */
    public void showDialog(final Activity activity, String title) {
        showDialog(activity, -1, title, new DoChooseImage() {
            @Override
            public void goCamera(Activity activity) {
                goSystemCamera(activity);
            }

            @Override
            public void goImageAlbum(Activity activity) {
                goSystemAlbum(activity);
            }
        });

    }

    /**
     * Unlike the public limit-taking overloads, item 0 calls doChooseImage.goCamera directly and
     * no selection limit is applied here.
     */
    private void showDialog(final Activity activity, int limitNum, String title, String camera, String album, final DoChooseImage doChooseImage) {
        mActionSheetUtil = ActionSheetUtil.getInstant();
        mActionSheetUtil.setItemData(camera, album);
        mActionSheetUtil.showTitle(!TextUtils.isEmpty(title));
        mActionSheetUtil.setTitleText(title);
        mActionSheetUtil.setOnItemClickListner(new IActionSheet.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (position) {
                    case 0:
                        doChooseImage.goCamera(activity);
                        break;
                    case 1:
                        doChooseImage.goImageAlbum(activity);
                        break;
                }
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }

            @Override
            public void onCancelClick(IActionSheet.ActionSheetInterface dialog) {
                dialog.dismiss();
                if (mActionSheetUtil != null) {
                    mActionSheetUtil.removeAllListener();
                }
            }
        });

        mActionSheetUtil.show(activity);
    }

    /**
     * No title and a limit of -1, giving single selection; camera and album default to the system
     * apps.
     */
    public void showDialog(final Activity activity) {
        showDialog(activity, -1, new DoChooseImage() {
            @Override
            public void goCamera(Activity activity) {
                goSystemCamera(activity);
            }

            @Override
            public void goImageAlbum(Activity activity) {
                goSystemAlbum(activity);
            }
        });
    }

    /**
     * Shows a toast and stops when no installed app handles the image-capture intent; otherwise
     * ImagePicker starts the capture with the camera request code.
     */
    public void goSystemCamera(Activity activity) {
        if (!hasCamera(activity)) {
            T.showLong(activity, "抱歉，系统没有可用的相机应用");
            return;
        }
        ImagePicker.getInstance().takePicture(activity, REQUEST_CODE_GETIMAGE_CAMERA);

    }

    /**
     * Delegates entirely to CompactViewUtil.
     */
    public void goImageAlbum(Activity activity) {
        CompactViewUtil.goImageAlbum(activity);
    }

    /**
     * ACTION_PICK on the external images collection, filtered to image types; the result arrives
     * with the system-album request code.
     */
    public void goSystemAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_SYSTEM_ALBUM);
    }


    /**
     * Shows the host's progress indicator, runs CommUseUtil.isCameraAvailable on an IO thread and
     * handles the answer on the main thread. The progress is hidden first, then the callback's
     * camera is opened when the answer is true; otherwise the host is asked to open permission
     * settings.
     */
    public void goCamera(final Activity activity, final DoChooseImage doChooseImage) {
        if (mCameraPermSet == null) {
            return;
        }
        mCameraPermSet.showCheckProgress(true);
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                // Runs on the IO scheduler because of subscribeOn; only one value is emitted.
                emitter.onNext(CommUseUtil.isCameraAvailable());
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<Boolean>() {
                    @Override
                    public void onNext(Boolean s) {
                        mCameraPermSet.showCheckProgress(false);
                        if (s) {
                            doChooseImage.goCamera(activity);
                        } else {
                            mCameraPermSet.goPermissionSetting();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * True when at least one activity matches the IMAGE_CAPTURE action under MATCH_DEFAULT_ONLY;
     * an empty result list gives false.
     */
    public boolean hasCamera(Activity activity) {
        boolean isAvailable = false;

        android.content.Intent startCameraIntent = new android.content.Intent("android.media.action.IMAGE_CAPTURE");

        android.content.pm.PackageManager packageManager = activity.getPackageManager();
        java.util.List<android.content.pm.ResolveInfo> listCamera =
                packageManager.queryIntentActivities(startCameraIntent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        isAvailable = (listCamera.size() > 0);
        return isAvailable;
    }

    /**
     * Callback for the two sheet items: position 0 maps to goCamera and position 1 to
     * goImageAlbum.
     */
    public interface DoChooseImage {
        void goCamera(Activity activity);

        void goImageAlbum(Activity activity);
    }

    /**
     * Host hooks used by goCamera: toggle a progress indicator around the check, and lead the user
     * to permission settings when the camera is unavailable.
     */
    public interface ICameraPermSet {
        void showCheckProgress(boolean isSHow);

        void goPermissionSetting();
    }
}
