// Stand-in for MaterialDateRangePicker's RadialPickerLayout (not served): the picker of one time of
// the range, here the platform's TimePicker.
package com.borax12.materialdaterangepicker.time;

import android.content.Context;
import android.widget.TimePicker;

public class RadialPickerLayout extends TimePicker {

    public RadialPickerLayout(Context context, int hourOfDay, int minute, boolean is24HourMode) {
        super(context);
        setIs24HourView(is24HourMode);
        setHour(hourOfDay);
        setMinute(minute);
    }
}
