/*
 * Shows one customer's profile and spending totals. initView finds the views, then reads the
 * customer object stored under "customer_info" in DataContainerUtils and asks the presenter for
 * details by its id. initViewStatus fills name, phone, portrait and gender from that object. It
 * fills the totals only after onSuccess has stored the details and called it again. A failed
 * request changes nothing, so the totals stay blank.
 */
package com.mividex.wanjuadmin.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mividex.appframe.base.FrameActivity;
import com.mividex.appframe.widgets.views.Titlebar;
import com.mividex.base.https.response.body.ResponseResult;
import com.mividex.base.image.ImageLoader;
import com.mividex.base.tools.DataContainerUtils;
import com.mividex.wanjuadmin.R;
import com.mividex.wanjuadmin.bean.results.BaseResult;
import com.mividex.wanjuadmin.bean.results.CustomerDetailsResult;
import com.mividex.wanjuadmin.bean.results.MineCustomerResult;
import com.mividex.wanjuadmin.mvp.presenter.CustomerDetailsPresenter;
import com.mividex.wanjuadmin.mvp.view.ICustomerDetailsView;

import java.text.DecimalFormat;

/**
 * Description:我的客户详情
 * {@link CustomerInfoActivity#initData()}
 *
 */
public class CustomerInfoActivity extends FrameActivity implements ICustomerDetailsView{

    private Titlebar tbTitlebar;
    private ImageView ivPortrait;
    private ImageView ivGender;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvCounter;
    private TextView tvConsum;
    private TextView tvAverage;

    private MineCustomerResult mCustomer;
    private CustomerDetailsResult mCustomerDetails;

    private CustomerDetailsPresenter mPresenter;

    /**
     * Created before initView, which sends the details request through it.
     */
    public CustomerInfoActivity(){
        mPresenter = new CustomerDetailsPresenter(this);
    }

    @Override
    public int putContentView() {
        return R.layout.activity_customer_info;
    }

    @Override
    public void initView() {
        tbTitlebar = (Titlebar) findViewById(R.id.activity_customer_info_titlebar);
        ivPortrait = (ImageView) findViewById(R.id.activity_customer_info_portrait);
        ivGender = (ImageView) findViewById(R.id.activity_customer_info_gender);
        tvName = (TextView) findViewById(R.id.activity_customer_info_name);
        tvPhone = (TextView) findViewById(R.id.activity_customer_info_phone);
        tvCounter = (TextView) findViewById(R.id.activity_customer_info_consum_counter);
        tvConsum = (TextView) findViewById(R.id.activity_customer_info_total_amount);
        tvAverage = (TextView) findViewById(R.id.activity_customer_info_average_amount);

        initData();
    }

    private void initData(){
        mCustomer = (MineCustomerResult)DataContainerUtils.getData("customer_info");
        // Without a stored customer no request is made, and initViewStatus leaves every view
        // empty.
        if(mCustomer != null){
            mPresenter.getCustomerDetails(mCustomer.getId());
        }
    }

    @Override
    public void initViewStatus(Bundle savedInstanceState) {
        if(mCustomer != null){
            ImageLoader.loadCircle(ivPortrait, mCustomer.getHeadImage());
            // Only 1 and 2 set an icon; any other value keeps the layout's gender image.
            switch (mCustomer.getGender()) {
                case 1:
                    ivGender.setImageResource(R.drawable.gender_man);
                    break;
                case 2:
                    ivGender.setImageResource(R.drawable.gender_woman);
                    break;
            }
            tvName.setText(mCustomer.getName());
            tvPhone.setText(mCustomer.getMobileNo());
            // Details are null until onSuccess, so the first pass shows only the profile fields.
            if(mCustomerDetails != null){
                int totalNum = mCustomerDetails.getTotalNum();
                double totalPay = mCustomerDetails.getTotalPay();
                tvCounter.setText(totalNum + "次");
                // The total appears as the raw double, for example "250.0" for a total of 250.
                tvConsum.setText("" + totalPay);
                DecimalFormat df = new DecimalFormat("0.00");
                // Zero visits would make the division give Infinity or NaN rather than throw, so
                // both zero cases show "0". Otherwise 250.0 over 3 visits gives 83.333…, formatted
                // as "83.33".
                if(totalNum == 0 || totalPay == 0){
                    tvAverage.setText("0");
                }else{
                    tvAverage.setText("" + df.format(totalPay / totalNum));
                }
            }
        }
    }

    @Override
    public void initTitlebar() {

    }

    @Override
    public void setListener() {
        tbTitlebar.setOnClickTitlebarListener(this);
    }

    @Override
    public void onSuccess(BaseResult<CustomerDetailsResult> result) {
        if (result.isSuccess()) {
            mCustomerDetails = result.getDataObject(CustomerDetailsResult.class);
            // Re-runs the whole fill, which reloads the portrait and profile fields as well as the
            // totals.
            initViewStatus(null);
        }
    }

    /**
     * Failure is ignored: no message, and the totals stay empty.
     */
    @Override
    public void onFailed(ResponseResult result) {

    }
}
