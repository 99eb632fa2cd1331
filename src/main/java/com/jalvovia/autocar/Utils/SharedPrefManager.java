package com.jalvovia.autocar.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvovia.autocar.Models.UserModel;

/**
 * Keeps the signed-in account and the login status in the "user" preferences file. Logout clears
 * both; the splash choice lives apart, in the "type" file.
 */
public class SharedPrefManager {
    private static final String FILE = "user";
    private final SharedPreferences preferences;

    public SharedPrefManager(Context context) {
        preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public boolean getLoginStatus() {
        return preferences.getBoolean("login_status", false);
    }

    public void setLoginStatus(boolean status) {
        preferences.edit().putBoolean("login_status", status).apply();
    }

    /**
     * Values never stored come back as "", so callers can compare them without null checks.
     */
    public UserModel getUserDate() {
        UserModel user = new UserModel();
        user.setId(preferences.getString("id", ""));
        user.setType(preferences.getString("type", ""));
        user.setFullname(preferences.getString("fullname", ""));
        user.setAvatar(preferences.getString("avatar", ""));
        user.setFor_time(preferences.getString("for_time", ""));
        user.setToken(preferences.getString("token", ""));
        user.setCity_id(preferences.getString("city_id", ""));
        return user;
    }

    public void setUserDate(UserModel user) {
        preferences.edit()
                .putString("id", user.getId())
                .putString("type", user.getType())
                .putString("fullname", user.getFullname())
                .putString("avatar", user.getAvatar())
                .putString("for_time", user.getFor_time())
                .putString("token", user.getToken())
                .putString("city_id", user.getCity_id())
                .apply();
    }

    public void Logout() {
        preferences.edit().clear().apply();
    }
}
