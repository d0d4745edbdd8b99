/*
 * Fetches every channel of one user and replaces that user's locally stored channels with the
 * reply. processResponse first deletes the user's channels from DataServer. It then converts each
 * entry of "results" into a Channel, inserts it for the same user and returns the list under
 * CHANNELS.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerChannelConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserChannelsRequest extends DataRequest {

  /**
   * Used both as the userid query parameter and as the DataServer key for deleting and inserting.
   */
  public final String userId;

  public static final String CHANNELS = "channels";

  public UserChannelsRequest(@NonNull String userId) {
    super(RequestType.USER_CHANNELS);
    this.userId = userId;
    addParameter("userid", userId);
  }

  @NonNull
  @Override
  public DataResponse processResponse(@NonNull Map<String, Object> responseData,
      @NonNull Response response) {
    DataResponse result = super.processResponse(responseData, response);

    List<Channel> channels = new ArrayList<>();

    // Deletion happens before parsing, so a reply with missing or empty results leaves the user
    // with no stored channels and an empty list.
    DataServer.instance().deleteChannelsForUser(userId);

    MapParser mapParser = new MapParser(responseData);
    List<Map<String, Object>> channelMaps = mapParser.getListValue("results");
    if (CollectionUtils.isNotEmpty(channelMaps)) {
      for (Map<String, Object> channelMap : channelMaps) {
        // Channels are inserted one by one as converted, so the returned list and local storage
        // keep the server's order.
        Channel channel = ServerChannelConverter.convertFromJSON(channelMap);
        channels.add(channel);
        DataServer.instance().insertChannelForUser(channel, userId);
      }
    }
    result.put(CHANNELS, channels);
    return result;
  }

  @Override
  @NonNull
  public String getApiPath() {
    return "maestro/channels";
  }
}
