/*
 * Runs the account screen: it shows the stored user name and email, a fixed menu list, a bottom
 * navigation bar and a login/logout toggle. onCreate reads the login flags from the "CART_BADGE"
 * preferences and stores the toggle's mode in the loginText tag, which its click handler then
 * branches on. Confirming logout sends a LogoutRequest through ServerCallTask, with this activity
 * as the callback, so onResult decides the outcome. On a success flag of "1" it clears the app
 * data and opens Login. Otherwise it restores the "logout" mode. onResume refreshes the name and
 * email each time the screen comes back.
 */
package com.privador.tcm.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privador.tcm.R;
import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.LogoutRequest;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.VerifySuccessResult;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.utils.ConnectionChecker;
import com.privador.tcm.utils.DebugLog;
import com.privador.tcm.utils.TaskExecutor;

import java.util.ArrayList;

public class Account extends Activity implements ResultCallback,View.OnClickListener {

    /**
     * Views and login flags are assigned in onCreate and read later by the click handlers and
     * onResult.
     */
    ListView accountList;
    TextView nameText, emailText, loginText;
    SharedPreferences prefs;
    LinearLayout homeIcon, accountIcon, chatIcon, trackingIcon, wishIcon;
    /**
     * Boxed, but filled from getBoolean, which returns a primitive, so these are never null once
     * onCreate has run.
     */
    Boolean userLogin, guestLogin;

    @Override
    public void onResult(ApiRequest request, ResultBase result, ResultCallback.Outcome paramOutcome) {

        if (paramOutcome.equals(Outcome.SUCCESS)) {
            DebugLog.log("Main", "Request Processed");
            DebugLog.log("Main", result.isSuccess());

            if (result instanceof VerifySuccessResult) {
                if (((VerifySuccessResult) result).getItem().getSuccess().equalsIgnoreCase("1")) {
                    // Clears the app data before starting Login, so the next screen starts from a
                    // cleared state. finish() removes Account from the back stack.
                    MyApp.instance.clearAppData();
                    startActivity(new Intent(Account.this,Login.class));
                    finish();
                    return;
                }
            }
        }
        // the logout did not go through: the user stays logged in
        loginText.setTag("logout");
        // The dialog set the tag to "login" before sending, so it has to be put back here for the
        // next tap to offer logout again.
        loginText.setText("Logout");
        Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onClick(View v)
    {
        // Each navigation case except the chat case first resets the chat tab's icon and label
        // colour before acting.
        Intent shoppingIntent;


       switch (v.getId())
       {
           case R.id.Homeicon:
               ImageView Accounticon1= (ImageView) findViewById(R.id.img_chat);
               Accounticon1.setImageResource(R.mipmap.chat_i);
               TextView txtAcctIcon1= (TextView)findViewById(R.id.txt_chat);
               txtAcctIcon1.setTextColor(Color.parseColor("#000000"));
               shoppingIntent = new Intent(getApplicationContext(),Main2Activity.class);
               startActivity(shoppingIntent);
               // Only the home case finishes this activity. Wishlist and Orders leave Account on
               // the back stack, so Back returns here.
               finish();

               break;

           case R.id.Wishicon:
               ImageView Accounticon4= (ImageView) findViewById(R.id.img_chat);
               Accounticon4.setImageResource(R.mipmap.chat_i);
               TextView txtAcctIcon4= (TextView)findViewById(R.id.txt_chat);
               txtAcctIcon4.setTextColor(Color.parseColor("#000000"));
               shoppingIntent = new Intent(getApplicationContext(),Wishlist.class);
               startActivity(shoppingIntent);
               break;

           case R.id.trackingicon:
               ImageView Accounticon5= (ImageView) findViewById(R.id.img_chat);
               Accounticon5.setImageResource(R.mipmap.chat_i);
               TextView txtAcctIcon5= (TextView)findViewById(R.id.txt_chat);
               txtAcctIcon5.setTextColor(Color.parseColor("#000000"));
               shoppingIntent = new Intent(Account.this,Orders.class);
               startActivity(shoppingIntent);

               break;

           case R.id.Chaticon:
               Intent sendIntent = new Intent("android.intent.action.VIEW");
               try{
                   sendIntent.setPackage("com.whatsapp");
                   // startActivity throws when no activity handles the intent for that package,
                   // and the catch turns that into a toast instead of a crash.
                   sendIntent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+910000000000"));
                   startActivity(sendIntent);
               }catch (Exception e) {
                   e.printStackTrace();
                   Toast.makeText(Account.this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
               }
               break;

           // Already on the account screen, so this case only resets the chat tab and does not
           // navigate.
           case R.id.Accticon:

               ImageView Accounticon= (ImageView) findViewById(R.id.img_chat);
               Accounticon.setImageResource(R.mipmap.chat_i);
               TextView txtAcctIcon= (TextView)findViewById(R.id.txt_chat);
               txtAcctIcon.setTextColor(Color.parseColor("#000000"));
               break;


       }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // Same preference file that onResume reads the name and email from.
        prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        guestLogin = prefs.getBoolean("Guest_Login", false);
        userLogin = prefs.getBoolean("User_Login", false);
        // Replaces the shared static checker with one bound to this activity; the logout dialog
        // reads it through AppConfig.
        AppConfig.connectivity = new ConnectionChecker(this);

        ImageView userPic = (ImageView) findViewById(R.id.userpic);

        accountList = (ListView) findViewById(R.id.acctlist);
        nameText = (TextView) findViewById(R.id.acctname);
        emailText = (TextView) findViewById(R.id.acctemail);
        loginText = (TextView) findViewById(R.id.login);

        homeIcon= (LinearLayout)findViewById(R.id.Homeicon);
        accountIcon=(LinearLayout)findViewById(R.id.Accticon);
        chatIcon= (LinearLayout)findViewById(R.id.Chaticon);
        trackingIcon= (LinearLayout)findViewById(R.id.trackingicon);
        wishIcon= (LinearLayout)findViewById(R.id.Wishicon);

        TextView market= (TextView)findViewById(R.id.txt_home);
        TextView orders= (TextView)findViewById(R.id.txt_hot_offers);
        TextView chat= (TextView)findViewById(R.id.txt_cart);
        TextView tracking= (TextView)findViewById(R.id.txt_wishlist);
        TextView accttxt= (TextView)findViewById(R.id.account);

        homeIcon.setOnClickListener(this);
        accountIcon.setOnClickListener(this);
        chatIcon.setOnClickListener(this);
        trackingIcon.setOnClickListener(this);
        wishIcon.setOnClickListener(this);


        // Highlights the account tab (icon, black bold label) to mark the current screen in the
        // bottom bar.
        ImageView AcctIcon= (ImageView) findViewById(R.id.img_profile);
        AcctIcon.setImageResource(R.mipmap.pro_a);
        TextView accticon= (TextView)findViewById(R.id.account);
        accticon.setTextColor(Color.parseColor("#000000"));
        accticon.setTypeface(accticon.getTypeface(), Typeface.BOLD);

        // Only userLogin true with guestLogin false gives "Logout". For example, guest=true and
        // user=true still shows "Login". Every branch sets a tag, which the click handler relies
        // on.
        if (!guestLogin) {
            if (userLogin) {

                loginText.setText("Logout");
                loginText.setTag("logout");

            } else {
                DebugLog.log("both false", "login");
                loginText.setText("Login");
                loginText.setTag("login");
            }
        } else {
            loginText.setText("Login");
            loginText.setTag("login");
        }

        // Order matters: onItemClick maps positions 0 to 3 to these entries.
        ArrayList<String> list = new ArrayList<String>();
        list.add("My Orders");
        list.add("My Cart");
        list.add("My Wishlist");
        list.add("My Profile");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Account.this, android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Reuses the default row view, then restyles its text1 with the primary colour and
                // an asset font. The font is loaded from assets on every getView call.
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);

                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Medium.otf");
                tv.setTypeface(font);
                return view;
            }
        };

        accountList.setAdapter(adapter);

        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                Intent intent;
                switch (position) {

                    case 0:
                        intent = new Intent(Account.this, Orders.class);
                        startActivity(intent);
                        break;

                    case 1:
                        // Opening the cart finishes Account, unlike the orders and wishlist
                        // entries.
                        intent = new Intent(Account.this, Cart.class);
                        startActivity(intent);
                        finish();
                        break;

                    case 2:
                        intent = new Intent(Account.this, Wishlist.class);
                        startActivity(intent);
                        break;

                    case 3:
                        // Uses the userLogin value read in onCreate, so a login made elsewhere
                        // shows up only after the activity is recreated.
                        if (userLogin) {
                            intent = new Intent(Account.this, MyProfile.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(Account.this, "Login to view your profile", Toast.LENGTH_SHORT).show();
                        }

                    default:
                        break;


                }
            }
        });

        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tag set in onCreate or onResult picks the mode. It is compared with equals,
                // so it must be non-null when clicked.
                if (v.getTag().equals("login")) {

                    v.setTag("logout");
                    loginText.setText("Logout");
                    Intent login = new Intent(Account.this, Login.class);
                    startActivity(login);
                    // Finishing means Account is rebuilt later and re-reads the login flags from
                    // preferences.
                    finish();

                } else if (v.getTag().equals("logout")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Account.this);
                    builder.setCancelable(true);
                    builder.setMessage("Are you sure want to log out ?");
                    // The button labelled "Yes" does the logout even though it is registered in
                    // the negative slot; "No" is in the positive slot.
                    builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Switches to login mode before sending. onResult or the offline
                            // branch reverts it when logout does not complete.
                            loginText.setTag("login");
                            loginText.setText("Login");

                            if (AppConfig.connectivity.isConnected()) {
                                DebugLog.log("logout", "logout page");
                                ApiRequest request = new LogoutRequest();
                                // Runs the POST off the UI thread. Both the context and the
                                // callback are this activity, so the reply arrives in onResult.
                                new TaskExecutor<>().execute(new ServerCallTask(Account.this, Account.this, true,"post"), new ApiRequest[]{request});
                            } else {
                                // offline the logout cannot go through: the user stays logged in
                                loginText.setTag("logout");
                                loginText.setText("Logout");
                                Toast.makeText(Account.this, "connect to network", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.cancel();

                        }
                    });

                    builder.show();

                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the header shows any name or email saved by other screens.
        // "Name" and "Email" are shown when the keys are absent.
        prefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);

        String userName = prefs.getString("User_Name", "Name");
        String userEmail = prefs.getString("Email", "Email");

        nameText.setText(userName);
        emailText.setText(userEmail);
    }
}
