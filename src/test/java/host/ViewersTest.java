package host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import com.torrotra.android.R;
import com.torrotra.android.attachments.pdf.PDFViewerActivity;
import com.torrotra.android.attachments.photos.PhotoViewerActivity;
import com.torrotra.android.attachments.videos.VideoPlayerActivity;
import com.torrotra.android.core.api.coreObjects.Attachment;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The attachment viewers, started as a message's attachment starts them. */
@RunWith(HostRunner.class)
public class ViewersTest {
    @Test
    public void viewersShowTheirAttachmentAfterRotation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri file = Uri.fromFile(File.createTempFile("attachment", ".pdf"));
        assertShownAfterRotation(PDFViewerActivity.createIntent(app, file), R.id.pdf_viewer_fragment);
        assertShownAfterRotation(PhotoViewerActivity.createIntent(app, new Attachment()), R.id.photo_viewer_fragment);
        assertShownAfterRotation(VideoPlayerActivity.createIntent(app, file), R.id.video_player_fragment);
    }

    /** The viewer, recreated as a rotation does, shows its fragment in its layout. */
    private static void assertShownAfterRotation(Intent intent, int container) throws ClassNotFoundException {
        Class<? extends Activity> viewer = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity rotated = Robolectric.buildActivity(viewer, intent).setup().recreate().get();
        assertEquals(viewer.getSimpleName(), 1, ((ViewGroup) rotated.findViewById(container)).getChildCount());
    }
}
