package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * Sign-in paths of the login flow in one start: a two-finger double tap on the logo opens the old-style
 * sign-in form, three taps or a long press on it the log screen; an email the app's default pod doesn't know leads to the
 * pod screen, where the typed name "standin" reaches the stand-in pod; erin's email isn't verified, and the
 * first verification email fails to send (her mail server defers it), which still leads to the open-email
 * screen, where Resend sends it; the link in the email verifies her and completes her sign-in. Use a personal
 * account on the pod screen reaches the personal account's pod, where alice signs in.
 */
@RunWith(HostRunner.class)
public class LoginPathsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void podFromTypedNameAndEmailVerificationAfterAFailedSend() throws Exception {
        PodServer.start(0);
        Driver driver = new Driver();
        driver.launch();
        run(driver, "waitfor Continue without Company Portal", "tap Continue without Company Portal", "waitfor Sign in",
                "twofingertaps 2 logo", "waitfor password");
        assertEquals("com.torrotra.android.login.traditionallogin.TraditionalLoginActivity", driver.top().getClass().getName());
        run(driver, "back", "waitfor Sign in",
                "tap Sign in", "waitfor gather_pod_email", "type gather_pod_email nobody@pod.test", "tap next",
                "waitfor gather_pod_podname", "type gather_pod_podname standin", "tap next", "waitfor password");
        assertEquals("com.torrotra.android.login.traditionallogin.TraditionalLoginActivity", driver.top().getClass().getName());
        // Two taps on the logo are not the three that open the log screen; a long press opens it too.
        run(driver, "taps 2 logo", "wait 600");
        assertEquals("com.torrotra.android.login.traditionallogin.TraditionalLoginActivity", driver.top().getClass().getName());
        run(driver, "taps 3 logo", "waitfor View logs", "back", "waitfor password", "longpress logo", "waitfor View logs", "back", "waitfor password");

        run(driver, "type username erin", "type password Erin-pass-5", "tap next", "waitfor Resend");
        assertNull(PodServer.mailTo("erin@pod.test"));
        driver.command("tap Resend");
        for (int round = 0; round < 120 && PodServer.mailTo("erin@pod.test") == null; round++) {
            driver.command("wait 500");
        }
        String link = PodServer.mailTo("erin@pod.test");
        assertTrue(link, link.startsWith("symphony://emailVerification?evt="));

        run(driver, "link " + link, "waitfor Not now", "tap Not now", "waitfor No conversations yet");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());
        assertNotNull(driver.find("No conversations yet"));

        run(driver, "menu Settings", "waitfor Sign out", "tap Sign out", "waitfor Sign in", "tap Sign in", "waitfor gather_pod_email",
                "type gather_pod_email nobody@pod.test", "tap next", "waitfor gather_pod_podname", "tap Use a personal account",
                "waitfor password", "type username alice", "type password Alice-pass-1", "tap next", "waitfor Not now", "tap Not now", "waitfor Lighthouse");
    }
}
