package com.calravik.bankhandler.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravik.bankhandler.base.BaseActivity;

/**
 * 页面标题栏：左侧返回，中间标题，右侧菜单。
 * 返回键交给所在BaseActivity的onClickLeftAction，其他Activity直接finish。
 * 标题可在xml里用android:text给出。
 */
public class TitleBar extends RelativeLayout {
    private ImageView mLeftAction;
    private TextView mTitleView;
    private LinearLayout mRightActions;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight(dp2px(48));

        mLeftAction = new ImageView(context);
        mLeftAction.setImageDrawable(new BackArrowDrawable(dp2px(2)));
        mLeftAction.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams leftParams = new LayoutParams(dp2px(48), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(mLeftAction, leftParams);
        mLeftAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).onClickLeftAction(v);
                } else if (activity != null) {
                    activity.finish();
                }
            }
        });

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTextColor(Color.parseColor("#333333"));
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp2px(96) * 2);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        mRightActions = new LinearLayout(context);
        mRightActions.setOrientation(LinearLayout.HORIZONTAL);
        mRightActions.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRightActions, rightParams);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = typedArray.getText(0);
            typedArray.recycle();
            if (title != null) {
                mTitleView.setText(title);
            }
        }
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    public void setTitleText(int resId) {
        mTitleView.setText(resId);
    }

    public String getTitleText() {
        return mTitleView.getText().toString();
    }

    public void setLeftActionVisible(boolean visible) {
        mLeftAction.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightActionsVisible(boolean visible) {
        mRightActions.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 右侧添加一个菜单（按添加顺序从左到右排列）
     */
    public void addMenuActionView(View view, OnClickListener listener) {
        view.setOnClickListener(listener);
        mRightActions.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeMenus() {
        mRightActions.removeAllViews();
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 返回箭头 "<"
     */
    private static class BackArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final int mSize;

        BackArrowDrawable(int strokeWidth) {
            mPaint.setColor(Color.parseColor("#333333"));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mSize = strokeWidth * 9;
        }

        @Override
        public void draw(Canvas canvas) {
            float half = mSize / 2f;
            mPath.reset();
            mPath.moveTo(mSize * 0.7f, 0);
            mPath.lineTo(mSize * 0.2f, half);
            mPath.lineTo(mSize * 0.7f, mSize);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
