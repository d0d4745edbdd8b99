/*
 * Background service that asks the server once whether the running app must be upgraded, then
 * stops. A start command sends an AppVersionRequest whose response or error comes back through two
 * AppVersionCallback objects. Both paths end in stopSelf, and the upgrade activity opens only for
 * a non-error response whose upgrade_required flag is true.
 */
package com.torrotra.android.service;

import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.microsoft.intune.mam.client.app.MAMService;
import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.AppVersionRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.Router;
import com.torrotra.modules.logging.Log;

public class AppVersionCheckService extends MAMService {
    public void handleNetworkError(Throwable throwable) {
        Log.e(throwable, "Failed to check app version");
        stopSelf();
    }

    public void onAppVersionResponse(DataResponse dataResponse) {
        // Error responses skip the flag entirely; only a successful response can trigger the
        // upgrade screen.
        if (!dataResponse.isError() && ((Boolean) dataResponse.get("upgrade_required")).booleanValue()) {
            Router.startUpgradeActivity(BaseApp.getContext());
        }
        stopSelf();
    }

    @Override
    public int onMAMStartCommand(Intent intent, int flags, int startId) {
        // The check is skipped when service init fails, the app is not visible, or no user is
        // logged in.
        if (!BaseApp.getCoreComponentFactory().serviceInit(this) || !BaseApp.isAppVisible() || !DataServer.instance().isUserLoggedIn()) {
            stopSelf();
            // 2 is Service.START_NOT_STICKY, so Android does not recreate the service if it is
            // killed; the normal path below returns the same.
            return 2;
        }
        AppVersionRequest appVersionRequest = new AppVersionRequest();
        DataServer.instance().execute(appVersionRequest).subscribe(new AppVersionCallback(this, 0), new AppVersionCallback(this, 1));
        return 2;
    }

    @Override
    @Nullable
    public IBinder onMAMBind(Intent intent) {
        return null;
    }
}
