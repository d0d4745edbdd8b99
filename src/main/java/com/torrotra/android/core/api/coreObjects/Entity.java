package com.torrotra.android.core.api.coreObjects;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.conversations.details.DetailsCallbackDispatcher;
import com.torrotra.android.formatting.Range;
import com.torrotra.android.utils.CloningBooth;

import java.io.Serializable;
import java.util.Objects;

/**
 * Span of a message that refers to a user, URL or keyword, with start and end indexes into the
 * message text.
 */
public class Entity implements Serializable {
  // Start index of the entity in the message (inclusive)
  public int indexStart;
  // End index of the entity in the message (non-inclusive)
  public int indexEnd;
  // ID of the entity
  public String entityId;
  // Text that the entity corresponds to
  public String text;
  // The type specified by the client to indicate what kind of entity it is
  public String typeString;
  // The user's screen name (if type is User)
  public String screenName;
  // The user's name as part of the organization (if type is User)
  public String prettyName;

  public String userType;

  public String expandedUrl;

  public String messageId;

  public static final CloningBooth<Entity> CLONING_BOOTH = DetailsCallbackDispatcher.CLONE_ENTITY;

  public Entity() { }

  /**
   * Copy constructor to create a new entity from the existing one
   *
   * @param entity
   */
  public Entity(@NonNull Entity entity) {
    indexStart = entity.indexStart;
    indexEnd = entity.indexEnd;
    entityId = entity.entityId;
    text = entity.text;
    typeString = entity.typeString;
    screenName = entity.screenName;
    prettyName = entity.prettyName;
    userType = entity.userType;
    expandedUrl = entity.expandedUrl;
    messageId = entity.messageId;

  }

  /**
   * Get the range(e.g. to paint style) of the entity in the given the beginning of the message(inclusive).
   * @param inclusivelyStartingAtOffset The index at which message started
   */
  @Nullable
  public Range getRange(final int inclusivelyStartingAtOffset) {
    if (indexStart >= inclusivelyStartingAtOffset) {
      return new Range(
          indexStart - inclusivelyStartingAtOffset, indexEnd - indexStart);
    } else {
      return null;
    }
  }

  @NonNull
  public EntityType getType() {
    // Parsed from typeString on every call, so a change to that field takes effect at once.
    return EntityType.fromString(this.typeString);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    final Entity entity = (Entity) o;
    // Compares every field, so two entities over the same span but with different text or ids are
    // not equal.
    return indexStart == entity.indexStart &&
        indexEnd == entity.indexEnd &&
        Objects.equals(entityId, entity.entityId) &&
        Objects.equals(text, entity.text) &&
        Objects.equals(typeString, entity.typeString) &&
        Objects.equals(screenName, entity.screenName) &&
        Objects.equals(prettyName, entity.prettyName) &&
        Objects.equals(userType, entity.userType) &&
        Objects.equals(expandedUrl, entity.expandedUrl) &&
        Objects.equals(messageId, entity.messageId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(indexStart, indexEnd, entityId, text, typeString, screenName, prettyName, userType, expandedUrl, messageId);
  }
}
