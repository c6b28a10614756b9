// Stand-in for Alipay SDK (com.alipay.sdk.app.PayTask): Alipay is a billing service that can't be
// reached here, so every payment answers unpaid: resultStatus={6001};memo={用户中途取消};result={}.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * The answer of every payment. Not final so that a test can make it answer paid (by reflection);
     * set only by tests, no main code sets them.
     */
    private static String resultStatus = "6001";
    private static String memo = "用户中途取消";
    private static String result = "";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("memo", memo);
        answer.put("result", result);
        return answer;
    }
}
