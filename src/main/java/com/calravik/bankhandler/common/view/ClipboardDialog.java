package com.calravik.bankhandler.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.calravik.bankhandler.R;

/**
 * 口令复制成功提示框：标题、内容、取消和确认两个按钮（布局同comm_msg_dialog）
 */
public class ClipboardDialog extends Dialog {
    private final Builder mBuilder;

    private ClipboardDialog(Builder builder) {
        super(builder.mActivity);
        this.mBuilder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_msg_dialog);
        getWindow().setBackgroundDrawableResource(R.drawable.transparent_drawable);
        setCanceledOnTouchOutside(false);

        View icon = findViewById(R.id.sdv_title_icon);
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(mBuilder.mTitle);
        ((TextView) findViewById(R.id.tv_message)).setText(mBuilder.mContent);

        TextView cancel = (TextView) findViewById(R.id.btn_cancel);
        cancel.setText(mBuilder.mCancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mCancelClick != null) {
                    mBuilder.mCancelClick.onClick(ClipboardDialog.this, DialogInterface.BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });

        TextView confirm = (TextView) findViewById(R.id.btn_confirm);
        confirm.setText(mBuilder.mConfirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuilder.mConfirmClick != null) {
                    mBuilder.mConfirmClick.onClick(ClipboardDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTitle;
        private String mContent;
        private String mCancelText = "取消";
        private String mConfirmText = "确定";
        private DialogInterface.OnClickListener mCancelClick;
        private DialogInterface.OnClickListener mConfirmClick;

        private Builder(Activity activity) {
            this.mActivity = activity;
        }

        public static Builder getInstance(Activity activity) {
            return new Builder(activity);
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.mCancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.mConfirmText = confirmText;
            return this;
        }

        public Builder setCancelClick(DialogInterface.OnClickListener cancelClick) {
            this.mCancelClick = cancelClick;
            return this;
        }

        public Builder setConfirmClick(DialogInterface.OnClickListener confirmClick) {
            this.mConfirmClick = confirmClick;
            return this;
        }

        public ClipboardDialog create() {
            return new ClipboardDialog(this);
        }
    }
}
