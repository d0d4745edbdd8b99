/*
 * Serializes a Channel into the server's channel map and posts it to create the channel.
 * createMapFromChannel is shared with the update subclass and the EF violation payload. A
 * successful reply is converted back into a Channel, stored in DataServer for mUserId and returned
 * under CHANNEL. A 451 error with a body is reported through EF_ERROR and ERROR_MESSAGE with a
 * decrypted message.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converters.EFResponsePayloadConverter;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerChannelConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.request.DataRequest;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.EFUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CreateChannelRequest extends DataRequest {

  public static final String CHANNEL = "channel";

  /**
   * Result keys set only by processErrorResponse for a 451 reply.
   */
  public static final String EF_ERROR = "EF_ERROR";
  public static final String ERROR_MESSAGE = "ERROR_MESSAGE";


  /**
   * Owner under which the returned channel is stored locally; it may be null, and the
   * RequestType-only constructor leaves it unset.
   */
  public String mUserId;

  /**
   * Operators other than ALL and ANY, connectors other than LC and TW, and definition types other
   * than KEYWORD and USER_FOLLOW are sent as empty strings rather than being rejected.
   */
  @NonNull
  public static Map<String, Object> createMapFromChannel(@NonNull Channel channel) {
    Map<String, Object> channelMap = new HashMap<>();

    channelMap.put("userId", channel.getCreatorId());
    channelMap.put("name", channel.getName());
    channelMap.put("filterType", "CHANNEL");
    ChannelRuleGroup ruleGroup = channel.getRuleGroup();
    Map<String, Object> rules = new HashMap<>();
    String op = "";
    switch (ruleGroup.getChannelOperator()) {
      case ALL:
        op = "ALL";
        break;
      case ANY:
        op = "ANY";
        break;
      default:
        break;
    }
    rules.put("operator", op);
    rules.put("type", "GROUP");
    List<Map<String, Object>> ruleList = new ArrayList<>();
    for (ChannelRule rule : ruleGroup.getAllRules()) {
      String id = "";
      switch (rule.getConnector()) {
        case LC:
          id = "lc";
          break;
        case TW:
          id = "tw";
          break;
        default:
          break;
      }
      String defType = "";
      switch (rule.getDefinitionType()) {
        case KEYWORD:
          defType = "KEYWORD";
          break;
        case USER_FOLLOW:
          defType = "USER_FOLLOW";
          break;
        default:
          break;
      }
      Map<String, Object> ruleMap = new HashMap<>();
      ruleMap.put("type", "DEFINITION");
      ruleMap.put("text", rule.getText());
      ruleMap.put("id", rule.getIdentifier());
      ruleMap.put("connectorId", id);
      ruleMap.put("definitionType", defType);
      ruleList.add(ruleMap);
    }
    rules.put("rules", ruleList);
    channelMap.put("ruleGroup", rules);

    // Searchable is sent as the string "true" or "false", not as a boolean.
    channelMap.put("searchable", channel.isSearchable() ? "true" : "false");

    String channelId = channel.getChannelId();
    // _id is included only when the channel already has an id, so a new channel is sent without
    // one.
    if (channelId != null) {
      channelMap.put("_id", channelId);
    }

    return channelMap;
  }

  /**
   * Produces the same map as the create request, as a JSON string.
   */
  @NonNull
  public static String getEFViolationPayload(@NonNull Channel channel) {
    Map<String, Object> channelMap = createMapFromChannel(channel);
    return JsonConverter.convertMapToJson(channelMap);
  }

  public CreateChannelRequest(@NonNull Channel channel, @Nullable String userId,
      boolean efV3Enabled) {
    super(RequestType.CREATE_CHANNEL);
    mUserId = userId;

    Map<String, Object> channelMap = createMapFromChannel(channel);
    // The whole channel goes as one JSON string under the "channel" parameter, and EF v3
    // parameters are then added to the same parameter map.
    addParameter(CHANNEL, new JSONObject(channelMap).toString());
    EFUtil.addEFV3Params(getParameters(), efV3Enabled);
  }

  /**
   * Lets a subclass pick its request type and set its own parameters; no channel map or user id is
   * set here.
   */
  public CreateChannelRequest(@NonNull RequestType requestType) {
    super(requestType);
  }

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

  @Override
  @NonNull
  public DataResponse processErrorResponse(@Nullable Map<String, Object> responseData,
      @Nullable Response response) {
    DataResponse result = super.processErrorResponse(responseData, response);
    // Only a 451 status with a response body sets the EF fields; every other error passes through
    // unchanged.
    if (((responseData != null) && (result.getStatusCode() == 451))) {
      String errorMessage = EFResponsePayloadConverter.getDecryptedPayload(responseData);
      result.put(EF_ERROR, true);
      result.put(ERROR_MESSAGE, errorMessage);
    }
    return result;
  }

  @Override
  @NonNull
  public String getApiPath() {
    return "maestro/channels";
  }

}
