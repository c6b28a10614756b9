/*
 * Holds the seat picked on the seat map as the new seat for an order. It keeps the seat's id and
 * name.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 桌台图上选中的新桌台（转台）
 */
public class SelectTableResult implements Serializable {

    /**
     * An int, so an id above 2147483647 from the long seatId of OrderDetailsResult would not fit.
     */
    private int seatId;//桌台id
    private String name;//桌台名称

    public int getSeatId() {
        return seatId;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
