package callbacks;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.settings.SettingsChangeManager;

import rx.functions.Action1;

/**
 * Result of a settings request of a SettingsChangeManager: kinds 0 (fetch) and 2 (update) take the
 * response, 1 and 3 the error of the same requests.
 */
public final class SettingsRequestCallback implements Action1 {
    public final SettingsChangeManager manager;
    public final int kind;

    public SettingsRequestCallback(SettingsChangeManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void call(Object result) {
        switch (this.kind) {
            case 0:
            case 2:
                SettingsChangeManager.handleSettingsResponse(this.manager, (DataResponse) result);
                return;
            default:
                this.manager.allListeners().onFailedToUpdateSettings();
                return;
        }
    }
}
