/*
 * Shows a paged list of work-circle posts under a header that opens the publish screen, and lets
 * the user delete posts, flip their privacy, and add or delete comments. Requests go through
 * WorkCirclePresenter, and the results come back through the IWorkCircleView callbacks, which
 * update mWorkCircleList and the adapters. These callbacks carry no position, so the activity
 * saves the target post and comment when an action starts, and the matching success callback acts
 * on those saved values. Paging data from each response sets the next load-more page, and posts
 * published elsewhere arrive as EventBus events.
 */
package com.mividex.wanjuadmin.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerGridDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.KeyBoardUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.WorkCircleAdapter;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.CommentResult;
import com.mividex.wanjuadmin.bean.results.WorkCircleResult;
import com.mividex.wanjuadmin.mvp.presenter.WorkCirclePresenter;
import com.mividex.wanjuadmin.mvp.view.IWorkCircleView;
import com.mividex.wanjuadmin.widgets.views.TipsDialog;
import com.mividex.wanjuadmin.widgets.views.WorkCirclePopupWindow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作圈
 */
public class WorkCircleActivity extends FrameActivity implements
        IWorkCircleView,
        BaseQuickAdapter.RequestLoadMoreListener,
        WorkCircleAdapter.CommentCallback {
    private Titlebar tbTitlebar;
    private RecyclerView rvWorkCircle;
    private LinearLayout llCommentInput; //评论布局
    private EditText etCommentContent; //评论内容
    private Button btnSend; //发送按钮

    private ImageView ivToday;
    private WorkCirclePresenter mPresenter;
    private WorkCircleAdapter mCircleAdapter;
    /**
     * The nested comment adapter of the post last acted on, handed in through CommentCallback; the
     * comment success callbacks edit its data list directly.
     */
    private WorkCircleAdapter.CircleCommentAdapter mCommentAdapter;
    /**
     * Paging values copied from each list response by onPaging; mCurrentPage + 1 is the page that
     * load-more requests.
     */
    private int mPageSize, mCurrentPage, mTotal;
    /**
     * Passed to mCircleAdapter at construction and then changed in place by clear, addAll, add and
     * remove, each followed by a notify call on the adapter.
     */
    private List<WorkCircleResult> mWorkCircleList = new ArrayList<>();
    /**
     * The target of the pending action, saved when a popup, dialog or comment input opens and read
     * back later by the success callbacks.
     */
    private int mCommentPosition;  //评论位置
    private int mPosition;    //列表位置
    private long mCircleId, mCommentId; //当前操作的工作圈id，回复的评论id
    private WorkCircleResult mWorkCircle; //操作工作圈

    private WorkCirclePopupWindow mPopupWindow;
    private TipsDialog mTipsDialog;

    /**
     * The visibility seen on the previous layout pass, so that a height is recorded only when the
     * keyboard goes from hidden to shown.
     */
    private boolean isVisibleForLast = false;//记录软键盘前一次的显示状态
    /**
     * Static, so a height measured once is shared by every instance, and later calls to
     * addOnSoftKeyBoardVisibleListener skip measuring.
     */
    public static int sKeyboardHeight = 0; //键盘高度
    public static int getKeyboardHeight(){
        return sKeyboardHeight;
    }
    public static void setKeyboardHeight(int keyboardHeight){
        sKeyboardHeight = keyboardHeight;
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;

    @Override
    public int putContentView() {
        return R.layout.activity_work_circle;
    }

    @Override
    public void initView() {
        tbTitlebar = findViewById(R.id.activity_work_circle_titlebar);
        rvWorkCircle = findViewById(R.id.activity_work_circle_list);
        rvWorkCircle.setLayoutManager(new LinearLayoutManager(this));
        rvWorkCircle.addItemDecoration(new RecyclerGridDivider(
                this, LinearLayoutManager.VERTICAL, 2,
                getResources().getColor(R.color.white)));
        View todayView = View.inflate(this, R.layout.item_activity_work_circle_today, null);
        //评论输入框布局
        llCommentInput = findViewById(R.id.activity_work_circle_comment_input);
        etCommentContent = findViewById(R.id.activity_work_circle_content); //评论内容
        btnSend = findViewById(R.id.activity_work_circle_send); //发送按钮

        ivToday = todayView.findViewById(R.id.item_activity_work_circle_today);

        mCircleAdapter = new WorkCircleAdapter(this, R.layout.item_activity_work_circle_dynamic, mWorkCircleList);
        mCircleAdapter.addHeaderView(todayView);
        // Load-more is bound to the RecyclerView and calls onLoadMoreRequested below when the end
        // of the list is reached.
        mCircleAdapter.setOnLoadMoreListener(this, rvWorkCircle);
        rvWorkCircle.setAdapter(mCircleAdapter);

        // initViewStatus calls this presenter right away for the first page, so it must be created
        // here first.
        mPresenter = new WorkCirclePresenter(this);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        mPresenter.getWorkCircle();
    }

    @Override
    public void initTitlebar() {
        tbTitlebar.setOnClickTitlebarListener(this);
    }

    @Override
    public void setListener() {
        ivToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发表动态
                openActivity(WorkCircleActivity.this, SendDynamicActivity.class);
            }
        });
        mCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mCircleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position, post, id and type are captured now, because the popup handler and
                // the later success callbacks run after this click.
                WorkCircleResult workCircleResult = mWorkCircleList.get(position);
                mPosition = position;
                mWorkCircle = workCircleResult;
                final long id = workCircleResult.getId();
                final int type = workCircleResult.getType();
                // A new popup is built on each click; its handler sends either a delete or a
                // privacy change and then dismisses the popup.
                mPopupWindow = new WorkCirclePopupWindow(WorkCircleActivity.this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.popup_work_circle_delete:
                                        //删除
                                        mPresenter.deleteWorkCircle(id);
                                        break;
                                    case R.id.popup_work_circle_privacy:
                                        //隐私
                                        if (type == 1) {
                                            mPresenter.setWorkCircle(id, 2);
                                        } else {
                                            mPresenter.setWorkCircle(id, 1);
                                        }
                                        break;
                                }
                                mPopupWindow.dismiss();
                            }
                        });
                // The label is '私密' for a type 1 post and '公开' for any other type, matching the
                // direction the privacy option will flip it.
                if (type == 1)
                    mPopupWindow.setPrivacy("私密");
                else mPopupWindow.setPrivacy("公开");
                mPopupWindow.showPopupWindow(view);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button button = (Button) v;
                // The button label is the mode flag. It is set by the TextWatcher below, so these
                // strings must match. Text made only of spaces counts as non-empty there, but it
                // is trimmed here and not sent.
                if (button.getText().equals("发送")) {
                    String content = etCommentContent.getText().toString().trim();
                    if (EmptyUtils.isEmpty(content)) {
                        ToastUtils.getInstance().showMsg("评论内容不能为空");
                        return;
                    }
                    // Sends to the post and reply target saved by onComment; the comment shows in
                    // the list only after onCommentSuccess.
                    mPresenter.onComment(mCircleId, mCommentId, content);
                } else {
                    // With any label other than '发送', the button only hides the keyboard and
                    // clears and hides the input bar, sending no request.
                    KeyBoardUtils.closeKeyboard(etCommentContent, WorkCircleActivity.this);
                    etCommentContent.setText("");
                    llCommentInput.setVisibility(View.GONE);
                }
            }
        });

        etCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, a space included, switches the button to send mode, and clearing
                // the box switches it back to cancel.
                if (s.length() > 0) {
                    btnSend.setText("发送");
                    btnSend.setBackgroundResource(R.color.main_color);
                } else {
                    btnSend.setText("取消");
                    btnSend.setBackgroundResource(R.drawable.bg_common_cancel_button_2);
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; the new post goes in at index 0, so the newest
     * post shows at the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendWorkCircleSuccess(WorkCircleResult event) {
        mWorkCircleList.add(0, event);
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetWorkCircleSuccess(BaseResult result) {
        // Paging is recorded before the empty check, so even an empty page updates mCurrentPage.
        onPaging(result);
        List<WorkCircleResult> workCircleResults = result.getRowsList(WorkCircleResult.class);
        // A row list that EmptyUtils reports as empty leaves the current rows on screen; a
        // non-empty one replaces them all.
        if (!EmptyUtils.isEmpty(workCircleResults)) {
            mWorkCircleList.clear();
            mWorkCircleList.addAll(workCircleResults);
            // After the first page, load-more is turned off if the rows do not fill the screen, so
            // a short list does not ask for a next page.
            mCircleAdapter.disableLoadMoreIfNotFullPage();
        }
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetWorkCircleFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onLoadMoreWorkCircleSuccess(BaseResult result) {
        onPaging(result);
        ArrayList<WorkCircleResult> tempList = (ArrayList<WorkCircleResult>) result.getRowsList(WorkCircleResult.class);
        // A non-empty page is appended and load-more is reset for the next request; an empty page
        // ends load-more.
        if (!EmptyUtils.isEmpty(tempList)) {
            mWorkCircleList.addAll(tempList);
            mCircleAdapter.notifyDataSetChanged();
            mCircleAdapter.loadMoreComplete();
        } else mCircleAdapter.loadMoreEnd();
    }

    @Override
    public void onLoadMoreWorkCircleFailed(ResponseResult result) {
        // Only the load-more state is marked failed; mCurrentPage is unchanged, so a retry asks
        // for the same next page.
        mCircleAdapter.loadMoreFail();
    }

    @Override
    public void onDeleteWorkCircleSuccess(BaseResult result) {
        // Removes by the position saved when the post's popup opened, so mPosition must still
        // point to the deleted post.
        mWorkCircleList.remove(mPosition);
        mCircleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteWorkCircleFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onDeleteWorkCircleCommentSuccess(BaseResult result) {
        // Removes the comment at the index saved in deleteComment from the nested adapter that was
        // saved there as well.
        mCommentAdapter.getData().remove(mCommentPosition);
        mCommentAdapter.notifyDataSetChanged();
        // When the last comment is removed, the parent post row at mPosition is rebound as well,
        // not only the nested list.
        if (mCommentAdapter.getData().size() == 0)
            mCircleAdapter.notifyItemChanged(mPosition);
    }

    @Override
    public void onDeleteWorkCircleCommentFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onSetWorkCircleSuccess(BaseResult result) {
        // Applies to the post saved at click time the same 1/2 flip the popup requested; nothing
        // is redrawn here.
        if (mWorkCircle.getType() == 1)
            mWorkCircle.setType(2);
        else mWorkCircle.setType(1);
    }

    @Override
    public void onSetWorkCircleFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onCommentSuccess(BaseResult result) {
        // Clearing the text makes the TextWatcher switch the button back to cancel mode before the
        // bar is hidden.
        KeyBoardUtils.closeKeyboard(etCommentContent, this);
        etCommentContent.setText("");
        llCommentInput.setVisibility(View.GONE);
        // The returned comment is appended; size is read before the add, so it is the new item's
        // index, e.g. with 3 existing comments it is inserted at 3.
        CommentResult comment = (CommentResult) result.getDataObject(CommentResult.class);
        int size = mCommentAdapter.getData().size();
        mCommentAdapter.getData().add(comment);
        mCommentAdapter.notifyItemInserted(size);
    }

    @Override
    public void onCommentFailed(ResponseResult result) {
        ToastUtils.getInstance().showMsg(result.getMessage());
    }

    @Override
    public void onLoadMoreRequested() {
        // The next page is the last reported page plus one, so a response with currentPage 2 leads
        // to a request for page 3.
        int nextPage = mCurrentPage + 1;
        mPresenter.loadMoreWorkCircle(nextPage);
    }

    private void onPaging(BaseResult result) {
        mPageSize = result.getPageSize();
        mCurrentPage = result.getCurrentPage();
        mTotal = result.getTotal();
    }

    @Override
    public void deleteComment(final long id, int parentPosition, int position,
                              WorkCircleAdapter.CircleCommentAdapter circleCommentAdapter) {
        // The parent post position is saved now, and the comment target below; the delete is sent
        // only on confirm, and its success callback reads these values.
        mPosition = parentPosition;
        mTipsDialog = new TipsDialog(WorkCircleActivity.this, "确认删除该评论？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            // Only the confirm button sends the delete, while any click handled
                            // here dismisses the dialog.
                            case R.id.dialog_tips_confirm:
                                mPresenter.deleteComment(id);
                                break;
                        }
                        mTipsDialog.dismiss();
                    }
                });
        mTipsDialog.show();
        mCommentAdapter = circleCommentAdapter;
        mCommentPosition = position;
    }

    @Override
    public void onComment(long circleId, long id, int position,
                          WorkCircleAdapter.CircleCommentAdapter circleCommentAdapter) {
        // The field is made focusable and focused before the bar is shown and the keyboard opened,
        // so that the keyboard targets this field.
        etCommentContent.setFocusable(true);
        etCommentContent.setFocusableInTouchMode(true);
        etCommentContent.requestFocus();
        llCommentInput.setVisibility(View.VISIBLE);
        KeyBoardUtils.openKeyboard(etCommentContent, this);
        mCommentAdapter = circleCommentAdapter;
        mCommentPosition = position;
        // These ids are what the send button passes to the presenter when the comment is
        // submitted.
        mCommentId = id;
        mCircleId = circleId;
    }

    /**
     * Measures the soft keyboard height with a global layout listener that compares the visible
     * window frame with the decor view height; it is installed only while no height is stored yet.
     */
    public void addOnSoftKeyBoardVisibleListener() {
        if (sKeyboardHeight <= 0) {
            final View decorView=getWindow().getDecorView();
            onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect rect = new Rect();
                    //获取当前界面可视部分
                    decorView.getWindowVisibleDisplayFrame(rect);
                    //获取可视区域的高度
                    int displayHeight = rect.bottom - rect.top;
                    //获取屏幕的高度
                    int height = decorView.getHeight();
                    //可视区高度小于屏幕高度的0.8时，视为软键盘显示
                    boolean visible = (double) displayHeight / height < 0.8;
                    // The status bar height is read from the platform's internal dimen resource by
                    // reflection; if that fails it stays 0 and nothing is subtracted.
                    int statusBarHeight = 0;
                    try {
                        Class<?> c = Class.forName("com.android.internal.R$dimen");
                        Object obj = c.newInstance();
                        Field field = c.getField("status_bar_height");
                        int x = Integer.parseInt(field.get(obj).toString());
                        statusBarHeight = getResources().getDimensionPixelSize(x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A height is stored only on a change from hidden to shown: with a decor
                    // height of 2000, a visible height of 1200 (ratio 0.6, below 0.8) and a status
                    // bar of 60, the stored height is 740.
                    if (visible && visible != isVisibleForLast) {
                        //软键盘弹出，保存键盘弹出的高度
                        sKeyboardHeight = height - displayHeight - statusBarHeight;
                        LogUtils.e("Keyboard Height:" + sKeyboardHeight);
                    }
                    isVisibleForLast = visible;
                }
            };
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
