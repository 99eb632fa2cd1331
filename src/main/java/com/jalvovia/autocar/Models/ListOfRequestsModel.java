/*
 * Holds one entry of a request list as eleven String fields, each set and read through its own
 * setter and getter with no checks or conversion. The fields start as null and are package-private
 * within the Models package.
 */
package com.jalvovia.autocar.Models;

public class ListOfRequestsModel {
    /**
     * The first ten fields have the same names as fields in CarSeearchResultsModel, so values can
     * be copied across one by one. That class has no search_time, and this one has none of its no_
     * and price_ pairs.
     */
    String iv_car;
    String tv_car_name;
    String tv_car_model;
    String tv_car_kilo_metrs;
    String tv_car_price;
    String car_id;
    String car_model_id;
    String rent_to;
    String type;
    String rent_from;
    /**
     * search_time is the only field with no counterpart in CarSeearchResultsModel, and it is
     * stored as given, with no format enforced.
     */
    String search_time;

    public String getIv_car() {
        return iv_car;
    }

    public void setIv_car(String iv_car) {
        this.iv_car = iv_car;
    }

    public String getTv_car_name() {
        return tv_car_name;
    }

    public void setTv_car_name(String tv_car_name) {
        this.tv_car_name = tv_car_name;
    }

    public String getTv_car_model() {
        return tv_car_model;
    }

    public void setTv_car_model(String tv_car_model) {
        this.tv_car_model = tv_car_model;
    }

    public String getTv_car_kilo_metrs() {
        return tv_car_kilo_metrs;
    }

    public void setTv_car_kilo_metrs(String tv_car_kilo_metrs) {
        this.tv_car_kilo_metrs = tv_car_kilo_metrs;
    }

    public String getTv_car_price() {
        return tv_car_price;
    }

    public void setTv_car_price(String tv_car_price) {
        this.tv_car_price = tv_car_price;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_model_id() {
        return car_model_id;
    }

    public void setCar_model_id(String car_model_id) {
        this.car_model_id = car_model_id;
    }

    public String getRent_to() {
        return rent_to;
    }

    public void setRent_to(String rent_to) {
        this.rent_to = rent_to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRent_from() {
        return rent_from;
    }

    public void setRent_from(String rent_from) {
        this.rent_from = rent_from;
    }

    public String getSearch_time() {
        return search_time;
    }

    public void setSearch_time(String search_time) {
        this.search_time = search_time;
    }
}
