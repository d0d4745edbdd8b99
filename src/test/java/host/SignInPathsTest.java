package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.torrotra.android.login.forgotpassword.ForgotPasswordWebViewActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import standin.pod.PodServer;

/**
 * The sign-in paths beside the plain password, one after another in one start as a person tries
 * them: a password reset link from the pod's mail opened on the fresh start (Update waits for a strong
 * password; then the old password fails and the new one signs in), two-factor sign-in (a number added, a wrong code refused, the code
 * the pod sent by SMS signing in), SSO through the pod's sign-in page, and Forgot password opening
 * the pod's own page (not the default pod's), after which the sign-in goes on.
 */
@RunWith(HostRunner.class)
public class SignInPathsTest {
    @After
    public void stopPod() {
        PodServer.phone(null);
        PodServer.stop();
    }

    @Test
    public void resetLinkTwoFactorSsoAndForgotPassword() throws Exception {
        List<String> phone = new CopyOnWriteArrayList<>();
        PodServer.phone(phone::add);
        PodServer.start(0);
        Driver driver = new Driver();
        driver.launch();

        run(driver, "waitfor Continue without Company Portal", "link " + PodServer.act("carol forgot-password"),
                "waitfor reset_password_new_password_input_edit_text");
        // Update waits for a new password that meets every criterion: neither an empty nor a weak one is sent.
        assertFalse(driver.find("reset_password_update_button").isEnabled());
        run(driver, "type reset_password_new_password_input_edit_text carol");
        assertFalse(driver.find("reset_password_update_button").isEnabled());
        run(driver, "clear reset_password_new_password_input_edit_text", "type reset_password_new_password_input_edit_text Carol-new-pass-9", "tap reset_password_update_button",
                "waitfor Password updated");
        driver.find("Password updated");
        run(driver, "tap OK", "waitfor Sign in");
        toPassword(driver, "carol@pod.test");
        run(driver, "type username carol", "type password Carol-pass-3", "tap next", "waitfor Username or password was incorrect");
        driver.find("Username or password was incorrect");
        // The next button takes one tap in half a second.
        run(driver, "wait 1000", "clear password", "type password Carol-new-pass-9", "tap next", "waitfor Not now", "tap Not now", "waitfor Lighthouse");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());

        signOut(driver);
        toPassword(driver, "tess@pod.test");
        run(driver, "type username tess", "type password Tess-pass-6", "tap next", "waitfor twofa_add_phone_number",
                "type twofa_add_phone_country_code 44", "type twofa_add_phone_number 7700900123", "tap Next", "waitfor twofa_verification_code",
                "type twofa_cell_0 1", "type twofa_cell_1 2", "type twofa_cell_2 3", "type twofa_cell_3 4", "type twofa_cell_4 5",
                "type twofa_cell_5 6", "tap Verify");
        for (int round = 0; round < 180 && !"The code could not be verified".equals(ShadowToast.getTextOfLatestToast()); round++) {
            driver.command("wait 500");
        }
        assertEquals("The code could not be verified", ShadowToast.getTextOfLatestToast());
        assertEquals(1, phone.size());
        run(driver, "sms " + phone.get(0), "waitfor Not now", "tap Not now", "waitfor No conversations yet");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());

        signOut(driver);
        run(driver, "tap Sign in", "waitfor gather_pod_email", "type gather_pod_email sam@pod.test", "tap next", "waitfor Navigate up",
                "load", "load", "waitfor Not now", "tap Not now", "waitfor No conversations yet");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());

        signOut(driver);
        toPassword(driver, "alice@pod.test");
        run(driver, "tap Reset password", "waitfor Forgot password");
        assertEquals("https://" + PodServer.NAME + "#mobile/forgot-password",
                Shadows.shadowOf(((ForgotPasswordWebViewActivity) driver.top()).webView).getLastLoadedUrl());
        // Back on the password screen, the sign-in goes on as before the reset page was opened.
        run(driver, "back", "waitfor username", "type username alice", "type password Alice-pass-1", "tap next",
                "waitfor Not now", "tap Not now", "waitfor Lighthouse", "menu Settings", "waitfor Sign out");
        assertEquals("com.torrotra.android.settings.SettingsActivity", driver.top().getClass().getName());
    }

    /** From the sign-in start through the email screen (the pod found from it) to the password screen. */
    private static void toPassword(Driver driver, String email) throws InterruptedException {
        run(driver, "tap Sign in", "waitfor gather_pod_email", "type gather_pod_email " + email, "tap next", "waitfor username");
    }

    private static void signOut(Driver driver) throws InterruptedException {
        run(driver, "menu Settings", "waitfor Sign out", "tap Sign out", "waitfor Sign in");
    }
}
