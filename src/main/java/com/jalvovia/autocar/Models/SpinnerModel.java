package com.jalvovia.autocar.Models;

/**
 * One spinner choice (country, car type or model) with the server's id and name as text.
 */
public class SpinnerModel {
    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
