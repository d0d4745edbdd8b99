/*
 * Supplies click listeners that ignore every click. Nine shared instances are preset with modes 0
 * to 8.
 */
package com.torrotra.android.base;

import android.view.View;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * A shared instance keeps no per-view state beyond its mode, so one instance can be set on any
     * number of views.
     */
    public static final ViewClickDispatcher VARIANT_0 = new ViewClickDispatcher(0);
    public static final ViewClickDispatcher VARIANT_1 = new ViewClickDispatcher(1);
    public static final ViewClickDispatcher VARIANT_2 = new ViewClickDispatcher(2);
    public static final ViewClickDispatcher VARIANT_3 = new ViewClickDispatcher(3);
    public static final ViewClickDispatcher VARIANT_4 = new ViewClickDispatcher(4);
    public static final ViewClickDispatcher VARIANT_5 = new ViewClickDispatcher(5);
    public static final ViewClickDispatcher VARIANT_6 = new ViewClickDispatcher(6);
    public static final ViewClickDispatcher VARIANT_7 = new ViewClickDispatcher(7);
    public static final ViewClickDispatcher VARIANT_8 = new ViewClickDispatcher(8);

    public final int mode;

    public ViewClickDispatcher(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Every variant ignores the click.
    }
}
