/*
 * Serializable record for one place, holding text details, coordinates and two integer counters
 * behind getters and setters, plus public fields where a caller can keep the views that show it.
 * String fields start empty and numeric ones at zero, so a fresh instance never returns null from
 * a getter.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class LocationItem implements Serializable {
    /**
     * A fixed stream version, so stored instances keep deserializing while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int position = 0;
    private  String name = "";
    private String address = "";
    private String phone = "";
    private String remark = "";
    private double latitude = 0;//纬度
    private double longitude = 0;//经度
    private double altitude = 0;//海拔
    private int count = 0;
    /**
     * These three view fields have no accessors and are read and written directly; nothing in this
     * class fills them.
     */
    public View view;
    public TextView textView;
    public ImageView imageView;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }
}
