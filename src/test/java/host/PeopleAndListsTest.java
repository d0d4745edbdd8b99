package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.torrotra.android.signals.SignalsFragment;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.pod.PodServer;

/**
 * Jobs that show people and lists, in one signed-in session: a new chat with carol, and one with carol
 * and bob; a room made (Create stays disabled until it has a name) and a participant added to it; a
 * people search; the composer's @-mention suggestions; a signal with a person tag; the Unread filter of
 * the conversation list; the licences page.
 */
@RunWith(HostRunner.class)
public class PeopleAndListsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void chatsRoomSearchMentionSignalFilterAndLicences() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        // bob writes in the room: it stays unread, for the Unread filter at the end.
        PodServer.act("bob send Lighthouse Hi alice");
        run(driver, "waitfor Bob Baker: Hi alice", "tap Action Menu", "tap New Chat", "waitfor contacts_completion",
                "type contacts_completion car", "waitfor Carol Chen", "tap Carol Chen", "menu New chat", "waitfor rte_edit_text");
        assertEquals("com.torrotra.android.conversations.ConversationsActivity", driver.top().getClass().getName());
        Driver.find(driver.screen(), "Carol Chen");
        run(driver, "back", "waitfor Lighthouse", "tap Action Menu", "tap New Chat", "waitfor contacts_completion",
                "type contacts_completion car", "waitfor Carol Chen", "tap Carol Chen", "type contacts_completion bo",
                "waitfor Bob Baker", "tap Bob Baker", "menu New chat", "waitfor Bob Baker and Carol Chen");
        assertEquals("com.torrotra.android.conversations.ConversationsActivity", driver.top().getClass().getName());

        run(driver, "back", "waitfor Lighthouse", "tap Action Menu", "tap create_room_fab", "waitfor room_name_edit_text", "menu Create");
        assertEquals("com.torrotra.android.rooms.create.CreateRoomActivity", driver.top().getClass().getName());
        run(driver, "type room_name_edit_text Harbor", "menu Create", "waitfor 1 members, private room",
                "tap 1 members, private room", "waitfor Members", "menu Add participants", "waitfor contacts_completion",
                "type contacts_completion car", "waitfor Carol Chen", "tap Carol Chen", "menu Add participants",
                "waitfor Stand-in Pod | Operations | Manager");
        assertEquals("com.torrotra.android.conversations.details.ConversationDetailsActivity", driver.top().getClass().getName());

        // The suggestions reach the composer's drop-down list (the host marks no window visible, so
        // the framework shows no drop-down).
        run(driver, "back", "waitfor rte_edit_text", "type rte_edit_text @ca");
        AutoCompleteTextView composer = (AutoCompleteTextView) driver.find("rte_edit_text");
        for (int round = 0; round < 100 && composer.getAdapter().getCount() == 0; round++) {
            driver.command("wait 100");
        }
        assertEquals(1, composer.getAdapter().getCount());
        assertTrue(texts(composer.getAdapter().getView(0, null, new FrameLayout(composer.getContext()))).contains("Carol Chen"));

        run(driver, "back", "waitfor Lighthouse", "menu Search", "type search_text bob", "waitfor Stand-in Pod | Sales | Trader");
        Driver.find(driver.screen(), "Bob Baker");

        run(driver, "back", "waitfor Lighthouse", "tap Action Menu", "tap new_signal_fab", "waitfor signal_name_edit_text",
                "type signal_name_edit_text From Bob", "type signal_tag_text_edit @bob", "waitfor bob@pod.test", "tap Bob Baker",
                "waitfor @Bob Baker", "menu Save", "waitfor Lighthouse", "tap Signals", "wait 2000");
        SignalsFragment signals = (SignalsFragment) ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()
                .stream().filter(SignalsFragment.class::isInstance).findFirst().get();
        assertTrue(texts(signals.recyclerView).contains("From Bob"));

        run(driver, "tap Chats", "waitfor Bob Baker: Hi alice", "tap Filter", "waitfor Unread", "tap Unread", "wait 1000");
        RecyclerView conversations = (RecyclerView) driver.find("conversations_recycler_view");
        assertEquals(1, conversations.getAdapter().getItemCount());
        Driver.find(conversations, "Lighthouse");

        run(driver, "back", "menu Settings", "waitfor About section", "tap About section", "waitfor Open source licenses",
                "tap Open source licenses", "load");
        String page = Shadows.shadowOf((android.webkit.WebView) driver.top().findViewById(com.torrotra.android.R.id.licenses_webview))
                .getLastLoadedUrl();
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License 2.0"));
        }
    }

    private static void run(Driver driver, String... lines) throws InterruptedException {
        for (String line : lines) {
            driver.command(line);
        }
    }

    /** The texts of the views under a view, shown on the screen or not. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
