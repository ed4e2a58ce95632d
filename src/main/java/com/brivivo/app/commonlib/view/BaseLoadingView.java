/*
 * Inflates a fixed layout into this LinearLayout and switches it between loading, success, error,
 * empty and custom-content states. Attributes and setters store texts, images and colors in
 * fields; each handle method then shows or hides the progress bar, the hint panel of image,
 * message and retry button, and the scroll container, filling the panel from those fields. A retry
 * click hands control back to the caller and, with setRetryListener, also switches straight to the
 * loading state. initView must run before any setter, since they all write to the child views it
 * looks up.
 */
package com.brivivo.app.commonlib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.view.baseloading.IBaseLoading;
import com.brivivo.app.commonlib.view.baseloading.SizeChangeLinearLayout;

public class BaseLoadingView extends LinearLayout implements IBaseLoading {

    /**
     * Panel holding the hint image, message text and retry button; the failure, empty and custom
     * hint states show it, while loading and custom content hide it.
     */
    private SizeChangeLinearLayout mLLNoDataHint;
    /**
     * Indeterminate progress spinner shown by handleProgress and by the setRetryListener wrapper.
     */
    private ProgressBar mTvLoadingHint;
    private ImageView mIvHintImg;
    private TextView mTvNoData;
    private TextView mTvRetry;
    private FrameLayout mParentLayout;
    /**
     * Scroll container around mCustView; every hint state hides it and only handleCustomLoadView
     * shows it.
     */
    private ScrollView mScrollView;
    private FrameLayout mCustView;

    /**
     * 这个一般都是用代码进行修改的，如果没有进行修改，默认显示直接从xml读取的内容
     */
    private String hintNoDataMsg;
    /**
     * -1 means no resource id was given through setHintMessage(int) or setHintImage, so
     * handleNoData falls back to the string or drawable options.
     */
    private int hintNoDataMsgId = -1;
    private int hintNoDataImgId = -1;
    private String mLoadingText;
    private Drawable mReqDrawable;
    private Drawable mNetDrawable;
    private Drawable mNoDataDrawable;
    private boolean isAnimStart = true;

    private OnClickListener mRetryListener;

    /**
     * Built-in texts; the two-argument constructor replaces the three hint texts only with
     * non-empty attribute values.
     */
    private String btnText = "重新加载";
    private String hintNetWorkError = "网络出错啦，点击重新加载";
    private String hintRequestError = "加载失败，点击重新加载";
    private String hintNoData = "暂时还没有内容哦";
    private Drawable mRetryDrawable;

    /**
     * Reads no attributes, so the layout's own values and the field defaults above apply.
     */
    public BaseLoadingView(Context context) {
        super(context);
        initView();
    }

    /**
     * Only this constructor reads the attributes.
     */
    public BaseLoadingView(Context context, AttributeSet attrs) {
        // initView must run before the attribute block because every setter below writes to a
        // child view it looks up.
        super(context, attrs);
        initView();
        Resources.Theme theme = context.getTheme();
        // With no default style attribute or resource, only values from the XML tag and its style
        // attribute are read; the finally recycles the array even if a setter throws.
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.common_lib_baseloading,
                0, 0);
        try {
            mLoadingText = ta
                    .getString(R.styleable.common_lib_baseloading_common_lib_loadingText);
            setBaseLoadingText(mLoadingText);
            // Falls back to a light white resource when the attribute is absent; setBgColor then
            // tints the retry button's background as well.
            int bgColor = ta.getColor(R.styleable.common_lib_baseloading_common_lib_background,
                    getResources().getColor(R.color.common_lib_light_white));
            setBgColor(bgColor);

            Drawable retryDrawable = ta.getDrawable(
                    R.styleable.common_lib_baseloading_common_lib_retry_drawable);
            // setBgColor already ran, so its color tinted the retry background from the inflated
            // layout; a custom retry drawable installed here replaces it and is not tinted.
            setClickDrawable(retryDrawable);
            int btnColor = ta.getColor(
                    R.styleable.common_lib_baseloading_common_lib_retry_text_color,
                    getResources().getColor(R.color.common_lib_color_333333));
            setClickbtnTextColor(btnColor);
            String chBtnText = ta.getString(
                    R.styleable.common_lib_baseloading_common_lib_retry_string);
            setClickBtnText(chBtnText);
            int dateColor = ta.getColor(R.styleable
                            .common_lib_baseloading_common_lib_no_data_text_color,
                    getResources().getColor(R.color.common_lib_gray));
            setNoDataTextColor(dateColor);
            String reqError = ta.getString(R.styleable
                    .common_lib_baseloading_common_lib_hint_request_error);
            // A missing or empty attribute keeps the built-in text; the same holds for the two
            // hints below.
            if (!TextUtils.isEmpty(reqError)) {
                hintRequestError = ta
                        .getString(R.styleable.common_lib_baseloading_common_lib_hint_request_error);
            }
            String netError = ta.getString(R.styleable
                    .common_lib_baseloading_common_lib_hint_network_error);
            if (!TextUtils.isEmpty(netError)) {
                hintNetWorkError = ta
                        .getString(R.styleable.common_lib_baseloading_common_lib_hint_network_error);
            }
            String noDate = ta.getString(R.styleable
                    .common_lib_baseloading_common_lib_hint_no_data);
            if (!TextUtils.isEmpty(noDate)) {
                hintNoData = ta
                        .getString(R.styleable.common_lib_baseloading_common_lib_hint_no_data);
            }

            // These drawables may be null, and the handle methods then use built-in icons instead.
            Drawable hintNetwork_er = ta.getDrawable(R.styleable
                    .common_lib_baseloading_common_lib_hint_network_error_img);
            setNetWorkErrorImg(hintNetwork_er);
            Drawable hintRequest_er = ta.getDrawable(R.styleable
                    .common_lib_baseloading_common_lib_hint_request_error_img);
            setRequestErrorImg(hintRequest_er);
            Drawable hintNodate = ta.getDrawable(R.styleable
                    .common_lib_baseloading_common_lib_hint_no_data_img);
            setNoDataImg(hintNodate);
            Drawable progressImg = ta.getDrawable(R.styleable
                    .common_lib_baseloading_common_lib_progress_img);
            // A null progress image is ignored, keeping the layout's own indeterminate drawable.
            setProgressImage(progressImg);
        } finally {
            ta.recycle();
        }
    }

    public BaseLoadingView(Context context,
            AttributeSet attrs, int defStyle) {
        // Like the one-argument constructor, this reads no attributes.
        super(context, attrs, defStyle);
        initView();
    }

    private void setNoDataTextColor(int dateColor) {
        mTvNoData.setTextColor(dateColor);
    }

    private void setNoDataImg(Drawable hintNodate) {
        mNoDataDrawable = hintNodate;
    }

    private void setRequestErrorImg(Drawable hintRequest_er) {
        mReqDrawable = hintRequest_er;

    }

    private void setNetWorkErrorImg(Drawable hintNetwork_er) {
        mNetDrawable = hintNetwork_er;
    }

    private void setClickBtnText(String chBtnText) {
        // Empty text leaves the retry label from the layout unchanged.
        if (!TextUtils.isEmpty(chBtnText)) {
            btnText = chBtnText;
            mTvRetry.setText(btnText);
        }
    }

    private void setClickbtnTextColor(int btnColor) {
        mTvRetry.setTextColor(btnColor);
    }

    private void setClickDrawable(Drawable retryDrawable) {
        mRetryDrawable = retryDrawable;
        if (mRetryDrawable != null) {
            mTvRetry.setBackgroundDrawable(retryDrawable);
        }
    }

    private void setBgColor(int color) {
        mParentLayout.setBackgroundColor(color);
        // The cast requires the retry background to be a GradientDrawable; a null background skips
        // the tint.
        GradientDrawable background = (GradientDrawable) mTvRetry.getBackground();
        if (background != null) {
            background.setColor(color);
        }
    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the layout's views children of this view, so the findViewById
        // calls below find them directly.
        layoutInflater.inflate(R.layout.common_lib_baseloading, this, true);
        mLLNoDataHint = (SizeChangeLinearLayout)findViewById(R.id.ll_no_data_hint);
        mTvLoadingHint = (ProgressBar)findViewById(R.id.progress_bar);
        mTvNoData = (TextView)findViewById(R.id.text_nodate);
        mTvRetry = (TextView)findViewById(R.id.text_retry);
        mIvHintImg = (ImageView)findViewById(R.id.img_nodate);
        mParentLayout = (FrameLayout)findViewById(R.id.parent_layout);
        mScrollView = (ScrollView) findViewById(R.id.comm_scroll_view);
        mCustView = (FrameLayout) findViewById(R.id.load_skeleton_screen);
    }

    private void showProgress(boolean show) {
        // GONE rather than INVISIBLE, so the hidden spinner takes no space.
        mTvLoadingHint.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setBaseLoadingText(String loadText) {

    }

    @Override
    public void setProgressImage(int drawableId) {
        // Takes a drawable resource id; the Drawable overload below ignores null.
        mTvLoadingHint.setIndeterminateDrawable(getResources().getDrawable(drawableId));
    }

    @Override
    public void setProgressImage(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        mTvLoadingHint.setIndeterminateDrawable(drawable);
    }

    @Override
    public void setHintImage(int drawableId) {
        // Storing the id lets handleNoData prefer it over the attribute drawable and the default
        // icon.
        hintNoDataImgId = drawableId;
        mIvHintImg.setImageResource(drawableId);
    }

    @Override
    public void setHintMessage(String hintMsg) {
        // handleNoData gives this string precedence over an id set with setHintMessage(int).
        hintNoDataMsg = hintMsg;
        mTvNoData.setText(hintMsg);
    }

    @Override
    public void setRetryListener(final OnClickListener clickListener) {
        mRetryListener = clickListener;
        if (mRetryListener != null) {
            // After the caller's handler runs, the wrapper shows the spinner and hides the hint
            // panel, leaving the view in the loading state without a separate handleProgress call.
            mTvRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRetryListener.onClick(v);
                    showProgress(true);
                    mLLNoDataHint.setVisibility(GONE);
                }
            });
        }
    }

    @Override
    public void setCustomRetryListener(final OnClickListener clickListener) {
        if (clickListener != null) {
            // Replaces any earlier retry handler, including setRetryListener's, and changes no
            // visible state, so the caller must switch states itself; a null listener leaves the
            // current handler in place.
            mTvRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }
    }

    @Override
    public void setHintMessage(@StringRes int id) {
        // handleNoData uses this id only when no string message is set.
        hintNoDataMsgId = id;
        mTvNoData.setText(id);
    }

    @Override
    public void handleSuccess() {
        // 加载成功
        setVisibility(GONE);
        // Hides the whole view; only the failure, empty and custom handlers make it visible again.
        showProgress(false);
    }

    @Override
    public void handleRequestFailed() {
        // 数据请求失败hint
        mLLNoDataHint.setNeedRelayout(false);
        mScrollView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        // Uses the custom request-error image if one was given, else the default no-content icon;
        // the network handler below does the same with the no-wifi icon.
        if (mReqDrawable == null) {
            mIvHintImg.setImageResource(R.drawable.icon_no_content);
        } else {
            mIvHintImg.setImageDrawable(mReqDrawable);
        }
        mLLNoDataHint.setVisibility(VISIBLE);
        showProgress(false);
        mTvNoData.setText(hintRequestError);
        mTvRetry.setVisibility(VISIBLE);
        mTvRetry.setEnabled(true);
        // The retry background is reinstalled on each failure, either the custom drawable or the
        // default resource, undoing any setClickRoundBackGround change.
        if (mRetryDrawable != null) {
            mTvRetry.setBackgroundDrawable(mRetryDrawable);
        } else {
            mTvRetry.setBackgroundResource(R.drawable.common_lib_btn_retry_bg);
        }
        mLLNoDataHint.requestLayout();
    }

    @Override
    public void handleNetworkFailed() {
        // 网络请求错误
        mLLNoDataHint.setNeedRelayout(false);
        mScrollView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        if (mNetDrawable == null) {
            mIvHintImg.setImageResource(R.drawable.icon_no_wifi);
        } else {
            mIvHintImg.setImageDrawable(mNetDrawable);
        }
        mLLNoDataHint.setVisibility(VISIBLE);
        showProgress(false);
        mTvNoData.setText(hintNetWorkError);
        mTvRetry.setVisibility(VISIBLE);
        mTvRetry.setEnabled(true);
        if (mRetryDrawable != null) {
            mTvRetry.setBackgroundDrawable(mRetryDrawable);
        } else {
            mTvRetry.setBackgroundResource(R.drawable.common_lib_btn_retry_bg);
        }
        mLLNoDataHint.requestLayout();
    }

    @Override
    public void handleNoData() {
        // 获取不到数据的情况
        mLLNoDataHint.setNeedRelayout(true);
        mScrollView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        mLLNoDataHint.setVisibility(VISIBLE);
        showProgress(false);
        // The empty state offers no retry, so the button is hidden.
        mTvRetry.setVisibility(GONE);

        // Image precedence: the id from setHintImage, then the attribute drawable, then the
        // default icon.
        if (hintNoDataImgId == -1) {
            if (mNoDataDrawable == null) {
                mIvHintImg.setImageResource(R.drawable.icon_no_content);
            } else {
                mIvHintImg.setImageDrawable(mNoDataDrawable);
            }
        } else {
            mIvHintImg.setImageResource(hintNoDataImgId);
        }
        // Message precedence: a string from setHintMessage(String), then an id from
        // setHintMessage(int), then the no-data text. Example: after setHintMessage("x") and
        // setHintMessage(R.string.y), "x" is shown.
        if (TextUtils.isEmpty(hintNoDataMsg) && hintNoDataMsgId == -1) {
            mTvNoData.setText(hintNoData);
        } else if (!TextUtils.isEmpty(hintNoDataMsg)) {
            mTvNoData.setText(hintNoDataMsg);
        } else {
            mTvNoData.setText(hintNoDataMsgId);
        }
        mLLNoDataHint.requestLayout();
    }

    @Override
    public void handleCustom() {
        // 自定义hint，重新加载状态
        mLLNoDataHint.setNeedRelayout(false);
        mScrollView.setVisibility(View.GONE);
        setVisibility(VISIBLE);
        // With a hint image id set, the image is left as the previous state showed it rather than
        // set from that id.
        if (hintNoDataImgId == -1) {
            mIvHintImg.setImageResource(R.drawable.icon_no_content);
        }
        mLLNoDataHint.setVisibility(VISIBLE);
        showProgress(false);
        // Likewise a custom message leaves the current text in place, and only without one is the
        // network-error text shown; the retry background is not reset here.
        if (TextUtils.isEmpty(hintNoDataMsg) && hintNoDataMsgId == -1) {
            mTvNoData.setText(hintNetWorkError);
        }
        mTvRetry.setVisibility(View.VISIBLE);
        mTvRetry.setEnabled(true);
        mLLNoDataHint.requestLayout();
    }

    @Override
    public void handleProgress() {
        // 正在加载
        showProgress(true);
        // Leaves this view's own visibility unchanged, so after handleSuccess the spinner stays
        // hidden until a hint state makes the view visible.
        mLLNoDataHint.setVisibility(GONE);
        mScrollView.setVisibility(View.GONE);
    }

    @Override
    public void setClickText(String clickText) {
        mTvRetry.setText(clickText);
    }

    @Override
    public void setClickText(@StringRes int clickText) {
        mTvRetry.setText(clickText);
    }

    @Override
    public void setClickTextColor(int Color) {
        // The argument is a color resource id resolved here, unlike the color value the private
        // setter takes.
        mTvRetry.setTextColor(getContext().getResources().getColor(Color));
    }

    @Override
    public void setClickRoundBackGround(int drawble) {
        // Takes a drawable resource id; the next failure handler reinstalls its own retry
        // background over it.
        mTvRetry.setBackgroundDrawable(getContext().getResources().getDrawable(drawble));
    }

    public void handleCustomLoadView(View view) {
        // A null view is ignored and the current state stays.
        if (view == null) {
            return;
        }
        // Unlike the hint states, this one does not make the view itself visible.
        mScrollView.setVisibility(View.VISIBLE);
        mLLNoDataHint.setVisibility(View.GONE);
        mTvLoadingHint.setVisibility(GONE);
        // Removes earlier custom content so only the newest view is shown.
        mCustView.removeAllViews();
        mCustView.addView(view);
    }
}
