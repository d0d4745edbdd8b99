package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.torrotra.android.BaseApp;
import com.torrotra.android.conversations.ConversationsFragment;
import com.torrotra.android.pubnub.PubNubService;
import com.torrotra.modules.sign.out.manager.worker.RemovePubNubChannelWorker;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.pod.PodServer;

/**
 * Jobs reached through the device's gestures and events, in one signed-in session: a tab opened by
 * its icon, each entry of the new-item menu opening its screen, a message long-pressed in the chat
 * with bob and forwarded to the room (the picker offers the room, never opened here, and hands its
 * pick back to the chat), a file picked and sent, the room's members, a room that bob creates and
 * renames showing in the list, a room setting left with back handed to Create room, the profile
 * picture's sheet closed by back, then a photo from the camera app cropped and uploaded to the pod,
 * the app back from the background with PubNub again and bob's next message live, the app sent to
 * the background (PubNub stops) where a push posts a notification whose tap opens its conversation
 * and brings the app back (PubNub again), a conversation link opened, a conversation swiped to hide
 * it, the app left with back and started again from its icon, and sign-out's logout work reaching
 * the pod and its key manager, the push channel removed with the push token the app was handed.
 */
@RunWith(HostRunner.class)
public class DeviceEventsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void gesturesAndDeviceEventsReachTheirJobs() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        run(driver, "tap Signals");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Bob Baker"));
        String[][] entries = {{"new_post_fab", "posts.CreatePostActivity"}, {"new_signal_fab", "signals.create.CreateSignalActivity"},
                {"create_room_fab", "rooms.create.CreateRoomActivity"}, {"New Chat", "conversations.create.CreateConversationActivity"}};
        for (String[] entry : entries) {
            run(driver, "tap Action Menu", "tap " + entry[0]);
            assertEquals("com.torrotra.android." + entry[1], driver.top().getClass().getName());
            run(driver, "back");
        }

        run(driver, "tap Chats", "token host-push-token", "tap Bob Baker", "waitfor rte_edit_text", "type rte_edit_text Forward me",
                "tap rte_send_button", "waitfor Forward me", "longpress Forward me", "menu Forward", "waitfor 3 members",
                "tap Lighthouse", "waitfor rte_edit_text", "waitfor Lighthouse");
        String composed = ((TextView) driver.find("rte_edit_text")).getText().toString();
        assertTrue(composed, composed.startsWith("Forwarded message") && composed.endsWith("Forward me"));
        java.io.File file = java.io.File.createTempFile("note", ".txt");
        java.nio.file.Files.writeString(file.toPath(), "Picked from the device");
        run(driver, "tap rte_send_button", "tap rte_attachments_button", "answer " + file);
        for (int round = 0; round < 100 && !driver.find("rte_send_button").isEnabled(); round++) {
            driver.command("wait 100");
        }
        run(driver, "tap rte_send_button", "waitfor " + file.getName());
        String room = streamId(driver);

        run(driver, "tap 3 members, private room", "waitfor Carol Chen");
        for (String member : new String[] {"Alice Archer", "Bob Baker", "Carol Chen"}) {
            assertNotNull(driver.find(member));
        }

        run(driver, "back", "waitfor rte_edit_text", "back", "waitfor Lighthouse");
        String created = PodServer.act("bob room Harbour alice carol");
        run(driver, "waitfor Harbour");
        PodServer.act("bob rename Harbour Seawall");
        run(driver, "waitfor Seawall");
        assertNotNull(driver.find("Seawall"));

        run(driver, "tap Action Menu", "tap create_room_fab", "waitfor change_room_settings", "tap change_room_settings",
                "tap public_rb", "back", "waitfor Public", "back", "waitfor Seawall");
        java.io.File photo = java.io.File.createTempFile("photo", ".jpg");
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(image, "jpg", photo);
        run(driver, "menu View profile", "waitfor Change picture", "tap Change picture", "waitfor Take a photo", "back");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Take a photo"));
        run(driver, "tap Change picture", "waitfor Take a photo", "tap Take a photo", "answer " + photo, "waitfor Crop", "tap Crop");
        java.net.URL avatar = new java.net.URL(PodServer.start(0) + "/avatars?userId=343597383681");
        for (int round = 0; round < 60 && ((java.net.HttpURLConnection) avatar.openConnection()).getResponseCode() != 200; round++) {
            driver.command("wait 500");
        }
        assertEquals(200, ((java.net.HttpURLConnection) avatar.openConnection()).getResponseCode());

        run(driver, "back", "waitfor Seawall", "home", "wait 1000", "return");
        for (int round = 0; round < 20 && !PubNubService.isPubNubServiceRunning(); round++) {
            driver.command("wait 500");
        }
        assertTrue(PubNubService.isPubNubServiceRunning());
        PodServer.act("bob send alice Live after return");
        run(driver, "waitfor Live after return", "tap Bob Baker", "waitfor rte_edit_text", "waitfor Live after return", "back",
                "waitfor Seawall");

        run(driver, "home", "wait 1000");
        assertFalse(BaseApp.isAppVisible() || PubNubService.isPubNubServiceRunning());
        String message = PodServer.act("bob send Seawall Ping from bob");
        run(driver, "push title=Seawall message=Ping from bob messageId=" + message + " threadId=" + created
                + " chatType=CHATROOM userId=343597383682 author=Bob Baker roomName=Seawall", "wait 1000");
        assertEquals(1, Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class))
                .getAllNotifications().size());
        run(driver, "notification Seawall", "waitfor Ping from bob");
        assertEquals(created, streamId(driver));
        for (int round = 0; round < 120 && !PubNubService.isPubNubServiceRunning(); round++) {
            driver.command("wait 500");
        }
        assertTrue(PubNubService.isPubNubServiceRunning());

        run(driver, "link symphony://?streamId=" + java.net.URLEncoder.encode(room, java.nio.charset.StandardCharsets.UTF_8)
                + "&streamType=chatroom", "waitfor rte_edit_text");
        assertEquals(room, streamId(driver));

        assertEquals("host-push-token", ((BaseApp) RuntimeEnvironment.getApplication()).getDependenciesContainer()
                .getSessionProviderDependencies().getFirebaseAuthenticationProvider().getFirebaseCloudMessagingToken());
        run(driver, "back", "waitfor Bob Baker", "swipe right Bob Baker", "waitfor Conversation hidden");
        for (int round = 0; round < 20; round++) { // the list drops the row once the hide is stored
            try {
                driver.find("Bob Baker");
            } catch (IllegalArgumentException gone) {
                break;
            }
            driver.command("wait 500");
        }
        assertThrows(IllegalArgumentException.class, () -> driver.find("Bob Baker"));
        run(driver, "back", "return", "waitfor Seawall");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());
        run(driver, "menu Settings", "waitfor Sign out", "tap Sign out", "waitfor Sign in");
        for (int round = 0; round < 120 && !(succeeded("POD_SIGN_OUT") && succeeded("KEY_MANAGER_SIGN_OUT")); round++) {
            driver.command("wait 500");
        }
        assertTrue(succeeded("POD_SIGN_OUT"));
        assertTrue(succeeded("KEY_MANAGER_SIGN_OUT"));
        assertTrue(WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("POD_SIGN_OUT").get()
                .stream().anyMatch(info -> info.getTags().contains(RemovePubNubChannelWorker.class.getName())));
    }

    static String streamId(Driver driver) {
        return ((ConversationsFragment) ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()
                .stream().filter(ConversationsFragment.class::isInstance).findFirst().get())
                .requireArguments().getString(ConversationsFragment.ARG_STREAM_ID);
    }

    private static boolean succeeded(String uniqueWork) throws Exception {
        List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(uniqueWork).get();
        return !work.isEmpty() && work.stream().allMatch(info -> info.getState() == WorkInfo.State.SUCCEEDED);
    }
}
