/*
 * Chooses which server the app's API requests go to and builds the request prefix from it.
 * getServerPrefixApi switches on the SERVER_TYPE constant and returns a host. SERVER_PREFIX_API is
 * computed once, when the class is initialised, by appending the API path to that host. A change
 * to the system property after that point does not alter the stored prefix.
 */
package com.mividex.appframe.constants;

/**
 * 关于接口Api更新的配置，这个类的常量尽量不要轻易的去修改
 */
public class BaseApiConstant {

    private static final String DEVELOP_SERVER = "http://dev.example";//开发环境

    private static final String RELEASE_SERVER = "https://app.example";//发布环境

    private static final String TEST_SERVER = "http://dev.example";//测试环境

    /**
     * 指定当前的请求前缀采用哪个服务器
     * 选择那个服务器请注意：
     * index = 1 RELEASE_SERVER
     * index = 2 TEST_SERVER
     * index = 3 DEVELOP_SERVER
     */
    private static final int SERVER_TYPE = 1;

    private static final int SERVER_TYPE_RELEASE = 0x01;

    private static final int SERVER_TYPE_TEST = 0x02;

    private static final int SERVER_TYPE_DEVELOP = 0x03;

    private static final String TYPE_API = "/mtapi/api/";

    /**
     * 请求地址的前缀，拼接上请求API就是完整的访问连接
     */
    public static final String SERVER_PREFIX_API = getServerPrefixApi() + TYPE_API;

    /**
     * 获取当前服务器地址
     * @return 服务器地址
     */
    public static String getServerPrefixApi() {
        String serverPrefixApi;
        // SERVER_TYPE 1 matches SERVER_TYPE_RELEASE. A value of 2 picks the test host and 3 picks
        // the development host. Any other value falls back to the development host.
        switch (SERVER_TYPE) {
            case SERVER_TYPE_RELEASE:
                // 系统属性 wanju.server 可把发布环境指向别的主机（如本机的服务端替身）
                serverPrefixApi = System.getProperty("wanju.server", RELEASE_SERVER);
                break;
            case SERVER_TYPE_TEST:
                serverPrefixApi = TEST_SERVER;
                break;
            case SERVER_TYPE_DEVELOP:
                serverPrefixApi = DEVELOP_SERVER;
                break;
            default:
                serverPrefixApi = DEVELOP_SERVER;
                break;
        }
        return serverPrefixApi;
    }

}
