package com.jalvovia.autocar.Models;

/**
 * One office notification row. type is "auto" or "normal", set by the fragment that loaded it;
 * time and notification_id come only with the normal ones.
 */
public class NotificationOwnerModel {
    String notification_id;
    String user_name;
    String image;
    String content_notifcation;
    String time;
    String type;

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent_notifcation() {
        return content_notifcation;
    }

    public void setContent_notifcation(String content_notifcation) {
        this.content_notifcation = content_notifcation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
