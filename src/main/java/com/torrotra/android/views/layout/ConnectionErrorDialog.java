/*
 * Shows a full-screen, non-cancelable error dialog built from the dialog_no_internet_connection
 * layout, and keeps it in a static field so hide can dismiss it from anywhere. Only static methods
 * are used. show first dismisses any dialog still held, so this class has at most one open.
 */
package com.torrotra.android.views.layout;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.Picasso;
import com.torrotra.android.R;
import com.torrotra.android.login.gatherpod.fromemail.MultiClickListener;

public class ConnectionErrorDialog extends DialogFragment {

    public static Dialog dialog;

    public static void hide() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public static void show(AppCompatActivity activity) {
        hide();
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot dismiss it; it stays until dismiss is called.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_no_internet_connection);

        Context context = dialog.getContext();
        // Builds the shared Picasso instance on first use, from the application context.
        Picasso picasso = Picasso.with(context);
        // A null callback means the success or failure of the load is not reported.
        picasso.load(R.drawable.symphony_logo).into((ImageView) dialog.findViewById(R.id.logo), null);
        ((ImageView) dialog.findViewById(R.id.error)).setImageResource(R.drawable.ic_error_filled);


        dialog.findViewById(R.id.okay).setOnClickListener(new MultiClickListener(activity));

        dialog.show();
    }
}
