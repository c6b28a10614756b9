/*
 * Read-only holder of a seat type name; without a setter, name stays null unless the field is
 * written directly.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 桌台类型
 */
public class SeatTypeResult implements Serializable {

    private String name;//类型名称

    public String getName() {
        return name;
    }
}
