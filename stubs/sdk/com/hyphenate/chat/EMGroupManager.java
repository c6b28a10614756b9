// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): group manager.
package com.hyphenate.chat;

/**
 * 群组管理。IM服务只发系统通知，没有群组。
 */
public class EMGroupManager {

    EMGroupManager() {
    }

    /**
     * 加载群组：没有群组可加载
     */
    public void loadAllGroups() {
    }
}
