package host;

import static host.Driver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Checkable;
import androidx.fragment.app.FragmentActivity;
import com.torrotra.android.R;
import com.torrotra.android.conversations.ConversationsFragment;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.pod.PodServer;

/**
 * Jobs around the main screen, in one signed-in session: the Signals tab with no signals, the
 * conversation filter cleared, a meeting link to the room, a signal edited to take a new tag (its list
 * and its row on the Signals tab show the new tag's message), the log screen's three options from
 * Settings (each hands the log on), alice's post with a photo (a picked file removed from it) published and
 * listed on her profile (its link opens and copies, its mention opens bob's profile), and bob's post shown
 * from its notification's tap.
 */
@RunWith(HostRunner.class)
public class PostsSignalsLogsTest {
    @After
    public void stopPod() {
        PodServer.stop();
    }

    @Test
    public void signalsMeetingLinkLogsAndPosts() throws Exception {
        Driver driver = StartTest.signInAsAlice();
        run(driver, "tap Signals", "waitfor You have no signals");

        run(driver, "tap Chats", "waitfor Lighthouse", "tap Filter", "waitfor Mentions", "tap Mentions",
                "waitfor Show all conversations", "tap Show all conversations", "waitfor Lighthouse", "tap Filter", "waitfor Mentions");
        assertFalse(((Checkable) Driver.find(driver.screen(), "Mentions")).isChecked());

        run(driver, "tap Lighthouse", "waitfor rte_edit_text", "type rte_edit_text Lamp check, #launch", "tap rte_send_button",
                "waitfor Lamp check, #launch", "type rte_edit_text Open #markets at nine", "tap rte_send_button",
                "waitfor Open #markets at nine");
        String room = conversation(driver);
        run(driver, "back", "waitfor Lighthouse", "link symphony://startMeeting?streamId=" + java.net.URLEncoder.encode(room, StandardCharsets.UTF_8)
                + "&streamType=CHATROOM",
                "waitfor You are not allowed to join this meeting", "tap OK", "waitfor rte_edit_text");
        assertEquals(room, conversation(driver));

        run(driver, "back", "waitfor Lighthouse", "tap Signals", "tap Action Menu", "tap new_signal_fab", "waitfor signal_name_edit_text",
                "type signal_name_edit_text Launch", "type signal_tag_text_edit launch", "done signal_tag_text_edit", "waitfor #launch", "menu Save",
                "waitfor Lamp check, #launch", "tap Launch", "waitfor Edit signal", "menu Edit signal", "waitfor #launch",
                "type signal_tag_text_edit markets", "done signal_tag_text_edit", "waitfor #markets", "menu Save", "waitfor #launch  #markets",
                "waitfor Open #markets at nine", "back", "waitfor Launch", "tap Chats", "waitfor Lighthouse", "tap Lighthouse",
                "waitfor rte_edit_text", "type rte_edit_text Markets open at ten, #markets", "tap rte_send_button",
                "waitfor Markets open at ten, #markets", "back", "waitfor Lighthouse", "tap Signals", "waitfor Markets open at ten, #markets");

        run(driver, "tap Chats", "waitfor Lighthouse", "menu Settings", "waitfor About section", "tap About section", "waitfor Logs",
                "tap Logs", "waitfor View logs", "tap View logs");
        WebView viewer = null;
        for (int round = 0; round < 120 && (viewer == null || Shadows.shadowOf(viewer).getLastLoadedUrl() == null); round++) {
            driver.command("wait 500");
            viewer = driver.top().findViewById(R.id.log_webview);
        }
        String viewed = read(Uri.parse(Shadows.shadowOf(viewer).getLastLoadedUrl()));
        run(driver, "back", "waitfor Privacy policy", "tap Logs", "waitfor View logs", "tap Copy logs to clipboard", "waitfor Privacy policy");
        String copied = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class).getPrimaryClip()
                .getItemAt(0).getText().toString();
        run(driver, "tap Logs", "waitfor View logs", "tap Share logs", "waitfor Privacy policy");
        Intent shared = ((Intent) ReflectionHelpers.getField(ReflectionHelpers.getField(driver, "outside"), "intent"))
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        String zipped;
        try (ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(shared.getParcelableExtra(Intent.EXTRA_STREAM)))) {
            assertNotNull(zip.getNextEntry());
            zipped = read(zip);
        }
        // The log only grows, so the zipped log holds the tails viewed and copied before (less their
        // first line, which the tail may cut).
        for (String tail : new String[] {viewed, copied}) {
            assertTrue(tail, tail.contains("\n") && zipped.contains(tail.substring(tail.indexOf('\n') + 1)));
        }

        java.io.File note = java.io.File.createTempFile("dock", ".txt");
        java.nio.file.Files.writeString(note.toPath(), "Dock notes");
        java.io.File photo = java.io.File.createTempFile("dock", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        // The picked file shows under the text with its name, its Remove drops it; the photo is published.
        run(driver, "back", "back", "waitfor Lighthouse", "tap Action Menu", "tap new_post_fab", "waitfor post_text",
                "type post_text Lamp lit at dusk, see example.com/markets @bo", "waitfor Bob Baker", "tap Bob Baker",
                "menu Add", "tap attach_image", "answer " + photo, "wait 500", "menu Add", "tap attach_file",
                "answer " + note, "waitfor " + note.getName(), "tap Remove", "menu Post", "waitfor Lighthouse", "menu View profile",
                "waitfor posts_button", "tap posts_button", "waitfor Lamp lit at dusk, see example.com/markets @Bob Baker",
                "waitfor " + photo.getName());
        assertThrows(IllegalArgumentException.class, () -> driver.find(note.getName()));
        // In the post, a press on its link opens it in another app, a long press copies it; its mention opens bob's profile.
        run(driver, "wait 1000", "tap Lamp lit at dusk, see example.com/markets @Bob Baker", "waitfor Remove", "tapword example.com/markets");
        assertEquals("https://example.com/markets", String.valueOf(((Intent) ReflectionHelpers.getField(
                ReflectionHelpers.getField(driver, "outside"), "intent")).getData()));
        run(driver, "longpressword example.com/markets");
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast());
        run(driver, "tapword Bob Baker", "waitfor bob@pod.test");

        String post = PodServer.act("bob post Beacon check");
        run(driver, "home", "wait 1000", "push event=FOLLOWING_ALERT messageId=" + post + " title=Bob Baker message=New post from bob",
                "wait 1000", "notification New post from bob", "waitfor Beacon check");
        assertEquals("com.torrotra.android.posts.ViewPostActivity", driver.top().getClass().getName());
    }

    private static String conversation(Driver driver) {
        return ((ConversationsFragment) ((FragmentActivity) driver.top()).getSupportFragmentManager().getFragments()
                .stream().filter(ConversationsFragment.class::isInstance).findFirst().get())
                .requireArguments().getString(ConversationsFragment.ARG_STREAM_ID);
    }

    private static String read(Uri uri) throws java.io.IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
