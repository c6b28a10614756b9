package com.mividex.wanjuadmin.constants;

import com.mividex.appframe.constants.BaseApiConstant;

/**
 * <P>描述：服务端接口地址常量</P>
 *
 */

public class ApiConstant extends BaseApiConstant {

    // 获取验证码
    public static final String OBTAIN_VERIFICATION_CODE = SERVER_PREFIX_API + "identifyingCode/add";

    // 图像上传
    public static final String UPLOAD_IMAGE = SERVER_PREFIX_API + "file/uploadImg";

    // 图像上传---多图上传
    public static final String UPLOAD_IMAGES = SERVER_PREFIX_API + "file/batchUploadImg";


    // e端
    public static final String BASE_API_E = SERVER_PREFIX_API + "e/";


    // 上传崩溃日志
    public static final String UPLOAD_CRASH_LOG = BASE_API_E + "";

    // 登录接口---从e端访问
    public static final String USER_LOGIN = BASE_API_E + "employee/login";

    // 密码登录接口
    public static final String USER_PASSWORD_LOGIN = BASE_API_E + "employee/loginByPassword";

    // 获取相册
    public static final String USER_ALBUM = BASE_API_E + "employee/album";

    // 获取工作圈动态
    public static final String USER_WORK_CIRCLE = BASE_API_E + "photoAlbum/findMyPhotoAlbums";

    // 删除M动态
    public static final String DELETE_WORK_CIRCLE = BASE_API_E + "photoAlbum/deletePhotoAlbums";

    // 删除M评论
    public static final String DELETE_COMMENT_WORK_CIRCLE = BASE_API_E + "photoAlbumComment/deleteComment";

    // 是否允许工作圈M客看到自己
    public static final String SET_WORK_CIRCLE = BASE_API_E + "photoAlbum/changeType";

    // M动态点赞/评论
    public static final String COMMENT_WORK_CIRCLE = BASE_API_E + "photoAlbumComment/doComment";

    // 添加相册
    public static final String ADD_ALBUM = BASE_API_E + "employee/uploadEmpPhoto";

    // 打印分单
    public static final String PRINT_INFO = BASE_API_E + "order/getDetailForPrint";

    // 打印账单
    public static final String PRINT_BILL_INFO = BASE_API_E + "order/getBillPrintDetail";

    // 删除相册
    public static final String DELETE_ALBUM = BASE_API_E + "employee/removeEmpPhoto";

    // 退出登录
    public static final String USER_LOGOUT = BASE_API_E + "employee/logout";

    // 更改个人信息
    public static final String UPDATE_USER_INFO = BASE_API_E + "employee/empUpdate";

    // 更改图像URL
    public static final String UPDATE_USER_PORTRAIT = BASE_API_E + "employee/updateHeadImg";



    //订单码
    public static final String CONSUME_CODE = BASE_API_E + "order/getOrderDetailBySerialNumber";

    //多个订单码接口
    public static final String CHECK_CONSUME_CODE = BASE_API_E + "orderSerialnumber/checkInOneSerialnumber";

    //优惠码
    public static final String COUPON_CODE = BASE_API_E + "myCoupon/getMyCouponDetailByCouponCode";

    //多个优惠码
    public static final String CHECK_COUPON_CODE = BASE_API_E + "myCoupon/checkInMultipleCouponCodes";



    // 待付款订单
    public static final String MINE_ORDER_PENDING = BASE_API_E + "order/findUnpaidOrders";

    // 未使用订单
    public static final String MINE_ORDER_UNUSED = BASE_API_E + "order/findUsableOrders";

    // 已消费订单
    public static final String MINE_ORDER_COST = BASE_API_E + "order/findUsedAllOrders";

    // 退款订单
    public static final String MINE_ORDER_REFUND = BASE_API_E + "order/findRefundOrders";



    //--------------------订单
    //订单详情
    public static final String ORDER_DETAIL = BASE_API_E + "order/getOrderDetail";

    //取消预定
    public static final String ORDER_CHARGE_BACK = BASE_API_E + "cancelBooking/cancelBooking";

    //更改台位
    public static final String CHANGE_ORDER = BASE_API_E + "changeSeat/changeSeat";


    // 商家当日订单
    public static final String MERCHANT_TODAY_ORDER = BASE_API_E + "order/findTodayOrders";

    //商家当日订单添加预约
    public static final String ADD_RESERVE = BASE_API_E + "order/addReserve";


    // 商家历史订单
    public static final String MERCHANT_HISTORY_ORDER = BASE_API_E + "order/findHistoryOrders";

    // 我的客户
    public static final String MINE_CUSTOMER = BASE_API_E + "mySeller/customerList";


    //----------------------商家客户
    // /merchant/customerList---商家客户列表
    public static final String MERCHANT_CUSTOMER = BASE_API_E + "merchant/customerList";

    // /merchant/customerDetail---商家客户详情
    public static final String MERCHANT_CUSTOMER_DETAIL = BASE_API_E + "merchant/customerDetail";


    // 根据商家，获取有效台位类型
    public static final String MERCHANT_SEAT_TYPE = BASE_API_E + "seatType/findMerchantSeatType";

    //获取台位列表
    public static final String MERCHANT_SEAT_NAME = BASE_API_E + "seat/getAllBookingCanStatus";


    // 加入我的客户
    public static final String ADD_CUSTOMER = BASE_API_E + "mySeller/addAttentionByEmployee";

    // 微信支付
    public static final String WECHATPAY = BASE_API_E + "payment/weChatUnifiedOrder";



    //0元支付
    public static final String ZERO_PAY = BASE_API_E + "payment/zeroToPay";

    // 支付宝支付
    public static final String ALIPAY = BASE_API_E + "payment/aliPaySign";


    // 商家平面图
    public static final String MERCHANT_MAP = SERVER_PREFIX_API + "mt/merchant/planImg";

    // 更新
    public static final String APP_UPDATE = BASE_API_E + "appVersion/versionInformation";
    // 关于我们
    public static final String ABOUT_US = BASE_API_E + "aboutUs/getAboutUsUrl";
    // 分享我们
    public static final String SHARE_URL = getServerPrefixApi() + "/mbapi/api/mb/employee/toRegisterSharePage?uuid=";
}
