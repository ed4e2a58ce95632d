/*
 * Shows the account page inside MainActivity, with views injected by ButterKnife and a logout
 * action. onCreateView inflates the layout, binds the views, keeps the Unbinder and sets the title
 * text. onDestroyView releases the Unbinder. onActivityCreated installs the toolbar as the host's
 * action bar. Clicks on the three items listed in @OnClick all arrive at onClickListener, which
 * switches on the clicked view's id. The logout button signs the user out, opens the login route
 * and finishes the host activity.
 */
package com.calravik.bankhandler.mine;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.index.MainActivity;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

public class MineFragment extends BaseFragment {
    @BindView(R.id.btn_back)
    TextView mBtnBack;
    @BindView(R.id.btn_back_onlyText)
    TextView mBtnBackOnlyText;
    @BindView(R.id.tool_user_point)
    ImageView mToolUserPoint;
    @BindView(R.id.tool_user_logo)
    ImageView mToolUserLogo;
    @BindView(R.id.toolbar_head)
    LinearLayout mToolbarHead;
    @BindView(R.id.ivTitle)
    TextView mIvTitle;
    @BindView(R.id.toolbar_menu)
    TextView mToolbarMenu;
    @BindView(R.id.toolbar_menu_im)
    ImageView mToolbarMenuIm;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txt_bind_phone)
    TextView mTxtBindPhone;
    @BindView(R.id.item_bind_phone)
    LinearLayout mItemBindPhone;
    @BindView(R.id.item_update_psd)
    LinearLayout mItemUpdatePsd;
    @BindView(R.id.item_check_auth)
    LinearLayout mItemCheckAuth;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView must unbind it exactly once,
     * because a second unbind throws IllegalStateException.
     */
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    private void initView() {
        mIvTitle.setText("我的账号");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The default title is cleared before the toolbar becomes the action bar. The cast throws
        // ClassCastException if the host activity isn't a MainActivity.
        mToolbar.setTitle("");
        ((MainActivity) getMyActivity()).setSupportActionBar(mToolbar);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.item_update_psd, R.id.item_check_auth, R.id.btn_logout})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                // Logout runs before the login route opens.
                UserInfoManager.getInstance().logout();
                Routers.open(getMyActivity(), RouterPathBuilder.newInstance().setPath("bzinsurance://www.brivivo.com/login").build());
                // Finishing the host takes it off the back stack, so Back from the login screen
                // does not return to this account page.
                getMyActivity().finish();
                break;
        }
    }

}
