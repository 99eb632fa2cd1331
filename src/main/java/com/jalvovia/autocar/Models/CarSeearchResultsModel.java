/*
 * Holds one car search result as plain text fields, filled through setters and read back through
 * getters with no parsing, validation or derived values. Every field is a String that stays null
 * until its setter is called, and calling a setter again keeps only the last value. The fields are
 * package-private, so other classes in the Models package can read and write them directly,
 * without the accessors.
 */
package com.jalvovia.autocar.Models;

public class CarSeearchResultsModel {
    /**
     * type, rent_to and rent_from are stored and returned exactly like the car fields below. Their
     * getters are declared further down, apart from their setters.
     */
    String type;
    String rent_to;
    String rent_from;
    /**
     * car_id and car_model_id are kept as text, so any numeric comparison on them needs parsing by
     * the caller.
     */
    String car_id;
    String car_model_id;
    String iv_car;
    String tv_car_name;
    String tv_car_model;
    String tv_car_kilo_metrs;
    String tv_car_price;
    /**
     * From here to the end the fields come in pairs, a no_ field followed by a price_ field, for
     * six spans: day, three days, week, month, three months and year.
     */
    String no_kios_perday;
    String price_per_day;
    String no_kilos_per_3_day;
    String price_per_3_day;
    String no_kilos_per_week;
    /**
     * The leading underscore carries into the accessor names get_price_per_week and
     * set_price_per_week, so callers must use those exact spellings.
     */
    String _price_per_week;
    /**
     * Likewise, the trailing underscore here gives the accessors getNo_kilos_per_month_ and
     * setNo_kilos_per_month_.
     */
    String no_kilos_per_month_;
    String price_per_month;
    String no_kilos_per_3_month;
    String price_per_3_month;
    String no_kilos_year;
    String price_per_year;


    public void setType(String type) {
        this.type = type;
    }

    public void setRent_to(String rent_to) {
        this.rent_to = rent_to;
    }

    public void setRent_from(String rent_from) {
        this.rent_from = rent_from;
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

    public String getRent_to() {
        return rent_to;
    }

    public String getRent_from() {
        return rent_from;
    }

    public String getType() {
        return type;
    }

    /**
     * These accessors keep the spelling of no_kios_perday, so the first pair's no_ value is read
     * with getNo_kios_perday, not with a no_kilos name.
     */
    public void setNo_kios_perday(String no_kios_perday) {
        this.no_kios_perday = no_kios_perday;
    }

    public void setPrice_per_day(String price_per_day) {
        this.price_per_day = price_per_day;
    }

    public String getNo_kios_perday() {
        return no_kios_perday;
    }

    public String getPrice_per_day() {
        return price_per_day;
    }

    public String getNo_kilos_per_3_day() {
        return no_kilos_per_3_day;
    }

    public void setNo_kilos_per_3_day(String no_kilos_per_3_day) {
        this.no_kilos_per_3_day = no_kilos_per_3_day;
    }

    public String getPrice_per_3_day() {
        return price_per_3_day;
    }

    public void setPrice_per_3_day(String price_per_3_day) {
        this.price_per_3_day = price_per_3_day;
    }

    public String getNo_kilos_per_week() {
        return no_kilos_per_week;
    }

    public void setNo_kilos_per_week(String no_kilos_per_week) {
        this.no_kilos_per_week = no_kilos_per_week;
    }

    public String get_price_per_week() {
        return _price_per_week;
    }

    public void set_price_per_week(String _price_per_week) {
        this._price_per_week = _price_per_week;
    }

    public String getNo_kilos_per_month_() {
        return no_kilos_per_month_;
    }

    public void setNo_kilos_per_month_(String no_kilos_per_month_) {
        this.no_kilos_per_month_ = no_kilos_per_month_;
    }

    public String getPrice_per_month() {
        return price_per_month;
    }

    public void setPrice_per_month(String price_per_month) {
        this.price_per_month = price_per_month;
    }

    public String getNo_kilos_per_3_month() {
        return no_kilos_per_3_month;
    }

    public void setNo_kilos_per_3_month(String no_kilos_per_3_month) {
        this.no_kilos_per_3_month = no_kilos_per_3_month;
    }

    public String getPrice_per_3_month() {
        return price_per_3_month;
    }

    public void setPrice_per_3_month(String price_per_3_month) {
        this.price_per_3_month = price_per_3_month;
    }

    public String getNo_kilos_year() {
        return no_kilos_year;
    }

    public void setNo_kilos_year(String no_kilos_year) {
        this.no_kilos_year = no_kilos_year;
    }

    public String getPrice_per_year() {
        return price_per_year;
    }

    public void setPrice_per_year(String price_per_year) {
        this.price_per_year = price_per_year;
    }
}
