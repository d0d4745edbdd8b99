package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.torrotra.android.conversations.ConversationsFragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.pod.PodServer;

/**
 * Messaging in a room: a message typed in the conversation is kept as a draft when the conversation is
 * left, is sent encrypted to the pod and shown decrypted; the Back key closes a message's action bar
 * before it leaves the conversation; a message that bob sends through the pod arrives over the PubNub
 * stand-in, and a link in one opens and copies; an @-mention picked from the composer's drop-down is
 * sent with the text typed after it; rooms get the members picked by name in Create room; a
 * conversation below the screen is scrolled to and opened; an external room takes members of another
 * pod and those with its entitlement, a room that is not external none of another pod.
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
        // The Back key closes a message's action bar first; the conversation stays.
        Driver.run(driver, "longpress Hello from alice", "waitfor Copy", "back");
        assertFalse(shows(driver, "Copy"));
        assertEquals("com.torrotra.android.conversations.ConversationsActivity", driver.top().getClass().getName());

        ConversationsFragment fragment = (ConversationsFragment) ((FragmentActivity) driver.top())
                .getSupportFragmentManager().getFragments().stream()
                .filter(ConversationsFragment.class::isInstance).findFirst().get();
        PodServer.sendAs("bob", fragment.requireArguments().getString(ConversationsFragment.ARG_STREAM_ID), "Hi alice");
        driver.command("waitfor Hi alice");
        assertNotNull(driver.find("Hi alice"));
        // A press on a link in bob's message opens it in another app; a long press copies it.
        PodServer.sendAs("bob", fragment.requireArguments().getString(ConversationsFragment.ARG_STREAM_ID), "See example.com/markets");
        Driver.run(driver, "waitfor See example.com/markets", "tapword example.com/markets");
        assertEquals("https://example.com/markets", String.valueOf(((Intent) ReflectionHelpers.getField(
                ReflectionHelpers.getField(driver, "outside"), "intent")).getData()));
        driver.command("longpressword example.com/markets");
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());

        // An @-mention picked from the composer's drop-down; the text typed next goes after it.
        Driver.run(driver, "type rte_edit_text Ping @ca", "waitfor Carol Chen");
        assertNotNull(Driver.find(driver.windows().get(1), "Carol Chen"));
        Driver.run(driver, "tap Carol Chen", "type rte_edit_text see you", "tap rte_send_button", "waitfor Ping @Carol Chen see you");

        // Members picked by name in Create room's contacts picker, whose search field lies over "To:".
        Driver.run(driver, "back", "waitfor Lighthouse", "tap Action Menu", "tap create_room_fab", "waitfor room_name_edit_text",
                "tap contacts_completion", "waitfor Done", "type contacts_completion ca");
        for (int round = 0; round < 50 && shows(driver, "Bob Baker"); round++) {
            driver.command("wait 100");
        }
        assertFalse(shows(driver, "Bob Baker"));
        Driver.run(driver, "tap Carol Chen", "tap Done",
                "type room_name_edit_text Harbor", "menu Create", "waitfor 2 members, private room", "back", "waitfor Lighthouse",
                "tap Action Menu", "tap create_room_fab", "waitfor room_name_edit_text", "tap contacts_completion", "waitfor Done",
                "type contacts_completion ca", "waitfor Carol Chen", "tap Carol Chen", "type contacts_completion bo",
                "waitfor Bob Baker", "tap Bob Baker", "tap Done", "type room_name_edit_text Jetty", "menu Create",
                "waitfor 3 members, private room", "back", "waitfor Lighthouse");

        // More conversations than the screen holds: the list is scrolled to its lowest, which opens.
        for (int room = 1; room <= 10; room++) {
            PodServer.act("bob room Room" + room + " alice");
        }
        RecyclerView list = (RecyclerView) driver.find("conversations_recycler_view");
        for (int round = 0; round < 100 && list.getAdapter().getItemCount() < 14; round++) {
            driver.command("wait 100");
        }
        for (int swipe = 0; swipe < 10 && list.canScrollVertically(1); swipe++) {
            driver.command("swipe up conversations_recycler_view");
        }
        assertFalse(list.canScrollVertically(1));
        String lowest = ((TextView) Driver.find(list.getChildAt(list.getChildCount() - 1), "conversation_title_text_view")).getText().toString();
        Driver.run(driver, "tap " + lowest, "waitfor " + lowest);
        assertEquals("com.torrotra.android.conversations.ConversationsActivity", driver.top().getClass().getName());
        assertNotNull(driver.find(lowest));

        // An external room takes bob and dana, of another pod, and refuses carol; a room that is not external refuses dana.
        Driver.run(driver, "back", "waitfor Action Menu", "tap Action Menu", "tap create_room_fab", "waitfor change_room_settings",
                "tap change_room_settings", "waitfor room_scope_switch", "tap room_scope_switch", "back", "waitfor Private",
                "tap contacts_completion", "waitfor Done", "type contacts_completion da", "waitfor Dana Diaz", "tap Dana Diaz",
                "type contacts_completion bo", "waitfor Bob Baker", "tap Bob Baker", "type contacts_completion ca", "waitfor Carol Chen",
                "tap Carol Chen");
        assertEquals("This user cannot be added due to corporate policies", ShadowToast.getTextOfLatestToast());
        Driver.run(driver, "tap Done", "type room_name_edit_text Quayside", "menu Create", "waitfor Create room?", "menu Create",
                "waitfor 3 members, external private room");
        PodServer.act("dana send Quayside Hi from dana");
        Driver.run(driver, "waitfor Hi from dana", "back", "waitfor Action Menu", "tap Action Menu", "tap create_room_fab",
                "waitfor room_name_edit_text", "tap contacts_completion", "waitfor Done", "type contacts_completion da",
                "waitfor Dana Diaz", "tap Dana Diaz");
        assertEquals("External users cannot be added to internal conversations", ShadowToast.getTextOfLatestToast());
    }

    private static boolean shows(Driver driver, String key) {
        try {
            return driver.find(key) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
