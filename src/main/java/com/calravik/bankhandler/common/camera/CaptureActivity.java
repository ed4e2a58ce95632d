package com.calravik.bankhandler.common.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.DoubleClickTools;
import com.brivivo.app.commonlib.util.FileUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;

/**
 * 连续拍照：最多拍 LocalImageHelper.IMAGE_LIMIT 张，拍好的照片在底部画廊里，可删除。
 * 完成时以 EXTRA_IMAGE_LIST（ArrayList<String>，文件路径）返回；
 * 若启动时带了 EXTRA_CAP_INTERFACE（CapInterface），完成时也回调它。
 */
@SuppressWarnings("deprecation")
@Router("common/camera/capture")
public class CaptureActivity extends BaseActivity {
    public static final String EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST";
    public static final String EXTRA_CAP_INTERFACE = "EXTRA_CAP_INTERFACE";

    @BindView(R.id.sv_preview)
    SurfaceView surfaceView;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.gallery)
    Gallery gallery;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private CapCamera capCamera;

    private ArrayList<String> capFiles = new ArrayList<>();
    private CapGalleryAdapter galleryAdapter;
    private int imageLimit;
    private CapInterface capInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);
        capCamera = new CapCamera(this, surfaceView, ivLight, btnCapture, cameraHost);

        imageLimit = LocalImageHelper.IMAGE_LIMIT;
        capInterface = (CapInterface) getIntent().getSerializableExtra(EXTRA_CAP_INTERFACE);

        galleryAdapter = new CapGalleryAdapter(this, capFiles);
        // 画廊里删除照片后刷新计数
        galleryAdapter.setOnRefreshListener(new CapGalleryAdapter.OnRefreshGallery() {
            @Override
            public void onRefreshGallery() {
                refreshCount();
            }
        });
        gallery.setAdapter(galleryAdapter);
        refreshCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        capCamera.open();
    }

    /**
     * 已拍数量 / 上限，拍满后不能再拍
     */
    private void refreshCount() {
        tvCount.setText(capFiles.size() + "/" + imageLimit);
        btnCapture.setEnabled(capFiles.size() < imageLimit);
        int arrowVisibility = capFiles.size() > 1 ? View.VISIBLE : View.INVISIBLE;
        ivLeftArrow.setVisibility(arrowVisibility);
        ivRightArrow.setVisibility(arrowVisibility);
    }

    @OnClick({R.id.btn_capture, R.id.iv_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_light:
                capCamera.toggleLight();
                break;
            case R.id.btn_capture:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    if (capFiles.size() >= imageLimit) {
                        T.showShort(this, "最多拍摄" + imageLimit + "张");
                        return;
                    }
                    capCamera.takePicture();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 左右箭头在画廊里前后移动一张
     */
    @OnClick({R.id.iv_left_arrow, R.id.iv_right_arrow})
    public void onMoveGallery(View view) {
        int count = galleryAdapter.getCount();
        if (count == 0) {
            return;
        }
        int position = gallery.getSelectedItemPosition();
        if (view.getId() == R.id.iv_left_arrow) {
            gallery.setSelection(Math.max(0, position - 1));
        } else if (view.getId() == R.id.iv_right_arrow) {
            gallery.setSelection(Math.min(count - 1, position + 1));
        }
    }

    /**
     * 完成：返回已拍照片；取消：删掉已拍的照片后关闭
     */
    @OnClick({R.id.fl_complete, R.id.tv_cancel})
    public void onComplete(View view) {
        switch (view.getId()) {
            case R.id.fl_complete:
                if (DoubleClickTools.isFastDoubleClick()) {
                    return;
                }
                if (capFiles.isEmpty()) {
                    T.showShort(this, "请先拍照");
                    return;
                }
                if (capInterface != null) {
                    capInterface.doCapFinish(this, capFiles);
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMAGE_LIST, capFiles);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel:
                for (String path : capFiles) {
                    FileUtil.deleteSingleFile(path);
                }
                defaultFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 拍好的照片加进画廊
     */
    private final CapCamera.Host cameraHost = new CapCamera.Host() {
        @Override
        public boolean previewOnSurface() {
            return true;
        }

        @Override
        public void onCaptureFailed() {
            refreshCount();
        }

        @Override
        public void onPictureTaken(Camera camera, Bitmap picture, String path) {
            if (path != null) {
                capFiles.add(path);
            }
            if (picture != null) {
                picture.recycle();
            }
            galleryAdapter.refreshData(capFiles);
            gallery.setSelection(Math.max(0, capFiles.size() - 1));
            // 拍照后预览会停，重新开始
            camera.startPreview();
            refreshCount();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capCamera.release();
    }
}
