/*
 * Listens for incoming SMS while registered and pulls a numeric one-time code out of a matching
 * message for a two-factor login listener. registerReceiver subscribes it to the SMS-received
 * action, and unregisterReceiver must later be called with a context that registered it. Nothing
 * is delivered until setListener supplies a listener.
 */
package com.torrotra.android.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.microsoft.intune.mam.client.content.MAMBroadcastReceiver;
import com.torrotra.android.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSBroadcastReceiver extends MAMBroadcastReceiver {
    public TwoFAListener listener;

    public interface TwoFAListener {
        void on2FAReceived(String otpCode);
    }

    @Override
    public void onMAMReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Each element of the pdus extra is one raw SMS PDU, decoded into an SmsMessage
                // below.
                Object[] objArr = (Object[]) extras.get("pdus");
                SmsMessage[] smsMessageArr = new SmsMessage[objArr.length];
                for (int i = 0; i < objArr.length; i++) {
                    smsMessageArr[i] = SmsMessage.createFromPdu((byte[]) objArr[i]);
                }
                if (smsMessageArr.length > -1 && this.listener != null) {
                    // Only the first decoded part is read, so a code that falls in a later part of
                    // a multi-part SMS is not seen.
                    String messageBody = smsMessageArr[0].getMessageBody();
                    // The body must contain a localized marker string from resources before a code
                    // is looked for.
                    if (messageBody.contains(context.getString(R.string.str_act_login_sms_symphony_string))) {
                        // Takes the first run of six or more digits; in "code 1234567, valid 5
                        // min" the match is "1234567", and a five-digit run is skipped.
                        Matcher matcher = Pattern.compile("\\d{6,}").matcher(messageBody);
                        if (matcher.find()) {
                            this.listener.on2FAReceived(matcher.group());
                        }
                    }
                }
            }
        }
    }

    public void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        context.registerReceiver(this, intentFilter);
    }

    public void setListener(TwoFAListener twoFAListener) {
        this.listener = twoFAListener;
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(this);
    }
}
