/*
 * Screen that shows the fragment_vip_list layout under a toolbar with a back action and the VIP
 * list title.
 */
package com.torrotra.android.vip.viplist;

import android.os.Bundle;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

public class VipListActivity extends BaseActivity {

    @Override
    public void onInitializedCreate(Bundle savedInstance) {
        super.onInitializedCreate(savedInstance);
        setContentView(R.layout.activity_vip_list);

        setupToolbarWithBack(getString(R.string.str_vip_list_title_vip_list));
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        // Returning false means this screen does not ask to block screenshots at all times.
        return false;
    }
}
