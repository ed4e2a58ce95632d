/*
 * Holds the state and views of one dialog window. It creates an AlertDialog, fills a custom
 * layout, and wires the two buttons to AikaDialogInterface listeners. DialogParams.apply sets the
 * global flag, calls setup (which creates and shows the window and finds the views), and then runs
 * each setter. Setters called before setup only store values, because the views are still null.
 * dismiss() drops the AlertDialog, the context and the listeners. After that, isShowing is false,
 * show does nothing and getHashCode returns -1.
 */
package com.calravik.bankhandler.common.util.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.image.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.calravik.bankhandler.R;

public class DialogController {
    /**
     * Passed to button listeners. removeListener clears it, after which any button click falls
     * back to dismiss().
     */
    private AikaDialogInterface mAikaDialogInterface;
    private AlertDialog mAlertDialog;
    private Context mContext;
    private boolean isGlobal;
    private ImageView mIconView;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private TextView mButton1;
    private TextView mButton2;
    private View mSplitLine;
    /**
     * These fields record the last value given to each setter, even before the views exist.
     * setSpannableTitle reads mTitleStr.
     */
    private String mTitleStr;
    private String mMessgaeStr;
    private String mBtn1Label;
    private String mBtn2Label;
    private AikaDialogInterface.OnClickListener mListener1;
    private AikaDialogInterface.OnClickListener mListener2;
    private boolean isMessageBold;
    private int mIconResId;

    public DialogController(Context context, AikaDialogInterface iDialog) {
        mContext = context;
        mAikaDialogInterface = iDialog;
    }

    public void setGlobalAttrs(boolean isGlobal) {
        this.isGlobal = isGlobal;
    }

    public boolean isGlobal() {
        return isGlobal;
    }

    /**
     * -1 once dismiss() has cleared the context. AikaHintUtil treats a negative result as a dead
     * dialog.
     */
    public int getHashCode() {
        if (mContext == null) return -1;
        else return mContext.hashCode();
    }

    /**
     * Creates, dims to 0.5 and shows the AlertDialog immediately. It starts non-cancelable;
     * setCanceledOnTouchOutside can loosen this later.
     */
    public void setup(int layoutType) {
        mAlertDialog = new AlertDialog.Builder(mContext).create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mAlertDialog.show();
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Set after show(), so this layout replaces the content the AlertDialog installs when it
        // first shows. The transparent background lets the layout's own shape show through.
        window.setContentView(getLayoutId(layoutType));
        window.setBackgroundDrawableResource(R.drawable.transparent_drawable);

        // A view missing from the chosen layout comes back null, and setters skip null views.
        mIconView = (ImageView) window.findViewById(R.id.sdv_title_icon);
        mTitleTv = (TextView) window.findViewById(R.id.tv_title);
        mMessageTv = (TextView) window.findViewById(R.id.tv_message);
        mButton1 = (TextView) window.findViewById(R.id.btn_cancel);
        mButton2 = (TextView) window.findViewById(R.id.btn_confirm);
        mSplitLine = window.findViewById(R.id.dialog_btn_split_line);

    }

    /**
     * The same flag covers both the back key and a touch outside. Any cancel clears
     * DialogManager's cache, which a plain dismiss() here does not do.
     */
    public void setCanceledOnTouchOutside(boolean isCancel) {
        if (mAlertDialog != null) {
            mAlertDialog.setCancelable(isCancel);
            mAlertDialog.setCanceledOnTouchOutside(isCancel);
            mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DialogManager.getInstance().clearCachedDialog();
                }
            });
        }
    }

    /**
     * The icon is loaded with Glide and cropped to a circle, with ic_remaindworm as placeholder
     * and error image. A resId of 0 skips loading.
     */
    public void setIcon(@DrawableRes int resId) {
        mIconResId = resId;
        if (mIconView != null && mIconResId != 0) {
            Glide.with(mContext)
                    .load(mIconResId)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .placeholder(R.drawable.ic_remaindworm)
                    .error(R.drawable.ic_remaindworm)
                    .into(mIconView);
        }
    }

    public void setTitle(@StringRes int resId) {
        mTitleStr = mContext.getString(resId);
        setTitle(mTitleStr);
    }
    public void setTitle(String title) {
        mTitleStr = title;
        if (mTitleTv != null) {
            // A null or empty title hides the view. A later non-empty title shows it again.
            if (!TextUtils.isEmpty(mTitleStr)) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(mTitleStr);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Needs mTitleStr to be set first, which is why apply sets the title before the span. For the
     * title "Warning", start 0 and end 4 colour "Warn", while end 8 is ignored.
     */
    public void setSpannableTitle(@ColorRes int colorId, int start, int end) {
        if (mTitleTv != null && !TextUtils.isEmpty(mTitleStr)
                && start >= 0 && start <= end && end <= mTitleStr.length()) {
            SpannableString ss = new SpannableString(mTitleStr);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(colorId)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTitleTv.setText(ss);
        }
    }

    public void setMessage(@StringRes int resId) {
        mMessgaeStr = mContext.getString(resId);
        setMessage(mMessgaeStr);
    }
    /**
     * Unlike the title, an empty message leaves the view's existing text and visibility unchanged.
     */
    public void setMessage(String message) {
        mMessgaeStr = message;
        if (mMessageTv != null && !TextUtils.isEmpty(mMessgaeStr)) {
            mMessageTv.setText(ToDBC(mMessgaeStr));
        }
    }


    /**
     * 全角转半角
     *
     * @param input 待转换的字符串
     * @return 转换后的字符串
     */
    public static String ToDBC(String input) {
        // Maps the ideographic space 12288 to an ASCII space. Full-width forms 65281..65374 shift
        // down by 65248 to ASCII 33..126, so '！' (65281) becomes '!' (33). All other characters
        // are kept.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375) c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }



    /**
     * Applied only when a message exists, so calling this before setMessage has no visible effect.
     */
    public void setMessageTextBold(boolean isBold) {
        isMessageBold = isBold;
        if (mMessageTv != null && !TextUtils.isEmpty(mMessgaeStr)) {
            mMessageTv.setTypeface(null, isMessageBold ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setButton1(@StringRes int resId, AikaDialogInterface.OnClickListener listener) {
        mBtn1Label = mContext.getString(resId);
        mListener1 = listener;
        setButton1(mBtn1Label, mListener1);
    }
    /**
     * An empty label hides the button and the shared split line. The click handler is installed
     * even when the button is hidden.
     */
    public void setButton1(String label, final AikaDialogInterface.OnClickListener listener) {
        mBtn1Label = label;
        mListener1 = listener;
        if (mButton1 != null) {
            if (!TextUtils.isEmpty(mBtn1Label)) {
                mButton1.setVisibility(View.VISIBLE);
                mButton1.setText(mBtn1Label);
            } else {
                mButton1.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
            }

            mButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener gets the dialog interface and must dismiss it itself. Without a
                    // listener, this controller dismisses, which leaves DialogManager's cache
                    // untouched.
                    if (listener != null && mAikaDialogInterface != null) {
                        listener.onClick(mAikaDialogInterface);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    public void setButton2(@StringRes int resId, AikaDialogInterface.OnClickListener listener) {
        mBtn2Label = mContext.getString(resId);
        mListener2 = listener;
        setButton2(mBtn2Label, mListener2);
    }
    /**
     * Mirrors setButton1 for btn_confirm. An empty label here also hides the shared split line.
     */
    public void setButton2(String label, final AikaDialogInterface.OnClickListener listener) {
        mBtn2Label = label;
        mListener2 = listener;
        if (mButton2 != null) {
            if (!TextUtils.isEmpty(mBtn2Label)) {
                mButton2.setText(mBtn2Label);
                mButton2.setVisibility(View.VISIBLE);
            } else {
                mButton2.setVisibility(View.GONE);
                mSplitLine.setVisibility(View.GONE);
            }

            mButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && mAikaDialogInterface != null) {
                        listener.onClick(mAikaDialogInterface);
                    } else {
                        dismiss();
                    }
                }
            });
        }
    }

    public boolean isShowing() {
        return mAlertDialog != null && mAlertDialog.isShowing();
    }

    public void show() {
        // Showing is skipped when the context the dialog was built with is an Activity that is finishing.
        if (mAlertDialog != null && mAlertDialog.getContext() != null) {
            boolean isFinishing = false;
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                isFinishing = true;
            }
            if (!isFinishing) {
                mAlertDialog.show();
            }
        }
    }

    /**
     * hide() keeps the AlertDialog, so show() can display it again. dismiss() does not allow this.
     */
    public void hide() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.hide();
        }
    }

    /**
     * Listeners go first so that no late click reaches the caller. An IllegalArgumentException
     * from dismissing the window is printed. The dialog and context are cleared regardless.
     */
    public void dismiss() {
        removeListener();
        if (mAlertDialog != null) {
            try {
                mAlertDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } finally {
                mAlertDialog = null;
                mContext = null;
            }
        }
    }

    public void removeListener() {
        mListener1 = null;
        mListener2 = null;
        mAikaDialogInterface = null;
    }

    public AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * 0 is the plain message layout, 1 is as7, and 2 is as8. Any other value uses the plain
     * layout.
     */
    private int getLayoutId(int layoutType) {
        switch (layoutType) {
            case 0:
                return R.layout.comm_msg_dialog;
            case 1:
                return R.layout.as7_dialog;
            case 2:
                return R.layout.as8_dialog;
            default:
                return R.layout.comm_msg_dialog;
        }
    }

    /**
     * Plain holder filled by AikaDialog.Builder. It keeps only what apply needs.
     */
    public static class DialogParams {
        public Context mContext;
        public int mIconResId;
        public String mTitle;
        public String mMessgae;
        public String mBtn1Label;
        public String mBtn2Label;
        public boolean isGlobal = false;
        public boolean isBold;
        public AikaDialogInterface.OnClickListener mListener1;
        public AikaDialogInterface.OnClickListener mListener2;
        public SpanTitleParams mSpanTitleParams;
        public DialogParams(Context context) {
            mContext = context;
        }
        public void apply(DialogController dialogController) {
            dialogController.setGlobalAttrs(this.isGlobal);
            // No icon gives layout 0. An icon with a button-1 label gives 1, for example from
            // showAS7. An icon without one gives 2, for example from showAS8.
            dialogController.setup(mIconResId == 0 ? 0 : (mBtn1Label != null ? 1 : 2));
            dialogController.setIcon(mIconResId);
            dialogController.setTitle(mTitle);
            dialogController.setMessage(mMessgae);
            dialogController.setButton1(mBtn1Label, mListener1);
            dialogController.setButton2(mBtn2Label, mListener2);
            dialogController.setMessageTextBold(isBold);
            // The span is applied last, over the title text set above. It is skipped when no
            // params were given.
            if (mSpanTitleParams != null) {
                dialogController.setSpannableTitle(mSpanTitleParams.colorId, mSpanTitleParams.start, mSpanTitleParams.end);
            }
        }

        /**
         * Its fields are private but readable by apply, because both types are nested in
         * DialogController.
         */
        public static class SpanTitleParams {
            private int colorId;
            private int start;
            private int end;

            public SpanTitleParams(int colorId, int start, int end) {
                this.colorId = colorId;
                this.start = start;
                this.end = end;
            }
        }
    }

}
