/*
 * Describes a coupon found by a query together with the seat types it can be used on, and under
 * each type the seats it covers. It nests three levels: CouponCodeResult holds SeatTypesResult
 * entries, and each of those holds SeatsResult entries. All three classes only store values
 * through getters and setters and run no logic.
 */
package com.mividex.wanjuadmin.bean.results;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 优惠券查询返回，带可用的桌台类型及其桌台
 */
public class CouponCodeResult implements Serializable {

    private String icon;//图片
    private String name;//名称
    /**
     * An unset status stays 0, which is neither listed value, so a check for 1 fails on a fresh
     * object.
     */
    private int status;//1 有效 2 失效
    private String description;//描述
    /**
     * Nothing here checks that validFrom is not after validTo; both stay 0 until set.
     */
    private long validFrom;//有效期开始
    private long validTo;//有效期结束
    /**
     * Has no initializer, so it is null until setSeatTypes is called; check for null before
     * iterating.
     */
    private List<SeatTypesResult> seatTypes;//桌台类型

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(long validFrom) {
        this.validFrom = validFrom;
    }

    public long getValidTo() {
        return validTo;
    }

    public void setValidTo(long validTo) {
        this.validTo = validTo;
    }

    public List<SeatTypesResult> getSeatTypes() {
        return seatTypes;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSeatTypes.
     */
    public void setSeatTypes(List<SeatTypesResult> seatTypes) {
        this.seatTypes = seatTypes;
    }

    /**
     * 桌台类型
     */
    public static class SeatTypesResult implements Serializable {

        private String name;//类型名称
        /**
         * Also null until setSeats is called, so a seat type may have no list at all rather than
         * an empty one.
         */
        private List<SeatsResult> seats;//该类型的桌台

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SeatsResult> getSeats() {
            return seats;
        }

        public void setSeats(List<SeatsResult> seats) {
            this.seats = seats;
        }

        /**
         * 桌台
         */
        public static class SeatsResult implements Serializable {

            /**
             * A long id, so seat ids above the int range fit here.
             */
            private long id;//桌台id
            private String name;//桌台名称

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
