/*
 * Static helpers that build Umeng share payloads and send them. A caller makes a thumbnail UMImage
 * with getThumb and wraps a URL in an image, web, music, video or emoji media object. It then
 * packs text, subject and media into a ShareContent and hands that, with a ShareAction from
 * getShareAction, to share. No state is kept between calls, and every method builds fresh objects.
 */
package com.mividex.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.mividex.base.tools.EmptyUtils;
import com.mividex.share.callback.UMShareCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.media.UMusic;

/**
 * Share管理器
 */
public class ShareUtils {

    /**
     * 分享具体实现方法
     */
    public static void share(ShareAction action, ShareContent shareContent) {
        // Sets the content and starts sharing in one chain, so the platform and callback must
        // already be on the action, as getShareAction sets them.
        action
                .setShareContent(shareContent)
                .share();
    }

    /**
     * 初始化ShareAction
     */
    public static ShareAction getShareAction(Activity context, SHARE_MEDIA platform, UMShareCallback shareListener) {
        return new ShareAction(context)
                // 分享平台
                .setPlatform(platform)
                // 分享结果回调
                .setCallback(shareListener);
    }

    /**
     * 获取UMShareContent
     */
    public static ShareContent getShareContent(String text, String subject, UMediaObject obj) {
        // Each field is filled only when its argument is present. Text and subject are skipped
        // when EmptyUtils.isEmpty reports them empty, and the media is skipped when obj is null,
        // so ShareContent keeps its own defaults there.
        ShareContent mShareContent = new ShareContent();
        if (!EmptyUtils.isEmpty(text)) {
            // 分享内容
            mShareContent.mText = text;
        }
        if (!EmptyUtils.isEmpty(subject)) {
            // 分享的主题
            mShareContent.subject = subject;
        }
        if (obj != null) {
            // 多媒体内容对象
            mShareContent.mMedia = obj;
        }
        return mShareContent;
    }

    /**
     * 获取UMImage对象（缩略图）
     */
    public static UMImage getThumb(Context context, int thumbid) {
        // The three overloads build the same thumbnail type from a drawable resource id, a Bitmap
        // or a string. The result is meant as the thumb argument of the getShare builders below.
        return new UMImage(context, thumbid);
    }

    public static UMImage getThumb(Context context, Bitmap thumb) {
        return new UMImage(context, thumb);
    }

    public static UMImage getThumb(Context context, String thumb) {
        return new UMImage(context, thumb);
    }

    /**
     * 获得分享Image对象
     */
    public static UMImage getShareImage(Context context, String imgUrl, String title, String desc, UMImage thumb) {
        UMImage image = new UMImage(context, imgUrl);
        // The thumb is passed through as given, with no check. Only title and description go
        // through the empty check.
        image.setThumb(thumb);
        if (!EmptyUtils.isEmpty(title)) {
            image.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            image.setDescription(desc);
        }

        return image;
    }

    /**
     * 获得分享Web对象
     */
    public static UMWeb getShareWeb(String webUrl, String title, String desc, UMImage thumb) {
        // Follows the same pattern as getShareImage: a non-empty title and description are
        // applied, and the thumb is always set.
        UMWeb web = new UMWeb(webUrl);
        if (!EmptyUtils.isEmpty(title)) {
            web.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            web.setDescription(desc);
        }
        web.setThumb(thumb);
        return web;
    }

    /**
     * 获得分享Music对象
     */
    public static UMusic getShareMusic(String musicUrl, String title, String desc, UMImage thumb) {
        UMusic music = new UMusic(musicUrl);
        if (!EmptyUtils.isEmpty(title)) {
            music.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            music.setDescription(desc);
        }
        // The same URL serves both as the music source and as the target URL.
        music.setmTargetUrl(musicUrl);
        music.setThumb(thumb);
        return music;
    }

    /**
     * 获得分享Video对象
     */
    public static UMVideo getShareVideo(String videoUrl, String title, String desc, UMImage thumb) {
        UMVideo video = new UMVideo(videoUrl);
        video.setThumb(thumb);
        if (!EmptyUtils.isEmpty(title)) {
            video.setTitle(title);
        }
        if (!EmptyUtils.isEmpty(desc)) {
            video.setDescription(desc);
        }
        return video;
    }

    /**
     * 分享表情
     */
    public static UMEmoji getShareEmoji(Context context, String emojiUrl, UMImage thumb) {
        // An emoji carries no title or description; only its source and thumbnail are set.
        UMEmoji emoji = new UMEmoji(context, emojiUrl);
        emoji.setThumb(thumb);
        return emoji;
    }
}
