package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * The start: from the launcher through the sign-in screens (the email finds the stand-in pod, as the app's
 * default pod answers) to the main screen and its conversation list, which shows the seeded room and the
 * chat with bob.
 */
@RunWith(HostRunner.class)
public class StartTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void signingInAtThePodLeadsToTheConversationList() throws Exception {
        Driver driver = signInAsAlice();
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());
        assertNotNull(Driver.find(driver.screen(), "Lighthouse"));
        assertNotNull(Driver.find(driver.screen(), "Bob Baker"));
    }

    /** The README's sign-in lines against a pod stand-in started on a free port (the email finds its pod). */
    static Driver signInAsAlice() throws Exception {
        PodServer.start(0);
        Driver driver = new Driver();
        driver.launch();
        for (String line : new String[] {"waitfor Continue without Company Portal", "tap Continue without Company Portal",
                "waitfor Sign in", "tap Sign in", "waitfor gather_pod_email", "type gather_pod_email alice@pod.test", "tap next",
                "waitfor username", "type username alice", "type password Alice-pass-1", "tap next",
                "waitfor Not now", "tap Not now", "waitfor Lighthouse"}) {
            driver.command(line);
        }
        return driver;
    }
}
