/*
 * Shows app details and an environment picker whose radio buttons are built from AppConfigHelper's
 * env map. onCreateView calls the SysInfoContract.Present set through setPresenter to set up the
 * UI for mType; that can hide parts, fill the detail text or select the saved environment.
 * Checking an environment enables the HTTPS box only for release. The two debug boxes write
 * straight to AppConfigHelper. The restart button saves the chosen environment, and for release
 * the HTTPS flag, has the presenter commit, then reboots.
 */
package com.calravik.bankhandler.sysinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.launcher.SplashActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SysDetailFragment extends BaseFragment implements SysInfoContract.SysDetailView {
    /**
     * Maps each env value to its radio button id; the buttons themselves are labelled with the map
     * keys.
     */
    private HashMap<String, Integer> mRadioMap;

    @BindView(R.id.rg_env)
    RadioGroup rgEnv;
    @BindView(R.id.sys_detail_text)
    TextView sysDetailText;
    @BindView(R.id.rb_ishttps)
    CheckBox rbIsHttps;
    @BindView(R.id.rb_isDebugMode)
    CheckBox rbIsDebugMode;
    @BindView(R.id.rb_isDebugRnMode)
    CheckBox mRbIsDebugRnMode;

    private Unbinder mUnbinder;
    private SysInfoContract.Present mPresent;

    private int mType;

    public static SysDetailFragment newInstance(int type) {
        SysDetailFragment fragment = new SysDetailFragment();
        fragment.setType(type);
        return fragment;
    }

    private void initData() {
        Map<String, String> envMap = AppConfigHelper.getInstance().getEnvs();
        mRadioMap = new HashMap<>();
        // Ids start at 0 and follow the key order of the map returned by getEnvs.
        int id = 0;
        Set<String> keys = envMap.keySet();
        for (String key : keys) {
            RadioButton radioButton = new RadioButton(getBaseCompatActivity());
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setLayoutParams(radioParams);
            radioButton.setId(id);
            radioButton.setText(key);
            rgEnv.addView(radioButton);
            // If two keys share a value, the later key's id overwrites the earlier one.
            mRadioMap.put(envMap.get(key), id);
            id++;
        }
    }

    /**
     * Needs a checked button: the label is turned back into an env value through getValueEnv, and
     * only release enables the HTTPS box with the stored setting.
     */
    private void updateHttpsStatus() {
        //http状态更新
        RadioButton radioButton = (RadioButton) rgEnv.findViewById(rgEnv.getCheckedRadioButtonId());
        String env = AppConfigHelper.getInstance().getValueEnv(radioButton.getText().toString());
        if (env.equals("release")) {
            rbIsHttps.setEnabled(true);
            rbIsHttps.setChecked(AppConfigHelper.getInstance().isHttps());
        } else {
            rbIsHttps.setEnabled(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sys_detail, null);
        mUnbinder = ButterKnife.bind(this, view);
        ButterKnife.bind(this, view);
        initData();
        // The presenter must already be set. This runs before the group listener is attached, so
        // an initial selection made through setSelectedConfig updates HTTPS by calling
        // updateHttpsStatus itself.
        mPresent.initSysDetailUI(mType);
        rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updateHttpsStatus();
            }
        });
        // The saved state is applied before the listener is attached, so setting it does not write
        // back to AppConfigHelper.
        rbIsDebugMode.setChecked(AppConfigHelper.getInstance().isH5DebugMode());
        rbIsDebugMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfigHelper.getInstance().setH5DebugMode(isChecked);
            }
        });
        mRbIsDebugRnMode.setChecked(AppConfigHelper.getInstance().isRNDebugMode());
        mRbIsDebugRnMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppConfigHelper.getInstance().setRNDebugModel(isChecked);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void hideDetailView() {
        sysDetailText.setVisibility(View.GONE);
    }

    @Override
    public void hideChooseView() {
        rgEnv.setVisibility(View.GONE);
        rbIsHttps.setVisibility(View.GONE);
        rbIsDebugMode.setVisibility(View.GONE);
        mRbIsDebugRnMode.setVisibility(View.GONE);
        // The restart button is not bound in this class, so it is looked up through the root view.
        rgEnv.getRootView().findViewById(R.id.btn_restart).setVisibility(View.GONE);
    }

    @Override
    public void restartApp() {
        ProgressDialogUtil.getInstance().showDialog(getMyActivity(), "正在为您重启APP...");
        sysDetailText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().dismiss();
                AppManager.getAppManager().appReboot(SplashActivity.class);
            }
        }, 1000l);
    }

    @Override
    public void setSelectedConfig() {
        String envs = AppConfigHelper.getInstance().getAppBuildConfig();
        // The saved build config must be one of the env values, because unboxing the result for a
        // missing key throws.
        int id = mRadioMap.get(envs);
        rgEnv.check(id);
        //http状态更新
        updateHttpsStatus();
    }

    @OnClick(R.id.btn_restart)
    public void commitAndRestart() {
        // Uses the label of the checked button; for environments other than release, the stored
        // HTTPS flag is left as it was.
        RadioButton radioButton = (RadioButton) rgEnv.findViewById(rgEnv.getCheckedRadioButtonId());
        String env = AppConfigHelper.getInstance().getValueEnv(radioButton.getText().toString());
        AppConfigHelper.getInstance().saveAppBuildConfig(env);
        // 只有release环境才保存https设置
        if ("release".equals(env)) {
            AppConfigHelper.getInstance().setHttps(rbIsHttps.isChecked());
        }
        // The environment is saved first, then the presenter commits, then the reboot runs after
        // the 1000 ms delay.
        mPresent.commitConfigChange();
        restartApp();
    }

    @Override
    public void setPresenter(SysInfoContract.Present present) {
        mPresent = present;
    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showDetail(String detail) {
        // Both a null detail and the literal text null are shown as not logged in.
        if (detail == null || detail.equals("null")) {
            sysDetailText.setText("暂未登录");
        } else {
            sysDetailText.setText(detail);
        }
    }

    /**
     * Type given to newInstance and passed to initSysDetailUI; BuildEnvFragment uses 2.
     */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
