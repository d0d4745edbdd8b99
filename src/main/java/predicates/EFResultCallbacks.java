/*
 * Holds shared Guava predicates as static constants, built once when the class initializes and
 * never changed afterwards. They filter EF results by attribute type, rule details by subclass,
 * entities by type, and messages. Five of them come from the two private factories attributeType
 * and entityType, each of which captures one enum value and compares it with the item's type. The
 * aliases editCallback and blockCallback point at the same instances as defaultDetails and
 * blockDetails. Every EF result and entity predicate answers false for a null item instead of
 * throwing.
 */
package predicates;

import com.google.common.base.Predicate;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.MessageOrContactPredicate;
import com.torrotra.android.core.api.coreObjects.EFAttributeType;
import com.torrotra.android.core.api.coreObjects.EFResultV3;
import com.torrotra.android.core.api.coreObjects.EFRuleResultDetail;
import com.torrotra.android.core.api.coreObjects.EFRuleResultTextDetail;
import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.android.core.api.coreObjects.EntityType;
import com.torrotra.android.core.api.coreObjects.Message;

/**
 * Shared filters over compliance results, entities and messages.
 */
public final class EFResultCallbacks {

    /**
     * Results about text the user typed: these carry the matched terms.
     */
    public static final Predicate<EFResultV3> defaultDetails = new Predicate<EFResultV3>() {
        @Override
        public boolean apply(EFResultV3 result) {
            // A null result is rejected before getAttributeType is called; any attribute type
            // other than TEXT or ENTITY gives false.
            return result != null && (result.getAttributeType() == EFAttributeType.TEXT || result.getAttributeType() == EFAttributeType.ENTITY);
        }
    };

    /**
     * Results about attached files: these carry the file rule that was violated.
     */
    public static final Predicate<EFResultV3> blockDetails = new Predicate<EFResultV3>() {
        @Override
        public boolean apply(EFResultV3 result) {
            // Only the three file-related types ATTACHMENT, ATTACHMENT_NAME and MEDIA pass, and a
            // null result is rejected first.
            return result != null && (result.getAttributeType() == EFAttributeType.ATTACHMENT
                    || result.getAttributeType() == EFAttributeType.ATTACHMENT_NAME || result.getAttributeType() == EFAttributeType.MEDIA);
        }
    };

    /**
     * The same object as defaultDetails, not a copy, so the two always filter alike.
     */
    public static final Predicate<EFResultV3> editCallback = defaultDetails;

    public static final Predicate<EFResultV3> blockCallback = blockDetails;

    public static final Predicate<EFResultV3> NAME = attributeType(EFAttributeType.ROOM_NAME);

    public static final Predicate<EFResultV3> DESCRIPTION = attributeType(EFAttributeType.ROOM_DESCRIPTION);

    public static final Predicate<EFResultV3> EF_RESULT_V3 = attributeType(EFAttributeType.SIGNAL_NAME);

    /**
     * Keeps rule details that list text matches.
     */
    public static final Predicate<EFRuleResultDetail> CONTENT_FILTER = new Predicate<EFRuleResultDetail>() {
        @Override
        public boolean apply(EFRuleResultDetail detail) {
            // instanceof is false for null, so null details are dropped, and subclasses of
            // EFRuleResultTextDetail pass too.
            return detail instanceof EFRuleResultTextDetail;
        }
    };

    public static final Predicate<Entity> IS_USER_MENTION = entityType(EntityType.USER_MENTION);

    public static final Predicate<Entity> IS_HASHTAG = entityType(EntityType.KEYWORD);

    /**
     * Keeps regular messages that a bot did not send.
     */
    public static final Predicate<Message> notBotMessage = new MessageOrContactPredicate((LocalDataManager) null);

    /**
     * Each call returns a new predicate bound to one attribute type; for example,
     * attributeType(ROOM_NAME) keeps only non-null results whose getAttributeType() is ROOM_NAME.
     */
    private static Predicate<EFResultV3> attributeType(final EFAttributeType type) {
        return new Predicate<EFResultV3>() {
            @Override
            public boolean apply(EFResultV3 result) {
                return result != null && result.getAttributeType() == type;
            }
        };
    }

    /**
     * Works like attributeType but tests Entity.getType(), and it also rejects a null entity.
     */
    private static Predicate<Entity> entityType(final EntityType type) {
        return new Predicate<Entity>() {
            @Override
            public boolean apply(Entity entity) {
                return entity != null && entity.getType() == type;
            }
        };
    }

    /**
     * A private constructor, so the class is used only through its static constants.
     */
    private EFResultCallbacks() {
    }
}
