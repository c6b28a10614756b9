package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 支付宝签名返回，签好的订单串即 BaseResult 的 dataObject
 */
public class AliSignResult implements Serializable {
}
