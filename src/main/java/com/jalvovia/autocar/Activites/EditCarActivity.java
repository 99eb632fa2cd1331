package com.jalvovia.autocar.Activites;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.jalvovia.autocar.R;

public class EditCarActivity extends AppCompatActivity {
    @BindView(R.id.video)
    FullscreenVideoLayout video;
    @BindView(R.id.iv_upload_video)
    ImageView iv_upload_video;
    @BindView(R.id.iv_first_image)
    ImageView iv_first_image;
    @BindView(R.id.iv_second_image)
    ImageView iv_second_image;
    @BindView(R.id.iv_third_image)
    ImageView iv_third_image;
    @BindView(R.id.et__mktab_name)
    EditText et__mktab_name;
    @BindView(R.id.sp_made_in)
    Spinner sp_made_in;
    @BindView(R.id.et_brand)
    Spinner sp_brand;
    @BindView(R.id.et_kind)
    Spinner sp_kind;
    @BindView(R.id.et_renter_age)
    EditText et_renter_age;
    @BindView(R.id.et_insurance)
    EditText et_insurance;
    @BindView(R.id.et_contact_number)
    EditText et_contact_number;
    @BindView(R.id.et_to_date)
    TextView et_to_date;
    @BindView(R.id.et_from_date)
    TextView et_from_date;
    @BindView(R.id.et_services)
    EditText et_services;
    @BindView(R.id.et_information_about_car)
    EditText et_information_about_car;
    @BindView(R.id.et_conditions)
    EditText et_conditions;
    @BindView(R.id.et_3_days_price)
    EditText et_3_days_price;
    @BindView(R.id.et_3_days_no_kilos)
    EditText et_3_days_no_kilos;
    @BindView(R.id.et_1_days_price)
    EditText et_1_days_price;
    @BindView(R.id.et_1_days_no_kilos)
    EditText et_1_days_no_kilos;
    @BindView(R.id.et_month_price)
    EditText et_month_price;
    @BindView(R.id.et_month_no_kilos)
    EditText et_month_no_kilos;
    @BindView(R.id.et_week_price)
    EditText et_week_price;
    @BindView(R.id.et_week_no_kilos)
    EditText et_week_no_kilos;
    @BindView(R.id.et_1_year_price)
    EditText et_1_year_price;
    @BindView(R.id.et_1_year_no_kilos)
    EditText et_1_year_no_kilos;
    @BindView(R.id.et_3_months_price)
    EditText et_3_months_price;
    @BindView(R.id.et_3_months_no_kilos)
    EditText et_3_months_no_kilos;
    @BindView(R.id.btn_add_car)
    Button btn_add_car;
    @BindView(R.id.relative_auto)
    RelativeLayout relative_auto;
    @BindView(R.id.delete_date)
    ImageView delete_date;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
}
