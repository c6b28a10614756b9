/*
 * Exercises the work circle against the fake SERVER. It covers paging through the signed-in
 * employee's posts, the image preview, making a post private then deleting it, and replying then
 * deleting the reply. It also covers the errors for an empty comment and for deleting a comment
 * the server no longer has. SendDynamicTest shares the static helpers: open waits for the first
 * page, row scrolls until a position is bound, and postRow maps a post id to its adapter position.
 * Some tests change SERVER's data in place.
 */
package com.mividex.wanjuadmin;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mividex.appframe.base.PreviewImageActivity;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.WorkCircleActivity;
import com.mividex.wanjuadmin.adapter.WorkCircleAdapter;
import com.mividex.wanjuadmin.bean.results.WorkCircleResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21: the work circle, opened from Mine's 我的相册. */
public class WorkCircleTest extends AppTest {

    /**
     * Returns only once the first page of posts has arrived, since loading is asynchronous and
     * callers index into posts at once.
     */
    static WorkCircleActivity open() {
        signIn();
        WorkCircleActivity circle = Robolectric.buildActivity(WorkCircleActivity.class).setup().get();
        waitFor(() -> !posts(circle).isEmpty());
        return circle;
    }

    static List<WorkCircleResult> posts(WorkCircleActivity circle) {
        return ((WorkCircleAdapter) list(circle).getAdapter()).getData();
    }

    static RecyclerView list(WorkCircleActivity circle) {
        return circle.findViewById(R.id.activity_work_circle_list);
    }

    /** The laid-out view of an adapter position of a list, scrolled to. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds only positions it has laid out. So the list is scrolled first, and
        // waitFor lets layout run until a holder exists for that position.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a post (the header is position 0). */
    static View postRow(WorkCircleActivity circle, long id) {
        // Post i sits at adapter position i + 1, after the header, so the first post is position
        // 1. Only loaded posts are searched, so an id on a later page throws.
        List<WorkCircleResult> posts = posts(circle);
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getId() == id) {
                return row(list(circle), i + 1);
            }
        }
        throw new AssertionError("no post " + id);
    }

    static RecyclerView comments(View postRow) {
        return postRow.findViewById(R.id.item_activity_work_circle_comment_person);
    }

    /**
     * Counts the server's posts by employee 11, the id whose token StartTest compares after
     * signIn. A post without employeeId reads as 0 and is not counted.
     */
    private static int myPostCount() {
        int n = 0;
        for (Object o : SERVER.list("posts")) {
            n += ((JSONObject) o).getLongValue("employeeId") == 11 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void myPostsShowPageByPageAndImagesOpenThePreview() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.support.design.widget.BottomNavigationView) main.findViewById(R.id.activity_main_bottom_navigation))
                .setSelectedItemId(R.id.activity_main_bottom_navigation_mine);
        idle();
        View menu = find(main.getWindow().getDecorView(), "我的相册");
        // The click listener may sit on a parent of the label, so the loop climbs to the nearest
        // ancestor that has one.
        while (!menu.hasOnClickListeners()) {
            menu = (View) menu.getParent();
        }
        menu.performClick();
        WorkCircleActivity circle = next(main, WorkCircleActivity.class);
        waitFor(() -> !posts(circle).isEmpty());
        assertEquals(5, posts(circle).size());
        assertTrue(list(circle).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_activity_work_circle_today) != null);

        View post = postRow(circle, 604);
        List<String> texts = texts(post);
        assertTrue(texts.toString(), texts.contains("深圳市·星河酒吧") && texts.contains("陈静") && texts.contains("周六还有位置吗？"));
        assertEquals(View.GONE, post.findViewById(R.id.item_activity_work_circle_praise).getVisibility());
        RecyclerView images = post.findViewById(R.id.item_activity_work_circle_images);
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) postRow(circle, 603).findViewById(R.id.item_activity_work_circle_praise_person)).getAdapter().getItemCount());

        // Tapping the second of the three images stores position 1 and the 3-image list in
        // DataContainerUtils, then the preview starts.
        row(images, 1).performClick();
        assertEquals(1, DataContainerUtils.getData("start_position"));
        assertEquals(3, ((List<?>) DataContainerUtils.getData("image_data")).size());
        next(circle, PreviewImageActivity.class);

        // the last row asks for the next pages until the server has no more
        int all = myPostCount();
        // Each scroll to the last row should load one more page. The loop stops once all posts are
        // shown, or after three passes at most. For example, with 12 posts and 5 more per load,
        // the size goes 5, 10, 12 in two passes.
        for (int page = 0; page < 3 && posts(circle).size() < all; page++) {
            int size = posts(circle).size();
            list(circle).scrollToPosition(list(circle).getAdapter().getItemCount() - 1);
            waitFor(() -> posts(circle).size() > size);
        }
        assertEquals(all, posts(circle).size());
    }

    @Test
    public void aPostIsMadePrivateThenDeleted() {
        WorkCircleActivity circle = open();
        // Held by reference: the waits below watch this same object's type change, and then its
        // removal from the list.
        WorkCircleResult first = posts(circle).get(0);
        // While the type is 1 the menu offers 私密 (private); once it is 2 it offers 公开 (public).
        assertEquals(1, first.getType());
        View menu = row(list(circle), 1).findViewById(R.id.item_activity_work_circle_menu);

        menu.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()).contains("私密"));
        popup.getContentView().findViewById(R.id.popup_work_circle_privacy).performClick();
        waitFor(() -> first.getType() == 2);
        assertEquals(2, SERVER.find("posts", "id", first.getId()).getIntValue("type"));

        menu.performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(texts(popup.getContentView()).contains("公开"));
        popup.getContentView().findViewById(R.id.popup_work_circle_delete).performClick();
        waitFor(() -> !posts(circle).contains(first));
        assertNull(SERVER.find("posts", "id", first.getId()));
    }

    @Test
    public void aReplyIsSentAndDeletedAfterConfirming() {
        WorkCircleActivity circle = open();
        // Tapping the first comment of post 604 starts a reply to it, which shows the input bar.
        row(comments(postRow(circle, 604)), 0).performClick();
        View input = circle.findViewById(R.id.activity_work_circle_comment_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((EditText) circle.findViewById(R.id.activity_work_circle_content)).setText("周六有位，欢迎");
        circle.findViewById(R.id.activity_work_circle_send).performClick();
        waitFor(() -> input.getVisibility() == View.GONE);
        // This array is read again after the delete without a new find, so that check relies on it
        // following the server's comments.
        JSONArray stored = SERVER.find("posts", "id", 604).getJSONArray("photoAlbumComments");
        assertEquals(2, stored.size());

        View reply = row(comments(postRow(circle, 604)), 1);
        assertTrue(texts(reply).toString(), texts(reply).contains("李明回复陈静") && texts(reply).contains("周六有位，欢迎"));
        reply.performLongClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(texts(tips.getWindow().getDecorView()).contains("确认删除该评论？"));
        tips.findViewById(R.id.dialog_tips_confirm).performClick();
        waitFor(() -> comments(postRow(circle, 604)).getAdapter().getItemCount() == 1);
        assertEquals(1, stored.size());
    }

    @Test
    public void refusedCommentAndCommentDeleteAreShown() {
        WorkCircleActivity circle = open();
        row(comments(postRow(circle, 604)), 0).performClick();
        ((EditText) circle.findViewById(R.id.activity_work_circle_content)).setText("   ");
        circle.findViewById(R.id.activity_work_circle_send).performClick();
        waitFor(() -> lastToast().contains("评论内容不能为空"));

        // the comment is removed elsewhere while the confirm dialog is up
        row(comments(postRow(circle, 604)), 0).performLongClick();
        JSONArray stored = SERVER.find("posts", "id", 604).getJSONArray("photoAlbumComments");
        // Removing the comment from the server while the dialog is open makes the confirmed delete
        // fail with "comment does not exist". The finally block puts it back at index 0, even if
        // an assertion fails.
        Object comment = stored.remove(0);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tips_confirm).performClick();
            waitFor(() -> lastToast().contains("评论不存在"));
            assertEquals(1, comments(postRow(circle, 604)).getAdapter().getItemCount());
        } finally {
            stored.add(0, comment);
        }
        assertFalse(circle.isFinishing());
    }

    static View find(View view, String text) {
        // Depth-first search for a TextView whose whole text equals the given text. The first
        // match in child order wins; null means none.
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
