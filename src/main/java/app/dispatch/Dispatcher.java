package app.dispatch;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.firebase.encoders.DataEncoder;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import app.samples.SampleQueue;
import app.seek.Clock;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;
import app.tasks.EventDispatcher;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.encoders.EncodingException;
import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.IBaseView;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.contacts.ContactListFragment;
import com.torrotra.android.conversations.create.ICreateConversationView;
import com.torrotra.android.conversations.details.AddParticipantFragment;
import com.torrotra.android.conversations.details.AddParticipantViewPresenter;
import com.torrotra.android.conversations.details.IAddParticipantView;
import com.torrotra.android.conversations.details.RemoveFromRoomManager;
import com.torrotra.android.conversations.details.RoomOwnershipManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.ConversationThread;
import com.torrotra.android.core.api.request.AttachmentUploadRequest;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.room.RemoveUserRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.dialog.StackedOptionsBottomDialogFragment;
import com.torrotra.android.invitation.InviteUsersManager;
import com.torrotra.android.login.LoginFlow;
import com.torrotra.android.login.base.BaseLoginFlowFragment;
import com.torrotra.android.login.base.BaseLoginFlowPresenter;
import com.torrotra.android.login.forgotpassword.ForgotPasswordView;
import com.torrotra.android.login.model.LoginFlowResponse;
import com.torrotra.android.login.model.LoginFlowView;
import com.torrotra.android.login.model.SSOData;
import com.torrotra.android.network.ProgressListener;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import rx.internal.util.ScalarSynchronousObservable;

/**
 * Shared callback object; {@code kind} records which constructor built it and selects
 * the behaviour of the callbacks that serve more than one target type.
 */
public final class Dispatcher implements SynchronizationGuard.CriticalSection, Consumer, l_2.e_2, ListenerSet.IterationFinishedEvent, BinarySearchSeeker.SeekTimestampConverter, MediaCodecUtil.ScoreProvider, com.google.android.exoplayer2.source.l_2.a_2, DecoderOutputBuffer.Owner, VideoFrameReleaseHelper.DisplayHelper.Listener, com.google.android.gms.tasks.Continuation, RecyclerViewBaseAdapter.OnItemClickListener, IBaseView.Proxy.Method, functional.Action, ProgressListener, functional.Func1, ViewUtils.OnViewTappedListener, IBaseView.Proxy.Function {
    public final int kind;
    public final Object target;

    @Override
    public void accept(Object listener) {
        Exception exception = (Exception) this.target;
        ((com.google.android.exoplayer2.drm.c_2.a_2) listener).e(exception);
    }

    /**
     * Posts the request batch as gzipped JSON. Connection failures map to 500, encoding
     * failures to 400; redirects carry the target location.
     */
    public Object postRequest(Object input) throws IOException {
        ConversationClickListener backend = (ConversationClickListener) this.target;
        ConversationClickListener.Request request = (ConversationClickListener.Request) input;
        Logging.d("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
        // 30000 ms is a 30 s connect timeout; the read timeout comes from the backend instead.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed; a 301, 302 or 307 is returned to the caller with its
        // Location instead.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
        // This header must match the GZIPOutputStream wrapping the request body.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = request.apiKey;
        // The API key header is sent only when a key is present.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Resources close in reverse order, so the GZIP stream is closed first and writes its
        // trailer before the connection's output stream closes.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             OutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            ((DataEncoder) backend.encoder).encode(request.batch, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new ConversationClickListener.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new ConversationClickListener.Response(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        Logging.d("CctTransportBackend", "Status Code: " + responseCode);
        Logging.d("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
        Logging.d("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
        // Only 301, 302 and 307 count as redirects; other 3xx codes such as 303 or 308 fall into
        // the non-200 branch and carry no location.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // A non-200 response returns without reading the body, so the wait time is 0.
                return new ConversationClickListener.Response(responseCode, null, 0L);
            }
            // The body is unzipped only when the server labels it gzip; otherwise it is read as
            // is.
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream) : inputStream) {
                // This is the only path that returns a nonzero wait time; it comes from the parsed
                // response body.
                long nextRequestWaitMillis = ((LogResponse) com.google.android.datatransport.cct.internal.i_2.a(new BufferedReader(new InputStreamReader(responseStream)))).getNextRequestWaitMillis();
                return new ConversationClickListener.Response(responseCode, null, nextRequestWaitMillis);
            }
        }
        String location = httpURLConnection.getHeaderField("Location");
        return new ConversationClickListener.Response(responseCode, new URL(location), 0L);
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        // Kind 14 handles report enqueue results; every other kind, meaning 15, treats the target
        // as a latch.
        switch (this.kind) {
            case 14: {
                SessionReportingCoordinator coordinator = (SessionReportingCoordinator) this.target;
                boolean enqueued = false;
                // Report files are deleted only after a successful enqueue; on failure they stay
                // on disk and the result is false.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    // Remove every stored copy of the report that was handed over
                    coordinator.reportPersistence.deleteFinalizedReport(report.getSessionId());
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                }
                return enqueued;
            }
            default: {
                // Any task outcome, success or failure, releases the waiting latch.
                CountDownLatch latch = (CountDownLatch) this.target;
                latch.countDown();
                return null;
            }
        }
    }

    @Override
    public void call(Object functionOperation) {
        // Kinds 19, 20, 22 and 23 have their own branches; every other kind falls to the
        // invite-users branch, which is kind 26.
        switch (this.kind) {
            case 19: {
                AddParticipantFragment addParticipantFragment = (AddParticipantFragment) this.target;
                addParticipantFragment.searchQuery = addParticipantFragment.contactsCompletionView.currentCompletionText();
                addParticipantFragment.getPresenter().searchContacts(addParticipantFragment.searchQuery);
                return;
            }
            case 20: {
                AddParticipantViewPresenter presenter = (AddParticipantViewPresenter) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                // Every response counts, whether it failed or not, so the total is reached even
                // when some invites fail.
                presenter.inviteDone++;
                if (response.isError()) {
                    Contact contact = (Contact) ((DataRequest) response.getRequest()).getAdditionalProperty("CONTACT_TO_ADD_ADDITIONAL_PROPERTY");
                    // Failed contacts are collected so the failure callback can list them all at
                    // once.
                    presenter.pendingInvites.add(contact);
                }
                // The outcome is reported once, when the count of answered invites reaches the
                // total; a count that passes the total never reports.
                if (presenter.inviteDone == presenter.inviteTotal) {
                    if (presenter.pendingInvites.isEmpty()) {
                        presenter.getView().onAddParticipantSuccess();
                        // The cross-pod warning flag for this stream is reset only when every
                        // invite succeeded and a cross-pod contact was among them.
                        if (ContactUtils.hasXPodContact(presenter.pendingContacts)) {
                            String key = "XPOD_WARNING_SHOWN_" + presenter.streamId;
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BaseApp.getContext()).edit();
                            editor.putBoolean(key, false);
                            editor.apply();
                        }
                    } else {
                        ((IAddParticipantView) presenter.getView()).onAddParticipantFailure(presenter.pendingInvites);
                    }
                    // The busy flag clears only after the last response, on success and failure
                    // alike.
                    presenter.inProgress = false;
                }
                return;
            }
            case 22: {
                RemoveFromRoomManager manager = (RemoveFromRoomManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    manager.allListeners().onUserRemoveFailed();
                } else {
                    // The user who was removed is compared with the signed-in user, so listeners
                    // can tell a self-removal apart.
                    boolean removedSelf = ((RemoveUserRequest) response.getRequest()).getUserId()
                            .equals(DataServer.instance().getUserId());
                    manager.allListeners().onUserRemoved(removedSelf, manager.roomId);
                }
                return;
            }
            case 23: {
                NonObservingBaseManager manager = (RoomOwnershipManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    ((RoomOwnershipManager.IRoomOwnershipListener) manager.allListeners()).onOwnershipChangeFailed();
                } else {
                    ((RoomOwnershipManager.IRoomOwnershipListener) manager.allListeners()).onOwnershipChanged();
                }
                return;
            }
            default: {
                NonObservingBaseManager manager = (InviteUsersManager) this.target;
                BaseDataResponse response = (DataResponse) functionOperation;
                if (response.isError()) {
                    ((InviteUsersManager.IOnUsersInvited) manager.allListeners()).onInviteUsersFail();
                } else {
                    ((InviteUsersManager.IOnUsersInvited) manager.allListeners()).onInviteUsersSuccess();
                }
                return;
            }
        }
    }

    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper frameReleaseHelper = (VideoFrameReleaseHelper) this.target;
        if (display != null) {
            // The vsync period in nanoseconds is derived from the refresh rate; at 60 Hz it is 1e9
            // / 60 = 16,666,666 ns.
            frameReleaseHelper.vsyncDurationNs = (long) (1E09 / display.getRefreshRate());
            // The release bound is 80% of the period; at 60 Hz that is 16,666,666 * 80 / 100 =
            // 13,333,332 ns.
            frameReleaseHelper.vsyncReleaseBoundNs = (frameReleaseHelper.vsyncDurationNs * 80L) / 100L;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display, both fields get the same sentinel instead of a derived duration.
            frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
            frameReleaseHelper.vsyncReleaseBoundNs = -9223372036854775807L;
        }
    }

    @Override
    public int getScore(Object decoderInfo) {
        Format format = (Format) this.target;
        MediaCodecInfo codecInfo = (MediaCodecInfo) decoderInfo;
        // 1 when the format is supported, 0 when not, -1 when the query failed
        int score = -1;
        try {
            score = codecInfo.e(format) ? 1 : 0;
        } catch (MediaCodecUtil.DecoderQueryException ignored) {
        }
        return score;
    }

    @Override
    public Object execute() {
        // Kind 1 cleans up the event store; every other kind, meaning 2, schedules the stored
        // transport contexts again.
        switch (this.kind) {
            case 1:
                return ((EventStore) this.target).cleanUp();
            default: {
                EventDispatcher eventDispatcher = (EventDispatcher) this.target;
                // Every transport context with stored events is scheduled in turn, each as attempt 1.
                for (TransportContext event : eventDispatcher.eventStore.loadActiveContexts()) {
                    eventDispatcher.sink.schedule(event, 1);
                }
                return null;
            }
        }
    }

    public void releaseOutputBuffer(DecoderOutputBuffer decoderBuffer) {
        // Kind 11 returns a subtitle buffer to the decoder; every other kind, meaning 12, returns
        // a sample holder to the queue's pool.
        switch (this.kind) {
            case 11: {
                com.google.android.exoplayer2.decoder.b_2 decoder = (com.google.android.exoplayer2.text.a_2) this.target;
                SubtitleOutputBuffer pooledBuffer = (SubtitleOutputBuffer) decoderBuffer;
                // The reset and the store into the pool happen inside one block synchronized on
                // decoder.b.
                synchronized (decoder.b) {
                    pooledBuffer.clear();
                    decoder.f[decoder.h++] = pooledBuffer;
                    decoder.h();
                    return;
                }
            }
            default: {
                SampleQueue sampleQueue = (SampleQueue) this.target;
                SubtitleOutputBuffer sampleHolder = (SubtitleOutputBuffer) decoderBuffer;
                // The holder is cleared before pooling, so a reused holder starts with no
                // references and no old data.
                sampleHolder.clear();
                sampleQueue.pool.add(sampleHolder);
                return;
            }
        }
    }

    @Override
    public void invoke(Object obj, FlagSet eventFlags) {
        // A new Events wrapper is built around the flags for each dispatch.
        Player player = (Player) this.target;
        ((Player.c_2) obj).onEvents(player, new Player.Events(eventFlags));
    }

    @Override
    public Object injectJavaScript(Object obj) {
        try {
            byte[] script = (byte[]) this.target;
            return ((ForgotPasswordView) obj).performJavaScriptInjection(script);
        } catch (Throwable th) {
            // Rethrowing this way lets checked exceptions from the injection pass out of a method
            // that doesn't declare them.
            throw rethrow(th);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Kind 17 selects a contact; every other kind, meaning 25, handles the bottom-sheet
        // dialog.
        switch (this.kind) {
            case 17: {
                ContactListFragment contactListFragment = (ContactListFragment) this.target;
                contactListFragment.contactSelected(position);
                return;
            }
            default: {
                StackedOptionsBottomDialogFragment dialogFragment = (StackedOptionsBottomDialogFragment) this.target;
                Fragment parentFragment = dialogFragment.getParentFragment();
                // The parent fragment takes precedence; the activity is asked only when the parent
                // is not a listener, so at most one is notified.
                if (parentFragment instanceof AlertDialogFragment.OnClickListener) {
                    ((AlertDialogFragment.OnClickListener) parentFragment)
                            .onClick(dialogFragment.getDialog(), dialogFragment.getDialogTag(), position, dialogFragment.items.get(position).getItemData());
                } else {
                    FragmentActivity activity = dialogFragment.getActivity();
                    if (activity instanceof AlertDialogFragment.OnClickListener) {
                        ((AlertDialogFragment.OnClickListener) activity)
                                .onClick(dialogFragment.getDialog(), dialogFragment.getDialogTag(), position, dialogFragment.items.get(position).getItemData());
                    }
                }
                // The dialog is dismissed after any item click, even when no listener was found.
                dialogFragment.dismiss();
                return;
            }
        }
    }

    @Override
    public void onViewTapped() {
        BaseFragment baseFragment = (BaseLoginFlowFragment) this.target;
        ((BaseLoginFlowPresenter) baseFragment.getPresenter()).onLogoTapped();
    }

    @Override
    public void invoke(Object obj) {
        // Kind 18 targets the create-conversation view; every other kind treats the target as a
        // thread type.
        if (this.kind != 18) {
            ((IAddParticipantView) obj).setUpForThreadType((ConversationThread.ThreadType) this.target);
        } else {
            ((ICreateConversationView) obj).setCrossPodConfiguration((BlockedParticipantHandler.ConversationCrossPodConfiguration) this.target);
        }
    }

    @Override
    public Object apply(Object obj) {
        SSOData ssoData = (SSOData) this.target;
        LoginFlowResponse loginFlowResponse = (LoginFlowResponse) obj;
        // Only traditional and SSO login transitions go on to the SSO login; any other response is
        // emitted unchanged as a single value.
        if (loginFlowResponse.getScreenTransition() != LoginFlowView.TRADITIONAL_LOGIN && loginFlowResponse.getScreenTransition() != LoginFlowView.SSO_LOGIN) {
            return ScalarSynchronousObservable.create(loginFlowResponse);
        }
        return LoginFlow.ssoLogin(loginFlowResponse.getLoginData(), ssoData);
    }

    /**
     * Each constructor fixes the kind. Methods that switch on it send any kind without its own
     * case to the default branch, so changing a number here changes which branch runs.
     */
    public Dispatcher(View view) {
        this.kind = 16;
        this.target = view;
    }

    public Dispatcher(com.google.android.exoplayer2.j_2 owner) {
        this.kind = 6;
        this.target = owner;
    }

    public Dispatcher(Format format) {
        this.kind = 9;
        this.target = format;
    }

    public Dispatcher(Player player) {
        this.kind = 5;
        this.target = player;
    }

    public Dispatcher(com.google.android.exoplayer2.text.a_2 decoder) {
        this.kind = 11;
        this.target = decoder;
    }

    public Dispatcher(SessionReportingCoordinator coordinator) {
        this.kind = 14;
        this.target = coordinator;
    }

    public Dispatcher(BlockedParticipantHandler.ConversationCrossPodConfiguration conversationCrossPodConfiguration) {
        this.kind = 18;
        this.target = conversationCrossPodConfiguration;
    }

    public Dispatcher(ContactListFragment contactListFragment) {
        this.kind = 17;
        this.target = contactListFragment;
    }

    public Dispatcher(AddParticipantFragment addParticipantFragment) {
        this.kind = 19;
        this.target = addParticipantFragment;
    }

    public Dispatcher(AddParticipantViewPresenter addParticipantViewPresenter) {
        this.kind = 20;
        this.target = addParticipantViewPresenter;
    }

    public Dispatcher(RemoveFromRoomManager removeFromRoomManager) {
        this.kind = 22;
        this.target = removeFromRoomManager;
    }

    public Dispatcher(RoomOwnershipManager roomOwnershipManager) {
        this.kind = 23;
        this.target = roomOwnershipManager;
    }

    public Dispatcher(ConversationThread.ThreadType threadType) {
        this.kind = 21;
        this.target = threadType;
    }

    public Dispatcher(AttachmentUploadRequest attachmentUploadRequest) {
        this.kind = 24;
        this.target = attachmentUploadRequest;
    }

    public Dispatcher(StackedOptionsBottomDialogFragment stackedOptionsBottomDialogFragment) {
        this.kind = 25;
        this.target = stackedOptionsBottomDialogFragment;
    }

    public Dispatcher(InviteUsersManager inviteUsersManager) {
        this.kind = 26;
        this.target = inviteUsersManager;
    }

    public Dispatcher(BaseLoginFlowFragment baseLoginFlowFragment) {
        this.kind = 28;
        this.target = baseLoginFlowFragment;
    }

    public Dispatcher(SSOData ssoData) {
        this.kind = 27;
        this.target = ssoData;
    }

    public Dispatcher(SampleQueue sampleQueue) {
        this.kind = 12;
        this.target = sampleQueue;
    }

    public Dispatcher(Clock clock) {
        this.kind = 10;
        this.target = clock;
    }

    public Dispatcher(FlacStreamMetadata positionProvider) {
        this.kind = 8;
        this.target = positionProvider;
    }

    public Dispatcher(CountDownLatch countDownLatch) {
        this.kind = 15;
        this.target = countDownLatch;
    }

    public Dispatcher(ConversationClickListener conversationClickListener) {
        this.kind = 0;
        this.target = conversationClickListener;
    }

    public Dispatcher(VideoFrameReleaseHelper frameReleaseHelper) {
        this.kind = 13;
        this.target = frameReleaseHelper;
    }

    public Dispatcher(EventDispatcher eventDispatcher) {
        this.kind = 2;
        this.target = eventDispatcher;
    }

    public Dispatcher(EventStore producer) {
        this.kind = 1;
        this.target = producer;
    }

    public Dispatcher(byte[] bArr) {
        this.kind = 29;
        this.target = bArr;
    }

    @Override
    public long timeUsToTargetTime(long j) {
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }

    @Override
    public void transferred(long j) {
        // The transferred count is forwarded together with the request it belongs to.
        AttachmentUploadRequest.reportUploadProgress((AttachmentUploadRequest) this.target, j);
    }

    /** Rethrows any throwable unchanged without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not,
        // propagates unchanged and unwrapped; the caller's "throw" never completes normally.
        throw (T) th;
    }
}
