/*
 * Creates every activity the app's manifest declares, one at a time under Robolectric, and fails
 * once at the end with the deepest cause for each activity that couldn't be created. Each activity
 * gets an empty intent, except the crop screen, which gets the extras it reads.
 */
package host;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Each activity of the manifest can be created with its theme. */
@RunWith(HostRunner.class)
public class ActivitiesTest {
    @Test
    public void everyActivityIsCreated() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        HostRunner.grantInstallPermissions(app);
        List<String> failures = new ArrayList<>();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            try {
                // forName throws ClassNotFoundException for a declared class that isn't on the
                // classpath, and asSubclass throws ClassCastException for one that isn't an
                // Activity; both are caught below.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intentFor(info.name)).create();
            } catch (RuntimeException | ClassNotFoundException e) {
                // The innermost cause is recorded, since a failure in onCreate can arrive wrapped
                // in other exceptions.
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(info.name + ": " + cause);
            }
        }
        // Failures are collected rather than thrown at once, so one run names every failing
        // activity, one per line in the message.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    /** The extras an activity's caller gives it: the crop screen gets its image as the profile screen sends it. */
    private static Intent intentFor(String activity) {
        Intent intent = new Intent();
        if (activity.endsWith("CropImageActivity")) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", Uri.parse("file:///sdcard/photo.jpg"));
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", new CropImageOptions());
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        }
        return intent;
    }
}
