/*
 * Grades of network quality, with UNKNOWN meaning no rating yet.
 */
package com.torrotra.android.networkperformance;

public enum NetworkQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
