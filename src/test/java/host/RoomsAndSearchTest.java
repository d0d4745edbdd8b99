package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import standin.pod.PodServer;

/**
 * Jobs on what other users of the pod send and own, in one signed-in session: bob's message with markup opens
 * in the PresentationML view, bob removed from alice's room leaves it open with the rest, whose name and
 * description she then changes, a search finds bob's message and post, a second signal of the same name (made
 * or edited) is refused, and bob's searchable room that alice is not in is listed in his rooms, joined and left. The
 * room details show the invite and searchable switches to the owner of a private room only; Create room's settings
 * offer Hide history for a private room only, and make alice's public room; External room (alice may make one) forces
 * Private and shows its details while on, and its room reaches the pod as external.
 */
@RunWith(HostRunner.class)
public class RoomsAndSearchTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void removedMemberSearchDuplicateSignalMarkupAndOthersRoom() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        PodServer.act("bob send Lighthouse Tide tables at noon");
        PodServer.act("bob post Harbour lights tonight");
        PodServer.act("bob send Lighthouse Watch #storm tonight");
        PodServer.act("bob markup Lighthouse <h2>Stable quarter</h2><table><tr><td>Q3</td><td>up</td></tr></table>");
        PodServer.act("bob searchable-room Quay carol");

        run(driver, "tap Lighthouse", "waitfor Stable quarter Q3 up", "tap open_presentation_ml_view", "waitfor Message");
        assertEquals("com.torrotra.android.views.presentationml.PresentationMLWebViewActivity", driver.top().getClass().getName());
        // Once its page has loaded, the view calls a function of the page that the page holds.
        run(driver, "load");
        String script = org.robolectric.Shadows.shadowOf((android.webkit.WebView) driver.top().findViewById(com.torrotra.android.R.id.webview_content)).getLastEvaluatedJavascript();
        try (java.io.InputStream page = driver.top().getAssets().open("presentationml/renderer.html")) {
            assertTrue(script, new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)
                    .contains("function " + script.substring(0, script.indexOf('(')) + "("));
        }

        run(driver, "back", "waitfor rte_edit_text", "waitfor Lighthouse", "tap Lighthouse", "waitfor Members", "longpress Bob Baker",
                "tap Remove", "wait 2000");
        assertNotNull(driver.find("Carol Chen"));
        assertThrows(IllegalArgumentException.class, () -> driver.find("Bob Baker"));
        run(driver, "tap Attachments", "waitfor No attachments shared", "swipe left No attachments shared", "waitfor room_name",
                "type room_name Beacon", "type room_desc Harbour watch", "waitfor Save", "menu Save", "waitfor Room updated", "tap OK", "back",
                "waitfor 2 members, private room", "back", "waitfor Beacon", "tap Beacon", "waitfor rte_edit_text", "waitfor Beacon", "tap Beacon",
                "waitfor Members", "tap Attachments", "waitfor No attachments shared", "swipe left No attachments shared",
                "waitfor Harbour watch");
        assertNotNull(driver.find("Only owners can add members"));
        assertNotNull(driver.find("Not searchable"));
        run(driver, "back", "waitfor rte_edit_text", "back", "waitfor Beacon");

        run(driver, "menu Search", "waitfor search_text", "type search_text tide", "tap Messages", "waitfor Bob Baker: Tide tables at noon",
                "clear search_text", "type search_text harbour", "tap Posts", "waitfor Bob Baker: Harbour lights tonight", "tap search_arrow_back_btn");

        run(driver, "waitfor Signals", "tap Signals", "tap Action Menu", "tap new_signal_fab", "waitfor signal_name_edit_text",
                "type signal_name_edit_text Storm", "type signal_tag_text_edit storm", "done signal_tag_text_edit", "waitfor #storm", "menu Save",
                "waitfor Watch #storm tonight", "tap Action Menu", "tap new_signal_fab", "waitfor signal_name_edit_text",
                "type signal_name_edit_text Storm", "type signal_tag_text_edit tide", "done signal_tag_text_edit", "waitfor #tide", "menu Save",
                "waitfor A signal with this name already exists", "tap OK", "clear signal_name_edit_text", "type signal_name_edit_text Tides", "menu Save",
                "waitfor Watch #storm tonight", "wait 2000", "tap Tides", "waitfor Edit signal", "menu Edit signal", "waitfor signal_name_edit_text",
                "clear signal_name_edit_text", "type signal_name_edit_text Storm", "menu Save", "waitfor A signal with this name already exists");

        run(driver, "tap OK", "back", "back", "tap Chats", "tap Bob Baker", "waitfor rte_edit_text", "waitfor Bob Baker",
                "tap Bob Baker", "waitfor Members",
                "tap Bob Baker", "waitfor rooms_button", "tap rooms_button", "waitfor Quay", "tap Quay", "waitfor Request to join",
                "tap Yes", "back", "back", "back", "back", "waitfor Quay", "tap Quay", "waitfor rte_edit_text", "waitfor Quay", "tap Quay", "waitfor Members",
                "tap Attachments", "waitfor No attachments shared", "swipe left No attachments shared", "waitfor Leave");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Only owners can add members"));
        assertThrows(IllegalArgumentException.class, () -> driver.find("Not searchable"));
        run(driver, "tap Leave", "tap OK", "wait 2000");
        assertEquals("com.torrotra.android.main.MainActivity", driver.top().getClass().getName());
        assertNotNull(driver.find("Beacon"));
        assertThrows(IllegalArgumentException.class, () -> driver.find("Quay"));

        run(driver, "tap Action Menu", "tap create_room_fab", "waitfor change_room_settings", "tap change_room_settings",
                "waitfor Hide history from new members", "tap public_rb");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Hide history from new members"));
        run(driver, "tap private_rb", "waitfor Hide history from new members", "tap public_rb", "back", "waitfor Public",
                "tap change_room_settings", "waitfor public_rb");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Hide history from new members"));
        run(driver, "back", "waitfor Public", "tap contacts_completion", "waitfor Done", "type contacts_completion ca", "wait 1000",
                "tap Carol Chen", "tap Done", "type room_name_edit_text Pier", "menu Create", "waitfor Create room?", "menu Create",
                "waitfor 2 members, public room", "tap Pier", "waitfor Members", "tap Attachments", "waitfor No attachments shared",
                "swipe left No attachments shared", "waitfor Deactivate");
        assertThrows(IllegalArgumentException.class, () -> driver.find("Only owners can add members"));
        assertThrows(IllegalArgumentException.class, () -> driver.find("Not searchable"));

        run(driver, "back", "waitfor rte_edit_text", "back", "waitfor Pier", "tap Action Menu", "tap create_room_fab", "waitfor change_room_settings",
                "tap change_room_settings", "waitfor public_rb", "tap public_rb", "tap room_scope_switch", "waitfor room_settings_private_description",
                "tap room_scope_switch", "waitfor public_rb");
        assertThrows(IllegalArgumentException.class, () -> driver.find("room_settings_private_description"));
        run(driver, "tap room_scope_switch", "back", "waitfor Private", "type room_name_edit_text Jetty", "menu Create", "waitfor Create room?",
                "menu Create", "waitfor 1 members, external private room");
    }
}
