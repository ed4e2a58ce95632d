/*
 * A React Native camera view that decodes 1D barcodes and QR codes through ZXingScannerView and
 * sends each decoded text to JS as a "scanForResult" event. The base class obtains the overlay
 * from createViewFinderView, and this view starts and stops the overlay's laser animation together
 * with the camera. The camera follows window attach, detach and focus changes, with isCameraStart
 * preventing a double start or stop. When a button title is set, a button firing "buttonClick" is
 * added each time camera preview setup runs. Every layout request is followed by an explicit
 * measure and layout pass.
 */
package com.calravik.bankhandler.react.view.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.barcodescanner.core.CameraWrapper;
import com.barcodescanner.core.IViewFinder;
import com.barcodescanner.zxing.ZXingScannerView;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.calravik.bankhandler.R;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.List;

public class RNCodeScannerView extends ZXingScannerView implements ZXingScannerView.ResultHandler {

    /**
     * Assigned only in createViewFinderView. start, cancel and setTitle dereference it, so they
     * require that method to have run first.
     */
    private RNViewFinderView mViewFinderView;
    /**
     * True between a launchCamera and the next finishCamera. Attach, detach and focus events can
     * arrive in any order without starting or stopping the camera twice.
     */
    private boolean isCameraStart;
    private String buttonTitle;

    public RNCodeScannerView(Context context) {
        super(context);
        init();
    }

    public RNCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Enables autofocus, registers this view as the result handler and limits decoding to the nine
     * listed formats.
     */
    private void init() {
        setAutoFocus(true);
        setResultHandler(this);
        List<BarcodeFormat> formats = Arrays.asList(BarcodeFormat.EAN_8,
                BarcodeFormat.EAN_13,
                BarcodeFormat.UPC_A,
                BarcodeFormat.UPC_E,
                BarcodeFormat.CODE_128,
                BarcodeFormat.CODE_39,
                BarcodeFormat.CODE_93,
                BarcodeFormat.ITF,
                BarcodeFormat.QR_CODE);
        setFormats(formats);
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        mViewFinderView = new RNViewFinderView(context);
        return mViewFinderView;
    }

    public void start() {
        mViewFinderView.startScan();
    }

    public void cancel() {
        mViewFinderView.stopScan();
    }

    public void setTitle(String title) {
        mViewFinderView.setTitle(title);
    }

    /**
     * Only stored here. The button is created in setupCameraPreview, so a title set after preview
     * setup appears only when setup runs again.
     */
    public void setButtonTitle(String title) {
        buttonTitle = title;
    }

    @Override
    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        super.setupCameraPreview(cameraWrapper);
        // A null or empty title means no button is added.
        if (TextUtils.isEmpty(buttonTitle)) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 35));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Example: a view height of 1200px with 150dp at 3x density (450px) gives a top margin of
        // 600 + 450 = 1050px. Before the view is laid out, getHeight is 0 and the margin is just
        // the 150dp.
        layoutParams.topMargin = getHeight() / 2 + DensityUtils.dp2px(getContext(), 150);
        TextView tvBtn = new TextView(getContext());
        tvBtn.setTextColor(getResources().getColor(R.color.blue));
        tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f5));
        tvBtn.setLayoutParams(layoutParams);
        tvBtn.setBackgroundResource(R.drawable.btn_input_qr_code_bg);
        tvBtn.setGravity(Gravity.CENTER);
        tvBtn.setPadding(DensityUtils.dp2px(getContext(), 15), 0, DensityUtils.dp2px(getContext(), 15), 0);
        tvBtn.setText(buttonTitle);
        // Sends "buttonClick" with a null payload for this view's id. The cast to ReactContext
        // holds because RNCodeViewManager creates the view with a ThemedReactContext.
        tvBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(getId(), "buttonClick", null);
            }
        });
        addView(tvBtn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing window focus releases the camera, and regaining focus reopens it.
        if(hasFocus){
            launchCamera();
        }else{
            finishCamera();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        launchCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        finishCamera();
    }

    /**
     * Besides opening the camera, start() begins the overlay's laser sweep.
     */
    public void launchCamera() {
        if(!isCameraStart) {
            startCamera();
            start();
            isCameraStart = true;
        }
    }

    public void finishCamera() {
        if(isCameraStart) {
            stopCamera();
            cancel();
            isCameraStart = false;
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        final String scanCode = rawResult.getText();
        // Resumes the preview with this view as handler 1000 ms after a decode, so successive
        // results are spaced by at least that delay.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeCameraPreview(RNCodeScannerView.this);
            }
        }, 1000);

        // The payload key is "result". RNCodeViewManager maps the event name to the JS callback
        // onScanForResult.
        WritableMap params = Arguments.createMap();
        params.putString("result", scanCode);
        ((ReactContext) getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "scanForResult", params);
    }

    /**
     * Each layout request also posts measureAndLayout. This makes children added from native code,
     * such as the button, get measured and positioned at the view's current bounds.
     */
    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // Measures with EXACTLY specs at the current width and height and lays out at the
            // current position. Exceptions are printed and swallowed.
            try {
                measure(
                        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
                layout(getLeft(), getTop(), getRight(), getBottom());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
