/*
 * Read-only holder of a seat name. With no setter, seatName can only be filled by writing the
 * private field directly, for example through reflection, and stays null otherwise.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;

/**
 * Description : 桌台名称
 */
public class SeatNameResult implements Serializable {

    private String seatName;//桌台名称

    public String getSeatName() {
        return seatName;
    }
}
