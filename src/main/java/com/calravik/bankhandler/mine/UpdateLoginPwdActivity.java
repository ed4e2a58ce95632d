/*
 * Lets the user change the login password using three fields: old, new and confirm. When the
 * button is tapped, it checks the fields in that order, stops at the first empty one and toasts
 * that field's hint, and then requires new and confirm to match exactly. It then shows a progress
 * dialog and sends an "updateLoginPwd" request with the old and new passwords. The reply closes
 * the dialog and either shows a success toast and closes the screen, or toasts the server's
 * message. On a request error the dialog is closed with no toast.
 */
package com.calravik.bankhandler.mine;

import static com.brivivo.app.commonlib.hint.T.showImg;
import static com.brivivo.app.commonlib.hint.T.showShort;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.view.ClearEditText;
import com.calravik.bankhandler.common.view.TitleBar;
import com.github.mzule.activityrouter.annotation.Router;

@Router("bzinsurance://www.brivivo.com/mine/updatepwd")
public class UpdateLoginPwdActivity extends BaseActivity {

    @BindView(R.id.old_pwd_ed)
    ClearEditText mOldPwdEd;
    @BindView(R.id.confirm_new_pwd_ed)
    ClearEditText mConfirmNewPwdEd;
    @BindView(R.id.new_pwd_ed)
    ClearEditText mNewPwdEd;
    @BindView(R.id.update_pwd_btn)
    Button mUpdatePwdBtn;
    @BindView(R.id.title_bar)
    TitleBar mViewTitleBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_login_pwd_activity);

        ButterKnife.bind(this);

        mViewTitleBar.setTitleText(R.string.update_login_pwd);

        // Inside the anonymous subscriber below, this means the subscriber, so the toasts use this
        // explicit reference to the activity.
        final UpdateLoginPwdActivity mActivity = this;
        mUpdatePwdBtn.setOnClickListener(v -> {
                    String oldPwd = mOldPwdEd.getText().toString();
                    String newPwd = mNewPwdEd.getText().toString();
                    String conFirmPwd = mConfirmNewPwdEd.getText().toString();

                    // Example: old "abc" with an empty new field toasts the new field's hint and
                    // sends nothing.
                    if (TextUtils.isEmpty(oldPwd)) {
                        showShort(mActivity, mOldPwdEd.getHint());
                        return;
                    }
                    if (TextUtils.isEmpty(newPwd)) {
                        showShort(mActivity, mNewPwdEd.getHint());
                        return;
                    }
                    if (TextUtils.isEmpty(conFirmPwd)) {
                        showShort(mActivity, mConfirmNewPwdEd.getHint());
                        return;
                    }
                    // The comparison is exact, with no trimming or case folding: "abc" and "abc "
                    // count as different, and the user sees the mismatch toast.
                    if (!newPwd.equals(conFirmPwd)) {
                        showShort(mActivity, "两次密码输入不一致");
                        return;
                    }

                    // The dialog stays up until onNext or onError calls dismiss.
                    ProgressDialogUtil.getInstance().showDialog(mActivity, "");
                    RequestObject object = new RequestObject();
                    object.setAction("updateLoginPwd");
                    object.addParam("FOldPassWord", oldPwd);
                    object.addParam("FNewPassWord", newPwd);
                    RequestManager.getInstance().makeRequest(object).subscribe(new SimpleSubScriber<HttpObject>() {
                        @Override
                        public void onNext(HttpObject httpObject) {
                            ProgressDialogUtil.getInstance().dismiss();
                            if (httpObject.isSuccess()) {
                                showImg(mActivity, R.drawable.ic_toast_success, "修改成功");
                                // Calls the activity's finish, reached from inside the subscriber.
                                finish();
                            } else {
                                showShort(mActivity, httpObject.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is dismissed here too, so a failed request does not leave
                            // it on screen; no message is shown.
                            ProgressDialogUtil.getInstance().dismiss();
                        }
                    });
                }
        );

    }

}
