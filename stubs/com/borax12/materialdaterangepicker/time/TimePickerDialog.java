// Stand-in for MaterialDateRangePicker's TimePickerDialog (not served): a dialog picking a start and
// an end time, one picker under the other with their titles, reported to the listener on OK.
package com.borax12.materialdaterangepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd);
    }

    private OnTimeSetListener callback;
    private int hourOfDay;
    private int minute;
    private int hourOfDayEnd;
    private int minuteEnd;
    private boolean is24HourMode;
    private String startTitle;
    private String endTitle;
    private DialogInterface.OnDismissListener onDismissListener;
    private boolean dismissOnPause;

    public void initialize(OnTimeSetListener callback, int hourOfDay, int minute, int hourOfDayEnd, int minuteEnd,
                           boolean is24HourMode) {
        this.callback = callback;
        this.hourOfDay = hourOfDay;
        this.minute = minute;
        this.hourOfDayEnd = hourOfDayEnd;
        this.minuteEnd = minuteEnd;
        this.is24HourMode = is24HourMode;
    }

    public void setStartTitle(String startTitle) {
        this.startTitle = startTitle;
    }

    public void setEndTitle(String endTitle) {
        this.endTitle = endTitle;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void dismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
    }

    /**
     * The times and titles live only in fields and are never saved, so a dialog that is rebuilt
     * after recreation opens at 0:00 with no titles and no listener. The library's dialog, unlike
     * this stub, saves its times in its instance state.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        RadialPickerLayout start = new RadialPickerLayout(context, hourOfDay, minute, is24HourMode);
        RadialPickerLayout end = new RadialPickerLayout(context, hourOfDayEnd, minuteEnd, is24HourMode);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        addTitle(layout, startTitle);
        layout.addView(start);
        addTitle(layout, endTitle);
        layout.addView(end);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(layout);
        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (callback != null) {
                        callback.onTimeSet(start, start.getHour(), start.getMinute(), end.getHour(), end.getMinute());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static void addTitle(LinearLayout layout, String title) {
        if (title != null) {
            TextView text = new TextView(layout.getContext());
            text.setText(title);
            layout.addView(text);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dismissOnPause) {
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
