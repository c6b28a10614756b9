// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): the options given to EMClient.init.
package com.hyphenate.chat;

/**
 * SDK配置。这里的服务只有系统通知，回执、群组、聊天室的选项不起作用；autoLogin 由 EMClient.init 使用。
 */
public class EMOptions {

    private boolean autoLogin = true;

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setRequireAck(boolean value) {
    }

    public void setRequireDeliveryAck(boolean value) {
    }

    public void setAutoLogin(boolean value) {
        autoLogin = value;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }

    public void allowChatroomOwnerLeave(boolean value) {
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
    }
}
