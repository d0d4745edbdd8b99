/*
 * Drives BackgroundAwareCallbackDelegator by calling its lifecycle hooks by hand. A single
 * registered callback records each event name in order. After each stop the main looper is idled
 * for one second, so any delayed check the delegator posted there gets to run. The test first
 * hands over from one activity to another and then makes two trips away and back.
 */
package com.torrotra.android.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(host.HostRunner.class)
public class BackgroundAwareCallbackDelegatorTest {
    /**
     * The app counts as in the background once no activity resumed within the delay and none is
     * started, each time it leaves; an activity made again within the delay (stopped before the new
     * one starts, as on rotation) is no trip to the background.
     */
    @Test
    public void backgroundIsReportedOnEveryLeaveButNotOnRecreation() {
        // The order of entries is part of what the assertions compare.
        List<String> events = new ArrayList<>();
        BackgroundAwareCallbackDelegator delegator = new BackgroundAwareCallbackDelegator();
        List<BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks> callbacks = new ArrayList<>();
        callbacks.add(new BackgroundAwareCallbackDelegator.BackgroundAwareCallbacks() {
            @Override
            public void onApplicationResumedFromBackground(Activity activeActivity) {
                events.add("resumed");
            }

            @Override
            public void onApplicationSentToBackground() {
                events.add("background");
            }
        });
        delegator.setCallbacks(callbacks);
        // get() without create() yields activities whose own lifecycle is never driven, so only
        // the calls below reach the delegator.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();

        // From no started activity, this sequence yields one resumed event; first stops before
        // second starts, which counts as recreation and adds no background.
        delegator.onActivityStarted(first);
        delegator.onActivityResumed(first);
        delegator.onActivityPaused(first);
        delegator.onActivityStopped(first);
        delegator.onActivityStarted(second);
        delegator.onActivityResumed(second);
        // Idling past the delay runs any pending check, while second is already started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("resumed"), events);

        // Two trips show that background is reported on every leave, not only the first.
        for (int trip = 0; trip < 2; trip++) {
            delegator.onActivityPaused(second);
            delegator.onActivityStopped(second);
            // The idle falls between the stop and the next start, so the delayed check finds no
            // activity started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            delegator.onActivityStarted(second);
            delegator.onActivityResumed(second);
        }
        assertEquals(List.of("resumed", "background", "resumed", "background", "resumed"), events);
    }
}
