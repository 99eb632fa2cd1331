/*
 * Holds one notification entry as four String fields, each null until set and returned unchanged
 * by its getter.
 */
package com.jalvovia.autocar.Models;

public class NotificationUserModel {
    String car_id;
    /**
     * read is a String rather than a boolean, so no true or false meaning is enforced here.
     */
    String read;
    String name;
    String content;

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRead() {
        return read;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCar_id() {
        return car_id;
    }
}
