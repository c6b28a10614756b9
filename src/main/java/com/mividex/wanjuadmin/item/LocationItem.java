/*
 * Holds one place offered in the location dialog: its coordinates, city, name and address, plus
 * whether it is the chosen one. Only the checked flag can change after construction.
 */
package com.mividex.wanjuadmin.item;

/**
 * Place offered in the location dialog, and whether it is the chosen one.
 */
public class LocationItem {

    /**
     * The constructor takes longitude before latitude, so arguments in latitude-first order end up
     * swapped.
     */
    private double longitude;//经度
    private double latitude;//纬度
    private String city;//城市
    private String name;//名称
    private String address;//地址
    /**
     * Not set by the constructor, so every new item starts unchecked until setChecked(true).
     */
    private boolean checked;

    public LocationItem(double longitude, double latitude, String city, String name, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.name = name;
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
