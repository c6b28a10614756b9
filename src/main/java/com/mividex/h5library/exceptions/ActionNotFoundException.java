/*
 * Checked error raised when a class has no handler for a requested action; its message names both
 * the class and the action.
 */
package com.mividex.h5library.exceptions;

import com.mividex.base.tools.EmptyUtils;

/**
 * 类名称：h5library.exceptions
 *
 * 自定义异常(Action没找到)
 *
 */

public class ActionNotFoundException extends Throwable {
    private static final long serialVersionUID = 1L;
    private String className;
    private String actionName;

    public ActionNotFoundException(String className, String actionName) {
        this.className = className;
        this.actionName = actionName;

        // An empty action name is shown as the text null in the message.
        if (EmptyUtils.isEmpty(this.actionName)) {
            this.actionName = "null";
        }
    }


    /**
     * Instance Methods
     *
     * @return 异常的数据
     */
    @Override
    public String getMessage() {
        return "“" + this.className + "”类中的没有找到对应的 “"
                + this.actionName + "” Action ,请检查是否添加!";
    }


}
