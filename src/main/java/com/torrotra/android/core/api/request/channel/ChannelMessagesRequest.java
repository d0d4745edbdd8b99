/*
 * Queries the search service for messages matching a set of channels and turns the reply into
 * messages and thread stream data. The constructor builds one filter entry per channel. Each
 * channel's keyword rules are encrypted into tokens once for every public room content key that
 * DataServer holds when the request is built. Those entries are packed with the time bounds and
 * row limit into one JSON filter bag. processResponse reads only the first query result and
 * converts each match into a Message. It collects one StreamData per thread and reports whether
 * the last page has been reached.
 */
package com.torrotra.android.core.api.request.channel;

import androidx.annotation.NonNull;

import com.google.common.collect.ImmutableList;
import com.torrotra.android.core.api.BaseChannelMessagesRequest;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.converterObjects.ContentKey;
import com.torrotra.android.core.api.converters.JsonConverter;
import com.torrotra.android.core.api.converters.ServerMessageConverter;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.core.api.request.RequestType;
import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.ContainerNullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ChannelMessagesRequest extends BaseChannelMessagesRequest {

  /**
   * Same as the full constructor with countOnly false, so the server is asked for messages rather
   * than just a count.
   */
  public ChannelMessagesRequest(@NonNull List<Channel> channels,
      Long lastTimeStamp,
      Long firstTimeStamp,
      Integer limit) {
    this(channels, lastTimeStamp, firstTimeStamp, limit, false);
  }

  public ChannelMessagesRequest(@NonNull List<Channel> channels,
      Long lastTimeStamp,
      Long firstTimeStamp,
      Integer limit,
      boolean countOnly) {
    super(RequestType.CHANNEL_MESSAGES);

    List<Map<String, Object>> unifiedList = new ArrayList<>();

    // Every channel adds exactly one entry to unifiedList, even when it has no keyword rules; such
    // an entry carries only filterId and connectorId.
    for (Channel channel : channels) {
      List<ChannelRule> channelRules = channel.getRuleGroup().getAllRules();
      List<String> channelKeywords = new ArrayList<>();
      // Only KEYWORD rules with non-empty text feed the query; other definition types are ignored
      // here.
      for (ChannelRule rule : channelRules) {
        if (rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD) {
          String text = rule.getText();
          if (StringUtils.isNotEmpty(text)) {
            channelKeywords.add(text);
          }
        }
      }
      // Stays null when the channel has no usable keywords or there are no content keys, and then
      // no eQuery field is sent for this channel.
      String eQuery = null;
      if (!channelKeywords.isEmpty()) {
        // send tokenized keywords
        Collection<ContentKey> contentKeys =
            DataServer.instance().getAllPublicRoomContentKeys();

        List<Map<String, List<List<String>>>> contentKeysAndTokens = new ArrayList<>();

        // Each content key adds one map keyed by the LC connector value, listing every encrypted
        // token wrapped in its own one-element list; with two content keys the eQuery array
        // therefore holds two such maps.
        for (ContentKey contentKey : contentKeys) {
          // The key derived from the wrapped content key is passed as both key arguments to
          // tokenize, together with that key's rotation id, so tokens are tied to one key
          // rotation.
          String encryptionKey = CryptoHelper.encryptionKeyByContentKey(contentKey.wrappedContentKey);
          List<String> encryptedTokens = CryptoHelper
              .tokenize(" ", encryptionKey, encryptionKey, channelKeywords, contentKey.rotationId);

          Map<String, List<List<String>>> contentKeyAndTokens = new HashMap<>();
          List<List<String>> tokenList = new ArrayList<>();
          for (String token : encryptedTokens) {
            tokenList.add(ImmutableList.of(token));
          }
          contentKeyAndTokens.put(ChannelRule.ChannelConnectorType.LC.getValue(), tokenList);

          contentKeysAndTokens.add(contentKeyAndTokens);
        }

        if (!contentKeysAndTokens.isEmpty()) {
          eQuery = JsonConverter.convertMapToJson(contentKeysAndTokens);
        }
      }

      Map<String, Object> streamFilter = new HashMap<>();
      streamFilter.put("filterId", channel.getChannelId());
      streamFilter.put("connectorId", ChannelRule.ChannelConnectorType.LC.getValue());
      if (StringUtils.isNotEmpty(eQuery)) {
        streamFilter.put("eQuery", eQuery);
      }
      unifiedList.add(streamFilter);
    }
    // "from" receives lastTimeStamp and "to" receives firstTimeStamp. The row count goes through
    // getLimit from the base request.
    Map<String, Object> filterMap = new HashMap<>();
    filterMap.put("from", lastTimeStamp);
    filterMap.put("maxrow", getLimit(limit));
    filterMap.put("to", firstTimeStamp);
    filterMap.put("unifiedList", unifiedList);
    String filterQueryBag = JsonConverter.convertMapToJson(filterMap);

    // The same true value is reused as the countOnly flag below.
    boolean unifiedFilter = true;
    addParameter("unifiedFilter", unifiedFilter);
    addParameter("filterQueryBag", filterQueryBag);
    // countOnly is sent only when requested; otherwise the parameter is absent, not false.
    if (countOnly) {
      addParameter("countOnly", unifiedFilter);
    }
  }

  @Override
  @NonNull
  public DataResponse processResponse(@NonNull Map<String, Object> responseData,
      @NonNull Response response) {
    DataResponse result = super.processResponse(responseData, response);

    List<Message> messages = new ArrayList<>();
    Map<String, StreamData> streams = new HashMap<>();

    List<Map<String, Object>> queryResults = (List<Map<String, Object>>) responseData
        .get("queryResults");
    // With no queryResults, messages and streams are returned empty and all_requested is not set
    // at all.
    if (CollectionUtils.isNotEmpty(queryResults)) {
      Map<String, Object> queryResult = queryResults.get(0);
      List<Map<String, Object>> results = (List<Map<String, Object>>) queryResult.get("results");
      // One container is shared by every conversion in this batch.
      ContainerNullable<Integer> containerNullable = ContainerNullable.createPodIdContainer();
      for (Map<String, Object> msg : results) {
        Map<String, Object> messageMap = (Map<String, Object>) msg.get("match");
        Message message = ServerMessageConverter.convert(messageMap, containerNullable);
        messages.add(message);

        // Streams are keyed by thread id, so only the first message seen in a thread builds its
        // StreamData.
        StreamData streamData = streams.get(message.threadId);
        if (streamData == null) {
          streamData = streamDataForMessage(message);
          streams.put(message.threadId, streamData);
        }

        // A shared message's own thread is registered too, so streams can hold threads that no
        // returned message belongs to directly.
        if (message.shareMessage != null) {
          streamData = streams.get(message.shareMessage.threadId);
          if (streamData == null) {
            streamData = streamDataForMessage(message.shareMessage);
            streams.put(message.shareMessage.threadId, streamData);
          }
        }
      }
      // Numeric JSON values arrive as Double and are truncated to int.
      int currentStartNumber = ((Double) queryResult.get("nextStartNumber"))
          .intValue();
      int totalMessageCount = ((Double) queryResult.get("totalNumberFound"))
          .intValue();

      // For example, nextStartNumber 50 with totalNumberFound 50 gives true, and 30 of 50 gives
      // false, meaning more pages remain.
      boolean allRequested =
          currentStartNumber == totalMessageCount;
      result.put("all_requested", allRequested);
    }
    // Read independently of queryResults, so a count is reported even for a count-only reply.
    Double countValue = (Double) responseData.get("count");
    if (countValue != null) {
      result.put("count", countValue.intValue());
    }
    result.put("messages", messages);
    result.put("streams", streams);

    return result;
  }

  @Override
  @NonNull
  public String getApiPath() {
    return "search/FilterQuery";
  }
}
