/*
 * Orders message details by bookmark date, newest first, with null details last, through a Guava
 * comparison chain; the presenter passes it to every merge, so 300 sorts before 100.
 */
package com.torrotra.android.bookmarks;

import androidx.annotation.Nullable;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;
import com.torrotra.android.core.api.coreObjects.MessageDetail;

import java.util.Comparator;

public class BookmarkOrderComparator implements Comparator<MessageDetail> {

  @Override
  public int compare(@Nullable MessageDetail a, @Nullable MessageDetail b) {
    // newest bookmark date first, missing entries last
    return ComparisonChain.start().compare(
        a != null ? a.getMessage().bookmarkDate : null,
        b != null ? b.getMessage().bookmarkDate : null,
        Ordering.natural().reverse().nullsLast())
        .result();
  }
}
