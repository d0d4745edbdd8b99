package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import standin.pod.PodServer;

/**
 * Jobs that rest on what the pod answers and tells, in one signed-in session: messages from bob and carol
 * show in their rows of the Chats list as each comes, with text and count, a message that bob reads
 * shows as read and its status lists him, bob's table opens its structured data, a room's link inside a
 * message opens the room, a signal on a tag lists the tagged message and is edited, bob's connection
 * request (made before alice signed in) is listed in Notifications, and no request reaches the pod with
 * an empty path.
 */
@RunWith(HostRunner.class)
public class PodEventsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void readStateTableRoomLinkSignalAndConnectionRequest() throws Exception {
        PodServer.start(0);
        PodServer.act("bob connect alice");
        Driver driver = StartTest.signInAsAlice();
        for (String[] message : new String[][] {{"bob send Lighthouse Alpha from bob", "Lighthouse", "Bob Baker: Alpha from bob", "1"},
                {"carol send Lighthouse Beta from carol", "Lighthouse", "Carol Chen: Beta from carol", "2"},
                {"bob send alice Delta to alice", "Bob Baker", "Delta to alice", "1"}}) {
            PodServer.act(message[0]);
            run(driver, "wait 5000");
            View row = driver.row(message[1]);
            assertNotNull(Driver.find(row, message[2]));
            assertNotNull(Driver.find(row, message[3]));
        }
        run(driver, "tap Lighthouse", "waitfor rte_edit_text", "type rte_edit_text Update on #launch today", "tap rte_send_button",
                "waitfor Update on #launch today");
        String room = DeviceEventsTest.streamId(driver);

        run(driver, "back", "waitfor Bob Baker", "tap Bob Baker", "waitfor rte_edit_text", "type rte_edit_text Hello bob",
                "tap rte_send_button", "waitfor Hello bob");
        PodServer.act("bob read alice");
        run(driver, "waitfor Read");
        assertNotNull(driver.find("Read"));
        run(driver, "longpress Hello bob", "menu Message status", "waitfor Read - 1");
        assertEquals("com.torrotra.android.conversations.status.MessageStatusActivity", driver.top().getClass().getName());
        assertNotNull(driver.find("Read - 1"));
        assertNotNull(driver.find("Bob Baker"));

        run(driver, "back", "waitfor rte_edit_text");
        PodServer.act("bob table alice Fruit,Price;Apple,2 Prices");
        run(driver, "waitfor Prices Table", "tap Prices Table", "waitfor Message");
        assertEquals("com.torrotra.android.conversations.RichDataActivity", driver.top().getClass().getName());

        String link = "symphony://?streamId=" + URLEncoder.encode(room, StandardCharsets.UTF_8) + "&streamType=chatroom";
        run(driver, "back", "waitfor rte_edit_text", "type rte_edit_text " + link, "tap rte_send_button", "waitfor " + link,
                "tap " + link, "waitfor Update on #launch today");
        assertEquals(room, DeviceEventsTest.streamId(driver));

        run(driver, "back", "waitfor Signals", "tap Signals", "tap Action Menu", "tap new_signal_fab", "waitfor signal_name_edit_text",
                "type signal_name_edit_text Launch", "type signal_tag_text_edit launch", "done signal_tag_text_edit", "waitfor #launch", "menu Save",
                "waitfor Update on #launch today", "tap Launch", "waitfor Edit signal", "menu Edit signal", "waitfor #launch",
                "type signal_tag_text_edit news", "done signal_tag_text_edit", "waitfor #news", "menu Save", "waitfor #launch  #news");
        assertEquals("com.torrotra.android.signals.SignalMessagesActivity", driver.top().getClass().getName());
        assertNotNull(driver.find("#launch  #news"));
        assertNotNull(driver.find("Update on #launch today"));

        run(driver, "back", "waitfor Notifications", "tap Notifications", "waitfor Wants to connect");
        assertNotNull(driver.find("Wants to connect"));
        assertNotNull(driver.find("Bob Baker"));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("/webcontroller/ ->")));

        // A message that comes while the room is scrolled up shows New messages, which bounces while it shows.
        for (int note = 1; note <= 14; note++) {
            PodServer.act("bob send Lighthouse Harbour note " + note);
        }
        run(driver, "tap Chats", "waitfor Lighthouse", "tap Lighthouse", "waitfor Harbour note 14", "swipe down conversations_messages");
        PodServer.act("bob send Lighthouse Fresh note 15");
        run(driver, "waitfor New messages", "tap New messages", "waitfor Fresh note 15");
    }
}
