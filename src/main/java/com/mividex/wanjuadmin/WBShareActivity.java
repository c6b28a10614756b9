package com.mividex.wanjuadmin;

import com.mividex.share.activity.BaseWBShareActivity;

/**
 * desc:    新浪微博分享接口回调页面
 */

public class WBShareActivity extends BaseWBShareActivity {
}
