/*
 * Plain holder for an action name and its arguments kept as a JSON string, with accessors and a
 * toString that shows both fields.
 */
package com.mividex.h5library.h5frame;

/**
 * 类名称：h5library.h5frame
 *
 * 请求的实体类
 *
 */

public class RequestBody {

    /**
     * 参数
     */
    private String action;  //  操作

    private String jsonArg; // args(JSON)


    /**
     * jsonArg stays null when only the action is given.
     */
    public RequestBody(String action) {
        this.action = action;
    }

    public RequestBody(String action, String jsonArg) {
        this.action = action;
        this.jsonArg = jsonArg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getJsonArg() {
        return jsonArg;
    }

    public void setJsonArg(String jsonArg) {
        this.jsonArg = jsonArg;
    }

    @Override
    public String toString() {
        return "RequestBody{" +
                "action='" + action + '\'' +
                ", jsonArg='" + jsonArg + '\'' +
                '}';
    }
}
