/*
 * Lets the user type a host for a custom server address, confirm the full URL, then save it and
 * restart the app. On start, CustomBuildPresent passes in the saved address, and setAppBuildConfig
 * cuts it back to its host part. The confirm button builds the URL shown in txtConfirm. Restart
 * only goes ahead while that shown URL still matches what the input produces; the presenter then
 * saves it and calls restartApp.
 */
package com.calravik.bankhandler.sysinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.launcher.SplashActivity;

public class CustomBuildFragment extends BaseFragment implements SysInfoContract.CustomBuildView {

    private CustomBuildPresent present;
    private Unbinder mUnbinder;

    @BindView(R.id.sys_detail_text)
    EditText sysDetailText;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_build, null);
        mUnbinder = ButterKnife.bind(this, view);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }


    private void initView() {
        // The presenter is only created when the fragment has an activity, and it gets the shared
        // controller built from the application context.
        if (getMyActivity() != null) {
            present = new CustomBuildPresent(this, AppInfoControlerImp.getInstance(getMyActivity().getApplicationContext()));
            present.initUI();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick({R.id.btn_restart, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_restart:
                String realUrl = "http://" + sysDetailText.getText() + "/car-seller-client-interfaces/m";
                if (!txtConfirm.getText().toString().equals(realUrl)) {
                    T.showShort(getActivity(), "请先确认输入的环境地址");
                    return;
                }
                present.commitConfigChange(realUrl);

                break;
            case R.id.btn_confirm:
                String detail = sysDetailText.getText().toString();
                // An empty input is rejected before any URL is built, so txtConfirm keeps its
                // previous text.
                if(TextUtils.isEmpty(detail)){
                    T.showShort(getActivity(), "环境地址不能为空");
                    return;
                }
                String url = "http://" + sysDetailText.getText() + "/car-seller-client-interfaces/m";
                txtConfirm.setText(url);
                break;
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * 从地址中截取主机部分回填到输入框
     */
    @Override
    public void setAppBuildConfig(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            int start = 7;
            if (url.charAt(start) == '/') {
                start = 8;
            }
            int count = 0;
            int end = url.length() - 1;
            for (int i = end; i >= 0; i--) {
                if (url.charAt(i) == '/') {
                    count++;
                } else
                    continue;
                if (count == 2) {
                    if (i > start) {
                        sysDetailText.setText(url.substring(start, i));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void restartApp() {
        ProgressDialogUtil.getInstance().showDialog(getMyActivity(), "正在为您重启APP...");
        // The text field's handler delays the reboot into SplashActivity by 1000 ms while the
        // progress dialog is shown.
        sysDetailText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().dismiss();
                AppManager.getAppManager().appReboot(SplashActivity.class);
            }
        }, 1000l);
    }
}
