/*
 * Shows a two-row settings menu, with one row to clear the image cache and one to toggle
 * do-not-disturb, plus a logout button. The toggle row reads and writes UserSetting's sound flag
 * and swaps its switch icon to match. Logout goes through SettingPresenter.onLogout. Its success
 * and failure callbacks both run logout(), which closes the main and settings screens, opens
 * login, clears the stored user info and logs out of IM. The version callbacks are empty.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.activty.ManagerActivities;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.adapter.recyclerdivider.RecyclerDivider;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.ToastUtils;
import com.mividex.im.easeim.UserSetting;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.SettingAdapter;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.im.EaseIMUtils;
import com.mividex.wanjuadmin.item.SettingItem;
import com.mividex.wanjuadmin.mvp.presenter.SettingPresenter;
import com.mividex.wanjuadmin.mvp.view.ISettingView;

import java.util.ArrayList;

@SuppressWarnings("all")
public class SettingActivity extends FrameActivity implements ISettingView {

    private Titlebar tbTitle;
    private RecyclerView rvMenuList;
    private LinearLayout llSettingMsg;
    private Button btnLogout;
    private SettingPresenter mPresenter;

    @Override
    public int putContentView() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        tbTitle = (Titlebar) findViewById(R.id.activity_setting_titlebar);
        rvMenuList = (RecyclerView) findViewById(R.id.activity_setting_menu);
        btnLogout = (Button) findViewById(R.id.activity_setting_logout);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        // Vertical list with a 2-unit divider drawn in lineColor.
        RecyclerDivider line = new RecyclerDivider(this, LinearLayoutManager.VERTICAL,
                2,
                getResources().getColor(R.color.lineColor));
        rvMenuList.setLayoutManager(new LinearLayoutManager(this));
        rvMenuList.addItemDecoration(line);

        initData();

        // The presenter is only used when the logout button is clicked.
        mPresenter = new SettingPresenter(this);
    }

    private void initData() {
        ArrayList<SettingItem> menus = new ArrayList<>();
        // Rows are matched by position in the click handler: 0 clears the cache and 1 toggles
        // do-not-disturb.
        menus.add(new SettingItem("清除缓存", R.drawable.right_arrow, 1));
        //判断
        boolean isSound = UserSetting.getSoundSetting();
        // The do-not-disturb switch is the inverse of the stored sound setting: sound on shows switch_off.
        if (isSound) {
            menus.add(new SettingItem("消息免打扰", R.drawable.switch_off, 2));
        } else {
            menus.add(new SettingItem("消息免打扰", R.drawable.switch_on, 2));
        }
        SettingAdapter adapter = new SettingAdapter(R.layout.item_activity_setting, menus);
        rvMenuList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The switch is on the adapter position, so the row order set above must not
                // change.
                switch (position) {
                    case 0:
                        ImageLoader.clearAllCache(view.getContext());
                        ToastUtils.getInstance().showMsg("清除成功");
                        break;
                    case 1:
                        // The row is removed and re-appended instead of being replaced; with two
                        // rows it lands back at index 1, which notifyItemChanged(1) redraws. For
                        // example, if sound is off, the new value is true, so switch_off is shown
                        // and true is saved.
                        menus.remove(1);
                        boolean isSound = !UserSetting.getSoundSetting();
                        if (isSound) {
                            menus.add(new SettingItem("消息免打扰", R.drawable.switch_off, 2));
                            UserSetting.saveUserSetting(true);
                        } else {
                            menus.add(new SettingItem("消息免打扰", R.drawable.switch_on, 2));
                            UserSetting.saveUserSetting(false);
                        }
                        adapter.notifyItemChanged(1);
                        break;
                }
            }
        });
    }

    @Override
    public void initTitlebar() {
    }

    @Override
    public void setListener() {
        tbTitle.setOnClickTitlebarListener(this);

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onLogout();
            }
        });
    }

    @Override
    public void onLastVersionSuccess(BaseResult result) {

    }

    @Override
    public void onLastVersionFailed(ResponseResult result) {

    }

    @Override
    public void onLogoutSuccess(BaseResult result) {
        // A successful logout clears local state.
        logout();
    }

    @Override
    public void onLogoutFailed(ResponseResult result) {
        // A failed server logout still clears local state, so the user always leaves.
        logout();
    }

    private void logout() {
        //清除
        ManagerActivities.close(MainActivity.class.getName());
        // Both screens are closed before login opens, so back navigation does not return to them.
        ManagerActivities.close(SettingActivity.class.getName());
        openActivity(this, LoginActivity.class, "next_activity", true);
        // Stored user info is cleared after login is opened.
        UserInfoEntity.getInstance().clear();
        ToastUtils.getInstance().showMsg("成功退出");

        //退出环信
        new EaseIMUtils().easeIMLogout();
    }
}
