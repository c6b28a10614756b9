/*
 * Renders the work-circle feed. For each post, convert builds nested image, praise and comment
 * adapters. It picks the image grid's column count from the number of images, and shows or hides
 * the location, text, praise, comment and divider sections. Taps and long presses on comments go
 * to the host activity through CommentCallback, which the constructor gets by casting that
 * activity. A comment tap also installs, at most once, a layout listener that measures the soft
 * keyboard into the static sKeyboardHeight. Image taps open PreviewImageActivity with every photo
 * URL and the tapped index.
 */
package com.mividex.wanjuadmin.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.PreviewImageActivity;
import com.mividex.appframe.entity.ImageEntity;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.BaseViewHolder;
import com.mividex.base.image.ImageConfig;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DateUtils;
import com.mividex.base.tools.DensityUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.ScreenUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.application.WanJuApplication;
import com.mividex.wanjuadmin.bean.results.AlbumResult;
import com.mividex.wanjuadmin.bean.results.CommentResult;
import com.mividex.wanjuadmin.bean.results.PraiseResult;
import com.mividex.wanjuadmin.bean.results.WorkCircleResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCircleAdapter extends BaseQuickAdapter<WorkCircleResult, BaseViewHolder> {

    protected FrameActivity mActivity;
    /**
     * The keyboard state seen on the previous layout pass, so a height is recorded only when the
     * state changes from hidden to shown.
     */
    private boolean isVisibleForLast = false; // 是否可见
    private CommentCallback mCallback;
    /**
     * Becomes non-null once the listener is added, which stops addOnSoftKeyBoardVisibleListener
     * from adding a second one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    /**
     * Static, so a measured height is shared by all instances, and while it is positive no new
     * listener is added.
     */
    public static int sKeyboardHeight = 0; //将键盘高度设置为全局变量

    /**
     * 更新recyclerView的回调接口
     */
    public interface CommentCallback {
        /**
         * 对工作圈下的评论进行回复
         */
        void onComment(long photoAlbumId, long replySourceId, int position, CircleCommentAdapter adapter);

        /**
         * 删除评论
         */
        void deleteComment(long commentId, int parentPosition, int position, CircleCommentAdapter adapter);
    }

    public WorkCircleAdapter(FrameActivity activity, int layoutResId, List<WorkCircleResult> data) {
        super(layoutResId, data);
        this.mActivity = activity;
        // The activity must implement CommentCallback, or this cast throws ClassCastException when
        // the adapter is built.
        this.mCallback = (CommentCallback) activity;
    }

    public static int getKeyboardHeight(){
        return sKeyboardHeight;
    }

    public static void setKeyboardHeight(int keyboardHeight){
        sKeyboardHeight = keyboardHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkCircleResult item) {
        final long date = item.getCreateDate();
        // Captured at bind time and passed as parentPosition to deleteComment from the long-press
        // handler.
        final int parentPosition = helper.getAdapterPosition();
        String dateStr = DateUtils.date2Str(date, "dd MM月"); // 日期
        helper.addOnClickListener(R.id.item_activity_work_circle_menu); // 添加Item的子控件点击事件
        SpannableString spanText = new SpannableString(dateStr);
        // Enlarges the first two characters of the formatted date, which the "dd MM月" pattern
        // makes the day. For example, in "05 03月" the "05" is drawn at 1.5 times its size.
        spanText.setSpan(new RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// 日期的前两个字符放大1.5倍
        List<AlbumResult> imagesList = item.getPhotoAlbumImages();          // 工作圈图片集合
        List<PraiseResult> praisesList = item.getPhotoAlbumPraises();       // 点赞集合
        List<CommentResult> commentsList = item.getPhotoAlbumComments();    // 评论集合
        // A null or empty list counts as zero, and zero hides that section further down.
        final int praiseCount = EmptyUtils.isEmpty(praisesList) ? 0 : praisesList.size(); // 如果没有点赞集合。默认点赞数量0
        final int commentCount = EmptyUtils.isEmpty(commentsList) ? 0 : commentsList.size(); // 如果没有评论集合。默认评论数量0
        final long circleId = item.getId(); // 工作圈ID
        String content = item.getContent();  // 工作圈内容
        // New child adapters are made on every bind, so the nested lists always show this item's
        // data. CircleImageAdapter reads its list's size in its constructor, so imagesList must
        // not be null here.
        final CircleImageAdapter imageAdapter = new CircleImageAdapter(imagesList);
        final CirclePraiseAdapter praiseAdapter = new CirclePraiseAdapter(praisesList);
        final CircleCommentAdapter commentAdapter = new CircleCommentAdapter(commentsList);

        TextView tvTime = helper.getView(R.id.item_activity_work_circle_time);
        TextView tvContent = helper.getView(R.id.item_activity_work_circle_content);
        final RecyclerView rvImages = helper.getView(R.id.item_activity_work_circle_images);
        final LinearLayout llLocation = helper.getView(R.id.item_activity_work_circle_location);
        LinearLayout llPraise = helper.getView(R.id.item_activity_work_circle_praise);
        LinearLayout llComment = helper.getView(R.id.item_activity_work_circle_comment);
        final View lineView = helper.getView(R.id.item_activity_work_circle_line);
        final RecyclerView rvPraises = helper.getView(R.id.item_activity_work_circle_praise_person);
        final RecyclerView rvComments = helper.getView(R.id.item_activity_work_circle_comment_person);

        //Item图片点击
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Turns every photo URL of this post into an ImageEntity, so the preview can page
                // through all images starting at the tapped one.
                List<AlbumResult> albumResultList = imageAdapter.getData();
                if(!EmptyUtils.isEmpty(albumResultList)){
                    List<ImageEntity> images = new ArrayList<>();
                    for(AlbumResult result : albumResultList){
                        images.add(new ImageEntity(result.getPhotoUrl()));
                    }
                    Map<String,Object> map = new HashMap<>();
                    // The image list goes under "image_data" and the tapped index under
                    // "start_position" in the extras map given to openActivity.
                    map.put("image_data",images); // 参数
                    map.put("start_position",position); // 参数
                    mActivity.openActivity(mActivity, PreviewImageActivity.class,map);
                }
            }
        });

        // 工作圈评论点击
        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommentResult result = commentAdapter.getData().get(position);
                // The tapped comment's id, passed on as replySourceId.
                long replySourceId = result.getId(); // 被回复的评论ID
                // The activity carries out the reply using this post's id, the id of the comment
                // being answered, its position and this adapter. The keyboard listener is then set
                // up so sKeyboardHeight can be learned.
                mCallback.onComment(circleId, replySourceId, position, commentAdapter);
                addOnSoftKeyBoardVisibleListener();

                // Scrolls the comment list by the tapped row's left offset and its height. A row
                // at left 0 that is 120 px tall scrolls the list 120 px down.
                int x = view.getLeft();
                int y = view.getHeight();
                rvComments.scrollBy(x, y);

            }
        });

        // 工作圈评论长按
        commentAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommentResult result = commentAdapter.getData().get(position);
                long commentId = result.getId(); // 评论ID
                mCallback.deleteComment(commentId, parentPosition, position, commentAdapter);

                // Returning true marks the long press as handled.
                return true;
            }
        });


        tvTime.setText(spanText);

        // 设置图片布局
        if (!EmptyUtils.isEmpty(imagesList)) {
            // Picks columns by image count: 1 gives one column, 2 and 4 give two (a 2×2 block for
            // four), and 3 or 5 to 9 give three. CircleImageAdapter groups counts the same way
            // when it sizes its cells.
            switch (imagesList.size()) {
                case 1:
                    rvImages.setLayoutManager(new GridLayoutManager(mActivity, 1));
                    break;
                case 2:
                case 4:
                    rvImages.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    rvImages.setLayoutManager(new GridLayoutManager(mActivity, 3));
                    break;
            }
            rvImages.setVisibility(View.VISIBLE);
        } else {
            // Even when the grid is hidden, a one-column layout manager is set before the adapter
            // is attached.
            rvImages.setLayoutManager(new GridLayoutManager(mActivity, 1));
            rvImages.setVisibility(View.GONE);
        }

        // Praise avatars sit in a fixed grid of 8 columns.
        rvPraises.setLayoutManager(new GridLayoutManager(mActivity, 8));
        rvComments.setLayoutManager(new LinearLayoutManager(mActivity));

        rvImages.setAdapter(imageAdapter);
        rvPraises.setAdapter(praiseAdapter);
        rvComments.setAdapter(commentAdapter);

        // 设置地址
        String city = item.getCity();
        String name = item.getName();
        // Joins city and place name with "·" when both exist. If only one exists it is used alone,
        // and if neither exists the result is empty, which hides the location row below.
        String address = EmptyUtils.isEmpty(city) ? (EmptyUtils.isEmpty(name) ? "" : name)
                : (EmptyUtils.isEmpty(name) ? city : city + "·" + name);
        // 设置隐藏显示

        if (praiseCount > 0) { // 大于0
            llPraise.setVisibility(View.VISIBLE);
        } else {
            llPraise.setVisibility(View.GONE);
        }

        if (commentCount > 0) { // 大于0
            llComment.setVisibility(View.VISIBLE);
        } else {
            llComment.setVisibility(View.GONE);
        }

        // The divider between praises and comments shows only when both sections are visible.
        if (praiseCount > 0 && commentCount > 0) { // 大于0
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

        if (EmptyUtils.isEmpty(address)) {
            llLocation.setVisibility(View.GONE);
            helper.setText(R.id.item_activity_work_circle_address, address);
        } else {
            llLocation.setVisibility(View.VISIBLE);
            helper.setText(R.id.item_activity_work_circle_address, address);
        }

        if (EmptyUtils.isEmpty(content)) {
            tvContent.setText(content);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 添加全局监听，判断键盘隐藏/显示状态并记录键盘高度
     */
    public void addOnSoftKeyBoardVisibleListener() {

        // 已获取到键盘高度或已添加过监听时不再添加
        if (sKeyboardHeight > 0 || onGlobalLayoutListener != null) {
            return;
        }
        // Uses the activity window's root view, whose visible frame shrinks while the soft
        // keyboard covers part of the screen.
        final View decorView = mActivity.getWindow().getDecorView();

        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every global layout pass of the decor view. With a 1920 px decor height
                // and a 1000 px visible frame, 1000/1920 ≈ 0.52, which is below 0.8, so the
                // keyboard counts as shown.
                Rect rect = new Rect();
                //获取当前界面可视部分
                decorView.getWindowVisibleDisplayFrame(rect);
                //获取可视部分的高度
                int displayHeight = rect.bottom - rect.top;
                //获取屏幕的高度
                int height = decorView.getHeight();
                //判断键盘是否显示，可视界面高度与View总高度的比值小于0.8时视为键盘显示
                boolean visible = (double) displayHeight / height < 0.8;
                //获取状态栏高度
                int statusBarHeight = 0;
                // Looks up the status bar height resource id through reflection on an internal
                // resource class. Any exception is printed and leaves statusBarHeight at 0, so the
                // status bar is then not taken out of the recorded height.
                try {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object obj = c.newInstance();
                    Field field = c.getField("status_bar_height");
                    int x = Integer.parseInt(field.get(obj).toString());
                    statusBarHeight = mActivity.getResources().getDimensionPixelSize(x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //判断键盘的状态
                if (visible && visible != isVisibleForLast) {
                    // Decor height minus visible height minus status bar height: 1920 − 1000 − 60
                    // gives 860 px.
                    sKeyboardHeight = height - displayHeight - statusBarHeight;
                    LogUtils.e("Keyboard Height:" + sKeyboardHeight);
                }
                isVisibleForLast = visible;
            }
        };
        // Added once, on the first call made while the height is still 0.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }

    // 工作圈评论适配器，使用第三方加载器加载工作圈头像，全程采用RecyclerView的Adapter
    public static class CircleCommentAdapter extends BaseQuickAdapter<CommentResult, BaseViewHolder> {

        /**
         * Every comment row uses the same fixed layout, so callers pass only the list.
         */
        public CircleCommentAdapter(List<CommentResult> data) {
            super(R.layout.item_activity_work_circle_dynamic_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentResult item) {
            String name = item.getName(); // 评论名字
            String comment = item.getComment(); // 评论内容
            String imagePath = item.getHeadImage(); // 头像地址
            String replyName = item.getReplyName(); // 回复名称

            // A non-zero reply source id marks a reply, shown as "name回复replyName". Otherwise only
            // the commenter's name is shown.
            if (item.getReplySourceId() != 0) {
                String nameStr = name + "回复" + replyName;
                SpannableString spanText = new SpannableString(nameStr);
                // Colours three ranges: the name in gold, the two-character "回复" in black and the
                // reply name in gold. For a name "AB", 0–2 is gold, 2–4 is black and 4 to the end
                // is gold.
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#dbb76c")), 0, name.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(Color.BLACK), name.length(),
                        name.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#dbb76c")), name.length() + 2,
                        nameStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.item_activity_work_circle_comment_name, spanText);
            } else {
                helper.setText(R.id.item_activity_work_circle_comment_name, name);
            }
            helper.setText(R.id.item_activity_work_circle_comment_content, comment);
            ImageView imageView = helper.getView(R.id.item_activity_work_circle_comment_portrait);
            ImageConfig config = new ImageConfig();
            // The avatar is centre-cropped, and the main colour is shown if loading fails.
            BitmapRequestBuilder builder = config.getBaseBitmapRequest(imageView.getContext(), imagePath)
                    .centerCrop().error(R.color.main_color);
            ImageLoader.load(imageView, builder);
        }
    }

    // 工作圈点赞适配器
    static class CirclePraiseAdapter extends BaseQuickAdapter<PraiseResult, BaseViewHolder> {

        /**
         * Each praise row shows just the praiser's avatar in the fixed praise layout.
         */
        public CirclePraiseAdapter(List<PraiseResult> data) {
            super(R.layout.item_activity_work_circle_dynamic_praise, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PraiseResult item) {
            ImageView imageView = helper.getView(R.id.item_activity_work_circle_praise_portrait);
            String imagePath = item.getHeadImage();
            ImageConfig config = new ImageConfig();
            // Loads the same way as comment avatars: centre-crop, with the main colour on error.
            BitmapRequestBuilder builder = config.getBaseBitmapRequest(imageView.getContext(), imagePath)
                    .centerCrop().error(R.color.main_color);
            ImageLoader.load(imageView, builder);
        }
    }

    // 工作圈图片Adapter
    static class CircleImageAdapter extends BaseQuickAdapter<AlbumResult, BaseViewHolder> {

        /**
         * Built once in the constructor from the image count and applied to every cell's root, so
         * all cells of one post share a size.
         */
        private FrameLayout.LayoutParams mParams;
        /**
         * 1 marks single-image mode, which changes how convert sizes and scales the picture. It
         * stays 0 for grids.
         */
        private int mSize = 0;

        public CircleImageAdapter(List<AlbumResult> data) {
            super(R.layout.item_activity_work_circle_dynamic_images, data);
            int size = data.size();
            // Uses the same count groups as the outer grid's column choice, so the cell width
            // matches the number of columns.
            switch (size) {
                case 1:
                    mParams = getParams(1);
                    mSize = 1;
                    break;

                case 2:
                case 4:
                    mSize = 0;
                    mParams = getParams(2);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    mParams = getParams(3);
                    mSize = 0;
                    break;
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, AlbumResult item) {
            helper.getView(R.id.item_activity_work_circle_images_root)
                    .setLayoutParams(mParams);
            ImageView imageView = helper.getView(R.id.item_activity_work_circle_images_image);
            String imagePath = item.getPhotoUrl();
            ImageConfig config = new ImageConfig();
            BitmapRequestBuilder builder = config.getBaseBitmapRequest(imageView.getContext(), imagePath)
                    .centerCrop();
            // A single image keeps its shape. If wider than tall it fills the width with wrapped
            // height; otherwise its height is fixed to the computed width. It is loaded with
            // fitCenter instead of centerCrop so the whole picture shows.
            if (mSize == 1) {
                float base = DensityUtils.dp2px(130);
                // mSize is 1 here, so width is screen width minus 130 dp. On a 1080 px screen at
                // density 3, 1080 − 390 gives 690 px.
                int width = (int) ((ScreenUtils.getScreenWidth(WanJuApplication.getInstance()) - base) / mSize);
                if (item.getWidth() > item.getHeight()) {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, width));
                }
                builder = config.getBaseBitmapRequest(imageView.getContext(), imagePath)
                        .fitCenter();
            }
            ImageLoader.load(imageView, builder);
        }

        private FrameLayout.LayoutParams getParams(int size) {
            float base = DensityUtils.dp2px(130);
            // Splits the screen width left after a 130 dp margin across the columns. With 690 px
            // left, three columns give 230 px cells.
            int width = (int) ((ScreenUtils.getScreenWidth(WanJuApplication.getInstance()) - base) / size);
            // Grid cells are square. A single column keeps the computed width but wraps its
            // height, so tall or wide photos are not cut to a square.
            return size == 1 ? new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT) :
                    new FrameLayout.LayoutParams(width, width);
        }
    }

}
