/*
 * Plain holder of seven string fields, each with a getter and a setter and no other logic. A field
 * that was never set stays null here, whereas SharedPrefManager.getUserDate fills every field with
 * "" when nothing is stored.
 */
package com.jalvovia.autocar.Models;

/**
 * The signed-in account as the server sends it and SharedPrefManager stores it. Every value is a
 * string; type is "user" or "office".
 */
public class UserModel {
    String id;
    String type;
    String fullname;
    String avatar;
    String for_time;
    /**
     * The tests send this as the Bearer value of the Authorization header when they query the
     * server for the signed-in account.
     */
    String token;
    String city_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFor_time() {
        return for_time;
    }

    public void setFor_time(String for_time) {
        this.for_time = for_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
