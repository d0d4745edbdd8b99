/*
 * Updates an existing channel using the same channel map as the create request. Each map entry is
 * added as its own parameter instead of one JSON string. The channel id and EF v3 query parameters
 * go into the path rather than the parameters. The returned channel is stored for mUserId and
 * placed under CHANNEL.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.ServerChannelConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.EFUtil;

import java.util.Map;

public class UpdateChannelRequest extends CreateChannelRequest {

  public final String channelId;
  public final boolean efV3Enabled;

  public UpdateChannelRequest(@NonNull Channel channel, @Nullable String userId,
      boolean efV3Enabled) {
    super(RequestType.UPDATE_CHANNEL);
    mUserId = userId;

    // Captured for getApiPath; a channel without an id makes String.format write the literal
    // "null" into the path.
    channelId = channel.getChannelId();
    this.efV3Enabled = efV3Enabled;
    Map<String, Object> channelMap = CreateChannelRequest.createMapFromChannel(channel);
    // Nested values such as ruleGroup are passed as the map objects themselves, not as JSON
    // strings.
    for (String key : channelMap.keySet()) {
      addParameter(key, channelMap.get(key));
    }
  }

  @Override
  @NonNull
  public String getApiPath() {
    return String.format("maestro/channels/%s%s", channelId,
        EFUtil.getEFV3QueryParams(efV3Enabled));
  }

  /**
   * Returns the channel converted from this reply under CHANNEL after storing it under mUserId.
   */
  @Override
  @NonNull
  public DataResponse processResponse(@NonNull Map<String, Object> responseData,
      @NonNull Response response) {
    DataResponse result = super.processResponse(responseData, response);

    Channel channel = ServerChannelConverter.convertFromJSON(responseData);
    DataServer.instance().insertChannelForUser(channel, mUserId);
    result.put(CHANNEL, channel);
    return result;
  }
}
