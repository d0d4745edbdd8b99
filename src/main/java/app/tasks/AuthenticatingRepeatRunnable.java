package app.tasks;

import com.google.firebase.iid.FirebaseInstanceId;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.PushNotificationsRequest;
import com.torrotra.android.eventbus.MeetingEvent;
import com.torrotra.android.lifecycle.BackgroundAwareCallbackDelegator;
import com.torrotra.android.networkperformance.NetworkMonitorService;
import com.torrotra.android.service.CheckLegalNoticeService;
import com.torrotra.android.service.MessageDeliveryStatusService;
import com.torrotra.android.service.PushRegistrationCallback;
import com.torrotra.android.service.PushRegistrationService;
import com.torrotra.android.utils.DeviceUtils;
import com.torrotra.android.utils.MapParser;
import com.torrotra.android.utils.Utils;
import com.torrotra.android.views.layout.LoginLoadingBannerView;

import org.greenrobot.eventbus.EventBus;

/**
 * The work step of the app's repeating jobs. The constructor used fixes kind, and run() casts
 * target back to that constructor's type. Each job schedules its next run itself.
 */
public final class AuthenticatingRepeatRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /** Kind 0: one-time cleanup of the app's file and cache directories. */
    public AuthenticatingRepeatRunnable(BaseApp target) {
        this.kind = 0;
        this.target = target;
    }

    /** Kind 1: re-evaluates the quality of the network from the requests in flight. */
    public AuthenticatingRepeatRunnable(NetworkMonitorService target) {
        this.kind = 1;
        this.target = target;
    }

    /** Kind 2: checks the delivery state of sent messages. */
    public AuthenticatingRepeatRunnable(MessageDeliveryStatusService target) {
        this.kind = 2;
        this.target = target;
    }

    /** Kind 3: checks for a legal notice to accept. */
    public AuthenticatingRepeatRunnable(CheckLegalNoticeService target) {
        this.kind = 3;
        this.target = target;
    }

    /** Kind 4: registers this device for push notifications. */
    public AuthenticatingRepeatRunnable(PushRegistrationService target) {
        this.kind = 4;
        this.target = target;
    }

    /** Kind 5: tells the callbacks that the app went to the background, if it is still idle. */
    public AuthenticatingRepeatRunnable(BackgroundAwareCallbackDelegator target) {
        this.kind = 5;
        this.target = target;
    }

    /** Kind 6: shows the next authenticating message of the banner. */
    public AuthenticatingRepeatRunnable(LoginLoadingBannerView target) {
        this.kind = 6;
        this.target = target;
    }

    /** Kind 7: posts a screen sharing event of a stream. */
    public AuthenticatingRepeatRunnable(MapParser target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BaseApp app = (BaseApp) target;
                Utils.cleanAppDirectory(app);
                Utils.cleanCacheDirectory(app);
                return;
            case 1:
                NetworkMonitorService.refreshNetworkQuality((NetworkMonitorService) target);
                return;
            case 2:
                MessageDeliveryStatusService.checkDeliveryStatus((MessageDeliveryStatusService) target);
                return;
            case 3:
                CheckLegalNoticeService.checkAndFetchLegalNotice((CheckLegalNoticeService) target);
                return;
            case 4: {
                PushRegistrationService service = (PushRegistrationService) target;
                PushRegistrationCallback onResponse = new PushRegistrationCallback(service, 0);
                PushRegistrationCallback onFailure = new PushRegistrationCallback(service, 1);
                DataServer.instance()
                        .execute(new PushNotificationsRequest(FirebaseInstanceId.getInstance().getToken(), DeviceUtils.getDeviceId(), true))
                        .subscribe(onResponse::call, onFailure::call);
                return;
            }
            case 5: {
                // No activity resumed within the delay: the pause stands, and the background is
                // reported as soon as no activity is started either.
                BackgroundAwareCallbackDelegator delegator = (BackgroundAwareCallbackDelegator) target;
                if (delegator.resumedActivityCount == 0) {
                    delegator.firstResumePending = true;
                }
                delegator.notifyBackgroundIfIdle();
                return;
            }
            case 6:
                ((LoginLoadingBannerView) target).showAuthenticatingFollowing();
                return;
            default:
                EventBus.getDefault().post(new MeetingEvent((MapParser) target));
        }
    }
}
