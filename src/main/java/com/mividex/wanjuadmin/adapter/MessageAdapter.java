/*
 * Turns chat messages into system-notice rows. Each message body is read as text and parsed as
 * JSON into a SystemMsgResult. Its msgType picks the title, while its message text and the chat
 * message's time fill the other two views. A message whose JSON parse returns null sets no views
 * at all.
 */
package com.mividex.wanjuadmin.adapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.JsonUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.SystemMsgResult;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<EMMessage, BaseViewHolder> {

    //系统消息类型。101：订台 102：到场 103：订台 104：转台 105：退订
    public static final int SYSTEM_TYPE_WINE=101;//订台
    public static final int SYSTEM_TYPE_PRESENT=102;//到场
    public static final int SYSTEM_TYPE_TABLE=103;//订台
    public static final int SYSTEM_TYPE_TURNTABLE=104;//转台
    public static final int SYSTEM_TYPE_CHARGEBACK=105;//退订


    public MessageAdapter(int layoutResId, List<EMMessage> data)
    {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMMessage item) {
        // The cast needs every message in the list to carry a text body; any other body type
        // throws ClassCastException here.
        EMTextMessageBody body=(EMTextMessageBody)item.getBody();

        String msgStr=body.getMessage();
        SystemMsgResult result= JsonUtils.fromJson(msgStr,SystemMsgResult.class);
        if (result!=null)
        {
            String title="其他消息";
            int type=result.getMsgType();
            // Types 101 and 103 both give the same booking title, and any type outside 101 to 105
            // keeps the default title set just above.
            switch (type)
            {
                case SYSTEM_TYPE_WINE://订台
                    title="订台通知";
                    break;
                case SYSTEM_TYPE_PRESENT://到场

                    title="到场通知";
                    break;
                case SYSTEM_TYPE_TABLE://订台

                    title="订台通知";
                    break;
                case SYSTEM_TYPE_TURNTABLE://转台

                    title="转台通知";
                    break;
                case SYSTEM_TYPE_CHARGEBACK://退订

                    title="退订通知";
                    break;
            }

            helper.setText(R.id.item_fragment_message_title,title);
            helper.setText(R.id.item_fragment_message_content,result.getMessage());//消息内容
            // The time is shown as year-month-day followed by a 24-hour hours:minutes:seconds
            // clock.
            helper.setText(R.id.item_fragment_message_date, DateUtils.date2Str(item.getMsgTime(),"yyyy-MM-dd HH:mm:ss"));
        }
    }
}
