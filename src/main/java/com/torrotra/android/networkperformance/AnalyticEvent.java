/*
 * Carries one timed network request as public fields, and toJSONMap copies them into a
 * string-keyed map with a fixed "Android" principal and the current time-zone offset.
 */
package com.torrotra.android.networkperformance;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AnalyticEvent {
    public String eventId;
    public String userId;
    public String type;
    public long duration;
    public String url;
    public String diagnosticsEventId;
    public String severity;
    public String timestamp;
    public String principalVersion;
    public String networkType;

    public Map toJSONMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("eventId", eventId);
        map.put("userId", userId);
        map.put("type", type);
        map.put("duration", duration);
        // The slash is always prefixed, so a null url becomes "/null".
        map.put("url", "/" + url);
        map.put("diagnosticsEventId", diagnosticsEventId);
        map.put("severity", severity);
        map.put("timestamp", timestamp);
        map.put("principal", "Android");
        map.put("principalVersion", principalVersion);
        map.put("networkType", networkType);
        // Integer division of the millisecond offset by 3600000 truncates to whole hours: UTC+5:30
        // gives 19800000 / 3600000 = 5, and daylight saving applies as of the current moment.
        map.put("timezone", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000);
        return map;
    }
}
