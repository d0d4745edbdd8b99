/*
 * Fetches one page of the default profanity list and turns it into a map from expression to mode
 * value, passing the paging fields through. Entries are normalized by stripping surrounding
 * slashes. Any entry with an unknown mode or an empty expression is left out.
 */
package com.torrotra.android.core.api.request;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.response.DataResponse;
import com.torrotra.android.network.http.Response;
import com.torrotra.android.profanity.ProfanityMode;
import com.torrotra.android.utils.CollectionUtils;
import com.torrotra.android.utils.MapParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ProfanitiesListRequest extends DataRequest {

    public static final String RESULT = "result";
    public static final String TOTAL = "total";
    public static final String OFFSET = "offset";
    public static final String LIMIT = "limit";
    public static final String HAS_MORE = "hasMore";

    /**
     * A limit below 1 falls back to 1000, e.g. 0 or -5 both send 1000; the offset is sent
     * unchanged.
     */
    public ProfanitiesListRequest(int limit, int offset) {
        super(RequestType.POD_INFO);
        addParameter(OFFSET, offset);
        addParameter(LIMIT, limit < 1 ? 1000 : limit);
    }

    @NonNull
    @Override
    public DataResponse processResponse(@NonNull Map<String, Object> data, @NonNull Response response) {
        DataResponse resp = super.processResponse(data, response);
        // The API returns the entries as a list under "data"; they are collected into one expression-to-mode map
        Map<String, Object> profanities = new HashMap<>();
        MapParser mapParser = new MapParser(data);
        List<Map<String, Object>> profanitiesMapList = mapParser.getListValue("data");
        if (CollectionUtils.isNotEmpty(profanitiesMapList)) {
            for (Map<String, Object> profanitiesMap : profanitiesMapList) {
                MapParser profanityMap = new MapParser(profanitiesMap);
                ProfanityMode mode = ProfanityMode.fromString(profanityMap.getStringValue("mode"));
                String expression = profanityMap.getStringValue("expression");
                /*
                 * expressions (strings) should be stored and checked without the evaluator (first and last characters, '/')...
                 * for eg: expression should be "**" for a pattern "/**\/"
                 */
                if (StringUtils.isNotEmpty(expression) && expression.startsWith("/") && expression.endsWith("/")) {
                    expression = expression.substring(1, expression.length() - 1);
                }
                // The empty check runs after stripping, so "//" becomes "" and is dropped, as is
                // any entry whose mode is UNKNOWN; a repeated expression keeps the mode of its
                // last entry.
                if (mode != ProfanityMode.UNKNOWN && StringUtils.isNotEmpty(expression)) {
                    profanities.put(expression, mode.getValue());
                }
            }
        }
        // The map is always added, and is empty when the list is missing or has no usable entries.
        resp.put(RESULT, profanities);

        // offset, total and hasMore are copied only when the reply contains them, so callers must
        // allow for their absence.
        Object offset = data.get(OFFSET);
        if (offset != null) {
            resp.put(OFFSET, offset);
        }
        Object total = data.get(TOTAL);
        if (total != null) {
            resp.put(TOTAL, total);
        }
        Object hasMore = data.get(HAS_MORE);
        if (hasMore != null) {
            resp.put(HAS_MORE, hasMore);
        }
        return resp;
    }

    @NonNull
    @Override
    public String getApiPath() {
        return "profanities/default";
    }
}
