package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.torrotra.android.R;
import com.torrotra.android.attachments.pdf.PDFViewerActivity;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.signals.SignalsFragment;
import com.torrotra.android.views.contacts_selection.ContactsSelectionFragment;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.pod.PodServer;

/**
 * Jobs that show people and lists, in one signed-in session: a new chat with carol, and one with carol
 * and bob; a room made (Create stays disabled until it has a name) and a participant added to it; the
 * composer's @-mention suggestions; a PDF sent in the room and opened in the viewer; a people search; a
 * signal with a person tag; the Unread filter of the conversation list; the Following tab; connection
 * requests answered; the licences page.
 */
@RunWith(HostRunner.class)
public class PeopleAndListsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void peopleListsPostsRequestsAndViewers() throws Exception {
        PodServer.start(0);
        PodServer.act("bob post Markets open higher");
        PodServer.act("carol connect alice");
        PodServer.act("bob connect alice");
        Driver driver = StartTest.signInAsAlice();
        // bob writes in the room: it stays unread, for the Unread filter at the end.
        PodServer.act("bob send Lighthouse Hi alice");
        run(driver, "waitfor Bob Baker: Hi alice", "tap Action Menu", "tap New Chat", "waitfor contacts_completion",
                "type contacts_completion car", "waitfor Carol Chen");
        // The picker tells its listeners of a contact checked, or unchecked, in the list once.
        List<String> changes = contactChanges(driver);
        run(driver, "tap Carol Chen");
        assertEquals(List.of("+Carol Chen"), changes);
        run(driver, "tap Carol Chen");
        assertEquals(List.of("+Carol Chen", "-Carol Chen"), changes);
        run(driver, "tap Carol Chen", "menu New chat", "waitfor rte_edit_text");
        assertEquals("com.torrotra.android.conversations.ConversationsActivity", driver.top().getClass().getName());
        run(driver, "waitfor Carol Chen");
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

        // The suggestions reach the composer's drop-down list (the host reports no window of the app
        // visible, and the framework shows no drop-down for a window that is gone).
        run(driver, "back", "waitfor rte_edit_text", "type rte_edit_text @ca");
        AutoCompleteTextView composer = (AutoCompleteTextView) driver.find("rte_edit_text");
        for (int round = 0; round < 100 && composer.getAdapter().getCount() == 0; round++) {
            driver.command("wait 100");
        }
        assertEquals(1, composer.getAdapter().getCount());
        assertTrue(texts(composer.getAdapter().getView(0, null, new FrameLayout(composer.getContext()))).contains("Carol Chen"));

        // A PDF sent in the room opens in the viewer, which shows its pages.
        File pdf = File.createTempFile("report", ".pdf");
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(pdf);
        }
        run(driver, "type rte_edit_text Report", "tap rte_attachments_button", "answer " + pdf,
                "waitfor rte_attachment_item_remove_button", "tap rte_send_button");
        for (int round = 0; round < 100 && shows(driver, "rte_attachment_item_remove_button"); round++) {
            driver.command("wait 100");
        }
        run(driver, "waitfor " + pdf.getName(), "tap " + pdf.getName());
        for (int round = 0; round < 100 && !(driver.top() instanceof PDFViewerActivity && driver.top().findViewById(R.id.pdf_loading) != null
                && driver.top().findViewById(R.id.pdf_loading).getVisibility() == View.GONE); round++) {
            driver.command("wait 100");
        }
        assertEquals(2, ((ViewGroup) ((ViewGroup) driver.top().findViewById(R.id.pdfView)).getChildAt(0)).getChildCount());
        run(driver, "back", "waitfor rte_edit_text");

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

        // The filter off, alice follows bob, who posted before: the Following tab lists his post.
        run(driver, "tap Unread", "back", "waitfor Bob Baker", "tap Bob Baker", "waitfor rte_edit_text", "waitfor Bob Baker",
                "tap Bob Baker", "waitfor Members", "tap Bob Baker", "waitfor Follow");
        // On a private pod his follow counts show before a connection.
        assertTrue(shows(driver, "active_follower_count") && shows(driver, "following_count"));
        run(driver, "tap Follow", "waitfor Unfollow", "back", "waitfor Members", "back",
                "waitfor rte_edit_text", "back", "waitfor Following", "tap Following", "waitfor Markets open higher");
        Driver.find(driver.screen(), "Bob Baker");
        // She shares it: her Posts list the share, and its count stays after the Following tab reloads.
        run(driver, "wait 2000", "tap Share", "tap OK", "waitfor 1 share", "wait 4000", "menu View profile", "waitfor posts_button", "tap posts_button",
                "waitfor Shared by Alice Archer", "back", "back", "tap Chats", "tap Following", "waitfor Markets open higher", "tap Markets open higher", "waitfor 1 share", "back");

        // The requests of carol and bob, with their names; each answered, its buttons go.
        run(driver, "tap Notifications", "waitfor Wants to connect");
        Driver.find(driver.screen(), "Carol Chen");
        Driver.find(driver.screen(), "Bob Baker");
        // On the host, a tap on Accept just after the list has loaded is now and then lost (the cause is not
        // found; the button's click never comes): a person taps again. dana's connection, seeded, shows as
        // Accepted already, so the rows of carol and bob tell whether the tap took.
        run(driver, "tap Accept", "wait 3000");
        if (!accepted(driver)) {
            run(driver, "tap Accept");
        }
        for (int round = 0; round < 100 && !accepted(driver); round++) {
            driver.command("wait 100");
        }
        run(driver, "tap Ignore");
        for (int round = 0; round < 100 && shows(driver, "Wants to connect"); round++) {
            driver.command("wait 100");
        }
        for (String gone : new String[] {"Wants to connect", "Accept", "Ignore"}) {
            assertFalse(gone, shows(driver, gone));
        }
        assertTrue(accepted(driver));

        run(driver, "tap Chats", "waitfor Lighthouse", "menu Settings", "waitfor About section", "tap About section", "waitfor Open source licenses",
                "tap Open source licenses", "load");
        String page = Shadows.shadowOf((android.webkit.WebView) driver.top().findViewById(com.torrotra.android.R.id.licenses_webview))
                .getLastLoadedUrl();
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(page.replace("file:///android_asset/", ""))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("Apache License 2.0"));
        }
    }

    /** The contacts added (+name) and removed (-name) that the picker on the screen tells its listeners of from now on. */
    private static List<String> contactChanges(Driver driver) {
        List<String> changes = new ArrayList<>();
        ((ContactsSelectionFragment) ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("contacts_selection_fragment_tag"))
                .addOnContactsChangedListener(new ContactsSelectionFragment.IOnContactsChangedListener() {
                    @Override
                    public void onContactAdded(List<Contact> contacts, Contact contact, BlockedParticipantHandler.ConversationCrossPodConfiguration config) {
                        changes.add("+" + contact.getPrettyName());
                    }

                    @Override
                    public void onContactRemoved(List<Contact> contacts, Contact contact) {
                        changes.add("-" + contact.getPrettyName());
                    }
                });
        return changes;
    }

    /** Whether the request of carol or bob shows as accepted. */
    private static boolean accepted(Driver driver) {
        for (String name : new String[] {"Carol Chen", "Bob Baker"}) {
            try {
                Driver.find(driver.row(name), "Accepted");
                return true;
            } catch (IllegalArgumentException e) {
                // not shown, or not accepted
            }
        }
        return false;
    }

    private static boolean shows(Driver driver, String key) {
        try {
            driver.find(key);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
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
