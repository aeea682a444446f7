/*
 * Gets a session token and the ids of the main categories, then opens Main2Activity. The token
 * saved in the CART_BADGE preferences is loaded first. Without one, a SessionRequest runs before
 * the CategoriesRequest; with one, the categories are asked for at once. onResult chains these
 * steps and saves the token and the category ids.
 */
package com.privador.tcm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.privador.tcm.apphelper.AppConfig;
import com.privador.tcm.apphelper.MyApp;
import com.privador.tcm.callback.ResultCallback;
import com.privador.tcm.item.CategoryResponseItem;
import com.privador.tcm.network.ServerCallTask;
import com.privador.tcm.request.ApiRequest;
import com.privador.tcm.request.CategoriesRequest;
import com.privador.tcm.request.SessionRequest;
import com.privador.tcm.response.CategoryResult;
import com.privador.tcm.response.ResultBase;
import com.privador.tcm.response.TokenResult;
import com.privador.tcm.utils.TaskExecutor;

public class Splash extends AppCompatActivity implements ResultCallback {

    SharedPreferences cartPrefs;
    /**
     * Starts false even after a fresh token, so the first refused category reply gets exactly one
     * new session and a second refusal ends in the toast.
     */
    boolean tokenRenewed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartPrefs = getSharedPreferences("CART_BADGE", Context.MODE_PRIVATE);
        AppConfig.accessToken = cartPrefs.getString("AccessToken", null);

        // Each call on this screen passes false, so no progress dialog is shown.
        if (AppConfig.accessToken == null)
            new TaskExecutor<>().execute(new ServerCallTask(this, this, false, "get"), new SessionRequest());
        else
            new TaskExecutor<>().execute(new ServerCallTask(this, this, false, "get"), new CategoriesRequest());
    }

    @Override
    public void onResult(ApiRequest request, ResultBase result, Outcome outcome) {
        // A FAILED outcome comes with a null result; the || stops before result.isSuccess() is
        // called on it.
        if (!outcome.equals(Outcome.SUCCESS) || !result.isSuccess()) {
            // Only refused category replies retry; a failed session request or a network failure
            // ends with the toast and the splash stays open.
            if (outcome.equals(Outcome.SUCCESS) && result instanceof CategoryResult && !tokenRenewed) {
                // the server refused the session (a saved one expires): open a new one, once
                tokenRenewed = true;
                new TaskExecutor<>().execute(new ServerCallTask(this, this, false, "get"), new SessionRequest());
                return;
            }
            Toast.makeText(this, "connect to network", Toast.LENGTH_SHORT).show();
            return;
        }

        if (result instanceof TokenResult) {
            AppConfig.accessToken = ((TokenResult) result).getItem().getData().getAccessToken();
            // commit stores the token before the categories are requested, so the next launch
            // starts from it.
            cartPrefs.edit().putString("AccessToken", AppConfig.accessToken).commit();
            new TaskExecutor<>().execute(new ServerCallTask(this, this, false, "get"), new CategoriesRequest());
        }
        else if (result instanceof CategoryResult) {
            SharedPreferences.Editor editor = cartPrefs.edit();
            // Names are compared ignoring case, so "Mobiles" and "MOBILES" both match. Other
            // categories are skipped, and if a name appears twice the later id wins.
            for (CategoryResponseItem.Data category : ((CategoryResult) result).getItem().getData()) {
                String name = category.getName();
                int id = category.getCategoryId();
                if (name.equalsIgnoreCase("mobiles")) {
                    AppConfig.mobileCategoryId = id;
                    editor.putInt("Mobiles", id);
                } else if (name.equalsIgnoreCase("tablets")) {
                    AppConfig.tabletCategoryId = id;
                    editor.putInt("Tablets", id);
                } else if (name.equalsIgnoreCase("gadgets")) {
                    AppConfig.gadgetCategoryId = id;
                    editor.putInt("Gadgets", id);
                } else if (name.equalsIgnoreCase("pre-booking")) {
                    AppConfig.prebookCategoryId = id;
                    editor.putInt("Prebook", id);
                } else if (name.equalsIgnoreCase("primary")) {
                    AppConfig.primaryCategoryId = id;
                    editor.putInt("Primary", id);
                }
            }
            // One commit covers every id found; names missing from the reply keep whatever
            // AppConfig and the preferences already held.
            editor.commit();
            MyApp.prefsEditor.putInt("FLAG_POP", 1).commit();

            startActivity(new Intent(this, Main2Activity.class));
            // finish removes the splash so that Back from Main2Activity doesn't return to it.
            finish();
        }
    }
}
