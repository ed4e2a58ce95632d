/*
 * Keeps the signed-in user's profile and access token: the profile lives in a database table with
 * an in-memory copy, and the token lives in preferences. getInstance lazily builds one shared
 * instance and re-fetches the database handle whenever it is null. saveUserInfo fills the memory
 * copy first and then replaces the stored row. isLogin needs both a profile and a non-empty token,
 * so logout clears the token, the memory copy, the preferences and the table.
 */
package com.calravik.bankhandler.common.manager;

import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.CloneUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.calravik.bankhandler.model.user.UserInfoModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 用户信息管理类
 */

public class UserInfoManager {
    /**
     * userInfoModel作为数据库中用户信息的cache
     */
    private UserInfoModel userInfoModel;

    private static UserInfoManager sUserInfoManager = null;
    //单例模式
    public static synchronized UserInfoManager getInstance()  {
        if(sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        sUserInfoManager.checkDbUtil();
        return sUserInfoManager;
    }

    /**
     * 检查DbUtil，若发现为空，则重新初始化DbUtil
     */
    public void checkDbUtil() {
        if (null == db) {
            db = DBHelper.getInstance().getMainDbUtil();
        }
    }

    private PreferenceUtil mPreferenceUtil;

    private DbManager db;

    public UserInfoManager()  {
        mPreferenceUtil = PreferenceUtil.getInstance(1, MyApplication.getInstance());
        db = DBHelper.getInstance().getMainDbUtil();
    }

    /**
     * 登录状态判断
     *
     * @return 用户是否登录
     */
    public boolean isLogin() {
        return getUserInfoModel() != null && !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * 注销，清除token、偏好设置和本地用户信息
     */
    public void logout() {
        // The token is overwritten with an empty string before the preferences are cleared, and
        // the memory copy is dropped before the table is emptied.
        mPreferenceUtil.setStringPreference("PREF_ACCESS_TOKEN", "");
        userInfoModel = null;
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(
                1, MyApplication.getInstance());
        preferenceUtil.clearPreference();
        deleteUserInfo();
    }

    /**
     * 删除数据库中的用户信息
     */
    public void deleteUserInfo() {
        try {
            db.delete(UserInfoModel.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存accessToken
     */
    public void saveAccessToken(String accessToken) {
        mPreferenceUtil.setStringPreference("PREF_ACCESS_TOKEN", accessToken);
    }

    /**
     * 获得accessToken
     */
    public String getAccessToken() {
        return mPreferenceUtil.getStringPreference("PREF_ACCESS_TOKEN");
    }


    /**
     * 获取UserInfoModel，优先返回缓存，否则从数据库读取
     */
    public UserInfoModel getUserInfoModel() {
        // A non-null memory copy always wins, so once a profile is saved, reads come from memory
        // and not from the table.
        if (null != userInfoModel) {
            return userInfoModel;
        }
        try {
            return db.findFirst(UserInfoModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfoModel;
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo (UserInfoModel userInfoModel) {
        // A null argument is ignored, which leaves both the memory copy and the table unchanged.
        if(userInfoModel != null) {
            try {
                // The memory copy is updated before the database work, so it holds the new data
                // even if the delete or save below throws.
                processUseInfoModel(userInfoModel);

                // The table is emptied before saving, so findFirst in getUserInfoModel reads this
                // user and no earlier one.
                db.delete(UserInfoModel.class);
                db.save(userInfoModel);
                dealDeviceToken(userInfoModel);
            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

    private void dealDeviceToken(UserInfoModel userInfoModel) {
    }

    /**
     * 处理用户数据，统一userInfoModel
     * @param userInfoModel1
     */
    private void processUseInfoModel(UserInfoModel userInfoModel1) {
        // On the first save the caller's object itself becomes the memory copy; on later saves
        // CloneUtil.clone is called with the existing copy, so the same cached instance is kept
        // for anyone already holding it.
        if (null == userInfoModel) {
            userInfoModel = userInfoModel1;
        }else {
            CloneUtil.clone(userInfoModel1, userInfoModel);
        }

    }
}
