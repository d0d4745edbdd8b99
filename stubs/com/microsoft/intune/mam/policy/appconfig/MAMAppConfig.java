// Stand-in for the Intune MAM SDK's MAMAppConfig (not served): lookups over the configuration
// bundles, where "Any" takes the first bundle holding the key.
package com.microsoft.intune.mam.policy.appconfig;

import java.util.List;
import java.util.Map;

public class MAMAppConfig {

    public enum StringQueryType { Any }

    public enum BooleanQueryType { Any }

    public enum NumberQueryType { Any }

    private final List<Map<String, String>> data;

    public MAMAppConfig(List<Map<String, String>> data) {
        this.data = data;
    }

    public List<Map<String, String>> getFullData() {
        return data;
    }

    public String getStringForKey(String key, StringQueryType queryType) {
        for (Map<String, String> bundle : data) {
            if (bundle.containsKey(key)) {
                return bundle.get(key);
            }
        }
        return null;
    }

    public Boolean getBooleanForKey(String key, BooleanQueryType queryType) {
        String value = getStringForKey(key, StringQueryType.Any);
        return value == null ? null : Boolean.valueOf(value);
    }

    public Double getDoubleForKey(String key, NumberQueryType queryType) {
        try {
            String value = getStringForKey(key, StringQueryType.Any);
            return value == null ? null : Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Long getIntegerForKey(String key, NumberQueryType queryType) {
        try {
            String value = getStringForKey(key, StringQueryType.Any);
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
