/*
 * Supplies extra headers for each analytics connection; a null map adds none.
 */
package com.torrotra.android.analytics;

import java.util.Map;

public interface ISymphonyAuthHeaderProvider {
    Map<String, String> getHeaders();
}
