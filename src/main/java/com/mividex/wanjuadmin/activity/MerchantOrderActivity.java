/*
 * Shows the merchant's orders in two swipeable tabs, today's and history, each backed by a
 * fragment in a ViewPager. initView fills the tab labels and fragments before setListener links
 * the TabLayout to the pager, and TabFragmentPagerAdapter reads both lists by position. A filter
 * popup on the title bar's right icon sets the filter type and broadcasts it as a
 * MerchantOrderEvent for subscribers. The current type can also be read or set through the getter
 * and setter.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.entity.MerchantOrderEvent;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.adapter.OrderFilterAdapter;
import com.mividex.wanjuadmin.fragment.HistoryOrderFragment;
import com.mividex.wanjuadmin.fragment.TodayOrderFragment;
import com.mividex.wanjuadmin.item.OrderFilterItem;
import com.mividex.wanjuadmin.widgets.views.OrderFilterPopupWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：商家订单.
 */
public class MerchantOrderActivity extends FrameActivity {

    /**
     * Filter values carried by MerchantOrderEvent. mFilterType starts at 0, which is time.
     */
    public static final int FILTER_TYPE_TIME = 0;
    public static final int FILTER_TYPE_MONEY = 1;

    private Titlebar tbTitlebar;
    private TabLayout tlOrderTab;
    private ViewPager vpContent;

    private ArrayList<String> mTabList;
    private ArrayList<FrameFragment> mFragmentList;
    private FragmentPagerAdapter mAdapter;

    private int mFilterType;
    private int mFilterMinValue;
    private int mFilterMaxValue;


    public int getFilterType() {
        return mFilterType;
    }

    public void setFilterType(int filterType) {
        mFilterType = filterType;
    }

    @Override
    public int putContentView() {
        return R.layout.activity_merchant_order;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_merchant_order_titlebar);
        tlOrderTab = (TabLayout) findViewById(R.id.activity_merchant_order_tab);
        vpContent = (ViewPager) findViewById(R.id.activity_merchant_order_content);
        initData();
    }

    private void initData() {
        mTabList = new ArrayList<>();
        mTabList.add("当日订单");
        mTabList.add("历史订单");
        tlOrderTab.setTabMode(TabLayout.MODE_FIXED);
        // Labels come from mTabList, the list getPageTitle also reads, so they stay the same after
        // setupWithViewPager rebuilds the tabs from the adapter.
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(0)));
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(1)));

        // Indexes match mTabList: 0 is today's orders and 1 is history.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new TodayOrderFragment());
        mFragmentList.add(new HistoryOrderFragment());
        // Uses the support fragment manager, which the support FragmentPagerAdapter requires.
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(mAdapter);
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {

    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
        // Needs the adapter set in initData. From then on, tab taps and swipes stay in sync.
        tlOrderTab.setupWithViewPager(vpContent);
    }

    @Override
    public void onClickRightIcon() {
        showOrderFilterMenu();
    }

    private void showOrderFilterMenu() {
        // Built fresh on each open. Position 0 means time and 1 means money.
        final ArrayList<OrderFilterItem> mItems = new ArrayList<>();

        mItems.add(new OrderFilterItem(0, "消费时间"));
        mItems.add(new OrderFilterItem(0, "消费金额"));

        final OrderFilterAdapter adapter = new OrderFilterAdapter(R.layout.item_popup_order_filter, mItems);

        final OrderFilterPopupWindow window = new OrderFilterPopupWindow(this, adapter);
        window.showPopupWindow(tbTitlebar.getRightIcon());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any other position leaves mFilterType unchanged but still posts an event.
                switch (position) {
                    case 0:
                        mFilterType = FILTER_TYPE_TIME;
                        break;
                    case 1:
                        mFilterType = FILTER_TYPE_MONEY;
                        break;

                }
                window.dismiss();
                // The event carries only the type. The string is a fixed label.
                EventBus.getDefault().post(new MerchantOrderEvent(mFilterType, "商家订单筛选"));
            }
        });
    }

    /**
     * Inner, not static, because it reads the activity's mFragmentList and mTabList.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * 得到每个页面
         */
        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in initData, so each position always shows the same
            // fragment object.
            return mFragmentList.get(position);
        }

        /**
         * 页面个数
         */
        @Override
        public int getCount() {
            // Two pages, matching the two tabs.
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same index as the fragment, so each tab's label matches its page.
            return mTabList.get(position);
        }

    }

}
