package app.tasks;

import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.ImageView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImpl;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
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

import providers.SingleProvider;
import providers.MultiProvider;
import providers.Defaults;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import executor.ThrottledExecutor;
import loading.LoadingTracker;

import com.google.android.exoplayer2.video.VideoSize;

import surface.SurfaceTextureRenderer;

import com.google.android.exoplayer2.extractor.SeekMap;

import futures.Completer;
import futures.Future;

import events.Event;
import events.EventListener;

import timeline.ConcatenatedTimeline;
import timeline.MediaPeriodId;

// Runs one of several unrelated actions; the constructor used picks the action through id.
public final class DispatchTask implements Runnable {

    public final int id;
    /**
     * The runtime types of receiver and argument depend on id. Each branch casts both to what its
     * constructor stored, so a mismatched pair fails with ClassCastException.
     */
    public final Object receiver;
    public final Object argument;

    @Override
    public final void run() {
        // Constructors only set ids 0 to 19. Id 19 and any other value fall to the default branch.
        switch (id) {
            case 0:

                JobParameters jobParameters = (JobParameters) argument;
                // The value of d is unused. Finishing with false asks JobScheduler not to
                // reschedule the job.
                int i10 = JobInfoSchedulerService.d;
                ((JobInfoSchedulerService) receiver).jobFinished(jobParameters, false);
                return;
            case 1:

                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) receiver;
                ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate = (ExoPlayerImplInternal.PlaybackInfoUpdate) argument;

                // u is reduced by the update's c, and the rest runs only when u reaches exactly 0.
                // For example, u = 3 with c = 2 leaves 1 and returns.
                exoPlayerImpl.u -= playbackInfoUpdate.c;
                // A flagged update stores e in v and sets w, which stays set across updates until
                // d0 is called.
                if (playbackInfoUpdate.d) {
                    exoPlayerImpl.v = playbackInfoUpdate.e;
                    exoPlayerImpl.w = true;
                }
                if (playbackInfoUpdate.f) {
                    exoPlayerImpl.x = playbackInfoUpdate.g;
                }
                if (exoPlayerImpl.u == 0) {
                    Timeline timeline3 = playbackInfoUpdate.b.timeline;
                    // -9223372036854775807L is ExoPlayer's C.TIME_UNSET (Long.MIN_VALUE + 1). j12
                    // keeps it unless a change is reported below.
                    long j12 = -9223372036854775807L;
                    // When q() is false on B's timeline but true on the new one, C is reset to -1
                    // and D to 0.
                    if (!exoPlayerImpl.B.timeline.q() && timeline3.q()) {
                        exoPlayerImpl.C = -1;
                        exoPlayerImpl.D = 0L;
                    }
                    if (!timeline3.q()) {
                        // Whenever q() is false, the new timeline must be a ConcatenatedTimeline
                        // with one child per entry in l. The assertion checks the count before
                        // child i11 is stored into entry i11.
                        List timelines = Arrays.asList(((ConcatenatedTimeline) timeline3).timelines);
                        Assertions.g(timelines.size() == exoPlayerImpl.l.size());
                        for (int i11 = 0; i11 < timelines.size(); i11++) {
                            exoPlayerImpl.l.get(i11).b = (Timeline) timelines.get(i11);
                        }
                    }
                    boolean z10 = true;
                    if (exoPlayerImpl.w) {
                        // A change is reported only when w is set and either the period or the
                        // requested position differs from B's.
                        if (playbackInfoUpdate.b.periodId.equals(exoPlayerImpl.B.periodId) && playbackInfoUpdate.b.requestedPosition == exoPlayerImpl.B.position) {
                            z10 = false;
                        }
                        if (z10) {
                            // If q() is true or the period is an ad, the requested position is
                            // used as is; otherwise it is converted through Y.
                            if (timeline3.q() || playbackInfoUpdate.b.periodId.isAd()) {
                                j12 = playbackInfoUpdate.b.requestedPosition;
                            } else {
                                MediaPeriodId mediaPeriodId = playbackInfoUpdate.b;
                                j12 = exoPlayerImpl.Y(timeline3, mediaPeriodId.periodId, mediaPeriodId.requestedPosition);
                            }
                        }
                    } else {
                        z10 = false;
                    }
                    // w is cleared before d0, so the next batch starts with no pending flag.
                    exoPlayerImpl.w = false;
                    exoPlayerImpl.d0(playbackInfoUpdate.b, 1, exoPlayerImpl.x, false, z10, exoPlayerImpl.v, j12, -1);
                    return;
                }
                return;
            case 2:

                ExoPlayerImplInternal exoPlayerImplInternal = (ExoPlayerImplInternal) receiver;
                PlayerMessage playerMessage = (PlayerMessage) argument;
                Objects.requireNonNull(exoPlayerImplInternal);
                try {
                    exoPlayerImplInternal.c(playerMessage);
                    return;
                } catch (ExoPlaybackException e) {
                    // run() cannot throw checked exceptions, so the failure is logged and rethrown
                    // wrapped in RuntimeException.
                    Log.b("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            case 3:

                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) receiver;
                String str = (String) argument;
                AudioRendererEventListener audioListener = audioDispatcher.b;
                // Util.a is read but unused, as in the video branches below. Only the listener
                // call has an effect.
                int i19 = Util.a;
                audioListener.o(str);
                return;
            case 4:
                DefaultDrmSessionManager.PreacquiredSession preacquiredSession = (DefaultDrmSessionManager.PreacquiredSession) receiver;
                Format format = (Format) argument;
                DefaultDrmSessionManager defaultDrmSessionManager = preacquiredSession.this$0;
                // A session is acquired only when p is non-zero and i is false. t must then be
                // non-null, and the session joins n only after e is set.
                if (defaultDrmSessionManager.p != 0 && !preacquiredSession.i) {
                    Looper looper = defaultDrmSessionManager.t;
                    Objects.requireNonNull(looper);
                    preacquiredSession.e = defaultDrmSessionManager.e(looper, preacquiredSession.d, format, false);
                    preacquiredSession.this$0.n.add(preacquiredSession);
                    return;
                }
                return;
            case 5:
                ThrottledExecutor throttledExecutor = (ThrottledExecutor) receiver;
                Runnable runnable = (Runnable) argument;
                // The task itself also runs under the lock, so a slow runnable holds up every
                // other user of that lock.
                synchronized (throttledExecutor.lock) {
                    if (!throttledExecutor.stopped) {
                        // Each call consumes one pending count. Above zero nothing happens,
                        // exactly zero flushes and runs the task, and below zero an
                        // IllegalStateException is recorded. For example, 2 becomes 1 and returns;
                        // 1 becomes 0 and runs.
                        long remaining = throttledExecutor.pendingCount -= 1L;
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                throttledExecutor.setException(new IllegalStateException());
                            } else {
                                throttledExecutor.flushPending();
                                try {
                                    runnable.run();
                                } catch (IllegalStateException e1) {
                                    throttledExecutor.setException(e1);
                                } catch (Exception e1) {
                                    throttledExecutor.setException(new IllegalStateException(e1));
                                }
                            }
                        }
                    }
                }
                return;
            case 6:
                ProgressiveMediaPeriod progressiveMediaPeriod = (ProgressiveMediaPeriod) receiver;
                SeekMap periodTimeline = (SeekMap) argument;
                // E takes the given timeline only while x is null; otherwise a placeholder with
                // unset duration and 0 is used.
                progressiveMediaPeriod.E = progressiveMediaPeriod.x == null ? periodTimeline : new SeekMap.Unseekable(-9223372036854775807L, 0L);
                progressiveMediaPeriod.F = periodTimeline.getDurationUs();
                // G is true only when L is -1 and the duration is C.TIME_UNSET. G then selects 7
                // for H, else 1.
                boolean z11 = progressiveMediaPeriod.L == -1L && periodTimeline.getDurationUs() == -9223372036854775807L;
                progressiveMediaPeriod.G = z11;
                progressiveMediaPeriod.H = z11 ? 7 : 1;
                ProgressiveMediaPeriod.Listener listener = progressiveMediaPeriod.m;
                long j13 = progressiveMediaPeriod.F;
                boolean d11 = periodTimeline.isSeekable();
                boolean z12 = progressiveMediaPeriod.G;
                ((ProgressiveMediaSource) listener).u(j13, d11, z12);
                // The listener receives F, seekability and G before x() runs, and x() is skipped
                // when B is set.
                if (!progressiveMediaPeriod.B) {
                    progressiveMediaPeriod.x();
                }
                return;
            case 7:
                LoadingTracker loadingTracker = (LoadingTracker) receiver;
                LoadingTracker.Listener trackerListener = (LoadingTracker.Listener) argument;
                int state;
                synchronized (loadingTracker.lock) {
                    // state is copied under the lock and the listener is called outside it, so the
                    // callback never runs while holding the lock.
                    state = loadingTracker.state;
                }
                trackerListener.onStateChanged(state);
                return;
            case 8:
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) receiver;
                VideoSize videoSize = (VideoSize) argument;
                VideoRendererEventListener videoListener = dispatcher.b;
                int i12 = Util.a;
                videoListener.a(videoSize);
                return;
            case 9:
                VideoRendererEventListener.EventDispatcher dispatcher2 = (VideoRendererEventListener.EventDispatcher) receiver;
                String str2 = (String) argument;
                VideoRendererEventListener videoListener2 = dispatcher2.b;
                int i13 = Util.a;
                videoListener2.i(str2);
                return;
            case 10:
                VideoRendererEventListener.EventDispatcher dispatcher3 = (VideoRendererEventListener.EventDispatcher) receiver;
                Exception exc = (Exception) argument;
                VideoRendererEventListener videoListener3 = dispatcher3.b;
                int i14 = Util.a;
                videoListener3.E(exc);
                return;
            case 11:
                SurfaceTextureRenderer surfaceTextureRenderer = (SurfaceTextureRenderer) receiver;
                SurfaceTexture surfaceTexture = (SurfaceTexture) argument;
                SurfaceTexture surfaceTexture2 = surfaceTextureRenderer.surfaceTexture;
                Surface surface = surfaceTextureRenderer.surface;
                // The new Surface is installed before listeners are told, and the old texture and
                // surface are released only afterwards. Both are null on the first call.
                Surface surface2 = new Surface(surfaceTexture);
                Iterator<SurfaceTextureRenderer.FrameListener> it3 = surfaceTextureRenderer.listeners.iterator();
                surfaceTextureRenderer.surfaceTexture = surfaceTexture;
                surfaceTextureRenderer.surface = surface2;
                while (it3.hasNext()) {
                    it3.next().onSurfaceCreated(surface2);
                }
                if (surfaceTexture2 != null) {
                    surfaceTexture2.release();
                }
                if (surface != null) {
                    surface.release();
                }
                return;
            case 12:
                SingleProvider singleProvider = (SingleProvider) receiver;
                Future future = (Future) argument;

                int i15 = Defaults.DEFAULT_VALUE;

                // delegate is compared with EMPTY outside the monitor, while handler is taken and
                // cleared inside it. onAvailable runs outside the monitor. A later call finds
                // delegate set and throws.
                if (singleProvider.delegate == SingleProvider.EMPTY) {
                    Completer.Setter setter;
                    synchronized (singleProvider) {
                        setter = singleProvider.handler;
                        singleProvider.handler = null;
                        singleProvider.delegate = future;
                    }
                    setter.onAvailable(future);
                    return;
                }
                throw new IllegalStateException("provide() can be called only once.");
            case 13:

                MultiProvider multiProvider = (MultiProvider) receiver;
                Future future2 = (Future) argument;

                int i16 = Defaults.DEFAULT_VALUE;

                synchronized (multiProvider) {
                    // Until values exists, futures are queued in providers. Afterwards
                    // future2.get() is stored directly, with get running while the monitor is
                    // held.
                    if (multiProvider.values == null) {
                        multiProvider.providers.add(future2);
                    } else {
                        multiProvider.values.add(future2.get());
                    }
                }
                return;
            case 14:

                // The entry's key is the listener; its value is not used.
                Map.Entry entry = (Map.Entry) receiver;
                Event event = (Event) argument;

                ((EventListener) entry.getKey()).onEvent(event);
                return;
            case 15:

                ForgotPasswordWebViewActivity forgotPasswordWebViewActivity = (ForgotPasswordWebViewActivity) receiver;
                String str3 = (String) argument;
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
                int i17 = CreatePostFragment.DEFAULT_FLAGS;
                // The progress dialog is dismissed before the snackbar is shown.
                DialogUtil.dismissDialog(createPostFragment.requireFragmentManager(), "DIALOG_POST_PUBLISH_IN_PROGRESS");

                // The plural form follows the number of names in list; -1 is
                // Snackbar.LENGTH_SHORT.
                Snackbar.make(createPostFragment.requireView(), createPostFragment.getResources().getQuantityString(R.plurals.attachment_is_bigger_than_12mb, list.size(),
                        Utils.getLocalisedStringFromList(createPostFragment.requireContext(), list)), -1).show();
                return;
            case 18:
                ImageView imageView = (ImageView) receiver;
                Attachment attachment = (Attachment) argument;
                Handler handler = ImageLoader.handler;

                // The icon depends only on the attachment name; ImageLoader.handler is read but
                // unused.
                imageView.setImageResource(Utils.getFileIconResId(attachment.name));
                return;
            default:
                Bitmap bitmap = (Bitmap) receiver;
                com.squareup.picasso.Target target = (com.squareup.picasso.Target) argument;
                Handler handler2 = ImageLoader.handler;

                // A null bitmap is reported as a failure with a null error.
                if (bitmap != null) {
                    target.onBitmapLoaded(bitmap, null);
                } else {
                    target.onBitmapFailed(null);
                }
                return;
        }
    }

    /**
     * The overload chosen by argument types fixes id, and the order here does not follow id. A
     * null literal as second argument with a VideoRendererEventListener.EventDispatcher does not
     * compile, because the String, Exception and VideoSize overloads are equally specific.
     */
    public DispatchTask(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.id = 0;
        this.receiver = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public DispatchTask(ExoPlayerImpl exoPlayerImpl, ExoPlayerImplInternal.PlaybackInfoUpdate playbackInfoUpdate) {
        this.id = 1;
        this.receiver = exoPlayerImpl;
        this.argument = playbackInfoUpdate;
    }

    public DispatchTask(ExoPlayerImplInternal exoPlayerImplInternal, PlayerMessage playerMessage) {
        this.id = 2;
        this.receiver = exoPlayerImplInternal;
        this.argument = playerMessage;
    }

    public DispatchTask(AudioRendererEventListener.EventDispatcher eventDispatcher, String str) {
        this.id = 3;
        this.receiver = eventDispatcher;
        this.argument = str;
    }

    public DispatchTask(DefaultDrmSessionManager.PreacquiredSession preacquiredSession, Format format) {
        this.id = 4;
        this.receiver = preacquiredSession;
        this.argument = format;
    }

    public DispatchTask(ProgressiveMediaPeriod progressiveMediaPeriod, SeekMap periodTimeline) {
        this.id = 6;
        this.receiver = progressiveMediaPeriod;
        this.argument = periodTimeline;
    }

    public DispatchTask(VideoRendererEventListener.EventDispatcher eventDispatcher, Exception exc) {
        this.id = 10;
        this.receiver = eventDispatcher;
        this.argument = exc;
    }

    public DispatchTask(VideoRendererEventListener.EventDispatcher eventDispatcher, String str) {
        this.id = 9;
        this.receiver = eventDispatcher;
        this.argument = str;
    }

    public DispatchTask(VideoRendererEventListener.EventDispatcher eventDispatcher, VideoSize videoSize) {
        this.id = 8;
        this.receiver = eventDispatcher;
        this.argument = videoSize;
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

    public DispatchTask(MultiProvider multiProvider, Future future) {
        this.id = 13;
        this.receiver = multiProvider;
        this.argument = future;
    }

    public DispatchTask(SingleProvider singleProvider, Future future) {
        this.id = 12;
        this.receiver = singleProvider;
        this.argument = future;
    }

    public DispatchTask(ImageView imageView, Attachment attachment) {
        this.id = 18;
        this.receiver = imageView;
        this.argument = attachment;
    }

    public DispatchTask(Bitmap bitmap, Target target) {
        this.id = 19;
        this.receiver = bitmap;
        this.argument = target;
    }

    public DispatchTask(Map.Entry entry, Event event) {
        this.id = 14;
        this.receiver = entry;
        this.argument = event;
    }

    public DispatchTask(ThrottledExecutor throttledExecutor, Runnable runnable) {
        this.id = 5;
        this.receiver = throttledExecutor;
        this.argument = runnable;
    }

    public DispatchTask(LoadingTracker loadingTracker, LoadingTracker.Listener listener) {
        this.id = 7;
        this.receiver = loadingTracker;
        this.argument = listener;
    }

    public DispatchTask(SurfaceTextureRenderer surfaceTextureRenderer, SurfaceTexture surfaceTexture) {
        this.id = 11;
        this.receiver = surfaceTextureRenderer;
        this.argument = surfaceTexture;
    }
}
