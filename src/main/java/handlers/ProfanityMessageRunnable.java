package handlers;

import android.view.View;

import com.torrotra.android.R;
import com.torrotra.android.views.layout.ProfanityViolationView;

/**
 * Shows a profanity violation on the main thread: the subheader names the offending text, in the
 * plural form chosen by the count, and the panel is made visible.
 */
public final class ProfanityMessageRunnable implements Runnable {

    public final ProfanityViolationView view;
    public final int count;
    public final String message;

    public ProfanityMessageRunnable(ProfanityViolationView view, int count, String message) {
        this.view = view;
        this.count = count;
        this.message = message;
    }

    @Override
    public void run() {
        view.subheaderText.setText(view.getResources().getQuantityString(R.plurals.rte_compliance_issue_dialog_message, count, message));
        view.wrapper.setVisibility(View.VISIBLE);
    }
}
