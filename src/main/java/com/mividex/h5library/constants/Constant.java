package com.mividex.h5library.constants;

/**
 * 用于存放常量的类
 *
 */
public class Constant {

    /** UTF-8 字符集 */
    public static final String ENCODE_TYPE = "utf-8";

    /** JS脚本对象 */
    public static final String ANDROID_JS_ACTION = "action";

    /** JS脚本对象 */
    public static final String ANDROID_JS_ARGS = "args";

    /** Android脚本接口中插入的Java对象名称 */
    public static final String ANDROID_ACTION_NAME = "ptvAction";

    /** App交互的 tag */
    public static final String ANDROID_JS_TAG = "JIEJUEH5";

}
