// Stand-in for Easemob IM SDK 3.x (com.hyphenate): listener of the connection to the IM server.
package com.hyphenate;

/**
 * 与IM服务器的连接状态监听，在SDK的工作线程上调用
 */
public interface EMConnectionListener {

    void onConnected();

    /**
     * @param error EMError 中的错误码，如 USER_LOGIN_ANOTHER_DEVICE
     */
    void onDisconnected(int error);
}
