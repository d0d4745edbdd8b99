package reporting;

import com.torrotra.android.logging.RemoteLogging;

import rx.functions.Action1;

/**
 * Handlers that pass errors nobody else handled on to crash reporting.
 */
public final class CrashReportingHandlers {

    /**
     * Reports an error that reached the reactive error hook.
     */
    public static final Action1<Throwable> ERROR_HANDLER = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            RemoteLogging.logException(throwable);
        }
    };

    private CrashReportingHandlers() {
    }
}
