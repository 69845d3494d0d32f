/*
 * Entry screen that makes sure the privacy consent is given before going on, then routes to the
 * guide or the main screen. Consent is stored under "agree_user_private"; declining once shows a
 * second dialog, and declining that one exits the app. The route is chosen from "first_open".
 */
package com.elrivia.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.elrivia.app.MainActivity;
import com.elrivia.app.view.TipRemindDialog;
import com.elrivia.app.view.TipRemindDialog2;
import com.raldevan.base.app.BaseApplication;
import com.raldevan.base.app.utils.IntentUtil;
import com.raldevan.base.app.utils.SpUtils;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a fresh install always sees the consent dialog.
        boolean userPrivate = SpUtils.getInstance().getBooleanValue("agree_user_private", false);
        if (!userPrivate) {
            showDialog1();
        } else {
            jump();
        }
    }

    private void showDialog1() {
        TipRemindDialog tipRemindDialog = new TipRemindDialog(this);
        tipRemindDialog.showDialog();
        tipRemindDialog.setDialogOnclick(new TipRemindDialog.DialogOnclick() {
            @Override
            public void cancel() {
                // A first refusal does not exit; it asks again with the second dialog.
                showDialog2();
            }

            @Override
            public void sure() {
                SpUtils.getInstance().setValue("agree_user_private", true);
                jump();
            }
        });
    }

    private void showDialog2() {
        TipRemindDialog2 tipRemindDialog = new TipRemindDialog2(this);
        tipRemindDialog.showDialog();
        tipRemindDialog.setDialogOnclick(new TipRemindDialog2.DialogOnclick() {
            @Override
            public void cancel() {
                // A second refusal ends the app, and nothing is stored, so the dialog appears
                // again on the next launch.
                BaseApplication.exitApp();
            }

            @Override
            public void sure() {
                SpUtils.getInstance().setValue("agree_user_private", true);
                jump();
            }
        });
    }


    private void jump() {
        // Defaults to true. It is not set here, so the guide keeps opening until something else
        // clears the flag.
        boolean isFirst = SpUtils.getInstance().getBooleanValue("first_open", true);
        if (isFirst) {
            startActivity(new Intent(this, WelcomeGuideActivity.class));
            finish();
        } else {
            // Later launches wait 1000 ms before opening MainActivity and finishing. The first
            // launch goes to the guide at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    IntentUtil.startActivity(SplashActivity.this, MainActivity.class);
                    finish();
                }
            }, 1000);
        }
    }
}
