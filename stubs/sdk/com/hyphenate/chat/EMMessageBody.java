// Stand-in for Easemob IM SDK 3.x (com.hyphenate.chat): base type of a message body.
package com.hyphenate.chat;

/**
 * 消息体
 */
public abstract class EMMessageBody {
}
