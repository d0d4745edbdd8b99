package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.torrotra.android.conversations.ConversationsFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * Messaging in a room: a message typed in the conversation is kept as a draft when the conversation is
 * left, is sent encrypted to the pod and shown decrypted; a message that bob sends through the pod
 * arrives over the PubNub stand-in.
 */
@RunWith(HostRunner.class)
public class MessagingTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void aSentMessageShowsAndAnotherUsersMessageArrives() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        for (String line : new String[] {"tap Lighthouse", "waitfor rte_edit_text", "type rte_edit_text Hello from alice",
                "back", "waitfor Lighthouse", "tap Lighthouse", "waitfor Hello from alice"}) {
            driver.command(line);
        }
        assertEquals("Hello from alice", ((TextView) Driver.find(driver.screen(), "rte_edit_text")).getText().toString());
        driver.command("tap rte_send_button");
        assertEquals("", ((TextView) driver.find("rte_edit_text")).getText().toString());
        driver.command("waitfor Hello from alice");
        assertNotNull(driver.find("Hello from alice"));

        ConversationsFragment fragment = (ConversationsFragment) ((FragmentActivity) driver.top())
                .getSupportFragmentManager().getFragments().stream()
                .filter(ConversationsFragment.class::isInstance).findFirst().get();
        PodServer.sendAs("bob", fragment.requireArguments().getString(ConversationsFragment.ARG_STREAM_ID), "Hi alice");
        driver.command("waitfor Hi alice");
        assertNotNull(driver.find("Hi alice"));
    }
}
