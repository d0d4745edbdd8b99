/*
 * Builds each attachment viewer with Robolectric's ActivityController from the intent its own
 * createIntent makes. The first test recreates each viewer as a rotation does and checks that its
 * fragment container holds exactly one view. The second writes a minute of silent WAV audio and
 * starts the video viewer on it. It then waits until the player is playing, takes the activity
 * from pause back to resume, and checks that playback went on.
 */
package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import com.google.android.exoplayer2.Player;
import com.torrotra.android.R;
import com.torrotra.android.attachments.pdf.PDFViewerActivity;
import com.torrotra.android.attachments.photos.PhotoViewerActivity;
import com.torrotra.android.attachments.videos.VideoPlayerActivity;
import com.torrotra.android.attachments.videos.VideoPlayerFragment;
import com.torrotra.android.core.api.coreObjects.Attachment;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The attachment viewers, started as a message's attachment starts them. */
@RunWith(HostRunner.class)
public class ViewersTest {
    @Test
    public void viewersShowTheirAttachmentAfterRotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is empty; the check only counts the views in the fragment's container, so
        // nothing has to be read from it.
        Uri file = Uri.fromFile(File.createTempFile("attachment", ".pdf"));
        assertShownAfterRotation(PDFViewerActivity.createIntent(app, file), R.id.pdf_viewer_fragment);
        assertShownAfterRotation(PhotoViewerActivity.createIntent(app, new Attachment()), R.id.photo_viewer_fragment);
        assertShownAfterRotation(VideoPlayerActivity.createIntent(app, file), R.id.video_player_fragment);
    }

    @Test
    public void videoPlaysOnWhenTheUserComesBack() throws Exception {
        // A minute of silence (the host has no video decoder): 8 kHz, 16-bit mono PCM in a WAV file.
        File clip = File.createTempFile("clip", ".wav");
        // 8000 samples a second × 2 bytes a sample × 60 seconds = 960000 bytes of sample data.
        int size = 8000 * 2 * 60;
        // A 44-byte header: the RIFF size 36 + size counts the bytes after its own 8; the format
        // chunk is 16 bytes: PCM (1), one channel, 8000 Hz, byte rate 16000 (8000 × 2), block
        // align 2, 16 bits.
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(36 + size)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size);
        // allocate fills the buffer with zeros, so the samples after the header are silence.
        Files.write(clip.toPath(), wav.array());
        ActivityController<VideoPlayerActivity> viewer = Robolectric.buildActivity(VideoPlayerActivity.class,
                VideoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(clip))).setup();
        VideoPlayerFragment video = (VideoPlayerFragment) viewer.get().getSupportFragmentManager().findFragmentById(R.id.video_player_fragment);
        // The host plays the clip faster than its length, so on a busy machine it could end before the checks.
        video.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // At most 1000 rounds, each moving the main looper on 100 ms and sleeping 10 ms so the
        // player's own thread can run; the loop stops as soon as playback starts.
        for (int round = 0; round < 1000 && !video.player.isPlaying(); round++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // Home, then back to the app.
        viewer.pause().stop().restart().start().resume();
        assertTrue(video.player.isPlaying());
    }

    /** The viewer, recreated as a rotation does, shows its fragment in its layout. */
    private static void assertShownAfterRotation(Intent intent, int container) throws ClassNotFoundException {
        // The activity class comes from the intent's component, so each createIntent decides which
        // viewer gets built.
        Class<? extends Activity> viewer = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume; recreate then destroys it and
        // builds a new one, as a configuration change does.
        Activity rotated = Robolectric.buildActivity(viewer, intent).setup().recreate().get();
        // The viewer's simple name labels any failure; a count of one means the fragment's view is
        // attached once after recreation, neither missing nor doubled.
        assertEquals(viewer.getSimpleName(), 1, ((ViewGroup) rotated.findViewById(container)).getChildCount());
    }
}
