package com.brivivo.app.commonlib.hint.toast;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivo.app.commonlib.R;

/**
 * Shows a Toast with a custom centred layout. Each instance shows its toast at most once per
 * mShowDuration window; toasts of other instances are not held back.
 */
public class CommonToastStyle implements ToastInterface {

    private WindowManager.LayoutParams params;
    /**
     * Toast类是否已经显示
     */
    public boolean isShowing = false;

    private Context mContext;
    private Toast mToast;

    /**
     * 显示的时长
     */
    int mShowDuration;
    ImageView mToastImg;
    TextView mToastText;

    public CommonToastStyle(Context context) {
        // Uses the application context, so the toast holds no reference to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 设置业务提示框上需要显示的文字信息
     *
     * @param strRes 被显示的文字的索引
     */
    @Override
    public void setText(int strRes) {
        setText(mContext.getString(strRes));
    }

    /**
     * 设置业务提示框上需要显示的文字信息
     *
     * @param msg 被显示的文字
     */
    @Override
    public void setText(CharSequence msg) {
        if (mToastText != null && !TextUtils.isEmpty(msg)) {
            mToastText.setText(msg);
        }
    }

    /**
     * 设置业务提示框上需要设置的图片
     *
     * @param resId 图片资源ID
     */
    @Override
    public void setIcon(int resId) {
        if (mToastImg != null && resId != 0) {
            mToastImg.setImageResource(resId);
        }
    }


    /**
     * 获取业务提示框的布局
     *
     * @param type 0 简单的文字提示信息，1 带有图片的提示信息
     * @return 业务提示框的布局
     */
    public int getLayoutByType(int type) {
        // Unknown types fall back to the text-only layout.
        int layoutId = R.layout.common_lib_toast_layout;
        switch (type) {
            case 0:
                layoutId = R.layout.common_lib_toast_layout;
                break;
            case 1:
                layoutId = R.layout.common_lib_showimg_dialog;
                break;
            default:
                break;
        }
        return layoutId;
    }

    @Override
    public ToastInterface makeToast(int type, CharSequence msg, int resId) {
        // The view set below replaces the default one, but the LENGTH_SHORT given here still
        // decides how long the platform shows it.
        mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(getLayoutByType(type), null);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        // mToastText and mToastImg are assigned only here, so setText and setIcon do nothing
        // unless makeToast was given text or an icon.
        if (msg != null) {
            mToastText = (TextView) view.findViewById(R.id.tv_message);
            mToastText.setText(msg);
        }
        if (resId != 0) {
            mToastImg = (ImageView) view.findViewById(R.id.show_img);
            mToastImg.setImageResource(resId);
        }
        return this;
    }

    /**
     * 显示业务提示框
     */
    @Override
    public void show() {
        try {
            // While this instance is inside its mShowDuration window, a further show of it is
            // dropped rather than queued.
            if (isShowing) {
                return;
            }
            mToast.show();
            isShowing = true;
            // If setDuration was never called, mShowDuration is 0 and the flag clears right away.
            mHandle.postDelayed(hideRunnable, mShowDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * new Handler() binds to the Looper of the constructing thread and throws on a thread without
     * one. Instances must therefore be created on a Looper thread, normally the main thread.
     */
    private Handler mHandle = new Handler();

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * 隐藏业务提示框
     */
    @Override
    public void dismiss() {
        // Only clears the flag so the next show can go ahead; the platform toast is not
        // cancelled.
        isShowing = false;
    }

    /**
     * 设置显示时长：0 短时间，1 长时间，其他值为毫秒数
     */
    @Override
    public ToastInterface setDuration(int duration) {
        switch (duration) {
            case 0:
                mShowDuration = 1500;
                break;
            case 1:
                mShowDuration = 3000;
                break;
            default:
                // Values other than 0 and 1 are milliseconds, so 2000 keeps the flag set for two
                // seconds.
                mShowDuration = duration;
        }
        return this;
    }
}
