/*
 * Empty activity whose behavior comes entirely from WXCallbackActivity.
 */
package com.calravik.app.insurance.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public  class WXEntryActivity extends WXCallbackActivity {
}
