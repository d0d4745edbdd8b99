package com.torrotra.android.bookmarks;

import androidx.annotation.NonNull;

import com.torrotra.android.core.api.coreObjects.Message;
import com.torrotra.android.core.api.coreObjects.MessageDetail;
import com.torrotra.android.utils.ListUtils;

import java.util.Objects;

/**
 * Decides whether two bookmark rows are the same message. Used when merging pages and when
 * removing an unbookmarked entry.
 */
public class BookmarkEqualityHashComparator
    implements ListUtils.EqualityHashComparator<MessageDetail> {

  @Override
  public boolean equals(@NonNull MessageDetail lhs, @NonNull MessageDetail rhs) {
    Message lhsMessage = lhs.getMessage();
    Message rhsMessage = rhs.getMessage();
    // A shared non-null cmid is a match. Otherwise messageId decides, and two null messageIds
    // count as equal.
    if (lhsMessage.cmid != null && Objects.equals(lhsMessage.cmid, rhsMessage.cmid)) {
      return true;
    }

    return Objects.equals(lhsMessage.messageId, rhsMessage.messageId);
  }

  @Override
  public int hashCode(@NonNull MessageDetail messageDetail) {
    // equals can match on either cmid or messageId, so no single field gives equal hashes for
    // every matching pair; a constant hash keeps the contract.
    return 0;
  }
}
