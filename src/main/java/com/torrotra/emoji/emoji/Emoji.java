package com.torrotra.emoji.emoji;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Contains information that defines an emoji
 */
public class Emoji implements Serializable {

  /**
   * Changing this value breaks deserialization of instances serialized before the change.
   */
  private static final long serialVersionUID = 3L;

  @NonNull
  private final List<String> shortNames;

  @NonNull
  private final String unicode;

  @NonNull
  private final List<Emoji> variants;

  @Nullable
  private Emoji base;

  /**
   * Constructor to create an {@link Emoji} with a single short name.
   *
   * @param shortName short name associated with the emoji.
   * @param codePoints code points used to generate the unicode emoji.
   * @param variants variants available of this emoji.
   */
  public Emoji(@NonNull final String shortName, @NonNull final int[] codePoints, @NonNull final List<Emoji> variants) {
    this(Collections.singletonList(shortName), codePoints, variants);
  }

  /**
   * Constructor used to create an {@link Emoji} with multiple short names.
   *
   * @param shortNames short names associated with this emoji.
   * @param codePoints code points used to generate the unicode emoji.
   * @param variants variants available of this emoji.
   */
  public Emoji(@NonNull final List<String> shortNames, @NonNull final int[] codePoints, @NonNull final List<Emoji> variants) {
    // The short-name and variant lists are stored as given, so later changes by the caller show
    // through this emoji.
    this.shortNames = shortNames;
    // Code points above U+FFFF become surrogate pairs. An invalid code point makes this
    // constructor throw IllegalArgumentException.
    this.unicode = new String(codePoints, 0, codePoints.length);
    this.variants = variants;
    // Each variant's base is pointed at this emoji. A variant passed to a second constructor ends
    // up with the later emoji as its base.
    for (Emoji variant : this.variants) {
      variant.base = this;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    final Emoji emoji = (Emoji) obj;
    // Variants are compared recursively. base is not compared.
    return this.unicode.equals(emoji.unicode)
      && this.variants.equals(emoji.variants)
      && this.shortNames.equals(emoji.shortNames);
  }

  /**
   * @return the base emoji that this emoji is part of.
   */
  @NonNull
  public Emoji getBase() {
    Emoji current = this;
    // Follows base links to the root. An emoji with no base returns itself.
    while (current.base != null) {
      current = current.base;
    }
    return current;
  }

  /**
   * Returns the length of the emoji characters in this unicode.
   *
   * @return length of this emoji.
   */
  public int getLength() {
    // Counts UTF-16 chars, not code points. One code point above U+FFFF gives 2.
    return this.unicode.length();
  }

  /**
   * @return list of short names.
   */
  @NonNull
  public List<String> getShortNames() {
    return this.shortNames;
  }

  /**
   * @return unicode representation of this emoji.
   */
  @NonNull
  public String getUnicode() {
    return this.unicode;
  }

  /**
   * Returns variants of this emoji.
   *
   * @return variants of the emoji.
   */
  @NonNull
  public List<Emoji> getVariants() {
    // Returns a copy, so callers cannot change this emoji's variants through the returned list.
    return new ArrayList<>(this.variants);
  }

  /**
   * Returns {@code true} if this emoji has variants associated with it.
   */
  public boolean hasVariants() {
    return !this.variants.isEmpty();
  }


  @Override
  public int hashCode() {
    // shortNames is left out of the hash. This stays consistent with equals, which compares more
    // fields.
    int result = this.unicode.hashCode();
    result = 31 * result + this.variants.hashCode();
    return result;
  }
}
