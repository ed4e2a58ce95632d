/*
 * Hosts a WebFragment inside the web_container view below a TitleBar, and acts as the page's
 * native side. Title get and set, right-hand menu buttons, container height and location requests
 * are handled here, and results go back to the page through WebCommonUtil.doCallback on the
 * fragment's WebView. Subclasses must call initWhenNeeded after setting their content view. That
 * call binds the container and title bar, adds the fragment if it is absent and sets the flag that
 * checkInit enforces. Back presses from the system and from the title bar's left action both ask
 * the fragment first.
 */
package com.calravik.bankhandler.web;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.view.TitleBar;
import com.calravik.bankhandler.model.SpecharsUtils;
import com.calravik.bankhandler.model.web.WebLocationModel;
import com.calravik.bankhandler.model.web.WebMenu;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.web.dao.WebUIInterface;
import com.calravik.bankhandler.web.util.WebCommonUtil;

import java.util.List;

public abstract class BaseWebViewActivity extends BaseActivity implements WebUIInterface,
        WebFragment.OnHeightRequireListener, WebFragment.OnLocationRequireListener {

    public TitleBar mTitleBar;

    private FrameLayout mWebContainer;
    private WebFragment mWebFragment;

    /**
     * Set only by initWhenNeeded. While it is false, checkInit throws, so guarded methods cannot
     * run before the views are bound.
     */
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClickLeftAction(View view) {
        doBackPressed();
    }

    @Override
    public void onBackPressed() {
        doBackPressed();
    }

    /**
     * The fragment decides. A false result leaves the activity open, and only true finishes it.
     */
    private void doBackPressed() {
        if (!getWebFragment().onBackPressed()) {
            return;
        }
        finish();
    }

    /**
     * Looks the fragment up by container id on first use and caches it, because initWebFragment
     * adds it through a transaction without storing it in this field. Throws IllegalStateException
     * before initWhenNeeded.
     */
    public WebFragment getWebFragment() {
        checkInit();
        if (mWebFragment == null) {
            mWebFragment = (WebFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.web_container);
        }

        return mWebFragment;
    }

    public TitleBar getTitleBar(){
        return mTitleBar;
    }

    public void setTitleVisible(boolean isVisible) {
        mTitleBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void refreshWeb() {
        getWebFragment().refreshWeb();
    }

    @Override
    public void doWebPageFinishLoad() {
    }

    @Override
    public void setWebViewHeight(int height) {
        // The page gives the height in dp and it is converted to pixels for the container, so 200
        // on a screen of density 2 becomes 400 px.
        checkInit();
        ViewGroup.LayoutParams params = mWebContainer.getLayoutParams();
        params.height = DensityUtils.dp2px(this,height);
        mWebContainer.setLayoutParams(params);
    }

    @Override
    public void onHeightRequired(final int height) {
        // Hops to the UI thread before changing layout params, because view changes must happen
        // there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setWebViewHeight(height);
            }
        });
    }

    /**
     * 页面请求定位：定位结果以 {code:1, object:位置} 回调给页面，定位失败时 code 为0
     */
    @Override
    public void onLocationCallBack(final String callback) {
        // Location arrives asynchronously, so the page's callback name is captured and invoked
        // later. The location object is filled, and code set to 1, only when a result with a city
        // name arrives; otherwise the model goes out as constructed, without an object.
        LocationHelper.getInstance().startLocation(new LocationHelper.OnLocationFinished() {
            @Override
            public void OnLocationFinished(LocationModel locationModel) {
                WebModel model = new WebModel();
                if (null != locationModel && null != locationModel.getCityName()) {
                    WebLocationModel webLocModel = new WebLocationModel();
                    webLocModel.setLatitude(locationModel.getLatitude());
                    webLocModel.setLongitude(locationModel.getLongitude());
                    webLocModel.setAddress(locationModel.getAddress());
                    webLocModel.setCity(locationModel.getCityName());
                    webLocModel.setProvince(locationModel.getProvince());
                    webLocModel.setDistrict(locationModel.getDistrict());
                    model.setCode(1);
                    model.setObject(webLocModel);
                }
                // The model is serialised to JSON with GsonUtil and passed through
                // SpecharsUtils.string2Json before it reaches the page callback.
                WebCommonUtil.doCallback(getWebFragment().getWebView(), callback,
                        SpecharsUtils.string2Json(GsonUtil.Object2Json2(model)));
            }
        });
    }

    @Override
    public void setWebTitle(String title) {
        checkInit();
        mTitleBar.setTitleText(title);
    }

    @Override
    public String getWebTitle() {
        checkInit();
        return mTitleBar.getTitleText();
    }

    @Override
    public void setWebCallBack(String callback) {
    }

    @Override
    public void renderRightMenu(final List<WebMenu> menuList) {
        // Nothing is rendered once the activity is finishing.
        if(isFinishing()){
            return;
        }
        // Existing menus are cleared first, so each call replaces the whole set rather than adding
        // to it; an empty list leaves the bar with no menus.
        mTitleBar.removeMenus();
        for (int i = 0; i < menuList.size(); i ++) {
            final WebMenu webMenu = menuList.get(i);
            // A menu with no text is shown as an icon; any other menu is shown as text.
            if (TextUtils.isEmpty(webMenu.getText())) {

                final ImageView imageMenu = getMenuImageView();
                // Right padding is set only when there are several menus: every menu except the
                // last gets 10 dp and the last gets 15 dp, so three menus get 10, 10, 15. A lone
                // menu keeps its layout padding.
                if (menuList.size() > 1) {
                    if (i != menuList.size() - 1) {
                        imageMenu.setPadding(0, 0, DensityUtils.dp2px(this, 10), 0);
                    } else {
                        imageMenu.setPadding(0, 0, DensityUtils.dp2px(this, 15), 0);
                    }
                }

                // The icon name is resolved against the local web cache directory and loaded
                // asynchronously. The view is added at once and shows the bitmap when it is ready.
                Glide.with(this).load(WebCommonUtil.getWebCacheDir() + webMenu.getIcon()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageMenu.setImageBitmap(bitmap);
                    }
                });

                mTitleBar.addMenuActionView(imageMenu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap runs the menu's page callback with an empty argument.
                        WebCommonUtil.doCallback(getWebFragment().getWebView(),webMenu.getCallback(),"");
                    }
                });

            } else {
                final TextView menuTextView = getMenuTextView();

                /***
                 * 菜单大于1个，且不是最后1个菜单
                 */
                if (menuList.size() > 1) {
                    if (i != menuList.size() - 1) {
                        menuTextView.setPadding(0, 0, DensityUtils.dp2px(this,10), 0);
                    } else {
                        menuTextView.setPadding(0, 0, DensityUtils.dp2px(this,15), 0);
                    }
                }

                if(!TextUtils.isEmpty(webMenu.getColor())){
                    try {
                        menuTextView.setTextColor(Color.parseColor(webMenu.getColor()));
                    } catch (IllegalArgumentException e) {
                        // 颜色格式不合法时保留默认颜色
                    }
                }

                // Any colour has already been applied, so only the label remains before the view
                // is added.
                menuTextView.setText(webMenu.getText());

                mTitleBar.addMenuActionView(menuTextView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebCommonUtil.doCallback(getWebFragment().getWebView(),webMenu.getCallback(),"");
                    }
                });
            }
        }
    }

    private TextView getMenuTextView() {
        // Inflated with no parent, so each call yields a new, unattached view for the title bar to
        // add.
        return (TextView) LayoutInflater.from(this).inflate(R.layout.menu_textview, null);
    }

    private ImageView getMenuImageView() {
        return (ImageView) LayoutInflater.from(this).inflate(R.layout.menu_imgview, null);
    }

    /**
     * Reuses a fragment already in the container, as after activity recreation, so no second copy
     * is added. The url is first mapped to a local file path. The local variable here does not set
     * the mWebFragment field.
     */
    private void initWebFragment(int containerType, String url) {
        FragmentManager fm = getSupportFragmentManager();
        WebFragment mWebFragment = (WebFragment) fm.findFragmentById(R.id.web_container);
        if (mWebFragment == null) {
            mWebFragment = WebFragment.newInstance(containerType, WebCommonUtil.getLocalWebFilePath(url));
            fm.beginTransaction().add(R.id.web_container, mWebFragment).commit();
        }
    }

    /**
     * Must follow setContentView, since it looks views up by id. The title bar's right actions are
     * made visible before any menus are rendered.
     */
    public void initWhenNeeded(int containerType, String url) {
        mWebContainer = (FrameLayout) findViewById(R.id.web_container);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setRightActionsVisible(true);
        initWebFragment(containerType, url);
        isInit = true;
    }

    private void checkInit() {
        if (!isInit)
            throw new IllegalStateException(
                    "web ui not init properly.");
    }

}
