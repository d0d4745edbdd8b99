package host;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * The back key's last step, as on a device: once the activity's own handling hands it on to the
 * platform, the task's manager asks the activity to finish, and it does through its own finish()
 * (Robolectric's marks it finished without calling it).
 */
@Implements(Activity.class)
public class ShadowBackKey extends ShadowActivity {
    @Implementation
    @Override
    protected void onBackPressed() {
        realActivity.finishAfterTransition();
    }
}
