package com.brivivo.app.commonlib.view.baseloading;

import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.view.View;

/**
 * A loading panel: progress, the failure/empty states with hint image and text, and a retry
 * button; success hides it.
 */
public interface IBaseLoading {
    void setBaseLoadingText(String loadText);

    void setProgressImage(int drawableId);

    void setProgressImage(Drawable drawable);

    void setHintImage(int drawableId);

    void setHintMessage(String hintMsg);

    void setHintMessage(@StringRes int id);

    void setRetryListener(View.OnClickListener clickListener);

    void setCustomRetryListener(View.OnClickListener clickListener);

    void handleSuccess();

    void handleRequestFailed();

    void handleNetworkFailed();

    void handleNoData();

    void handleCustom();

    void handleProgress();

    void setClickText(String clickText);

    void setClickText(@StringRes int clickText);

    void setClickTextColor(int color);

    void setClickRoundBackGround(int drawableRes);
}
