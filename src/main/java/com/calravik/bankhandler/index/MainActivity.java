/*
 * Hosts the main screen: a paging view whose pages are React or native fragments, driven by a tab
 * bar whose layout comes from JSON cached in preferences under PREF_TAB_BAR_CACHE. onCreate binds
 * views before setupTabs, which installs a one-page adapter, links the TabLayout to the pager and
 * then replaces the pages via loadRNTabBar. mCacheTabModelJson holds the last applied JSON, so
 * handleRefreshTabBar rebuilds only when the stored value changes, and it is kept across
 * instance-state saves. The activity also starts an update check, listens for download completion
 * and for local login and logout broadcasts, and needs two back presses within three seconds to
 * exit.
 */
package com.calravik.bankhandler.index;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.adapter.CustomFragmentPagerAdapter;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.UpdateUtil;
import com.calravik.bankhandler.common.view.SimpleViewPager;
import com.calravik.bankhandler.mine.MineFragment;
import com.calravik.bankhandler.model.react.TabbarModel;
import com.calravik.bankhandler.react.ReactFragment;
import com.calravik.bankhandler.react.util.RNCommonUtils;
import com.calravik.bankhandler.service.AikaService;
import com.calravik.bankhandler.service.UpdateReceiver;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Reachable through the router under mine/index; the selectIndex integer parameter is read as an
 * intent extra in setupTabs and onNewIntent.
 */
@Router(value = "mine/index", intParams = "selectIndex")
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener, DefaultHardwareBackBtnHandler {

    @BindView(R.id.viewPager)
    SimpleViewPager mViewPager;
    @BindView(R.id.tab_split_view)
    View mTabSplitView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    /**
     * Created once in setupTabs; loadRNTabBar swaps its fragment list in place instead of creating
     * a new adapter.
     */
    private MainPageAdapter mPageAdapter;
    private UpdateUtil mUpdateUtil;
    private UpdateReceiver mUpdateReceiver;
    /**
     * Last tab-bar JSON applied by setupTabs or handleRefreshTabBar, or restored from saved state;
     * compared against preferences to skip redundant rebuilds.
     */
    private String mCacheTabModelJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come first because setupTabs uses mViewPager and mTabLayout, and setupTabs
        // must create the adapter before any loadRNTabBar call.
        ButterKnife.bind(this);
        initUpdate();
        setupTabs();
        initBroadcast();
    }

    private void handleRefreshTabBar() {
        String refreshTabJson = PreferenceUtil.getInstance(Context.MODE_PRIVATE, this).getStringPreference("PREF_TAB_BAR_CACHE");
        // Empty or unchanged JSON is ignored, so repeated calls with the same cached value do not
        // recreate every fragment.
        if (!TextUtils.isEmpty(refreshTabJson) && !refreshTabJson.equals(mCacheTabModelJson)) {
            mCacheTabModelJson = refreshTabJson;
            loadRNTabBar(mCacheTabModelJson);
        }
    }

    /**
     * Parses the JSON into a TabbarModel, builds one fragment per entry, installs them in the
     * adapter, then gives each TabLayout tab a custom indicator view. A parse failure or null
     * model leaves the current tabs untouched.
     */
    public void loadRNTabBar(String tabModelsStr) {
        TabbarModel tabModels = null;
        try {
            tabModels = GsonUtil.json2T(tabModelsStr, TabbarModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tabModels == null) {
            return;
        }

        List<TabbarModel.TabBarModel> tabViewModels = tabModels.getObject();

        List<Fragment> mFragments = new ArrayList<>();

        for (int i = 0; i < tabViewModels.size(); i++) {
            TabbarModel.TabBarModel tabViewModel = tabViewModels.get(i);
            // An empty path falls back to the home React page, /mine/index becomes the native
            // MineFragment, and any other path becomes a React page for that path; entries "",
            // "/a", "/mine/index" give home, /a and Mine.
            if (TextUtils.isEmpty(tabViewModel.getPath())) {
                mFragments.add(ReactFragment.newInstance("/index/home"));
            } else if ("/mine/index".equals(tabViewModel.getPath())) {
                mFragments.add(new MineFragment());
            } else {
                mFragments.add(ReactFragment.newInstance(tabViewModel.getPath()));
            }
        }

        mPageAdapter.setFragments(mFragments);
        // Keeping every page alive offscreen means switching tabs does not destroy a React page.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The TabLayout was set up with this pager, so this notification makes it rebuild its tabs
        // to the new count; that is why getTabAt(i) below finds a tab for each entry.
        mPageAdapter.notifyDataSetChanged();
        for (int i = 0; i < ((TabbarModel) tabModels).getObject().size(); i++) {
            View tabView = getIndicatorByTabId(tabModels, tabModels.getObject().get(i));
            // The first indicator is marked selected by hand to match the pager's first page,
            // since a freshly inflated view starts unselected.
            if (i == 0) {
                tabView.setSelected(true);
            }
            mTabLayout.getTabAt(i).setCustomView(tabView);
        }
    }

    /**
     * 设置提示消息
     */
    public void setTabMessage(int position, @Nullable String msgString) {
        // Out-of-range positions, and tabs with no custom view yet because loadRNTabBar has not
        // applied one, are ignored.
        if (position < 0 || position >= mPageAdapter.getCount()) {
            return;
        }
        View customView = mTabLayout.getTabAt(position).getCustomView();
        if (customView == null) {
            return;
        }
        TextView tvMsg = customView.findViewById(R.id.tv_msg);
        // msgString must be null, empty or a decimal integer; zero or negative hides the badge,
        // and counts above 99 show as 99+, so "150" becomes "99+" while "7" stays "7".
        if (TextUtils.isEmpty(msgString) || (Integer.parseInt(msgString) <= 0)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            if (Integer.parseInt(msgString) > 99) {
                msgString = "99+";
            }
        }
        // Text is set even when the badge is hidden, so a hidden badge still holds the raw input.
        tvMsg.setText(msgString);
    }

    private void initUpdate() {
        mUpdateUtil = UpdateUtil.getInstance();
        // The update check is flagged as the first-boot check before it is started on the shared
        // UpdateUtil instance.
        mUpdateUtil.setFirstBootCheck(true);
        mUpdateUtil.checkUpdate();
        mUpdateReceiver = new UpdateReceiver();
        IntentFilter updateFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // This app-wide receiver registration for download completion is undone in onDestroy.
        registerReceiver(mUpdateReceiver, updateFilter);
    }

    private void initBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calravik.bankhandler.intermediary.loginSuccess");
        filter.addAction("com.calravik.bankhandler.intermediary.loginOut");
        // Both actions go to the loginSuccess receiver through the app-local broadcast manager; it
        // is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginSuccess, filter);
    }

    private void setupTabs() {
        mPageAdapter = new MainPageAdapter(getSupportFragmentManager());
        List<Fragment> fragmentList = new ArrayList<>();
        // A single home page is installed first, so the pager has content even when no tab JSON is
        // cached or it fails to parse.
        fragmentList.add(ReactFragment.newInstance("/index/home"));
        mPageAdapter.setFragments(fragmentList);
        mViewPager.setAdapter(mPageAdapter);
        // Swiping is turned off; pages change only through tab selection or setCurrentItem.
        mViewPager.setPagingEnabled(false);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps to the page without the scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mCacheTabModelJson = PreferenceUtil.getInstance(Context.MODE_PRIVATE, this)
                .getStringPreference("PREF_TAB_BAR_CACHE");
        loadRNTabBar(mCacheTabModelJson);
        // selectIndex defaults to 0, the first tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra("selectIndex", 0));
    }

    /**
     * 设置自定义tabbar的view
     */
    private View getIndicatorByTabId(TabbarModel tabBarModel, TabbarModel.TabBarModel tabViewModel) {
        View itemTabView = LayoutInflater.from(this).inflate(R.layout.tab_item_layout, null);
        ImageView imgTab = itemTabView.findViewById(R.id.iv_img);
        TextView tvLabel = itemTabView.findViewById(R.id.tv_label);
        // The label switches between selected and default colors only when both colors are
        // present; an unparseable color string is logged and the label keeps its layout color.
        if (!TextUtils.isEmpty(tabBarModel.getSelectTitleColor()) && !TextUtils.isEmpty(tabBarModel.getTitleColor())) {
            try {
                ColorStateList colors = new ColorStateList(new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}//默认
                },
                        new int[]{
                                Color.parseColor(tabBarModel.getSelectTitleColor()),
                                Color.parseColor(tabBarModel.getTitleColor())
                        });
                tvLabel.setTextColor(colors);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvLabel.setText(tabViewModel.getTitle());

        // If either icon is missing the built-in selector is used; otherwise both icons are loaded
        // as files whose paths are the React Native cache directory with the icon path appended
        // directly.
        if (TextUtils.isEmpty(tabViewModel.getIcon()) || TextUtils.isEmpty(tabViewModel.getSelectedIcon())) {
            imgTab.setImageResource(R.drawable.tab_index_selector);
        } else {
            StateListDrawable drawables = new StateListDrawable();
            //默认图标
            Drawable unChecked = Drawable.createFromPath(RNCommonUtils.getRNCacheDir() + tabViewModel.getIcon());
            //选中的图标
            Drawable checked = Drawable.createFromPath(RNCommonUtils.getRNCacheDir() + tabViewModel.getSelectedIcon());
            drawables.addState(new int[]{android.R.attr.state_focused}, checked);
            drawables.addState(new int[]{android.R.attr.state_pressed}, checked);
            drawables.addState(new int[]{android.R.attr.state_checked}, checked);
            drawables.addState(new int[]{android.R.attr.state_selected}, checked);
            // The empty state set matches every state and StateListDrawable uses the first
            // matching entry, so this default must be added last.
            drawables.addState(new int[]{}, unChecked);
            imgTab.setImageDrawable(drawables);
        }
        return itemTabView;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving the JSON lets a recreated activity remember which tab layout it last applied.
        outState.putString("PREF_TAB_BAR_CACHE", mCacheTabModelJson);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so setupTabs has already loaded tabs from preferences; it only
        // restores the value handleRefreshTabBar compares against.
        mCacheTabModelJson = savedInstanceState.getString("PREF_TAB_BAR_CACHE");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both receiver registrations made in onCreate and stops AikaService.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginSuccess);
        unregisterReceiver(mUpdateReceiver);
        stopService(new Intent(MainActivity.this, AikaService.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -1 marks a missing extra, so an intent without selectIndex leaves the current page.
        int selectIndex = intent.getIntExtra("selectIndex", -1);
        if (selectIndex >= 0 && selectIndex <= mViewPager.getChildCount()) {
            mViewPager.setCurrentItem(selectIndex);
        }
    }

    /**
     * On login success a long toast shows the current user info serialized to JSON; on logout the
     * login route is opened and this activity finishes.
     */
    private BroadcastReceiver loginSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.calravik.bankhandler.intermediary.loginSuccess")) {
                T.showLong(activity, GsonUtil.Object2Json2(UserInfoManager.getInstance().getUserInfoModel()));
            } else if (intent.getAction().equals("com.calravik.bankhandler.intermediary.loginOut")) {
                openActivity("bzinsurance://app.example/login");
                finish();
            }
        }
    };

    @Override
    public void onTabChanged(String tabId) {

    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React Native calls this when its JS side does not handle back; super.onBackPressed does
        // not pass through the double-press logic in onKeyDown.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first press shows a hint and schedules a reset to 0 after 3000 ms; a second
            // press inside that window dismisses the hint and finishes. Presses at 0 s and 1 s
            // exit, while presses at 0 s and 4 s only show the hint again. Back is always consumed
            // by returning true.
            switch (keyBackClickCount++) {
                case 0:
                    T.showShort(this, "再按一次退出");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    T.dismiss();
                    finish();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Counts back presses in the current exit window; the timer thread resets it.
     */
    private int keyBackClickCount = 0;

    /**
     * Pager adapter over a replaceable fragment list; setFragments alone does not refresh an
     * attached pager, so loadRNTabBar follows it with notifyDataSetChanged.
     */
    class MainPageAdapter extends CustomFragmentPagerAdapter {
        private List<Fragment> mFragments;

        public MainPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(List<Fragment> fragments) {
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null or empty list counts as zero pages.
            return mFragments != null && !mFragments.isEmpty() ? mFragments.size() : 0;
        }

        @Override
        protected String makeFragmentName(int viewId, long index) {
            // The fragment's own toString becomes its name, so the name follows the fragment
            // object at that index rather than the view id and position.
            return this.getItem((int) index).toString();
        }
    }
}
