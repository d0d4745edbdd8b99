/*
 * Keeps the quiet-mode settings in step between the server and local UserSettings, then tells
 * every registered Listener the outcome. Each network method runs a request through
 * DataServer.execute and subscribes to the result. An error response and a thrown error both go to
 * the same failure callback. On success the values are saved locally before listeners are
 * notified, so a listener that calls the getters sees the new state. The getters read only
 * UserSettings, which is why enableQuietMode and the update methods resend the stored schedule or
 * exceptions along with the one value that changes.
 */
package com.torrotra.android.quietmode;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.UserSettings;
import com.torrotra.android.core.api.request.donotdisturb.DeleteDoNotDisturbRequest;
import com.torrotra.android.core.api.request.donotdisturb.GetDoNotDisturbRequest;
import com.torrotra.android.core.api.request.donotdisturb.UpdateDoNotDisturbRequest;
import com.torrotra.android.utils.NetworkUtils;
import com.torrotra.android.utils.TimeHelper;

import org.apache.commons.lang.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class QuietModeManager extends NonObservingBaseManager<QuietModeManager.Listener>
{
    /**
     * Callbacks come in success and failure pairs for load, update and disable. A null schedule or
     * null exceptions in a success callback means none is set.
     */
    public interface Listener
    {
        void onQuietModeLoaded(@Nullable QuietModeSchedule quietModeSchedule, @Nullable String exceptions);

        void onQuietModeLoadFailed();

        void onQuietModeUpdated(@Nullable QuietModeSchedule quietModeSchedule, @Nullable String exceptions);

        void onQuietModeUpdateFailed();

        void onQuietModeDisabled();

        void onQuietModeDisableFailed();
    }

    public QuietModeManager()
    {
        super(Listener.class);
    }

    /**
     * No network activity; no delay
     */
    @Nullable
    public final QuietModeSchedule parseSchedule(String startTimeString, String endTimeString)
    {
        // A null or empty string on either side gives a null schedule, and isQuietModeScheduled
        // then reports false once it is stored.
        if (StringUtils.isEmpty(startTimeString) || StringUtils.isEmpty(endTimeString))
        {
            return null;
        }

        // Each result is used as an offset from midnight, because the steps below add today's UTC
        // midnight to it. A string the helper cannot convert gives null, and the method returns
        // null as well.
        Long startMillis = TimeHelper.stringUtcTimeToTimestamp(startTimeString);
        Long endMillis = TimeHelper.stringUtcTimeToTimestamp(endTimeString);

        if (startMillis == null || endMillis == null)
        {
            return null;
        }

        // This anchors both offsets to today in UTC. For example, an offset of 79,200,000 ms
        // (22:00) becomes today's UTC midnight plus 79,200,000, so the schedule holds real
        // instants that QuietModeSchedule can turn back into hours and minutes.
        DateTime todayAtMidnight = new DateTime(DateTimeZone.UTC).withTimeAtStartOfDay();
        startMillis += todayAtMidnight.getMillis();
        endMillis += todayAtMidnight.getMillis();

        return new QuietModeSchedule(startMillis, endMillis);
    }

    /**
     * On success the schedule is parsed from the response's start and end strings. The schedule
     * and exceptions are stored, which also marks quiet mode as enabled, and only then are
     * listeners told.
     */
    public void loadQuietMode()
    {
        DataServer.instance()
                .execute(new GetDoNotDisturbRequest())
                .subscribe(dataResponse ->
                {
                    if (dataResponse.isError())
                    {
                        allListeners().onQuietModeLoadFailed();
                    }
                    else
                    {
                        String startTimeString = dataResponse.getString(GetDoNotDisturbRequest.START_TIME);
                        String endTimeString = dataResponse.getString(GetDoNotDisturbRequest.END_TIME);
                        QuietModeSchedule quietModeSchedule = parseSchedule(startTimeString, endTimeString);
                        String exceptions = dataResponse.getString(GetDoNotDisturbRequest.EXCEPTIONS);
                        // This saves even when quietModeSchedule is null, so a response with no
                        // times clears the stored schedule.
                        saveQuietMode(quietModeSchedule, exceptions);
                        allListeners().onQuietModeLoaded(quietModeSchedule, exceptions);
                    }
                }, throwable ->
                {
                    allListeners().onQuietModeLoadFailed();
                });
    }

    /**
     * save quiet mode; no network activity; no delay
     */
    public final void saveQuietMode(QuietModeSchedule quietModeSchedule, String exceptions)
    {
        // This sets the enabled flag to true on every call, whatever values are passed. Only the
        // success path of disableQuietMode writes false.
        UserSettings.get()
                    .edit()
                    .setQuietModeEnabled(true)
                    .setQuietModeSchedule(quietModeSchedule)
                    .setQuietModeExceptions(exceptions)
                    .apply();
    }

    /**
     * A null schedule sends null start and end times. The extensions parameter is sent and stored
     * as the exceptions value. The enable flag goes only into the request.
     */
    public final void sendQuietModeUpdate(@Nullable QuietModeSchedule quietModeSchedule, @Nullable String extensions, boolean enable)
    {
        String newStartTime = null;
        String newEndTime = null;
        if (quietModeSchedule != null)
        {
            // The stored millis are formatted back into UTC time strings, the inverse of the
            // conversion in parseSchedule.
            newStartTime = TimeHelper.formattedUtcTime(quietModeSchedule.getStart());
            newEndTime = TimeHelper.formattedUtcTime(quietModeSchedule.getEnd());
        }

        UpdateDoNotDisturbRequest updateDoNotDisturbRequest = new UpdateDoNotDisturbRequest(newStartTime,
                                                                                            newEndTime,
                                                                                            extensions,
                                                                                            enable);
        DataServer.instance()
                .execute(updateDoNotDisturbRequest)
                .subscribe(dataResponse ->
                {
                    if (dataResponse.isError())
                    {
                        allListeners().onQuietModeUpdateFailed();
                    }
                    else
                    {
                        // The values stored are the ones that were sent, not values read from the
                        // response. saveQuietMode also marks quiet mode as enabled here.
                        saveQuietMode(quietModeSchedule, extensions);
                        allListeners().onQuietModeUpdated(quietModeSchedule, extensions);
                    }
                }, throwable ->
                {
                    allListeners().onQuietModeUpdateFailed();
                });
    }

    public void enableQuietMode()
    {
        // The stored schedule and exceptions are resent unchanged, with enable set to true.
        sendQuietModeUpdate(getQuietModeSchedule(), getExceptions(), true);
    }

    public void disableQuietModeSchedule()
    {
        // On success this stores a null schedule, so isQuietModeScheduled becomes false. The
        // stored exceptions are kept.
        updateQuietModeSchedule(null);
    }

    public void updateQuietModeSchedule(final @Nullable QuietModeSchedule quietModeSchedule)
    {
        sendQuietModeUpdate(quietModeSchedule, getExceptions(), false);
    }

    public void updateQuietModeExceptions(final @Nullable String exceptions)
    {
        sendQuietModeUpdate(getQuietModeSchedule(), exceptions, false);
    }

    /**
     * Once the server has deleted the settings, quiet mode is stored as off; schedule and
     * exceptions stay stored.
     */
    public void disableQuietMode()
    {
        DataServer.instance().execute(new DeleteDoNotDisturbRequest()).subscribe(dataResponse ->
                                                                         {
                                                                             // On any failure the local enabled flag is left as
                                                                             // it was.
                                                                             if (dataResponse.isError())
                                                                             {
                                                                                 allListeners().onQuietModeDisableFailed();
                                                                             }
                                                                             else
                                                                             {
                                                                                 UserSettings.get().edit().setQuietModeEnabled(false).apply();
                                                                                 allListeners().onQuietModeDisabled();
                                                                             }
                                                                         }, throwable ->
                                                                         {
                                                                             allListeners().onQuietModeDisableFailed();
                                                                         });
    }

    public boolean isQuietModeScheduled()
    {
        return getQuietModeSchedule() != null;
    }

    public boolean isQuietModeEnabled()
    {
        return UserSettings.get()
                           .isQuietModeEnabled();
    }

    public QuietModeSchedule getQuietModeSchedule()
    {
        return UserSettings.get()
                           .getQuietModeSchedule();
    }

    public String getExceptions()
    {
        return UserSettings.get()
                           .getQuietModeExceptions();
    }

    public boolean isChangeAllowed()
    {
        // Only network connectivity is checked here, not the current quiet-mode state.
        return NetworkUtils.isOnline(BaseApp.getContext());
    }
}
