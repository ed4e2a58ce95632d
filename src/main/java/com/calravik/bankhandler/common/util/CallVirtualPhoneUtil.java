/*
 * Requests a masked virtual number for a business item and then calls it. If the reply has an
 * extension, a confirm dialog shows the number in styled text, and the call starts only when the
 * user taps dial. If the reply has only a virtual number, that number is dialled at once. A failed
 * reply, a network error or a reply with no usable number falls back to the merchant mobile passed
 * in. The progress dialog opened before the request is dismissed in both the reply and error
 * paths.
 */
package com.calravik.bankhandler.common.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.PhoneUtils;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.view.JustifyTextView;
import com.calravik.bankhandler.model.PhoneModel;

public class CallVirtualPhoneUtil {
    //b2b买入
    public static final int TYPE_B2B = 10000;

    //保您订
    public static final int TYPE_ASSURE_DEAL = 11000;

    //我要买
    public static final int ATYPE_ASK_TO_BUY = 13000;

    public static void call(final Context context, int bizType, int bizID, final String mobile,final View.OnClickListener onClickListener) {
        // Same as the full overload, but with no request callback.
        call(context, bizType, bizID, mobile, onClickListener, null);
    }

    /**
     * 拨打电话，弹出icon title subTitle，点拨打
     * @param context context
     * @param bizType b2b or 保您订
     * @param bizID 列表id
     * @param mobile 商家手机号
     * @param onClickListener 点击拨打时的回调
     * @param mRequestCallBack 回调
     */
    public static void call(final Context context, int bizType, int bizID, final String mobile, final View.OnClickListener onClickListener,final RequestCallBack mRequestCallBack) {
        RequestObject requestObject = new RequestObject();
        requestObject.setAction("virtualNumber");
        requestObject.addParam("bizType", String.valueOf(bizType));
        requestObject.addParam("bizID", String.valueOf(bizID));
        ProgressDialogUtil.getInstance().showDialog(context, "");

        RequestManager.getInstance().makeRequest(requestObject).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject object) {
                ProgressDialogUtil.getInstance().dismiss();
                if (mRequestCallBack != null) {
                    // The success callback fires for any reply the server returns, before
                    // isSuccess is checked, so it also fires when the reply later falls back to
                    // the merchant mobile.
                    mRequestCallBack.requestSuccessCallBack();
                }

                if(object.isSuccess()){
                    final PhoneModel phoneModel = (PhoneModel) object.getObject();
                    if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getExtCode())) {
                        String title = phoneModel.getVirtualNumber() + "，分机号：" + phoneModel.getExtCode();
                        // The full-width comma splits the text: the number before it is shown in
                        // deep black and the extension part after it in red, while the comma
                        // itself keeps the default colour; the size span sets all of it to 16dp.
                        int index = title.indexOf("，");
                        SpannableString spannableString = new SpannableString(title);
                        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.deep_black)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), index + 1, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The dialled string joins the number and the extension with a comma.
                        final String num = phoneModel.getVirtualNumber() + "," + phoneModel.getExtCode();

                        AikaHintUtil.getInstance().showAS7(context, R.drawable.ic_call_phone, phoneModel.getVirtualNumber() + "，分机号：" + phoneModel.getExtCode(), "(如果系统未自动接通，请手动输入分机号)", "取消", "拨打", new AikaDialogInterface.OnClickListener() {

                            @Override
                            public void onClick(AikaDialogInterface aikaDialog) {
                                aikaDialog.dismiss();
                            }
                        }, new AikaDialogInterface.OnClickListener() {

                            @Override
                            public void onClick(AikaDialogInterface aikaDialog) {
                                aikaDialog.dismiss();
                                // The dial listener is called with a null view, so it must not
                                // depend on its argument.
                                if (onClickListener != null) {
                                    onClickListener.onClick(null);
                                }
                                PhoneUtils.getInstance().callPhone(context, num);
                            }
                        });

                        ((TextView) AikaHintUtil.getInstance().getAikaDialog().getAlertDialog().getWindow().getDecorView().findViewById(R.id.tv_title)).setText(spannableString);
                        JustifyTextView mButtonSubTitle = ((JustifyTextView) AikaHintUtil.getInstance().getAikaDialog().getAlertDialog().getWindow().getDecorView().findViewById(R.id.tv_message));
                        mButtonSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                        mButtonSubTitle.setTextColor(ContextCompat.getColor(context, R.color.gray));
                        mButtonSubTitle.setText("(如果系统未自动接通，请手动输入分机号)");
                    } else if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getVirtualNumber())) {
                        // With no extension, the virtual number is dialled directly, with no
                        // dialog and no call to onClickListener.
                        PhoneUtils.getInstance().callPhone(context, phoneModel.getVirtualNumber());
                    } else {
                        // A successful reply with no virtual number falls back to the merchant
                        // mobile as passed in, even if it is empty.
                        PhoneUtils.getInstance().callPhone(context, mobile);
                    }

                }else{
                    // For a failed reply, the server message is shown only when there is no mobile
                    // to fall back to.
                    if(TextUtils.isEmpty(mobile)){
                        T.showShort(context, object.getMessage());
                    }else{
                        PhoneUtils.getInstance().callPhone(context, mobile);
                    }

                }

            }

            @Override
            public void onError(Throwable e) {
                ProgressDialogUtil.getInstance().dismiss();
                // On a network error the mobile is dialled before the error callback fires.
                PhoneUtils.getInstance().callPhone(context, mobile);
                if (mRequestCallBack != null) {
                    mRequestCallBack.requestErrorCallBack();
                }
            }
        });
    }

    public interface RequestCallBack {
        void requestSuccessCallBack();
        void requestErrorCallBack();
    }
}
