/*
 * Base for search back ends that report to IMessageSearchListener. Subclasses implement the paged
 * search and per-message decryption. When a response arrives, they pass it to
 * receiveMessageSearchResponse. That method reads the query and start index back from the
 * request's additional properties, decrypts the matches through DecryptMessagesAction, and then
 * runs SearchFinishedAction. The QUERY and START_INDEX keys are what tie a response to its
 * request.
 */
package com.torrotra.android.search;

import androidx.annotation.NonNull;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageMatch;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.utils.RxUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;

abstract class MessageSearchManager
    extends NonObservingBaseManager<MessageSearchManager.IMessageSearchListener> {

  public static final String QUERY = "QUERY";
  public static final String START_INDEX = "START_INDEX";

  public MessageSearchManager() {
    super(IMessageSearchListener.class);
  }

  /**
   * Convenience form for a new search: always starts at index 0.
   */
  public void search(@NonNull final String query, @NonNull final ExecutionTrace trace) {
    search(query, 0, trace);
  }

  public abstract void search(@NonNull final String query, int startIndex,
                              @NonNull final ExecutionTrace trace);

  public final void receiveMessageSearchResponse(
      @NonNull final DataResponse dataResponse, @NonNull final ExecutionTrace trace) {
    final Object queryData = dataResponse.getRequest().getAdditionalProperty(QUERY);
    // A request without a QUERY property yields "", which a listener comparing against its current
    // query will only accept if that query is also "".
    final String query = queryData != null ? queryData.toString() : "";
    // The request must carry START_INDEX as an Integer, since it is unboxed here without a null
    // check.
    final int startIndex = (int) dataResponse.getRequest().getAdditionalProperty(START_INDEX);
    final List<MessageMatch> matches;
    // An error response yields an empty match list, which still goes through decryption and the
    // finish action.
    if (!dataResponse.isError()) {
      matches = (List<MessageMatch>) dataResponse.get("MESSAGE_MATCHES");
    } else {
      matches = new ArrayList<>();
    }
    final DecryptMessagesAction decryptMessagesAction =
        new DecryptMessagesAction(this, matches);
    final rx.Completable ignored = rx.Completable.complete();
    // Decryption runs as a Completable, and SearchFinishedAction is its completion callback, so
    // results are reported only after the decrypt action finishes.
    RxUtils.makeCompletable(rx.Completable.fromAction(decryptMessagesAction))
        .subscribe(
            new SearchFinishedAction(
                this, query, startIndex, matches, trace));
  }

  public abstract void decryptMessage(@NonNull final Message message);

  /**
   * Receives finished pages with their query and start index, and the signal that decryption keys
   * are available.
   */
  public interface IMessageSearchListener {
    void onSearchFinished(
        @NonNull String query,
        int startIndex,
        @NonNull List<MessageMatch> results,
        @NonNull ExecutionTrace trace);

    void onKeysDownloaded();
  }
}
