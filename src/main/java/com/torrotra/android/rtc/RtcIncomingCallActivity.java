/*
 * Shows an incoming-call screen over the lock screen: it adds RtcIncomingCallFragment with the
 * launching intent's extras as its arguments, wakes and unlocks the display, keeps the screen on,
 * and finishes itself 30 seconds after creation.
 */
package com.torrotra.android.rtc;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseSecureActivity;

public class RtcIncomingCallActivity extends BaseSecureActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtc_incoming);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // itself, and replacing it again would discard that restored instance.
        if (savedInstanceState == null) {
            final Fragment fragment = new RtcIncomingCallFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.rtc_incoming_fragment, fragment, "RTC_INCOMING_FRAGMENT")
                    .commit();
        }

        // API 27 added setTurnScreenOn and setShowWhenLocked; older releases get the same effect
        // from window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
            setShowWhenLocked(true);
            final KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            //noinspection ConstantConditions
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            //noinspection deprecation
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            );
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(getColor(android.R.color.transparent));

        // 30000 ms total with 1000 ms ticks; ticks do nothing, and only onFinish acts, finishing
        // the activity 30 s after each onCreate.
        new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                finish();
            }
        }.start();
    }

    /**
     * Fixed to false and final, so subclasses cannot turn it back on.
     */
    @Override
    public final boolean shouldSecureActivity() {
        return false;
    }
}
