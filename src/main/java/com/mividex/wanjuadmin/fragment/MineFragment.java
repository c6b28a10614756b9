/*
 * Builds the profile screen. A header shows the current user's portrait, name and gender from the
 * UserInfoEntity singleton. Below it are two menu lists that never scroll themselves, plus scan
 * and share buttons. initView binds the views, fills the header through initViewStatus and the
 * menus through initData and initAdapter, then wires the scan and share buttons. onResume runs
 * initViewStatus again so the header matches UserInfoEntity whenever the screen returns to the
 * front. Every navigation casts the hosting activity to FrameActivity or BaseFrameActivity, so the
 * fragment must live inside such an activity.
 */
package com.mividex.wanjuadmin.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.base.activty.BaseFrameActivity;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.base.tools.EmptyUtils;
import com.mividex.base.tools.ToastUtils;
import com.mividex.share.ShareUtils;
import com.mividex.share.callback.UMShareCallback;
import com.mividex.share.view.SharePlatform;
import com.mividex.share.view.SharePlatformAdapter;
import com.mividex.share.view.SharePlatformPanel;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.activity.AboutUsActivity;
import com.mividex.wanjuadmin.activity.EditUserInfoActivity;
import com.mividex.wanjuadmin.activity.GiveProductListActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.MineAlbumActivity;
import com.mividex.wanjuadmin.activity.MineCustomerActivity;
import com.mividex.wanjuadmin.activity.OrderActivity;
import com.mividex.wanjuadmin.activity.SettingActivity;
import com.mividex.wanjuadmin.activity.WalletActivity;
import com.mividex.wanjuadmin.activity.WorkCircleActivity;
import com.mividex.wanjuadmin.adapter.MineAdapter;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.constants.ApiConstant;
import com.mividex.wanjuadmin.item.MineItem;
import com.mividex.wanjuadmin.widgets.views.MineQRDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends FrameFragment {

    private LinearLayout llHeadRoot; // 头部的根Layout
    private ImageView ivScanCode; // 扫一扫
    private ImageView ivShare; // 分享
    private ImageView ivPortrait; // 头像
    private TextView tvName; // 名字
    private ImageView ivGender; // 性别
    private RecyclerView rvUserMenu; // 个人菜单
    private RecyclerView rvCommonMenu; // 通用菜单


    @Override
    public int putContentView() {
        // Layout inflated by FrameFragment; every findViewById in initView expects these ids to
        // exist in it.
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        llHeadRoot = (LinearLayout) view.findViewById(R.id.fragment_mine_head_root);
        ivScanCode = (ImageView) view.findViewById(R.id.fragment_mine_scan_code);
        ivShare = (ImageView) view.findViewById(R.id.fragment_mine_share);
        ivPortrait = (ImageView) view.findViewById(R.id.fragment_mine_portrait);
        tvName = (TextView) view.findViewById(R.id.fragment_mine_name);
        ivGender = (ImageView) view.findViewById(R.id.fragment_mine_gender);
        rvUserMenu = (RecyclerView) view.findViewById(R.id.fragment_mine_user_menu);
        rvCommonMenu = (RecyclerView) view.findViewById(R.id.fragment_mine_common_menu);

        // Both menus are plain vertical lists.
        rvUserMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCommonMenu.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Turning off nested scrolling keeps the two lists from joining a scrolling parent's
        // nested scroll, so they behave as fixed blocks of rows.
        rvUserMenu.setNestedScrollingEnabled(false);
        rvCommonMenu.setNestedScrollingEnabled(false);

        // Returns true only for ACTION_MOVE, consuming drags so the list cannot be scrolled by a
        // finger; every other action returns false and is handled as usual.
        rvCommonMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                return MotionEvent.ACTION_MOVE == action;
            }
        });

        // Same drag blocking for the user menu.
        rvUserMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                return MotionEvent.ACTION_MOVE == action;
            }
        });

        llHeadRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the header opens the profile editor; the cast fails if the
                // host is not a BaseFrameActivity.
                BaseFrameActivity activity = (BaseFrameActivity) getActivity();
                activity.openActivity(activity, EditUserInfoActivity.class);
            }
        });


        // The header and the menus are filled once here; only the header is refreshed again, from
        // onResume.
        initViewStatus();
        initData();

        ivScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FrameActivity activity = (FrameActivity) getActivity();
                // 扫码类型与请求码
                int type = 4;
                // The flag is stored in the shared DataContainerUtils store before the launch, so
                // it is already in place when the scan screen starts.
                DataContainerUtils.setData("hide_radio_group", true);
                // Started for a result, so the scan outcome comes back to the host activity under
                // MainActivity.SCAN_CODE rather than to this fragment.
                activity.openResultActivity(activity, ScanCodeActivity.class, "scan_code_type", type, MainActivity.SCAN_CODE);
            }
        });

        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Panel positions index this list, so position 0 shares to WeChat and position 1
                // to Moments.
                final List<SharePlatform> platforms = new ArrayList<>();
                platforms.add(new SharePlatform(SHARE_MEDIA.WEIXIN, R.drawable.wechat, "微信"));
                platforms.add(new SharePlatform(SHARE_MEDIA.WEIXIN_CIRCLE, R.drawable.penyouquan, "朋友圈"));

                // The link is SHARE_URL with the user's uuid appended, so each user shares a
                // personal link: with uuid "u1" it is SHARE_URL + "u1".
                String url = ApiConstant.SHARE_URL + UserInfoEntity.getInstance().getUuid();
                String title = "星悦娱乐";
                String description = "加入我们吧！星悦娱乐，娱乐一站式解决方案。";
                String imageUrl = UserInfoEntity.getInstance().getLogo();
                // The thumbnail comes from the user's logo URL; the content is rebuilt on every
                // tap, so it always uses the current uuid and logo.
                UMImage logo = ShareUtils.getThumb(getActivity(), imageUrl);
                UMWeb web = ShareUtils.getShareWeb(url, title, description, logo);

                final ShareContent shareContent = ShareUtils.getShareContent(title, description, web);
                final SharePlatformAdapter adapter = new SharePlatformAdapter(R.layout.custom_share_menu_item, platforms);
                // The panel is final so the callback and the item listener below can dismiss it.
                final SharePlatformPanel sharePlatformPanel = new SharePlatformPanel(getActivity(), shareContent, adapter);

                // Only a successful result closes the panel. Cancel and error just call the base
                // callback, leaving the panel as it is.
                UMShareCallback callback = new UMShareCallback() {
                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        super.onCancel(share_media);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        super.onResult(share_media);
                        sharePlatformPanel.dismiss();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        super.onError(share_media, throwable);
                    }
                };

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Both entries go through WeChat, so one install check for
                        // SHARE_MEDIA.WEIXIN gates either choice. If WeChat is missing, a toast
                        // appears and the panel stays open.
                        final boolean isInstall = UMShareAPI.get(getActivity()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN);
                        if (!isInstall) {
                            ToastUtils.getInstance().showMsg("微信未安装");
                        } else {
                            // Turns the tapped position into its platform code and builds a
                            // ShareAction that reports to the callback above.
                            SharePlatform platform = platforms.get(position);
                            SHARE_MEDIA code = platform.getPlatformCode();
                            ShareAction shareAction = ShareUtils.getShareAction(getActivity(), code, callback);
                            ShareUtils.share(shareAction, shareContent);
                            // The panel closes as soon as sharing starts; onResult also calls
                            // dismiss on it.
                            sharePlatformPanel.dismiss();
                        }
                    }
                });

                sharePlatformPanel.show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads UserInfoEntity so changes made on another screen, such as the profile editor,
        // show when this fragment comes back.
        initViewStatus();
    }

    /**
     * 初始化View的数据状态
     */
    private void initViewStatus() {
        String portrait = UserInfoEntity.getInstance().getHeadImage();
        String name = UserInfoEntity.getInstance().getName();
        int gender = UserInfoEntity.getInstance().getGender();

        // When there is no portrait URL, the placeholder drawable image_loading is drawn, clipped
        // to a circle like a real portrait.
        if (EmptyUtils.isEmpty(portrait)) {
            ImageLoader.loadCircle(ivPortrait, R.drawable.image_loading);
        } else {
            // 头像
            ImageLoader.loadCircle(ivPortrait, portrait);
        }

        // 名字
        tvName.setText(name);

        // 性别
        if (gender == 1) {
            // Only gender 1 picks the man icon; any other value, including 0, shows the woman
            // icon.
            ivGender.setImageResource(R.drawable.mine_gender_man);
        } else {
            ivGender.setImageResource(R.drawable.mine_gender_woman);
        }
    }

    /**
     * 初始数据
     */
    private void initData() {

        // List order is display order, and the click handler uses the tapped position to index
        // this same list.
        ArrayList<MineItem> userList = new ArrayList<>();
        // 个人菜单
        userList.add(new MineItem(R.drawable.mine_order, "我的订单", R.drawable.right_arrow, OrderActivity.class));
        userList.add(new MineItem(R.drawable.mine_wallet, "我的钱包", R.drawable.right_arrow, WalletActivity.class));
        // Unlike its neighbours, this entry has no target activity class; the click handler treats
        // ITEM_TYPE_DIALOG items by showing MineQRDialog instead of opening a screen.
        userList.add(new MineItem(R.drawable.mine_qr_code, "我的二维码", R.drawable.right_arrow));
        userList.add(new MineItem(R.drawable.mine_user, "我的客户", R.drawable.right_arrow, MineCustomerActivity.class));
        userList.add(new MineItem(R.drawable.mine_give_list, "赠送记录", R.drawable.right_arrow, GiveProductListActivity.class));
        userList.add(new MineItem(R.drawable.mine_image, "我的相册", R.drawable.right_arrow, WorkCircleActivity.class));
        userList.add(new MineItem(R.drawable.mine_image, "我的照片", R.drawable.right_arrow, MineAlbumActivity.class));

        // 设置菜单
        ArrayList<MineItem> commonList = new ArrayList<>();
        // Every common entry carries a target class, so its click handler opens getClz() directly
        // without checking the type.
        commonList.add(new MineItem(R.drawable.mine_about, "关于我们", R.drawable.right_arrow, AboutUsActivity.class));
        commonList.add(new MineItem(R.drawable.mine_setting, "设置", R.drawable.right_arrow, SettingActivity.class));

        initAdapter(userList, commonList);
    }

    /**
     * 初始化适配器
     * @param userList
     * @param commonList
     */
    private void initAdapter(final ArrayList<MineItem> userList, final ArrayList<MineItem> commonList) {
        // Both menus share the same row layout and adapter class and differ only in their lists.
        BaseQuickAdapter userAdapter = new MineAdapter(R.layout.item_fragment_mine, userList);
        BaseQuickAdapter commonAdapter = new MineAdapter(R.layout.item_fragment_mine, commonList);

        rvUserMenu.setAdapter(userAdapter);
        rvCommonMenu.setAdapter(commonAdapter);

        // Dispatches on the tapped item's type. A type that matches neither case does nothing.
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FrameActivity activity = (FrameActivity) getActivity();
                int type = userList.get(position).getType();

                switch (type) {
                    case MineItem.ITEM_TYPE_DIALOG: // 我的二维码
                        // The QR image address is read at tap time, so it is always the current
                        // user's.
                        String imagePath = UserInfoEntity.getInstance().getQRCodeUrl();
                        // 显示二维码
                        MineQRDialog dialog = new MineQRDialog(activity, imagePath);
                        dialog.show();
                        break;

                    case MineItem.ITEM_TYPE_ACTIVITY: // 其他
                        // Opens the activity class stored with the tapped item.
                        activity.openActivity(activity, userList.get(position).getClz());
                        break;
                }

            }
        });

        commonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FrameActivity activity = (FrameActivity) getActivity();
                // commonList is final and captured, so the position maps straight to its item's
                // target class.
                activity.openActivity(activity, commonList.get(position).getClz());
            }
        });
    }
}
