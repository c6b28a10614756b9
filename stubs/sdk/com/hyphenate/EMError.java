// Stand-in for Easemob IM SDK 3.x (com.hyphenate): the error codes (values as SDK 3.x defines them).
package com.hyphenate;

/**
 * 错误码
 */
public class EMError {

    public static final int EM_NO_ERROR = 0;

    public static final int NETWORK_ERROR = 2;

    public static final int USER_ALREADY_LOGIN = 200;

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    public static final int USER_REMOVED = 207;
}
