/*
 * Receives BaseActivity's permission outcomes, keyed by the request code used.
 */
package com.mividex.base.activty.interfaces;

/**
 * @说明： activity权限接口
 */

public interface OnPermissionListener {

    void onPermissionSuccess(int requestCode);

    void onPermissionFailed(int requestCode);
}
