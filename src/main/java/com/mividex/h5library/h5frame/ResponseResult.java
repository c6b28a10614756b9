/*
 * Carries a message and a status and serializes them as a JSON object with message and status
 * keys, where status is the enum ordinal: OK 0, ERROR 1, ILLIGAL 2. Static factories build the
 * default, callback and error results. getErrorJSON turns any Throwable straight into the error
 * JSON string that the bridge sends back to the page.
 */
package com.mividex.h5library.h5frame;

import com.mividex.base.tools.EmptyUtils;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：h5library.h5frame
 *
 * 返回JSON结果(格式:{message:\"\",status:0})
 *
 */
public class ResponseResult {
    /**
     * 消息
     */
    private String mMessage = "";

    /**
     * Defaults to OK, so a result built with only a message reports status 0.
     */
    private Status mStatus = Status.OK;

    private JSONObject mJsonObject;

    /** 声明一个表示执行状态的枚举的实例 */
    public enum Status {
        /**
         * getJSONString sends ordinal(), so reordering or inserting constants changes the numbers
         * the page receives.
         */
        OK, ERROR, ILLIGAL
    }

    /**
     * Constructors
     *
     */
    public ResponseResult() {
    }

    public ResponseResult(String message) {
        this.mMessage = message;
        this.mJsonObject = new JSONObject();
    }

    public ResponseResult(String message, Status status) {
        this.mMessage = message;
        this.mStatus = status;

    }


    /**
     * Instance Methods
     *
     */

    public String getMessage() {
        return this.mMessage;
    }

    public void setMessage(String message) {
        this.mMessage = message;
    }

    public Status getStatus() {
        return this.mStatus;
    }

    public void setStatus(Status status) {
        this.mStatus = status;
    }

    /**
     * @return 返回JSONString格式
     */
    public String getJSONString() {
        // If building the object fails twice, the literal {} is returned; otherwise message ok
        // with status OK gives message ok and status 0.
        JSONObject jsonObject = new JSONObject();
        String json = "{}";
        try {
            jsonObject.put("message", mMessage);
            jsonObject.put("status", mStatus.ordinal());
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // 防止异常情况下的二次转换
            try {
                jsonObject.put("message", mMessage);
                jsonObject.put("status", mStatus.ordinal());
                json = jsonObject.toString();

            } catch (JSONException e2) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * @return 返回JSONString格式
     */
    public String getJSONString(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        String json = "{}";
        // Map entries are written after status and message, so a map key named status or message
        // overwrites them; a null or empty map adds nothing.
        try {
            jsonObject.put("status", mStatus.ordinal());
            jsonObject.put("message", mMessage);
            jsonObject = setData(map, jsonObject);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // 防止异常情况下的二次转换
            try {
                jsonObject.put("message", mMessage);
                jsonObject.put("status", mStatus.ordinal());
                json = setData(map, jsonObject).toString();

            } catch (JSONException e2) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * 设置数据
     *
     * @param map
     * @param rootJsonObject
     * @return
     * @throws JSONException
     */
    private JSONObject setData(Map<String, Object> map, JSONObject rootJsonObject) throws JSONException {
        if (!EmptyUtils.isEmpty(map)) {
            Set<String> set = map.keySet();
            for (String key : set) {
                rootJsonObject.put(key, map.get(key));
            }
        }

        return rootJsonObject;
    }

    /**
     * @return 错误的 Json
     */
    public static String getErrorJSON(Throwable e) {
        ResponseResult responseResult = null;
        String msg = e.getMessage();
        // A null exception message becomes an empty string, giving an empty message with status 1.
        if (msg == null) {
            msg = "";
        }
        responseResult = new ResponseResult(msg, Status.ERROR);
        return responseResult.getJSONString();
    }

    // 特定的返回对象

    /**
     * 默认的返回对象
     *
     * @return
     */
    public static ResponseResult defaultResponseResult() {
        return new ResponseResult();
    }

    /**
     * 默认的 回调对象
     *
     * @return
     */
    public static ResponseResult callBackResponseResult() {
        // The callback result carries the message 0 with status OK.
        return new ResponseResult("0");
    }

    /**
     * 错误的时候快速返回
     *
     * @return
     */
    public static ResponseResult responseErrorResult(String message) {
        return new ResponseResult(message, Status.ERROR);
    }

    /**
     * 错误的时候快速返回
     *
     * @return
     */
    public static ResponseResult responseErrorResult(Exception e) {
        // Unlike getErrorJSON, this passes a null exception message through unchanged.
        return responseErrorResult(e.getMessage());
    }
}
