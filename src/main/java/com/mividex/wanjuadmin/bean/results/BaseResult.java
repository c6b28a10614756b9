package com.mividex.wanjuadmin.bean.results;

import com.mividex.base.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 接口返回的统一结构
 * <p>
 * dataObject and rows are kept as JSON text: fastjson stores an object or array value under a
 * String property as its JSON text, and a plain string as itself. getDataObject(Class) and
 * getRowsList(Class) parse them on demand.
 */
public class BaseResult<T> implements Serializable {

    private boolean success;//是否成功
    private int errorCode;//错误码
    private String errorMessage;//错误信息（上传图片时为图片地址）
    private String dataObject;//数据对象（JSON文本）
    private String rows;//分页列表（JSON文本）
    private int pageSize;//分页大小
    private int currentPage;//当前页
    private int total;//总数

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getDataObject() {
        return dataObject;
    }

    public void setDataObject(String dataObject) {
        this.dataObject = dataObject;
    }

    /**
     * Null when there is no data object or it does not parse into clz.
     */
    public T getDataObject(Class<T> clz) {
        return JsonUtils.fromJson(dataObject, clz);
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    /**
     * The list fastjson builds is an ArrayList; null when there are no rows.
     */
    public <E> List<E> getRowsList(Class<E> clz) {
        return JsonUtils.fromJsonList(rows, clz);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
