/*
 * Handles each asynchronous result for a SignalsManager, with the kind code choosing the branch: 0
 * update response, 1 create response, 2 server refresh, and any other value a channel list. A
 * create or update ends in a single listener callback: the returned channel on success, 451 with
 * the server text when EF_ERROR is set, -776 when the message shows a name clash, otherwise the
 * network error code. The refresh branch clears the manager's loading flag and, on success,
 * fetches the list again with a handler of the list kind.
 */
package com.torrotra.android.signals;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;

import functional.Action;

public final class SignalsResponseHandler
implements Action {

    public final int kind;

    public final SignalsManager manager;

    public SignalsResponseHandler(final SignalsManager manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void call(final Object data) {
        List<Channel> filteredChannels;

        switch (this.kind) {
            case 1:
                final DataResponse response = (DataResponse) data;

                // Throws at once if the handler was built without a manager.
                Objects.requireNonNull(manager);

                if (!response.isError()) {
                    Channel channel = (Channel) response.get("channel");
                    manager.allListeners().onSignalCreated(channel);
                    break;
                }

                // Checked before the message text, so a flagged error reports 451 even when the
                // text would also match the clash text.
                if (response.getBoolean("EF_ERROR", false)) {
                    Object errorMessage = response.get("ERROR_MESSAGE");
                    manager.allListeners().onSignalCreateError(451, (String) errorMessage);
                    break;
                }

                // StringUtils.contains is false for a null message, which then falls through to
                // the network error code.
                if (StringUtils.contains(response.getMessage(), "Unable to create signal due to duplicate name:")) {
                    manager.allListeners().onSignalCreateError(-776, null);
                    break;
                }

                manager.allListeners().onSignalCreateError(response.getNetworkErrorCode(), null);
                break;
            case 2:
                final DataResponse channelResponse = (DataResponse) data;
                // Cleared before the error check, so a failed refresh still allows a later load().
                manager.loading = false;

                if (channelResponse.isError()) {
                    manager.allListeners().onSignalsLoadFailed();
                    break;
                }

                // Since loading is now false, the list this handler receives is reported as
                // primary.
                DataServer.instance().getChannelsForUserAsync(this.manager.userId).subscribe(
                        (Action) new SignalsResponseHandler(this.manager, 3));
                break;
            // The default branch sits before case 0, but matching goes by value, so kind 0 still
            // reaches the update branch and only kinds other than 0, 1 and 2 come here.
            default:
                final List<Channel> channels = (List<Channel>) data;
                Objects.requireNonNull(manager);

                // An empty list goes to the listeners too, so they can tell that there are no
                // signals.
                filteredChannels = new ArrayList<Channel>((List) channels);
                // The primary flag is the opposite of loading: a list that arrives while the
                // server refresh is pending, such as the cached one, is reported as secondary.
                manager.allListeners().onSignalsLoaded(filteredChannels, !manager.loading);
                break;
            case 0:
                final DataResponse updateResponse = (DataResponse) data;

                Objects.requireNonNull(manager);

                if (!updateResponse.isError()) {
                    Channel channel = (Channel) updateResponse.get("channel");
                    manager.allListeners().onSignalUpdated(channel);
                    break;
                }

                if (updateResponse.getBoolean("EF_ERROR", false)) {
                    Object errorMessage = updateResponse.get("ERROR_MESSAGE");
                    manager.allListeners().onSignalUpdateError(451, (String) errorMessage);
                    break;
                }

                // An update clash is matched by different text from a create clash but reports the
                // same -776 code.
                if (StringUtils.contains(updateResponse.getMessage(), "Filter name conflict with existing filter:")) {
                    manager.allListeners().onSignalUpdateError(-776, null);
                    break;
                }
                manager.allListeners().onSignalUpdateError(updateResponse.getNetworkErrorCode(), null);
                break;
        }
    }
}
