package webtasks;

import com.torrotra.android.login.sso.SsoLoginActivity;

/**
 * Posts data to a URL in the SSO login web view; run on the web view's thread.
 */
public final class PostUrlTask implements Runnable {

    public final SsoLoginActivity activity;
    public final String url;
    public final byte[] postData;

    public PostUrlTask(SsoLoginActivity activity, String url, byte[] postData) {
        this.activity = activity;
        this.url = url;
        this.postData = postData;
    }

    @Override
    public void run() {
        activity.mWebView.postUrl(url, postData);
    }
}
