/*
 * Comparator that orders either EmojiOneEmoji or EmojiOneCategory objects by their order values,
 * lowest first; the shared instances emojiOrder (type 0) and categoryOrder (type 1) choose which
 * cast and getter compare uses.
 */
package com.torrotra.emoji.provider;

import java.util.Comparator;

public final class OrderComparator implements Comparator<Object> {
  
  static public final OrderComparator emojiOrder = new OrderComparator(0);
  static public final OrderComparator categoryOrder = new OrderComparator(1);

  public OrderComparator(int type) {
    comparisonType = type;
  }
  
  public final int comparisonType;
  
  @Override
  public int compare(Object a, Object b) {
    switch (comparisonType) {
      case 0:
        EmojiOneEmoji firstEmoji = (EmojiOneEmoji) a;
        EmojiOneEmoji secondEmoji = (EmojiOneEmoji) b;
        // Subtraction gives the sign: orders 3 and 7 give -4, so 3 sorts first.
        return firstEmoji.getOrder() - secondEmoji.getOrder();
      // Any type other than 0 falls through to the category comparison; passing objects of the
      // other class throws ClassCastException.
      default:
      case 1:
        EmojiOneCategory firstCat = (EmojiOneCategory) a;
        EmojiOneCategory secondCat = (EmojiOneCategory) b;
        return firstCat.getOrder() - secondCat.getOrder();
    }

  }
}
