package com.torrotra.android.vip.addpeople;

import android.content.Context;
import android.util.AttributeSet;

import com.torrotra.android.views.tokenedittext.ContactsCompletionView;

/**
 * Search field of the add-people screen: the text typed is the search query, and the people
 * picked show as tokens in front of it.
 */
public class VipListAddPeopleCompletionView extends ContactsCompletionView {

    public VipListAddPeopleCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
