/*
 * Builds the reactive pipelines that fetch a meeting link and load and join a stream before a
 * call. A stream id plus its type selects a server request, each response passes through an error
 * check, and then a mapper bound to this manager. Joining reads the stream from a response and
 * wraps the join in a Completable whose variant depends on whether the stream is public.
 */
package com.torrotra.android.rtc;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.IMConversationRequest;
import com.torrotra.android.core.api.request.room.RoomRequest;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.deeplink.StreamType;
import com.torrotra.android.rooms.RoomsManager;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.RxUtils;

import rx.Completable;
import rx.Observable;
import rx.Single;
import viewactions.ViewActionMethod;
import app.work.ResultHandler;

public class MeetingAccessManager {

  @NonNull
  public final RoomsManager roomsManager = new RoomsManager();

  @NonNull
  public Single<DataResponse> getMeetingLink(@NonNull final String streamId) {
    return ContactUtils.getCurrentUserContactAsync()
        .map(ViewActionMethod.CHECK_MEETING_LINKS_ENABLED::apply)
        .toSingle()
        .flatMap(new ResultHandler(streamId, 16));
  }

  @NonNull
  public Observable<StreamData> loadAndJoin(@NonNull final String streamId,
      @NonNull final StreamType streamType) {
    // Calling equals on the constant means a null streamType goes to the error branch instead of
    // throwing.
    if (StreamType.CHATROOM.equals(streamType)) {
      return DataServer.instance().execute(new RoomRequest(streamId))
          .flatMap((rx.functions.Func1) ViewActionMethod.CHECK_FOR_ERROR_AND_CAST_1::apply)
          .flatMap(new StreamResponseMapper(this, 0));
    } else if (StreamType.IM.equals(streamType)) {
      return DataServer.instance().execute(new IMConversationRequest(streamId))
          .flatMap((rx.functions.Func1) ViewActionMethod.CHECK_FOR_ERROR_AND_CAST_2::apply)
          .flatMap(new StreamResponseMapper(this, 1));
    } else {
      // Unsupported types fail at once, without sending any request.
      return Observable.error(new Exception("Wrong SteamType"));
    }
  }

  @NonNull
  public final Completable joinRoomFromResponse(@NonNull DataResponse response) {
    // A response without a "stream" entry produces a failed Completable, and no join is attempted.
    StreamData stream = (StreamData) response.get("stream");
    if (stream != null) {
      // Public and non-public streams get different JoinRoomCallback variants, 0 and 1; fromAction
      // defers the callback until subscription.
      if (stream.stream.isPublic()) {
        JoinRoomCallback joinRoomCallback = new JoinRoomCallback(this, response, 0);
        return RxUtils.makeCompletable(Completable.fromAction(joinRoomCallback));
      } else {
        JoinRoomCallback joinRoomCallback = new JoinRoomCallback(this, response, 1);
        return RxUtils.makeCompletable(Completable.fromAction(joinRoomCallback));
      }
    } else {
      return Completable.error(new Exception("Can not join room"));
    }
  }
}
