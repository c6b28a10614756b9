/*
 * Adds no members of its own, so it behaves exactly as BaseWBShareActivity.
 */
package com.mividex.wanjuadmin.activity;

import com.mividex.share.activity.BaseWBShareActivity;

public class WBShareActivity extends BaseWBShareActivity {
}
