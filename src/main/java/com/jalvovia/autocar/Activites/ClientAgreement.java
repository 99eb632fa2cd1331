/*
 * Shows a registration-rules screen where four bound rule labels each track one week-long window
 * of a monthly offer, chosen from today's day of the month. onCreate inflates the layout, binds
 * the views with ButterKnife, then runs initUi and initEventDriven. initUi reads the date once
 * into the cDay, cMonth and cYear fields and sets the date label and all four rule texts.
 * initEventDriven sets up the toolbar, where the back icon closes the screen and the register
 * label opens SignUpActivity.
 */
package com.jalvovia.autocar.Activites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvovia.autocar.R;

import java.util.Calendar;

public class ClientAgreement extends Activity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_sidebar)
    ImageView iv_side_bar;

    @BindView(R.id.tv_toolbar_title)
    TextView tv_toolbar_title;

    @BindView(R.id.date)
    TextView date;

    /**
     * Only the odd-numbered rule labels are bound; each one shows the state of one weekly offer
     * window and is set only in initUi.
     */
    @BindView(R.id.rule1)
    TextView rule1;

    @BindView(R.id.rule3)
    TextView rule3;

    @BindView(R.id.rule5)
    TextView rule5;

    @BindView(R.id.rule7)
    TextView rule7;

    @BindView(R.id.tv_go_to_register)
    TextView tv_go_to_register;

    /**
     * Today's date parts, filled by initUi; cMonth is stored 1-based, all three build the date
     * label, and only cDay decides the rule texts.
     */
    int cDay;
    int cMonth;
    int cYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_agreement);
        // Binding must come after setContentView and before initUi and initEventDriven, because
        // the bound view fields stay null until then and both methods use them right away.
        ButterKnife.bind(this);

        initUi();
        initEventDriven();
    }


    void initUi(){
        // Calendar.getInstance uses the device's default time zone and locale, so the date and
        // offer state follow the device clock when the screen is created; nothing refreshes them
        // later while it stays open.
        Calendar calander = Calendar.getInstance();
        cDay = calander.get(Calendar.DAY_OF_MONTH);
        cMonth = calander.get(Calendar.MONTH) + 1; // Note: zero based!
        cYear = calander.get(Calendar.YEAR);
        // The parts are joined as day/month/year without zero padding, e.g. day 5 with MONTH 2
        // (March, plus 1) gives "5/3/" followed by the year.
        date.setText(String.valueOf(cDay) + "/" + String.valueOf(cMonth) + "/" + String.valueOf(cYear));

        // Each rule's offer covers one week of the month; the last one runs to the month's end

        if(cDay == 1){
            rule1.setText("باقي علي انتهاء العرض ٦ ايام سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 2){
            rule1.setText("باقي علي انتهاء العرض 5 ايام سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 3){
            rule1.setText("باقي علي انتهاء العرض 4 ايام سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 4){
            rule1.setText("باقي علي انتهاء العرض 3 ايام سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 5){
            rule1.setText("باقي علي انتهاء العرض يومان فقط سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 6){
            rule1.setText("باقي علي انتهاء العرض يوم واحد فقط سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 7) {
            rule1.setText("باقي ساعات علي انتهاء العرض سارع بالتسجبل!");
            rule3.setText("لم يبدأ بعد");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        // Day 8 opens the second window, days 8 to 14, on rule3, so rule1 switches to ended; e.g.
        // day 10 gives 14 − 10 = 4 days left.
        if(cDay == 8){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض ٦ ايام سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 9){
            rule1.setText("تم انتهاد العرض");
            rule3.setText("باقي علي انتهاء العرض ٥ ايام سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 10){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض ٤ ايام سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 11){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض ٣ ايام سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 12){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض يومان فقط سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 13){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض يوم واحد فقط سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 14) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
            rule5.setText("لم يبدأ بعد");
            rule7.setText("لم يبدأ بعد");
        }

        // Days 15 to 21 move the countdown to rule5, with rule1 and rule3 ended and only rule7
        // still not started.
        if(cDay == 15){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض ٦ ايام سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 16){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض ٥ ايام سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 17){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض ٤ ايام سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 18){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض ٣ ايام سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 19){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض يومان فقط سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 20){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض يوم واحد فقط سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        if(cDay == 21) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
            rule7.setText("لم يبدأ بعد");
        }
        // From day 22 every earlier window is ended and rule7 counts down; day 22 shows 6 days, so
        // this countdown is measured to day 28, not to the real end of the month.
        if(cDay == 22){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ٦ ايام سارع بالتسجبل!");
        }
        if(cDay == 23) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ٥ ايام سارع بالتسجبل!");
        }
        if(cDay == 24) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ٤ ايام سارع بالتسجبل!");
        }
        if(cDay == 25) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ٣ ايام سارع بالتسجبل!");
        }
        if(cDay == 26){
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض يومان فقط ايام سارع بالتسجبل!");
        }
        if(cDay == 27) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض يوم واحد فقط سارع بالتسجبل!");
        }
        if(cDay == 28) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
        }
        // Days 29 to 31 repeat day 28's hours text for rule7, so in longer months the last window
        // shows hours for up to four days; in a 30-day month the day 31 block never runs.
        if(cDay == 29) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
        }
        if(cDay == 30) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
        }
        if(cDay == 31) {
            rule1.setText("تم انتهاء العرض");
            rule3.setText("تم انتهاء العرض");
            rule5.setText("تم انتهاء العرض");
            rule7.setText("باقي علي انتهاء العرض ساعات سارع بالتسجبل!");
        }
    }

    void initEventDriven(){
        // finish closes only this activity, which returns the user to whichever screen started it.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // INVISIBLE hides the sidebar icon but keeps its layout space, so the other toolbar items
        // do not shift.
        iv_side_bar.setVisibility(View.INVISIBLE);
        // The toolbar title is set here in code to the Arabic heading for the registration rules.
        tv_toolbar_title.setText("قواعد التسجيل");
        tv_go_to_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from the application context but started from this activity,
                // and this screen is not finished, so going back from sign-up returns here.
                Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                startActivity(intent);
            }
        });
    }
}
