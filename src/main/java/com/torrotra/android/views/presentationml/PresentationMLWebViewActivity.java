package com.torrotra.android.views.presentationml;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.widget.ContentLoadingProgressBar;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.login.forgotpassword.CallbackDispatcher;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.RxScheduler;
import com.torrotra.android.utils.webview.PostInterceptJavascriptInterface;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptBridge;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptBridgeListener;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptClient;
import com.torrotra.android.views.presentationml.javascriptbridge.JavascriptEvaluator;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.podversion.GetPodVersionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.searchforcontacts.SearchForContactsListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.listener.SendMessageActionListener;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.parameters.SendMessageActionParameters;
import com.torrotra.modules.logging.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Objects;

import rx.SingleSubscriber;

import rx.Scheduler;
import rx.Single;
/**
 * An activity that displays a message's PresentationML content on a full screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PresentationMLWebViewActivity extends BaseActivity implements PresentationMLWebView,
                                                                    AlertDialogFragment.OnClickListener {

  /**
   * Required. Without it the activity shows the rendering error dialog and loads nothing.
   */
  public static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

  private static final String PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG =
    "PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG";

  private static final String PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG =
    "PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG";

  /**
   * The wrapper client associated with this activity's webview.
   */
  public BasePresentationMLWebViewClient presentationClient;

  /**
   * The progress bar that will be showed whenever this activity is loading.
   */
  public ContentLoadingProgressBar progressBar;

  /**
   * The webview that is responsible for "executing" PresentationML code.
   */
  @VisibleForTesting
  public WebView webView;

  @Override
  public void onInitializedCreate(@Nullable final Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);

    // Setup the display and UI components used in this activity's view.
    setContentView(R.layout.activity_webview);
    progressBar = (ContentLoadingProgressBar) findViewById(R.id.progress_bar);
    webView = (WebView) findViewById(R.id.webview_content);
    progressBar.setVisibility(View.VISIBLE);

    // Show the activity loading screen.
    showLoading();

    // Captured by the bridge listener below, so every page-initiated action goes through this view
    // model.
    PresentationMLWebViewViewModel viewModel =
      getDependenciesContainer().getViewModelFactory().create(PresentationMLWebViewViewModel.class);

    // Configure the webview to support JavaScript, ensuring it is focusable.
    final WebSettings settings = webView.getSettings();
    // JavaScript must be on both for renderer.html and for the nativeObject bridge to be callable.
    settings.setJavaScriptEnabled(true);
    webView.requestFocus(View.FOCUS_DOWN);

    // Create the javascript client.
    final JavascriptEvaluator javascriptEvaluator = new JavascriptEvaluator(webView);
    JavascriptClient javascriptClient = new JavascriptClient(javascriptEvaluator);
    final JavascriptBridge javascriptBridge =
      new JavascriptBridge(javascriptClient, new JavascriptBridgeListener() {
        @Override
        public void handleGetPodVersion(@NonNull final GetPodVersionListener getPodVersionListener) {

          // The result is forwarded unchanged. On failure the throwable is dropped, because
          // GetPodVersionListener.onError takes no argument.
          addSubscription(viewModel.handleGetPodVersion().subscribe(new SingleSubscriber<String>() {
            @Override
            public void onSuccess(@NonNull String podVersion) {
              getPodVersionListener.onSuccess(podVersion);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
              getPodVersionListener.onError();
            }
          }));
        }

        @Override
        public void handleSendMessageAction(
          @NonNull final SendMessageActionParameters parameters,
          @NonNull final SendMessageActionListener sendMessageActionListener) {

          addSubscription(viewModel.handleSendMessageAction(parameters).subscribe(new SingleSubscriber<String>() {
              @Override
              public void onSuccess(@NonNull String messageID) {
                sendMessageActionListener.onSuccess(messageID);
              }

              @Override
              public void onError(@NonNull Throwable throwable) {
                sendMessageActionListener.onError(throwable);
              }
            }));
        }

        @Override
        public void handleSearchForContacts(
          @NonNull final String query, final int count,
          @NonNull final SearchForContactsListener searchForContactsListener) {

          addSubscription(viewModel.handleSearchForContacts(query, count).subscribe(new SingleSubscriber<List<Contact>>() {
            @Override
            public void onSuccess(@NonNull List<Contact> contacts) {
              searchForContactsListener.onSuccess(contacts);
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
              searchForContactsListener.onError(throwable);
            }
          }));
        }

        @Override public void showCreateConversationNotSupportedError() {
          // This tag makes the dialog's button finish the activity, as handled in onClick.
          showErrorDialog(PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG,
              getString(R.string.presentation_ml_elements_action_not_supported_error));
        }
      });
    // Page scripts reach the bridge under the name nativeObject, so the page must use this exact
    // name.
    webView.addJavascriptInterface(javascriptBridge, "nativeObject");

    webView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onReceivedTitle(final WebView view, final String title) {
        // A page titled "renderer.html" gets the localized activity title, while any other page
        // keeps its own title.
        if ("renderer.html".equals(title)) {
          setToolbarTitle(BaseApp.getContext().getString(R.string.presentation_ml_activity_title));
        } else {
          setToolbarTitle(title);
        }
      }
    });

    // Setup the toolbar with the appropriate title and navigation icon that will be displayed.
    setupToolbarWithClose(BaseApp.getContext().getString(R.string.presentation_ml_activity_title));

    // Get the ID of the message that will be displayed by this activity.
    String messageID = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
    // The method returns before a web view client is set or any page is loaded. The dialog's
    // button then finishes the activity.
    if (messageID == null) {
      viewModel.onMissingMessageId();
      showErrorDialog(PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG, getString(R.string.presentation_ml_rendering_error));
      return;
    }

    Single detailSingle = viewModel.getPresentationMLDetail(messageID)
      .doOnError(new CallbackDispatcher(this));
    Scheduler uiScheduler = RxScheduler.getUiScheduler();

    // Deliver the result on the UI scheduler.
    // This is required because onSuccess calls WebView methods, which must run on the main thread.
    Single observedSingle = detailSingle.observeOn(uiScheduler);

    addSubscription(observedSingle
      .subscribe(new SingleSubscriber<PresentationMLDisplayDetail>() {
        @Override
        public void onSuccess(@NonNull final PresentationMLDisplayDetail displayDetail) {
          // The client is only installed once the detail arrives, so no page loads and the
          // indicator stays visible until then.
          if (BaseApp.getCoreComponentFactory().useHttpClientForWebView()) {
            presentationClient = new PresentationMLWebViewInterceptingClient(
              PresentationMLWebViewActivity.this, PresentationMLWebViewActivity.this, javascriptClient,
              displayDetail);
          } else {
            presentationClient = new PresentationMLWebViewNonInterceptingClient(PresentationMLWebViewActivity.this,
              javascriptClient, displayDetail);
          }
          webView.setWebViewClient(presentationClient);
          // Must stay identical to the URL compared in
          // BasePresentationMLWebViewClient.onPageFinished, or rendering never starts.
          webView.loadUrl("file:///android_asset/presentationml/renderer.html");
        }

        @Override
        public void onError(@NonNull final Throwable e) {
          // The failure is only logged. No dialog is shown and the loading indicator is not
          // hidden.
          Log.e(e, "Unexpected error while escaping PresentationML for fullscreen WebView display.");
        }
      }));
  }

  @NonNull
  public static Intent createIntent(@NonNull final Context context, @NonNull final String messageId) {
    // Pairs with the EXTRA_MESSAGE_ID lookup in onInitializedCreate.
    final Intent intent = new Intent(context, PresentationMLWebViewActivity.class);
    intent.putExtra(EXTRA_MESSAGE_ID, messageId);
    return intent;
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Forwarded so ContentLoadingProgressBar can manage its delayed show and hide callbacks.
    // onDetachedFromWindow mirrors this before calling super.
    progressBar.onAttachedToWindow();
  }

  @Override
  public void onBackPressed() {
    // If the webview has a history (more than 1 page viewed only), go to the previous page.
    if (webView.copyBackForwardList().getCurrentIndex() > 0) {
      // An index above 0 means at least one earlier page exists, such as the renderer after a
      // followed link.
      webView.goBack();
    } else {
      // There is no more page in the webview's history so backing away means that the activity
      // should be exit later on.
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(
    final DialogInterface dialog, final String tag, final int which,
    @Nullable final ParcelUtils.Persistent[] params) {
    // Any button on either error dialog finishes the activity; which is ignored.
    if (PRESENTATION_ML_RENDERING_ERROR_DIALOG_TAG.equals(tag) ||
      PRESENTATION_ML_ELEMENTS_ERROR_DIALOG_TAG.equals(tag)) {
      finish();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    progressBar.onDetachedFromWindow();
    super.onDetachedFromWindow();
  }

  @Override
  public void onPause() {
    // Application only pause the webview and its related API if the activity is no longer being
    // displayed; i.e. when this activity is paused.
    webView.onPause();
    // pauseTimers is process-wide and affects every WebView, so it must stay paired with
    // resumeTimers in onResume.
    webView.pauseTimers();

    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Application now starts the webview and its related API.
    webView.onResume();
    webView.resumeTimers();
  }

  @Override
  public final boolean shouldAlwaysBlockScreenshots() {
    // With false, this activity does not force screenshot blocking.
    return false;
  }

  @NonNull
  @Override
  public byte[] performJavaScriptInjection(@NonNull byte[] postData) throws IOException {
    /*
      Injects the JavaScript interceptor into the given post data.
    */
    return PostInterceptJavascriptInterface.injectJavaScriptInterceptor(getApplicationContext(), postData)
        .getBytes(Charset.defaultCharset().displayName());
  }

  @Override
  public void postUrl(@NonNull String url, @NonNull byte[] postData) {
    /*
      Calling the WebView implementation postUrl with the new data.
    */
    webView.postUrl(url, postData);
  }

  /**
   * The tag is what onClick matches to decide whether to finish the activity.
   */
  public void showErrorDialog(@NonNull String dialogTag, @NonNull String errorMessage) {
    DialogUtil.showAlertDialog(this,
        dialogTag,
        null,
        errorMessage,
        null,
        null,
        getString(android.R.string.ok),
        false);
  }

  /**
   * Presents dialog message to indicate open url or attachment not allow in the
   * current conversation.
   */
  @Override
  public void showOpenUrlNotAllowed() {
    DialogUtil.showAlertDialog(this,
        null,
        R.string.str_open_url_and_attachment_not_allow);
  }

  @Override
  public void showLoading() {
    progressBar.show();
  }

  @Override
  public void hideLoading() {
    progressBar.hide();
  }

  @Override
  public void loadUrl(@NonNull String url) {
    webView.loadUrl(url);
  }

  @Override
  public void loadData(@NonNull String data) {
    // The data is not base64, so characters such as '#' and '%' in it are read as URL syntax and
    // must already be percent-encoded.
    webView.loadData(data, "text/html", "UTF-8");
  }
}
