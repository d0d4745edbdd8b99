package com.torrotra.android.profanity;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.request.ProfanitiesListRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.BooleanUtils;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.logging.Log;

import java.util.Map;

import rx.Completable;
import rx.Subscriber;
/**
 * Pages through the profanity list from the server into the manager's shared map, one request per
 * page. Each page's result map is merged under a lock on that map. When hasMore is set, the
 * subscriber requests the next page with a fresh subscriber. When no more pages remain, it starts
 * a ProfanityManagerTask with argument 1.
 */
class ProfanityListSubscriber extends Subscriber<DataResponse> {

    @NonNull
    private final ProfanityManager manager;

    ProfanityListSubscriber(@NonNull ProfanityManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, so a failed page ends the paging without running the final task.
        Log.e(e);
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        Map<String, String> result = (Map<String, String>) dataResponse.get("result");
        if (CollectionUtils.isNotEmpty(result)) {
            // Locks on the same map that ProfanityManager.refreshProfanityList clears, so a clear
            // and a page merge never interleave.
            synchronized (manager.profanities) {
                manager.profanities.putAll(result);
            }
        }
        // A missing hasMore counts as false, which ends paging.
        boolean more = BooleanUtils.nullToFalse((Boolean) dataResponse.get("hasMore"));
        if (more) {
            // The next offset is the sum of this response's total and offset. For example, offset
            // 0 with total 100 gives 100.
            int offset = (Integer) dataResponse.get("total") + (Integer) dataResponse.get("offset");
            ProfanitiesListRequest request = new ProfanitiesListRequest(0, offset);
            DataServer.instance().execute(request).subscribe(new ProfanityListSubscriber(manager));
        } else {
            // Runs only after the last page, so the task sees the complete merged list.
            ProfanityManagerTask task = new ProfanityManagerTask(manager, 1);
            RxUtils.makeCompletable(Completable.fromAction(task)).subscribe();
        }
    }
}
