/*
 * Holds one shop's fields as the list needs them: text for title, description, tel, time, address
 * and object id, plus its map point as a ParseGeoPoint. Every field stays null until its setter is
 * called. ListViewAdapter reads the fields through the getters, both to fill rows and to build the
 * intent for ThirdActivity.
 */
package com.mitetro.marugame.Common;

import com.parse.ParseGeoPoint;

/**
 * One shop as the list shows it.
 */
public class Location {
    private String title;
    private String description;
    private String tel;
    private String time;
    private String address;
    private String objectId;
    /**
     * The point is kept as the Parse object itself; ListViewAdapter passes on only its string
     * form.
     */
    private ParseGeoPoint location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ParseGeoPoint getLocation() {
        return location;
    }

    public void setLocation(ParseGeoPoint location) {
        this.location = location;
    }
}
