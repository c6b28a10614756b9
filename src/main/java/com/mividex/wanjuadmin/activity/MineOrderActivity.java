/*
 * Shows the user's orders in four tabs, each backed by its own fragment in a ViewPager. Tab titles
 * and fragments sit in two parallel lists in the same order, and the inner pager adapter reads
 * both by position. Selecting the pending-payment or usable tab posts a RefreshOrderResult on the
 * default EventBus, so subscribers can reload those orders.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.RefreshOrderResult;
import com.mividex.wanjuadmin.fragment.CostOrderFragment;
import com.mividex.wanjuadmin.fragment.PendingPaymentsOrderFragment;
import com.mividex.wanjuadmin.fragment.RefundOrderFragment;
import com.mividex.wanjuadmin.fragment.UnusedOrderFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MineOrderActivity extends FrameActivity {

    private Titlebar tbTitlebar;
    private TabLayout tlOrderTab;
    private ViewPager vpContent;

    private FragmentPagerAdapter mAdapter;

    private ArrayList<String> mTabList;
    private ArrayList<FrameFragment> mFragmentList;

    int isRefresh = 0;

    @Override
    public int putContentView() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initView() {
        tbTitlebar = findViewById(R.id.activity_mine_order_titlebar);
        tlOrderTab = findViewById(R.id.activity_mine_order_tab);
        vpContent = findViewById(R.id.activity_mine_order_content);
        initData();
    }

    private void initData() {
        mTabList = new ArrayList<>();
        mTabList.add("可使用");
        mTabList.add("待付款");
        mTabList.add("已消费");
        mTabList.add("退款");
        // Fixed mode gives the four tabs equal widths across the bar.
        tlOrderTab.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager in setListener later fills the tabs again from the adapter's
        // getPageTitle.
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(0)));
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(1)));
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(2)));
        tlOrderTab.addTab(tlOrderTab.newTab().setText(mTabList.get(3)));

        mFragmentList = new ArrayList<>();
        mFragmentList.add(new UnusedOrderFragment());
        mFragmentList.add(new PendingPaymentsOrderFragment());
        mFragmentList.add(new CostOrderFragment());
        mFragmentList.add(new RefundOrderFragment());
        // Both lists must be filled before the adapter is set, since getCount and getItem read
        // them.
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
        // Links the tab bar and the pager, so a swipe selects the matching tab and a tab tap turns
        // the page.
        tlOrderTab.setupWithViewPager(vpContent);
        tlOrderTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are matched by their visible text, so these strings must stay equal to the
                // entries in mTabList.
                String name = tab.getText().toString();
                if (name.equals("待付款")){
                    EventBus.getDefault().post(new RefreshOrderResult(false,0));
                }if (name.equals("可使用")){
                    EventBus.getDefault().post(new RefreshOrderResult(true,1));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * An inner class, so it serves pages straight from the activity's fragment and title lists.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabList.get(position);
        }
    }
}
