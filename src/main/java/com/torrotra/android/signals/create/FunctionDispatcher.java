/*
 * Packs many small callbacks into one class. Each shared static instance carries an id, and the
 * interface method called on it switches on that id to choose its behavior. invoke runs an action
 * on a view passed in. call maps one value to another for reactive chains: a field taken from a
 * response, an error check, or an Observable or Single that already holds a value or an error.
 * apply, transformRequest, isInUpdateRange and onApplyWindowInsets ignore the id and act the same
 * for every instance.
 */
package com.torrotra.android.signals.create;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.core.api.coreObjects.ContactSettings;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.ListUtils;
import com.torrotra.android.utils.PolicyUtils;
import com.torrotra.android.utils.reactivescreens.FallibleResponse;
import com.torrotra.android.utils.reactivescreens.IBaseReactiveScreenView;
import com.torrotra.android.utils.reactivescreens.UnexpectedResponseException;
import com.torrotra.android.views.StatusBanner;
import com.torrotra.android.views.attachmentpicker.IAttachmentPickerView;
import com.torrotra.android.views.presentationml.EscapedPresentationML;
import com.torrotra.android.views.presentationml.PresentationMLWebViewUtils;
import com.torrotra.android.views.presentationml.exceptions.MissingMessageException;
import com.torrotra.android.views.presentationml.javascriptbridge.actions.sendmessage.exceptions.MessageSendingFailureException;

import rx.functions.Func1;
import functional.Func2;

import rx.internal.util.ScalarSynchronousSingle;

import rx.internal.util.ScalarSynchronousObservable;
import rx.Observable;
import rx.Single;
public final class FunctionDispatcher implements
        IBaseView.Proxy.Method, Func1, ListUtils.UpdateRangeContext,
        Picasso.RequestTransformer, OnApplyWindowInsetsListener, Func2 {
    /**
     * Each instance's number is the id its switch statements test. A caller must use the instance
     * whose id matches the method it calls, since every case casts its argument to the type that
     * case expects.
     */
    public static final FunctionDispatcher emojiBanDialogAction = new FunctionDispatcher(0);
    public static final FunctionDispatcher threadIdExtractor = new FunctionDispatcher(1);
    public static final FunctionDispatcher errorCheckAndCastFirst = new FunctionDispatcher(2);
    public static final FunctionDispatcher errorCheckAndCastSecond = new FunctionDispatcher(3);
    public static final FunctionDispatcher errorCheckAndCastThird = new FunctionDispatcher(4);
    public static final FunctionDispatcher contactSettingsExtractor = new FunctionDispatcher(5);
    public static final FunctionDispatcher copyAllowedCheckFirst = new FunctionDispatcher(6);
    public static final FunctionDispatcher errorStateChecker = new FunctionDispatcher(7);
    public static final FunctionDispatcher copyAllowedCheckSecond = new FunctionDispatcher(8);
    public static final FunctionDispatcher copyAllowedCheckThird = new FunctionDispatcher(9);
    public static final FunctionDispatcher fallibleResponseWrapper = new FunctionDispatcher(10);
    public static final FunctionDispatcher hideLoadingAction = new FunctionDispatcher(11);
    public static final FunctionDispatcher showLoadingAction = new FunctionDispatcher(12);
    public static final FunctionDispatcher copyAllowedCheckFourth = new FunctionDispatcher(13);
    public static final FunctionDispatcher showCameraAction = new FunctionDispatcher(14);
    public static final FunctionDispatcher showImagePickerAction = new FunctionDispatcher(15);
    public static final FunctionDispatcher showFilePickerAction = new FunctionDispatcher(16);
    public static final FunctionDispatcher copyAllowedCheckFifth = new FunctionDispatcher(17);
    public static final FunctionDispatcher javascriptEscaper = new FunctionDispatcher(18);
    public static final FunctionDispatcher podVersionExtractor = new FunctionDispatcher(19);
    public static final FunctionDispatcher falseOnErrorFallback = new FunctionDispatcher(20);
    public static final FunctionDispatcher sendingFailureFallback = new FunctionDispatcher(21);
    public static final FunctionDispatcher missingMessageCheck = new FunctionDispatcher(22);
    public static final FunctionDispatcher missingMessageFallback = new FunctionDispatcher(23);
    public static final FunctionDispatcher copyAllowedCheckTenth = new FunctionDispatcher(24);

    /**
     * Chosen once in the constructor. It selects the case in invoke and call, and is ignored by
     * the other methods.
     */
    public final int id;

    /**
     * Used as a two-argument function on any instance: it casts both arguments to String and wraps
     * them in an EscapedPresentationML.
     */
    @Override
    public Object apply(Object arg1, Object arg2) {
        return new EscapedPresentationML((String) arg1, (String) arg2);
    }

    /**
     * The argument is the view the action runs on. It is cast to the interface that the matching
     * case needs, so a view of the wrong type fails with a ClassCastException.
     */
    @Override
    public void invoke(Object obj) {
        switch (id) {
            case 0:
                ((ICreateSignalView) obj).showEmojiBanViolationDialog();
                break;
            case 11:
                ((IBaseReactiveScreenView) obj).hideLoading();
                break;
            case 12:
                ((IBaseReactiveScreenView) obj).showLoading();
                break;
            case 15:
                ((IAttachmentPickerView) obj).showImagePicker();
                break;
            // Every id not listed, not just 16, ends up here and opens the file picker.
            default:
                ((IAttachmentPickerView) obj).showFilePicker();
                break;
            case 14:
                ((IAttachmentPickerView) obj).showCamera();
                break;
        }
    }

    /**
     * Ids 8 and 9 serve the plain and the decrypting image loader; requests go on unchanged.
     */
    @Override
    public Request transformRequest(Request request) {
        return request;
    }

    /**
     * Always false for every id, so no item is treated as being in the update range.
     */
    @Override
    public boolean isInUpdateRange(Object item) {
        return false;
    }

    /**
     * Moves the view down by the top system-window inset, so its top margin matches the status bar
     * area. The layout params must be MarginLayoutParams or the cast fails.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int idleState = StatusBanner.STATE_IDLE;
        ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin =
                windowInsets.getSystemWindowInsetTop();

        // Returns the insets marked as consumed, so views handled later in the dispatch see none
        // left.
        return windowInsets.consumeSystemWindowInsets();
    }

    /**
     * Maps one upstream value for a reactive operator. Ids 19, 22 and 23 return an Observable, and
     * ids 20 and 21 return a Single, for use with flatMap-style operators. The other ids return a
     * plain value.
     */
    @Override
    public Object call(Object arg) {
        switch (id) {
            case 1:
                return ((StreamData) arg).stream.threadId;
            case 10:
                return new FallibleResponse<>(arg);
            case 18:
                return PresentationMLWebViewUtils.escapeInvalidJavascriptCharacters((String) arg);
            case 19:
                // A response without a "version" string becomes an error Observable instead of
                // emitting null. For example, a response holding version "1.2" emits "1.2" and
                // then completes.
                String version = ((DataResponse) arg).getString("version");
                if (version == null)
                    return Observable.error(new Throwable("Pod version is missing from server response."));

                return ScalarSynchronousObservable.create(version);
            case 2:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) arg);
            case 3:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) arg);
            case 4:
                return UnexpectedResponseException.checkForErrorAndCast((DataResponse) arg);
            case 5:
                return ContactUtils.getContactFromSettings((ContactSettings) arg);
            case 20:
                // Fallback that replaces any input with a Single emitting false.
                return ScalarSynchronousSingle.create(Boolean.FALSE);
            case 21:
                // Fallback that turns any input into a Single failing with a message-sending
                // error.
                return Single.error(new MessageSendingFailureException("Error while sending message."));
            case 22:
                Message message = (Message) arg;
                // A null message becomes an error rather than a null emission, so later steps
                // always receive a non-null Message.
                return message == null ? Observable.error(new MissingMessageException())
                        : ScalarSynchronousObservable.create(message);
            case 23:
                // Ignores its input and always fails with the same missing-message error.
                return Observable.error(new MissingMessageException());
            default:
                // Covers every id without its own case, including the copy-allowed instances 6, 8,
                // 9, 13, 17 and 24. The argument must be StreamData.
                return PolicyUtils.isCopyAllowed((StreamData) arg);
            case 7:
                return ((DataResponse) arg).isError();
        }
    }

    public FunctionDispatcher(int id) {
        this.id = id;
    }
}
