package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrotra.android.R;
import com.torrotra.android.views.LegalNoticeActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import standin.pod.PodServer;

/**
 * On a public pod whose users must agree to a legal notice (the second seed): the notice is shown at
 * sign-in and, once agreed to, not again at the next sign-in; Invite users, offered on a public pod
 * only, sends invitations; a connection request sent from a profile leaves it pending there.
 */
@RunWith(HostRunner.class)
public class PublicPodTest {
    @After
    public void stopPod() {
        PodServer.stop();
        System.clearProperty("standin.seed");
    }

    @Test
    public void legalNoticeAgreedToOnceAndInvitationsSent() throws Exception {
        System.setProperty("standin.seed", "stubs/standin/pod/seed-public.json");
        PodServer.start(0);
        Driver driver = new Driver();
        driver.launch();
        run(driver, "waitfor Continue without Company Portal", "tap Continue without Company Portal");
        run(driver, AccountTest.signIn("Alice-pass-1"));
        run(driver, "waitfor I agree");
        String notice = Shadows.shadowOf(((LegalNoticeActivity) driver.top()).webView).getLastLoadData().data;
        assertTrue(notice, notice.contains("reviewed by the pod's compliance team"));
        run(driver, "tap I agree", "waitfor Not now", "tap Not now", "waitfor Lighthouse",
                "menu Invite users", "waitfor invite_users_edit_text", "type invite_users_edit_text dana@example.com,",
                "menu Invite users", "waitfor Lighthouse");
        assertTrue(ShadowToast.showedToast("Invitations sent"));

        run(driver, "tap Bob Baker", "waitfor rte_edit_text", "waitfor Bob Baker", "tap Bob Baker", "waitfor Members", "tap Bob Baker",
                "waitfor chat_button");
        // Before a connection his follow counts are hidden with his rooms, posts and signals.
        for (int round = 0; round < 100 && driver.top().findViewById(R.id.posts_button).isShown(); round++) {
            driver.command("wait 100");
        }
        assertFalse(driver.top().findViewById(R.id.active_follower_count).isShown() || driver.top().findViewById(R.id.following_count).isShown());
        run(driver, "tap chat_button", "waitfor Yes", "tap Yes", "waitfor Connection request sent", "tap OK",
                "waitfor Pending");
        assertEquals("com.torrotra.android.profile.ProfileActivity", driver.top().getClass().getName());
        run(driver, "back", "waitfor Members", "back", "waitfor rte_edit_text", "back", "waitfor Lighthouse");

        run(driver, "menu Settings", "waitfor Sign out", "tap Sign out");
        run(driver, AccountTest.signIn("Alice-pass-1"));
        run(driver, "waitfor Not now", "tap Not now", "waitfor Lighthouse");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());
    }
}
