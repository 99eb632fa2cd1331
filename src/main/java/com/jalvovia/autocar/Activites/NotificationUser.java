package com.jalvovia.autocar.Activites;

import android.support.v7.app.AppCompatActivity;

public class NotificationUser extends AppCompatActivity {
}
