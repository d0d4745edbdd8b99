/*
 * When run, hides the fragment's progress bar and opens the conversation for the stored thread and
 * message. The constructor takes threadId before messageId, the same order the router call uses.
 */
package com.torrotra.android.search;

import android.view.View;

import com.torrotra.android.utils.Router;

public final class OpenConversationRunnable implements Runnable {
    public final MessageSearchFragment fragment;
    public final String messageId;
    public final String threadId;

    public OpenConversationRunnable(MessageSearchFragment fragment, String threadId, String messageId) {
        super();
        this.fragment = fragment;
        this.threadId = threadId;
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        fragment.progressBar.setVisibility(View.GONE);
        Router.startConversationActivity(fragment.getContext(), threadId, messageId);
    }
}
