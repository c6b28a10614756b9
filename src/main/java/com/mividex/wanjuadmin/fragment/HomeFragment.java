/*
 * Builds the home screen from the logged-in user's data in UserInfoEntity: it loads the merchant
 * poster, then shows a three-column grid with one tile per function code it recognises. Each tap
 * opens the activity stored on that tile. initView binds the views and then calls initData, which
 * fills mMenuList and attaches the adapter. The click handler reads the tapped tile back from
 * mMenuList by position, so the list and the adapter must stay in the same order. Scan tiles open
 * ScanCodeActivity for a result with a scan type, and the order tile picks its screen from the
 * trade code.
 */
package com.mividex.wanjuadmin.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.base.FrameFragment;
import com.mividex.appframe.base.ScanCodeActivity;
import com.mividex.base.adapter.BaseQuickAdapter;
import com.mividex.base.image.ImageLoader;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.activity.AuctionActivity;
import com.mividex.wanjuadmin.activity.GiveProductActivity;
import com.mividex.wanjuadmin.activity.LocalConsumeActivity;
import com.mividex.wanjuadmin.activity.MainActivity;
import com.mividex.wanjuadmin.activity.MerchantCustomerActivity;
import com.mividex.wanjuadmin.activity.MerchantOrderActivity;
import com.mividex.wanjuadmin.activity.MineOrderActivity;
import com.mividex.wanjuadmin.activity.OrderAMealActivity;
import com.mividex.wanjuadmin.activity.OrderListClubActivity;
import com.mividex.wanjuadmin.activity.OrderListDietActivity;
import com.mividex.wanjuadmin.activity.PayBillActivity;
import com.mividex.wanjuadmin.activity.ReserveRoomActivity;
import com.mividex.wanjuadmin.activity.ReserveTableActivity;
import com.mividex.wanjuadmin.activity.SendDynamicActivity;
import com.mividex.wanjuadmin.activity.TableActivity;
import com.mividex.wanjuadmin.adapter.HomeAdapter;
import com.mividex.wanjuadmin.bean.entities.UserInfoEntity;
import com.mividex.wanjuadmin.bean.results.LoginResult;
import com.mividex.wanjuadmin.item.HomeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <P>描述：首页界面</P>
 */
public class HomeFragment extends FrameFragment {

    /**
     * Filled with the poster URL from UserInfoEntity in initView.
     */
    private ImageView ivPicture;        //商家图片
    private RecyclerView rvRecycler;    //GridView列表
    /**
     * The same list is handed to HomeAdapter, and the click handler indexes it, so adapter
     * position i is always mMenuList.get(i); each initData call replaces it with a fresh list.
     */
    private ArrayList<HomeItem> mMenuList;


    @Override
    public int putContentView() {
        return R.layout.fragment_home;
    }

    /**
     * Runs the setup in order: bind views, set the grid layout, load the poster, then build the
     * menu.
     */
    @Override
    public void initView(View view) {

        ivPicture = (ImageView) view.findViewById(R.id.fragment_home_merchant_picture);
        rvRecycler = (RecyclerView) view.findViewById(R.id.fragment_home_recycler);

        // 设置显示为GridView显示
        rvRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        //设置商家广告图
        ImageLoader.loadCrop(UserInfoEntity.getInstance().getPoster(), ivPicture);
        // Must come after rvRecycler is bound, because initData ends by setting the adapter on it.
        initData();
    }

    //初始化数据
    private void initData() {
        // A new list is made on every call, so the menu is rebuilt from scratch and does not keep
        // tiles from an earlier call.
        mMenuList = new ArrayList<>();

        // Tiles appear in the same order as the function codes in this list.
        List<LoginResult.FuncCodesResult> list = UserInfoEntity.getInstance().getFuncCodes();

        for (LoginResult.FuncCodesResult funcCode : list) {

            String code = funcCode.getFuncCode();

            // Codes with no case add nothing, and a repeated code adds a repeated tile; for
            // example, codes MyOrders, Foo, ConsumeVerify give two tiles, 我的订单 and then 消费码验证.
            switch (code) {
                case "MyOrders":                                    //我的订单
                    mMenuList.add(new HomeItem(R.drawable.home_mine_order, "我的订单", MineOrderActivity.class));
                    break;
                case "SeatDynamic":                             //台位动态
                    mMenuList.add(new HomeItem(R.drawable.home_dynamic, "桌台动态", TableActivity.class));
                    break;
                case "MerchantOrder":                   //商家订单
                    mMenuList.add(new HomeItem(R.drawable.home_merchant_order, "商家订单", MerchantOrderActivity.class));
                    break;
                case "ConsumeVerify":                   //消费码验证
                    // ConsumeVerify and CouponRedeem both target ScanCodeActivity, and the click
                    // handler tells them apart only by the menu name, so these labels must match
                    // the names in its switch.
                    mMenuList.add(new HomeItem(R.drawable.home_consume_code, "消费码验证", ScanCodeActivity.class));
                    break;
                case "CouponRedeem":                    //优惠券兑换
                    mMenuList.add(new HomeItem(R.drawable.home_coupon_exchange, "优惠券兑换", ScanCodeActivity.class));
                    break;
                case "MerchantCustomer":           //商家客户
                    mMenuList.add(new HomeItem(R.drawable.home_merchant_custom, "商家客户", MerchantCustomerActivity.class));
                    break;
                case "MerchantReport":                       //商户报表
                    mMenuList.add(new HomeItem(R.drawable.home_donate, "商户报表", SendDynamicActivity.class));
                    break;
                case "OrderAMeal":                              //点单
                    mMenuList.add(new HomeItem(R.drawable.home_order_meal, "点单", OrderAMealActivity.class));
                    break;
                case "GiveProduct":                             //赠送商品
                    mMenuList.add(new HomeItem(R.drawable.home_donate, "赠送商品", GiveProductActivity.class));
                    break;
                case "LocalConsume":                        //现场消费
                    mMenuList.add(new HomeItem(R.drawable.home_scene_consume, "现场消费", LocalConsumeActivity.class));
                    break;
                case "ReserveRoom":                             //房间预订
                    mMenuList.add(new HomeItem(R.drawable.home_reserve_room, "房间预订", ReserveRoomActivity.class));
                    break;
                case "auction":                                 //竞拍
                    mMenuList.add(new HomeItem(R.drawable.home_auction, "竞拍", AuctionActivity.class));
                    break;
                case "PayTheBill":                              //买单
                    mMenuList.add(new HomeItem(R.drawable.home_pay_bill, "买单", PayBillActivity.class));
                    break;
                case "ReserveSeatOfDiet":                   //预定
                    mMenuList.add(new HomeItem(R.drawable.home_diet_reserve, "预订", ReserveTableActivity.class));
                    break;

            }
        }

        // The adapter shares mMenuList itself, which keeps tile positions and list indexes
        // aligned.
        BaseQuickAdapter adapter = new HomeAdapter(R.layout.item_fragment_home, mMenuList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                //点击不同item进入不同Activity

                final FrameActivity activity = (FrameActivity) getActivity();
                // The position maps straight into mMenuList because the adapter was built on that
                // same list.
                final HomeItem item = mMenuList.get(position);

                // The target class decides which of the three launch paths below runs.
                final Class toActivity = item.getClz();

                // 提取启动扫码的Activity
                if (toActivity == ScanCodeActivity.class) {
                    // 设置扫码类型：1消费码验证，2优惠券兑换，3扫码取酒
                    int type = 1;
                    // Maps the tile label to a scan type: 消费码验证 gives 1, 优惠券兑换 gives 2 and 扫码取酒
                    // gives 3; any other label keeps the default of 1.
                    switch (item.getMenuName()) {
                        case "消费码验证":
                            type = 1;
                            break;
                        case "优惠券兑换":
                            type = 2;
                            break;
                        case "扫码取酒":
                            type = 3;
                            break;
                    }
                    // 参数，欲启动的Activity，所带的意图KEY，所带的意图VALUE，请求码
                    activity.openResultActivity(activity, toActivity, "scan_code_type", type, MainActivity.SCAN_CODE);
                } else if (toActivity == MineOrderActivity.class) {

                // The order tile opens a screen based on the trade code: Bar opens
                // MineOrderActivity, Club opens OrderListClubActivity and Diet opens
                // OrderListDietActivity. All three tests compare the same value, so at most one
                // matches, and any other code opens nothing.
                if (UserInfoEntity.getInstance().getTradeCode().equals("Bar")) {
                    activity.openActivity(activity, MineOrderActivity.class);
                }

                if (UserInfoEntity.getInstance().getTradeCode().equals("Club")) {
                    activity.openActivity(activity, OrderListClubActivity.class);
                }

                if (UserInfoEntity.getInstance().getTradeCode().equals("Diet")) {
                    activity.openActivity(activity, OrderListDietActivity.class);
                }

            } else {
                // Every other tile opens its stored class directly, with no extras.
                activity.openActivity(activity, mMenuList.get(position).getClz());
            }
        }

    })
    ;

    // The grid shows the menu only once this adapter is attached.
    rvRecycler.setAdapter(adapter);
}

}
