package com.brivivo.app.commonlib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.actionsheet.IActionSheet;

/**
 * Bottom action sheet: an optional title, the items, an optional clear button and a cancel button.
 * One shared instance; the title, the clear button and its listener hold for one sheet only.
 * Tapping an item closes the sheet and reports the item's position.
 */
public class ActionSheetUtil implements IActionSheet.ActionSheetInterface {
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_HINT = 0xFF999999;
    private static final int COLOR_DIVIDER = 0xFFE5E5E5;
    private static final int COLOR_GAP = 0xFFF2F2F2;

    private static volatile ActionSheetUtil sActionSheetUtil;

    private String[] mItems = new String[0];
    private boolean mShowTitle;
    private String mTitleText;
    private boolean mShowClear;
    private String mCancelText = "取消";
    private IActionSheet.OnItemClickListener mOnItemClickListener;
    private IActionSheet.OnClearClickListener mOnClearClickListener;
    private Dialog mDialog;

    private ActionSheetUtil() {
    }

    public static ActionSheetUtil getInstant() {
        if (sActionSheetUtil == null) {
            synchronized (ActionSheetUtil.class) {
                if (sActionSheetUtil == null) {
                    sActionSheetUtil = new ActionSheetUtil();
                }
            }
        }
        return sActionSheetUtil;
    }

    public void setItemData(String... items) {
        mItems = items == null ? new String[0] : items;
    }

    public void showTitle(boolean show) {
        mShowTitle = show;
    }

    public void setTitleText(String title) {
        mTitleText = title;
    }

    public void showClear(boolean show) {
        mShowClear = show;
    }

    public void setCancelText(String cancelText) {
        mCancelText = cancelText;
    }

    public void setOnItemClickListner(IActionSheet.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnClearClickListener(IActionSheet.OnClearClickListener listener) {
        mOnClearClickListener = listener;
    }

    public void removeAllListener() {
        mOnItemClickListener = null;
        mOnClearClickListener = null;
    }

    public void show(Context context) {
        if (context == null) {
            return;
        }
        dismiss();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(COLOR_GAP);

        LinearLayout itemGroup = new LinearLayout(context);
        itemGroup.setOrientation(LinearLayout.VERTICAL);
        itemGroup.setBackgroundColor(Color.WHITE);
        content.addView(itemGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        boolean first = true;
        if (mShowTitle && mTitleText != null) {
            itemGroup.addView(makeRow(context, mTitleText, 13, COLOR_HINT), rowParams(context));
            first = false;
        }
        for (int i = 0; i < mItems.length; i++) {
            if (!first) {
                itemGroup.addView(makeDivider(context));
            }
            first = false;
            TextView item = makeRow(context, mItems[i], 16, COLOR_TEXT);
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IActionSheet.OnItemClickListener listener = mOnItemClickListener;
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            itemGroup.addView(item, rowParams(context));
        }
        if (mShowClear) {
            if (!first) {
                itemGroup.addView(makeDivider(context));
            }
            TextView clear = makeRow(context, "清除", 16, COLOR_TEXT);
            final IActionSheet.OnClearClickListener clearListener = mOnClearClickListener;
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clearListener != null) {
                        clearListener.onClearClick(ActionSheetUtil.this);
                    } else {
                        dismiss();
                    }
                }
            });
            itemGroup.addView(clear, rowParams(context));
        }

        TextView cancel = makeRow(context, mCancelText, 16, COLOR_TEXT);
        cancel.setBackgroundColor(Color.WHITE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        LinearLayout.LayoutParams cancelParams = rowParams(context);
        cancelParams.topMargin = dp(context, 8);
        content.addView(cancel, cancelParams);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                ActionSheetUtil.this.onCancel();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        mDialog = dialog;
        mShowTitle = false;
        mTitleText = null;
        mShowClear = false;
        mOnClearClickListener = null;
        dialog.show();
    }

    private void onCancel() {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onCancelClick(this);
        } else {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (mDialog != null) {
            Dialog dialog = mDialog;
            mDialog = null;
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private TextView makeRow(Context context, String text, int textSizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout.LayoutParams rowParams(Context context) {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50));
    }

    private View makeDivider(Context context) {
        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    private int dp(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
