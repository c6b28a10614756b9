/*
 * Activity with no code of its own; all of its behaviour comes from Umeng's WXCallbackActivity.
 */
package com.mividex.wanjuadmin.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
