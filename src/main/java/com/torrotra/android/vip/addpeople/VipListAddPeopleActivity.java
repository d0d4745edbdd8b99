/*
 * Shows the add-people layout, whose fragment does the work, under a toolbar with a back button
 * and the VIP list title. Screenshots are not blocked on this screen, and subclasses can't change
 * that.
 */
package com.torrotra.android.vip.addpeople;

import android.os.Bundle;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;

/**
 * Hosts VipListAddPeopleFragment, which its layout declares.
 */
public class VipListAddPeopleActivity extends BaseActivity {

    @Override
    public void onInitializedCreate(Bundle savedInstance) {
        super.onInitializedCreate(savedInstance);
        setContentView(R.layout.activity_vip_list_add_people);

        setupToolbarWithBack(getString(R.string.str_vip_list_title_vip_list));
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }
}
