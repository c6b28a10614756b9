// Stand-in for UMeng share SDK 6.x, simplified WeChat (com.umeng.weixin.callback): the activity
// WeChat calls back after a share; a plain Activity here.
package com.umeng.weixin.callback;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
