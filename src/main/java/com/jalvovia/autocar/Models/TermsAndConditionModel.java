/*
 * Holds one terms-and-conditions entry as three String fields, each stored and returned unchanged.
 */
package com.jalvovia.autocar.Models;

public class TermsAndConditionModel {
    String tv_title;
    /**
     * tv_number is kept as text, so ordering entries by it needs parsing by the caller.
     */
    String tv_number;
    String tv_note;

    public String getTv_number() {
        return tv_number;
    }

    public void setTv_number(String tv_number) {
        this.tv_number = tv_number;
    }

    public String getTv_title() {
        return tv_title;
    }

    public void setTv_title(String tv_title) {
        this.tv_title = tv_title;
    }

    public String getTv_note() {
        return tv_note;
    }

    public void setTv_note(String tv_note) {
        this.tv_note = tv_note;
    }
}
