package host;

import static host.Driver.run;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * What the pod allows alice once signed in, in one session: a message bookmarked by its long press is
 * listed under Bookmarks, a reply quotes its message and is sent (its status lists the members), her
 * profile offers Change picture, a notification setting changed in Settings is kept by the pod, quiet
 * mode is off until she turns it on (and goes off again), and a password change succeeds (Update is
 * disabled until the new password is strong, a wrong old password is refused) and the new password signs in.
 */
@RunWith(HostRunner.class)
public class AccountTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void bookmarkReplyPictureSettingsQuietModeAndPasswordChange() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        run(driver, "tap Lighthouse", "waitfor rte_edit_text", "type rte_edit_text Keep this one", "tap rte_send_button",
                "waitfor Keep this one", "longpress Keep this one", "menu Bookmark",
                "longpress Keep this one", "menu Reply", "type rte_edit_text Agreed", "tap rte_send_button", "waitfor Agreed");
        View reply = driver.row("Agreed");
        Driver.find(reply, "Keep this one");
        for (int round = 0; round < 100 && !sent(driver, "Agreed"); round++) {
            driver.command("wait 100");
        }
        run(driver, "longpress Agreed", "menu Message status", "waitfor Sent - 2", "back", "waitfor Agreed");
        run(driver, "back", "waitfor Lighthouse", "tap Bookmarks", "waitfor Keep this one",
                "menu View profile", "waitfor Change picture", "back", "waitfor Lighthouse");

        run(driver, "menu Settings", "waitfor Notifications", "tap Notifications", "waitfor Room notifications");
        assertFalse(on(driver, "Do not disturb"));
        assertFalse(on(driver, "Room notifications"));
        run(driver, "tap Room notifications", "tap Do not disturb", "waitfor Notifications are currently off");
        assertTrue(on(driver, "Do not disturb"));
        run(driver, "tap Do not disturb", "back", "waitfor Password and security", "tap Notifications", "waitfor Room notifications");
        assertFalse(on(driver, "Do not disturb"));
        assertTrue(on(driver, "Room notifications"));

        run(driver, "back", "waitfor Password and security", "tap Password and security", "waitfor Change password",
                "tap Change password", "waitfor change_password_old_password_input_edit_text");
        // Update waits for the old password and a new one that meets every criterion.
        assertFalse(driver.find("change_password_update_button").isEnabled());
        run(driver, "type change_password_old_password_input_edit_text Alice-pass-0",
                "type change_password_new_password_input_edit_text lantern");
        assertFalse(driver.find("change_password_update_button").isEnabled());
        run(driver, "clear change_password_new_password_input_edit_text", "type change_password_new_password_input_edit_text Lantern-Keeper-42",
                "tap change_password_update_button", "waitfor The current password is incorrect", "tap OK",
                "type change_password_old_password_input_edit_text Alice-pass-1",
                "type change_password_new_password_input_edit_text Lantern-Keeper-42",
                "tap change_password_update_button", "waitfor Password updated", "tap OK");
        run(driver, signIn("Lantern-Keeper-42"));
        run(driver, "waitfor Not now", "tap Not now", "waitfor Lighthouse",
                "menu Settings", "waitfor Notifications", "tap Notifications", "waitfor Room notifications");
        assertTrue(on(driver, "Room notifications"));
    }

    /** From the sign-in screen that sign-out leaves to the password's Next, as alice at the pod stand-in. */
    static String[] signIn(String password) {
        return new String[] {"waitfor Sign in", "tap Sign in", "waitfor gather_pod_email", "type gather_pod_email alice@pod.test",
                "tap next", "waitfor username", "type username alice", "type password " + password, "tap next"};
    }

    /** Whether the message row that holds the text shows the message as sent. */
    private static boolean sent(Driver driver, String text) {
        View row = driver.row(text);
        try {
            return Driver.find(row, "Sent") != null;
        } catch (IllegalArgumentException notYet) {
            return false;
        }
    }

    /** Whether the switch or check box in the settings row titled so is on. */
    private static boolean on(Driver driver, String title) {
        View row = driver.row(title);
        CompoundButton button = button(row);
        assertNotNull(title + " has a switch", button);
        return button.isChecked();
    }

    private static CompoundButton button(View view) {
        if (view instanceof CompoundButton) {
            return (CompoundButton) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CompoundButton found = button(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
