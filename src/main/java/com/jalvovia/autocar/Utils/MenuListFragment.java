/*
 * Builds the side menu, choosing between a user layout and an office layout from the type in the
 * saved login data. onCreateView inflates the view and looks up every row. It then calls
 * setupHeader to fill the name, picture or end date, and setupMenu to show one layout and attach
 * the click handlers that open screens. onResume runs setupHeader again. Both logout rows call
 * log_out to post to the server, call sharedPrefManager.Logout, restart at SplashActivity with the
 * old screens cleared, and reset the stored type entry.
 */
package com.jalvovia.autocar.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.jalvovia.autocar.Activites.AddCarACtivity;
import com.jalvovia.autocar.Activites.CarSearchActivity;
import com.jalvovia.autocar.Activites.ContactUsActivity;
import com.jalvovia.autocar.Activites.HomeUserActivity;
import com.jalvovia.autocar.Activites.ListOfRequestsActivity;
import com.jalvovia.autocar.Activites.NotificationOwnerActivity;
import com.jalvovia.autocar.Activites.RenewSubscriptionActivity;
import com.jalvovia.autocar.Activites.SettingsActivity;
import com.jalvovia.autocar.Activites.SplashActivity;
import com.jalvovia.autocar.Activites.TermsAndConditionActivity;
import com.jalvovia.autocar.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuListFragment extends Fragment {
    RelativeLayout layout_side_bar_owner,layout_side_bar_user;
    TextView tv_name_header,tv_end_date;
    ImageView iv_logo,iv_profile_pic;
    /**
     * Rows of the user side bar, plus relative_finish_date, which sits in the header and is shown
     * only for the office type.
     */
    RelativeLayout relative_finish_date,rv_home_user,rv_settings_user,rv_condtions_user,rv_log_out_user,rv_list_of_requests,rv_contact_us_user;
    /**
     * Rows of the office side bar. Their field names do not always match the screen each one
     * opens; see setupMenu.
     */
    RelativeLayout rv_home_owner,rv_add_car_owner,rv_requests_owner,rv_requsets_new_owner,rv_settings_owner,rv_log_out_owner,rv_contact_us_office;


    //Shared_pref_manager
    SharedPrefManager sharedPrefManager;
    //Shred_pref_type
    SharedPreferences sp_type;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        sp_type =getActivity().getSharedPreferences("type", Context.MODE_PRIVATE);

        //Init Shared pref Manager
        sharedPrefManager = new SharedPrefManager(getContext());

        // Rows for both side bars are looked up on every call, because both are found in the one
        // inflated view and setupMenu later hides one of them.
        iv_logo = view.findViewById(R.id.iv_logo);
        iv_profile_pic = view.findViewById(R.id.iv_profile_pic);
        tv_name_header = view.findViewById(R.id.tv_name_header);

        relative_finish_date = view.findViewById(R.id.relative_finish_date);
        tv_end_date = view.findViewById(R.id.tv_end_date);


        // Field names and layout ids differ in places: rv_home_user is found by R.id.rv_home and
        // rv_add_car_owner by R.id.rv_add_car. Search the layout by id, not by field name.
        layout_side_bar_user = view.findViewById(R.id.layout_side_bar_user);
        layout_side_bar_owner = view.findViewById(R.id.layout_side_bar_owner);
        //For User Menu
        rv_home_user = view.findViewById(R.id.rv_home);
        rv_settings_user = view.findViewById(R.id.rv_settings);
        rv_condtions_user = view.findViewById(R.id.rv_condtions);
        rv_log_out_user = view.findViewById(R.id.rv_log_out);
        rv_list_of_requests = view.findViewById(R.id.rv_list_of_requests);
        rv_contact_us_user = view.findViewById(R.id.rv_contact_us_user);

        //For Office Menu
        rv_home_owner = view.findViewById(R.id.rv_home_owner);
        rv_add_car_owner = view.findViewById(R.id.rv_add_car);
        rv_requests_owner = view.findViewById(R.id.rv_requests);
        rv_requsets_new_owner = view.findViewById(R.id.rv_requsets_new);
        rv_settings_owner = view.findViewById(R.id.rv_settings_owner);
        rv_contact_us_office = view.findViewById(R.id.rv_contact_us_office);
        rv_log_out_owner = view.findViewById(R.id.rv_log_out_owner);


        NavigationView vNavigation = view.findViewById(R.id.nav_view);
        // Picking an item only shows its title in a toast. Returning false tells NavigationView
        // not to display the item as selected.
        vNavigation.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                Toast.makeText(getActivity(), menuItem.getTitle(), Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        setupHeader();

        // setupMenu runs only here, so handlers are attached once per created view. A type saved
        // later is not picked up until the view is built again.
        setupMenu();

        return view;
    }

    // The screen behind SettingsActivity shows the new name when it comes back.
    @Override
    public void onResume() {
        // onResume follows onCreateView, so sharedPrefManager and the header views are already
        // set. On first display setupHeader therefore runs twice and writes the same values again.
        super.onResume();
        setupHeader();
    }

    /**
     * The header is chosen by an exact, case-sensitive match on the saved type. "user" shows the
     * profile picture and name; "office" shows the logo, name and end date. Any other type matches
     * neither branch, so the views keep the visibility given in the layout.
     */
    private void setupHeader() {
        //For User
        if (sharedPrefManager.getUserDate().getType().equals("user")){

            iv_logo.setVisibility(View.GONE);
            iv_profile_pic.setVisibility(View.VISIBLE);
            tv_name_header.setVisibility(View.VISIBLE);
            relative_finish_date.setVisibility(View.GONE);

            tv_name_header.setText(sharedPrefManager.getUserDate().getFullname());

            // An empty avatar skips the load, so iv_profile_pic keeps the image the layout gives
            // it. Otherwise Picasso fetches the address in the background and sets the image when
            // it is ready.
            if (!sharedPrefManager.getUserDate().getAvatar().equals("")){
                Picasso.with(getContext()).load(sharedPrefManager.getUserDate().getAvatar()).into(iv_profile_pic);
            }

        }
        //For Office
        if (sharedPrefManager.getUserDate().getType().equals("office")) {

            iv_logo.setVisibility(View.VISIBLE);
            iv_profile_pic.setVisibility(View.GONE);
            tv_name_header.setVisibility(View.VISIBLE);
            relative_finish_date.setVisibility(View.VISIBLE);

            tv_name_header.setText(sharedPrefManager.getUserDate().getFullname());
            // The value from getFor_time() is shown exactly as saved, with no date parsing or
            // formatting.
            tv_end_date.setText( sharedPrefManager.getUserDate().getFor_time() );
        }
    }

    /**
     * Posts to Base_url + "logout" and returns at once; the result arrives later on the listener,
     * so the caller goes on without waiting for it.
     */
    void log_out(){


        //Connect URl
        String url = Connection.Base_url + "logout";
        // The caller closes every screen right after, so an error is shown through the app.
        final Context context = getActivity().getApplicationContext();

        // The Authorization header is built now from getToken(). log_out must therefore be called
        // before sharedPrefManager.Logout() for the request to carry the token as it stood.
        AndroidNetworking.post(url)
                .addHeaders("Accept", "application/json")
                .addHeaders("Authorization", "Bearer " + sharedPrefManager.getUserDate().getToken())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("response_log_out", "" + response);

                        try {
                            // Only a "message" of exactly "Success" shows the toast, and any other
                            // message does nothing. A missing "message" key throws JSONException,
                            // which is caught below and printed.
                            if (response.getString("message").equals("Success")){

                                // Any exception from showing this toast is caught and dropped, so
                                // a failure here ends the callback quietly.
                                try {
                                    Toast.makeText(getContext(),"تم تسجيل الخروج",Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                }

                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(ANError error) {

                        // A non-zero code means the server answered with an HTTP status. 400 and
                        // 500 each show their own toast, while any other status, say 404, is only
                        // logged.
                        if (error.getErrorCode() != 0) {
                            // received ANError from server
                            // error.getErrorCode() - the ANError code from server
                            // error.getErrorBody() - the ANError body from server
                            // error.getErrorDetail() - just a ANError detail

                            Log.e("onError errorCode : ", String.valueOf(error.getErrorCode()));
                            Log.e("onError errorBody : ", error.getErrorBody());

                            if (error.getErrorCode() == 400) {

                                Toast.makeText(context,"حدث خطأ ما...",Toast.LENGTH_SHORT).show();

                            }

                            if (error.getErrorCode() == 500) {

                                Toast.makeText(context,"خطأ فى الاتصال بالسيرفر...",Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            // error.getErrorDetail() : connectionError, parseError, requestCancelledError
                            Log.e("onError errorDetail : ", error.getErrorDetail());
                            // With code 0 no HTTP status came back. Only "connectionError" shows a
                            // toast; every other detail is only logged.
                            if (error.getErrorDetail().equals("connectionError")) {
                                Toast.makeText(context,"خطأ فى الاتصال بالانترنت...",Toast.LENGTH_SHORT).show();

                            }
                        }
                    }
                });
    }

    /**
     * Shows the side bar that matches the saved type and wires its rows, using the same exact
     * match as setupHeader. A type other than "user" or "office" leaves both side bars as the
     * layout sets them, and no row gets a handler.
     */
    void setupMenu(){
        //For Users
        if (sharedPrefManager.getUserDate().getType().equals("user")){

            layout_side_bar_user.setVisibility(View.VISIBLE);
            layout_side_bar_owner.setVisibility(View.GONE);

            rv_home_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(),HomeUserActivity.class));
                }
            });

            rv_settings_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    startActivity(intent);
                }
            });

            rv_condtions_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), TermsAndConditionActivity.class);
                    startActivity(intent);
                }
            });

            rv_log_out_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // log_out runs first so its request is built with the current token, and only
                    // then is sharedPrefManager.Logout() called. SplashActivity then starts with
                    // NEW_TASK and CLEAR_TASK, which removes the existing screens so Back does not
                    // return to this menu.
                    log_out();
                    //Logut from app
                    sharedPrefManager.Logout();
                    Intent intent = new Intent(getContext(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    //clear type
                    SharedPreferences.Editor editor = sp_type.edit();
                    // putString with a null value removes the "typ" key from the "type" file.
                    // apply writes the change in the background without blocking the click.
                    editor.putString("typ",null);
                    editor.apply();
                }
            });

            rv_list_of_requests.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ListOfRequestsActivity.class);
                    startActivity(intent);
                }
            });

            rv_contact_us_user.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ContactUsActivity.class);
                    startActivity(intent);

                }
            });


        }

        //For Office
        if (sharedPrefManager.getUserDate().getType().equals("office")){

            layout_side_bar_user.setVisibility(View.GONE);
            layout_side_bar_owner.setVisibility(View.VISIBLE);

            // The office home row opens CarSearchActivity, while the user home row opens
            // HomeUserActivity.
            rv_home_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), CarSearchActivity.class);
                    startActivity(intent);
                }
            });

            rv_add_car_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), AddCarACtivity.class);
                    startActivity(intent);
                }
            });

            // Here rv_requests_owner opens NotificationOwnerActivity, and rv_requsets_new_owner
            // below opens RenewSubscriptionActivity.
            rv_requests_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), NotificationOwnerActivity.class);
                    startActivity(intent);
                }
            });

            rv_requsets_new_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), RenewSubscriptionActivity.class);
                    startActivity(intent);
                }
            });

            rv_settings_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    startActivity(intent);
                }
            });
            rv_log_out_owner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same logout sequence as the user row, in the same order for the same reason.
                    log_out();
                    //Logut from app
                    sharedPrefManager.Logout();
                    Intent intent = new Intent(getContext(), SplashActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    //clear type
                    SharedPreferences.Editor editor = sp_type.edit();
                    editor.putString("typ",null);
                    editor.apply();
                }
            });

            // Both side bars open the same ContactUsActivity, one from rv_contact_us_user and one
            // from rv_contact_us_office.
            rv_contact_us_office.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ContactUsActivity.class);
                    startActivity(intent);
                }
            });
        }

    }


}
