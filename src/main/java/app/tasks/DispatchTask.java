/*
 * Wraps a receiver and an argument so that one Runnable can carry seven deferred actions. These
 * are finishing a JobScheduler job, reporting a network type to a listener, loading a URL in one
 * of two web views, reporting oversized attachments on the post screen, setting an attachment
 * icon, and handing a bitmap result to a Picasso target. run() casts both fields back to the types
 * the chosen constructor took, so a receiver and argument that do not match the id throw
 * ClassCastException.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Target;
import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Attachment;
import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity;
import com.torrotra.android.login.sso.SsoLoginActivity;
import com.torrotra.android.posts.CreatePostFragment;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.utils.image.ImageLoader;

import java.util.List;

// Runs one of several unrelated actions; the constructor used picks the action through id.
public final class DispatchTask implements Runnable {

    /**
     * Set only by the constructors. It decides both the branch taken and how receiver and argument
     * are cast.
     */
    public final int id;
    public final Object receiver;
    public final Object argument;

    @Override
    public final void run() {
        // Constructors set ids 0, 7 and 15 to 19. Id 19 and any other value fall to the default
        // branch.
        switch (id) {
            case 0:

                JobParameters jobParameters = (JobParameters) argument;
                // Finishing with false asks JobScheduler not to reschedule the job.
                ((JobInfoSchedulerService) receiver).jobFinished(jobParameters, false);
                return;
            case 7:
                // The network type is read when the task runs, not when it is built, so the
                // listener gets the value current at that moment.
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) receiver;
                NetworkTypeObserver.Listener networkTypeListener = (NetworkTypeObserver.Listener) argument;
                // getNetworkType reads the type under the observer's lock; the listener is called
                // outside it.
                networkTypeListener.onNetworkTypeChanged(networkTypeObserver.getNetworkType());
                return;
            case 15:

                ForgotPasswordWebViewActivity forgotPasswordWebViewActivity = (ForgotPasswordWebViewActivity) receiver;
                String str3 = (String) argument;
                // The URL string reaches loadUrl exactly as it was passed in; nothing here checks
                // it.
                forgotPasswordWebViewActivity.webView.loadUrl(str3);
                return;
            case 16:
                SsoLoginActivity ssoLoginActivity = (SsoLoginActivity) receiver;
                String str4 = (String) argument;
                ssoLoginActivity.mWebView.loadUrl(str4);
                return;
            case 17:
                CreatePostFragment createPostFragment = (CreatePostFragment) receiver;
                List<String> list = (List) argument;
                // requireFragmentManager, requireView and requireContext throw
                // IllegalStateException once the fragment is detached, so this case must run while
                // the fragment is attached. The progress dialog is closed before the Snackbar
                // appears.
                DialogUtil.dismissDialog(createPostFragment.requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");

                // list.size() selects the plural form, so one oversized file gives the singular
                // text and three give the plural. The file names are joined into one localised
                // string for the message. -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(createPostFragment.requireView(), createPostFragment.getResources().getQuantityString(R.plurals.attachment_is_bigger_than_12mb, list.size(),
                        Utils.getLocalisedStringFromList(createPostFragment.requireContext(), list)), -1).show();
                return;
            case 18:
                ImageView imageView = (ImageView) receiver;
                Attachment attachment = (Attachment) argument;

                // The icon depends only on the attachment name.
                imageView.setImageResource(Utils.getFileIconResId(attachment.name));
                return;
            default:
                Bitmap bitmap = (Bitmap) receiver;
                com.squareup.picasso.Target target = (com.squareup.picasso.Target) argument;

                // A null bitmap counts as a failed load. The null passed second is the load source
                // for onBitmapLoaded and the error drawable for onBitmapFailed.
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, null);
                } else {
                    target.onBitmapFailed(null);
                }
                return;
        }
    }

    /**
     * The overload chosen by argument types fixes id, and the order here does not follow id.
     */
    public DispatchTask(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.id = 0;
        this.receiver = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public DispatchTask(ForgotPasswordWebViewActivity forgotPasswordWebViewActivity, String str) {
        this.id = 15;
        this.receiver = forgotPasswordWebViewActivity;
        this.argument = str;
    }

    public DispatchTask(SsoLoginActivity ssoLoginActivity, String str) {
        this.id = 16;
        this.receiver = ssoLoginActivity;
        this.argument = str;
    }

    public DispatchTask(CreatePostFragment createPostFragment, List list) {
        this.id = 17;
        this.receiver = createPostFragment;
        this.argument = list;
    }

    public DispatchTask(ImageView imageView, Attachment attachment) {
        this.id = 18;
        this.receiver = imageView;
        this.argument = attachment;
    }

    /**
     * The bitmap may be null here; run() reports that case to the target as a failure.
     */
    public DispatchTask(Bitmap bitmap, Target target) {
        this.id = 19;
        this.receiver = bitmap;
        this.argument = target;
    }

    public DispatchTask(NetworkTypeObserver networkTypeObserver, NetworkTypeObserver.Listener listener) {
        this.id = 7;
        this.receiver = networkTypeObserver;
        this.argument = listener;
    }
}
