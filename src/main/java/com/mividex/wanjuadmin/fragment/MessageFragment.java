/*
 * Shows the messages of the "admin" conversation from the Hyphenate EMClient SDK, newest first,
 * with paging back through the local database and a tip line for connection state. initData starts
 * from the messages the conversation holds in memory, then pageMsg loads older ones from the
 * database by message id, 20 at a time, until the list reaches the conversation's total count.
 * Incoming messages and connection changes arrive through listeners and are posted to mHandler,
 * which changes the list or the tip. Handler codes: 0 is a new message, 1 and 2 are disconnect
 * tips, and 3 hides the tip on reconnect.
 */
package com.mividex.wanjuadmin.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.im.interfaces.EaseIMMessageListener;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.MessageAdapter;
import com.mividex.wanjuadmin.im.EaseIMConnectionCallback;
import com.mividex.wanjuadmin.im.EaseIMUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息页面
 *
 */

public class MessageFragment extends FrameFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private EaseIMUtils mEaseIM = new EaseIMUtils();

    private RecyclerView rvMessageList;

    private View vEmpty;

    private MessageAdapter mAdapter;

    private List<EMMessage> mMessageList;

    private EMConversation mSystemConversation;

    private TextView tvConnectTips;

    @Override
    public int putContentView() {
        mEaseIM.loadData();
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View view) {
        rvMessageList = view.findViewById(R.id.fragment_message_list);
        rvMessageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerDivider line = new RecyclerDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.line_color));
        rvMessageList.addItemDecoration(line);
        vEmpty = getActivity().getLayoutInflater().inflate(R.layout.common_empty_view, (ViewGroup) rvMessageList.getParent(), false);
        tvConnectTips = view.findViewById(R.id.fragment_message_connect_tips);
        // Both listeners are removed in onDestroyView.
        mEaseIM.addMessageListener(mIMMessageListener);
        mEaseIM.addConnectionListener(mIMConnectionCallback);
        initData();
    }

    @Override
    public void onDestroyView() {
        // 移除 initView 中添加的监听，销毁后的页面不再更新提示（getString 需要页面仍在）
        EMClient.getInstance().chatManager().removeMessageListener(mIMMessageListener);
        EMClient.getInstance().removeConnectionListener(mIMConnectionCallback);
        super.onDestroyView();
    }

    private void initData() {
        // The conversation may be null, and then the list stays empty and load-more is ended at
        // once in pageMsg.
        mSystemConversation = EMClient.getInstance().chatManager().getConversation("admin");
        if (mSystemConversation != null) {
            mMessageList = mSystemConversation.getAllMessages();
        }
        if (mMessageList == null) {
            mMessageList = new ArrayList<>();
        }
        // The first in-memory message is the anchor for the first database page. If there is none
        // the id stays empty.
        String msgId = "";
        if (mMessageList.size() > 0) {
            msgId = mMessageList.get(0).getMsgId();
        }
        mAdapter = new MessageAdapter(R.layout.item_fragment_message, mMessageList);
        rvMessageList.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this, rvMessageList);
        pageMsg(msgId);
        // Turns load-more off when the loaded messages do not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mAdapter.notifyDataSetChanged();
        if (mMessageList.size() == 0) {
            mAdapter.setEmptyView(vEmpty);
        }
        EaseIMMessageListener.printMsg(mMessageList);
    }

    /**
     * Loads up to 20 messages older than msgId. Load-more ends once the list holds at least
     * getAllMsgCount messages, or when there is no conversation.
     */
    public void pageMsg(String msgId) {
        List<EMMessage> messages = null;
        if (mSystemConversation != null) {
            messages = mSystemConversation.loadMoreMsgFromDB(msgId, 20);
        }
        if (!EmptyUtils.isEmpty(messages)) {
            mMessageList.addAll(messages);
        }
        if (mSystemConversation == null) {
            mAdapter.loadMoreEnd();
        } else if (mMessageList.size() >= mSystemConversation.getAllMsgCount()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
        // Messages from the database and from memory are merged unsorted, so the whole list is
        // re-sorted after each page.
        sortMessage();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 消息列表排序
     */
    private void sortMessage() {
        Collections.sort(mMessageList, new Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage o1, EMMessage o2) {
                // Sorts by time in descending order. For times 5 and 9, compare returns 1, so the
                // message at 9 comes first.
                return o1.getMsgTime() < o2.getMsgTime() ? 1 : o1.getMsgTime() == o2.getMsgTime() ? 0 : -1;
            }
        });
    }

    //监听消息变化
    private EaseIMMessageListener mIMMessageListener = new EaseIMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Adding, sorting and redraw go through mHandler, which runs them on the looper of
                // the thread that created this fragment, the one that draws the list.
                mHandler.obtainMessage(0, message).sendToTarget();
            }
            super.onMessageReceived(messages);
        }
    };

    //更新消息列表
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //接收到消息
                    if (mMessageList == null) {
                        mMessageList = new ArrayList<>();
                    } else {
                        // The message is put at the head, and the sort that follows moves it to
                        // its place by time.
                        mMessageList.add(0, (EMMessage) msg.obj);
                    }
                    sortMessage();
                    mAdapter.notifyDataSetChanged();
                    break;

                case 1:
                    // getString needs the fragment to be attached, which the listener removal in
                    // onDestroyView helps keep true.
                    tvConnectTips.setText(getString(R.string.can_not_connect_chat_server_connection));
                    tvConnectTips.setVisibility(View.VISIBLE);
                    break;


                case 2:
                    tvConnectTips.setText(getString(R.string.network_unavailable));
                    tvConnectTips.setVisibility(View.VISIBLE);
                    break;

                case 3:
                    tvConnectTips.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private EaseIMConnectionCallback mIMConnectionCallback = new EaseIMConnectionCallback() {
        @Override
        public void disconnected(int type) {
            super.disconnected(type);
            // Only disconnect types 1 and 2 show a tip. Any other type leaves the tip as it is.
            switch (type) {
                case 1:
                    mHandler.sendEmptyMessage(1);
                    break;

                case 2:
                    mHandler.sendEmptyMessage(2);
                    break;
            }
        }

        @Override
        public void onConnected() {
            super.onConnected();
            // A reconnect hides whichever disconnect tip is showing.
            mHandler.sendEmptyMessage(3);
        }
    };

    @Override
    public void onLoadMoreRequested() {
        // After sorting newest first, the last item is the oldest, so its id anchors the next,
        // older page. An empty list sends no request.
        String msgId = getMsgId();
        if (!EmptyUtils.isEmpty(msgId)) {
            pageMsg(msgId);
        }
    }

    /**
     * 获取消息id
     */
    public String getMsgId() {
        String res = "";
        int size = mMessageList.size();
        if (size > 0) {
            res = mMessageList.get(size - 1).getMsgId();
        }
        return res;
    }
}
