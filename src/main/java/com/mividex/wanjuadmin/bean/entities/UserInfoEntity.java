/*
 * Gives the app one access point to the logged-in user, backed by a LoginResult that is stored as
 * JSON in a preference entry. The static loginInfo cache is loaded lazily by initUserInfo, which
 * parses the stored string. Every getter goes through getLoginInfo, which reloads from preferences
 * whenever the cache is null. save writes new JSON to preferences without touching the cache, so
 * updateUserInfo must follow before the getters see it. clear wipes both the preference file and
 * the cache.
 */
package com.mividex.wanjuadmin.bean.entities;

import com.mividex.base.tools.JsonUtils;
import com.mividex.base.tools.LogUtils;
import com.mividex.base.tools.PreferenceUtils;
import com.mividex.wanjuadmin.bean.results.LoginResult;

import java.io.Serializable;
import java.util.List;

public class UserInfoEntity implements Serializable {

    /**
     * The file and the key share the same name. clear empties this whole file, so any other entry
     * put in it would be erased too.
     */
    private final static String FILE_NAME = "login_info";
    private final static String VALUE_KEY = "login_info";

    private static UserInfoEntity instance;
    /**
     * Static cache of the parsed login data, shared by every caller. Null means nothing has been
     * read yet, nothing parseable is stored, or the data was just cleared.
     */
    private static LoginResult loginInfo;

    /**
     * These instance fields are written only by the setters and shown only by toString; the
     * getters read from loginInfo instead.
     */
    private int id;//用户id
    private String token;
    private String headImage;//头像
    private String name;//姓名
    private int gender;//性别
    private String jobNo;//编号
    private String uuid;//用户唯一标识
    private String introduction;//简介
    private String mobileNo;//手机
    private String merchantName;//商家名称
    private String QRCodeUrl;//小程序码地址
    private String logo;//公司logo
    private String poster;//宣传图
    private String tradeName;//行业名称
    private String tradeCode;//行业编码
    private int traudeId;//行业Id
    private List<LoginResult.FuncCodesResult> funcCodes;//功能列表
    private long merchantId;

    /**
     * Creates the shared instance lazily with double-checked locking. The instance holds no login
     * data itself; that data is read on demand through getLoginInfo.
     */
    public static UserInfoEntity getInstance(){
        if (instance==null) {
            synchronized(UserInfoEntity.class){
                if(instance==null){
                    instance = new UserInfoEntity();
                }
            }

        }
        if (instance == null) {
            initUserInfo();
        }
        return instance;
    }

    /**
     * Re-reads the JSON from preferences on every call and replaces the cache with the parsed
     * result, then logs it. If parsing yields null, the cache stays null and the log shows an
     * empty string.
     */
    private static void initUserInfo(){
        loginInfo = JsonUtils.fromJson(PreferenceUtils.getString(FILE_NAME, VALUE_KEY), LoginResult.class);
        String userInfo = "";
        if (loginInfo != null) {
            userInfo = loginInfo.toString();
        }
        LogUtils.e("User Info: " + userInfo);
    }

    /**
     * Like the other getters, this returns a default when getLoginInfo finds nothing stored: 0 for
     * numbers and an empty string for text.
     */
    public long getId() {
        return getLoginInfo() == null ? 0 : loginInfo.getId();
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return getLoginInfo() == null ? "" : loginInfo.getToken();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadImage() {
        return getLoginInfo() == null ? "" : loginInfo.getHeadImage();
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getName() {
        return getLoginInfo() == null ? "" : loginInfo.getName();
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return getLoginInfo() == null ? 0 : loginInfo.getGender();
    }

    /**
     * Maps the stored gender code to a label: 1 gives 男, 2 gives 女. Any other value, including the
     * 0 returned when there is no login data, gives an empty string.
     */
    public String getGenderStr() {
        String s;
        switch (getGender()) {
            case 1:
                s = "男";
                break;
            case 2:
                s = "女";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getJobNo() {
        return getLoginInfo() == null ? "" : loginInfo.getJobNo();
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getUuid() {
        return getLoginInfo() == null ? "" : loginInfo.getUuid();
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIntroduction() {
        return getLoginInfo() == null ? "" : loginInfo.getIntroduction();
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getMobileNo() {
        return getLoginInfo() == null ? "" : loginInfo.getMobileNo();
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMerchantName() {
        return getLoginInfo() == null ? "" : loginInfo.getMerchantName();
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public long getMerchantId() {
        return getLoginInfo() == null ? 0 : loginInfo.getMerchantId();
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public String getQRCodeUrl() {
        return getLoginInfo() == null ? "" : loginInfo.getQRCodeUrl();
    }

    public void setQRCodeUrl(String QRCodeUrl) {
        this.QRCodeUrl = QRCodeUrl;
    }

    public String getLogo() {
        return getLoginInfo() == null ? "" : loginInfo.getLogo();
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPoster() {
        return getLoginInfo() == null ? "" : loginInfo.getPoster();
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTradeName() {
        return getLoginInfo() == null ? "" : loginInfo.getTradeName();
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeCode() {
        return getLoginInfo() == null ? "" : loginInfo.getTradeCode();
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public int getTraudeId() {
        return getLoginInfo() == null ? 0 : loginInfo.getTraudeId();
    }

    public void setTraudeId(int traudeId) {
        this.traudeId = traudeId;
    }

    /**
     * Unlike the text getters, this returns null rather than an empty list when no login data is
     * stored, so callers must check for null.
     */
    public List<LoginResult.FuncCodesResult> getFuncCodes() {
        return getLoginInfo() == null ? null : loginInfo.getFuncCodes();
    }

    public void setFuncCodes(List<LoginResult.FuncCodesResult> funcCodes) {
        this.funcCodes = funcCodes;
    }

    /**
     * While nothing is cached, each call re-reads and re-parses preferences, so getter calls made
     * before a login each repeat that lookup.
     */
    public LoginResult getLoginInfo() {
        if (loginInfo == null) {
            initUserInfo();
        }
        return loginInfo;
    }

    /**
     * Reloads the cache from preferences; call it after save so that the getters return the newly
     * stored values.
     */
    public void updateUserInfo(){
        initUserInfo();
    }


    /**
     * Serialises the result to JSON and stores it through save(String); the cached loginInfo is
     * left as it was.
     */
    public void save(LoginResult loginInfo) {
        save(JsonUtils.toJson(loginInfo));
    }

    public void save(String jsonStr) {
        PreferenceUtils.putString(FILE_NAME, VALUE_KEY, jsonStr);
    }

    /**
     * Removes every entry in the preference file and drops the cache. The next getter then
     * reloads, finds nothing, and returns defaults until a new save and reload.
     */
    public void clear() {
        PreferenceUtils.clear(FILE_NAME);
        loginInfo = null;
    }

    @Override
    public String toString() {
        return "UserInfoEntity{" +
                " loginInfo=" + loginInfo +
                ", id=" + id +
                ", token='" + token + '\'' +
                ", headImage='" + headImage + '\'' +
                ", name='" + name + '\'' +
                ", gender=" + gender +
                ", jobNo='" + jobNo + '\'' +
                ", uuid='" + uuid + '\'' +
                ", introduction='" + introduction + '\'' +
                ", mobileNo='" + mobileNo + '\'' +
                ", QRCodeUrl='" + QRCodeUrl + '\'' +
                ", funcCodes=" + funcCodes +
                '}';
    }
}
