package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * A managed device whose app config names the pod (PodDomain): the start enrolls the account and goes to
 * that pod without the pod screens; the pod (seed-upgrade.json) asks for a newer app than this one, so
 * the upgrade dialog shows.
 */
@RunWith(HostRunner.class)
public class ManagedUpgradeTest {
    @After
    public void stopPod() {
        PodServer.stop();
        System.clearProperty("standin.seed");
        System.clearProperty("standin.mam.appconfig");
    }

    @Test
    public void aPodDomainPolicyGoesStraightToThePodWhichAsksForAnUpgrade() throws Exception {
        Path config = Files.createTempFile("app-config", ".properties");
        Files.writeString(config, "PodDomain=standin\n");
        System.setProperty("standin.mam.appconfig", config.toString());
        System.setProperty("standin.seed", "stubs/standin/pod/seed-upgrade.json");
        PodServer.start(0);
        Driver driver = new Driver();
        driver.launch();
        driver.command("waitfor Upgrade required");
        assertEquals("com.torrotra.android.login.UpgradeAppActivity", driver.top().getClass().getName());
        assertNotNull(driver.find("Please upgrade to the new version of the app"));
    }
}
