/*
 * Builds a request that adds contacts to a room. On success it refreshes the stored room details,
 * contacts and stream-contact links, and echoes the stream id in the response.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerStreamConverter;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AddToRoomRequest extends DataRequest {

  public final String streamId;
  public final List<Contact> contacts;

  public AddToRoomRequest(@NonNull List<Contact> contacts, @Nullable String streamId) {
    super(RequestType.ADD_TO_ROOM);
    List<String> userIds = new ArrayList<>();
    for (Contact u : contacts) {
        userIds.add(u.getUserId());
    }
    // For users u1 and u2 this gives "u1,u2"; an empty contact list gives an empty string.
    String userIdsStr = StringUtils.join(userIds, ",");
    // add post parameters for the request
    addParameter("threadid", streamId);
    addParameter("action", "adduser");
    addParameter("userids", userIdsStr);
    this.contacts = contacts;
    this.streamId = streamId;
  }

  @NonNull
  @Override public DataResponse processResponse(
      @NonNull Map<String, Object> requestResponse, @NonNull Response response) {
    DataResponse dataResponse = super.processResponse(requestResponse, response);

    // we can get room information, after add room successful
    Map<String, Object> object = (Map<String, Object>) requestResponse.get("result");
    // The room details under "result" are optional; without them, only the contacts and links are
    // updated.
    if (object != null) {
      StreamData sd = ServerStreamConverter.convertFromRoom(object);
      // Hidden rooms are not written into the thread information.
      if (!sd.hidden) {
        DataServer.instance().updateThreadInformation(
                sd.stream.threadId, sd.getTitle(), sd.stream.memberCount);
      }
    }
    DataServer.instance().updateContacts(contacts, false);
    DataServer.instance().addStreamContactLink(streamId, contacts);

    // also put streamId into response
    dataResponse.put("streamGuid", streamId);
    return dataResponse;
  }

  @NonNull
  @Override public String getApiPath() {
    return "api/v3/room_user_add";
  }
}
