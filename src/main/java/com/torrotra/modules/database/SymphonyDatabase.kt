/*
 * Declares the Room database and lists all twenty-two entity tables, eight views and the
 * converters for enum and date columns in one schema. Room implements the class and each of its
 * twenty-one abstract DAO accessors, so callers reach DAOs only through an instance of it. That
 * instance comes from the companion's invoke operator, which builds the database once through
 * DatabaseBuilder with DATABASE_NAME and DATABASE_VERSION and returns the same object on every
 * later call. The constructor passes the same DATABASE_NAME to BaseDatabase, so the name the base
 * class sees matches the file the builder opens.
 */
package com.torrotra.modules.database

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.torrotra.modules.database.converter.ConversationFilterTypeConverter
import com.torrotra.modules.database.converter.ConversationTypeConverter
import com.torrotra.modules.database.converter.ErrorCodeConverter
import com.torrotra.modules.database.converter.MessageQuoteTypeConverter
import com.torrotra.modules.database.converter.MessageStateConverter
import com.torrotra.modules.database.converter.MessageTypeConverter
import com.torrotra.modules.database.core.BaseDatabase
import com.torrotra.modules.database.core.DatabaseBuilder
import com.torrotra.modules.database.core.converter.OffsetDateTimeConverter
import com.torrotra.modules.database.dao.AccountKeyDao
import com.torrotra.modules.database.dao.CashtagDao
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao
import com.torrotra.modules.database.dao.ConversationDao
import com.torrotra.modules.database.dao.ConversationFilterDao
import com.torrotra.modules.database.dao.ConversationKeyDao
import com.torrotra.modules.database.dao.ConversationMemberDao
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao
import com.torrotra.modules.database.dao.EntityKeyDao
import com.torrotra.modules.database.dao.HashtagDao
import com.torrotra.modules.database.dao.MeetingDao
import com.torrotra.modules.database.dao.MessageAttachmentDao
import com.torrotra.modules.database.dao.MessageBodyDao
import com.torrotra.modules.database.dao.MessageCustomEntityDao
import com.torrotra.modules.database.dao.MessageDao
import com.torrotra.modules.database.dao.MessageEntityMentionDao
import com.torrotra.modules.database.dao.MessageEntityTagDao
import com.torrotra.modules.database.dao.MessageEntityUrlDao
import com.torrotra.modules.database.dao.MessageStateDao
import com.torrotra.modules.database.dao.RsaKeyDao
import com.torrotra.modules.database.dao.UserDao
import com.torrotra.modules.domain.AccountKey
import com.torrotra.modules.domain.Cashtag
import com.torrotra.modules.domain.CashtagFullTextSearch
import com.torrotra.modules.domain.Conversation
import com.torrotra.modules.domain.ConversationAndAllDetailAll
import com.torrotra.modules.domain.ConversationAndAllDetailFiltered
import com.torrotra.modules.domain.ConversationFilter
import com.torrotra.modules.domain.ConversationFilterTypeAndState
import com.torrotra.modules.domain.ConversationKey
import com.torrotra.modules.domain.ConversationLastMessageAndQuote
import com.torrotra.modules.domain.ConversationMember
import com.torrotra.modules.domain.ConversationUnreadMessageCount
import com.torrotra.modules.domain.EntityKey
import com.torrotra.modules.domain.Hashtag
import com.torrotra.modules.domain.HashtagFullTextSearch
import com.torrotra.modules.domain.Meeting
import com.torrotra.modules.domain.MeetingAndAllDetail
import com.torrotra.modules.domain.Message
import com.torrotra.modules.domain.MessageAndAllDetail
import com.torrotra.modules.domain.MessageAndQuote
import com.torrotra.modules.domain.MessageAttachment
import com.torrotra.modules.domain.MessageBody
import com.torrotra.modules.domain.MessageCustomEntity
import com.torrotra.modules.domain.MessageEntityMention
import com.torrotra.modules.domain.MessageEntityTag
import com.torrotra.modules.domain.MessageEntityUrl
import com.torrotra.modules.domain.MessageState
import com.torrotra.modules.domain.RsaKey
import com.torrotra.modules.domain.User
import com.torrotra.modules.domain.UserInflated

/**
 * Each entity becomes a table and each view a database view in a single schema, so adding,
 * removing or altering any of them changes that schema and DATABASE_VERSION has to be raised along
 * with it. The two FullTextSearch classes are entities of their own, separate from Cashtag and
 * Hashtag. With exportSchema set to true, Room writes a JSON description of each schema version at
 * build time to the schema location configured for the build.
 */
@Database(
    entities = [
        AccountKey::class,
        Cashtag::class,
        CashtagFullTextSearch::class,
        Conversation::class,
        ConversationFilter::class,
        ConversationKey::class,
        ConversationMember::class,
        ConversationUnreadMessageCount::class,
        EntityKey::class,
        Hashtag::class,
        HashtagFullTextSearch::class,
        Meeting::class,
        Message::class,
        MessageAttachment::class,
        MessageBody::class,
        MessageCustomEntity::class,
        MessageEntityMention::class,
        MessageEntityTag::class,
        MessageEntityUrl::class,
        MessageState::class,
        RsaKey::class,
        User::class
    ],
    views = [
        ConversationAndAllDetailAll::class,
        ConversationAndAllDetailFiltered::class,
        ConversationFilterTypeAndState::class,
        ConversationLastMessageAndQuote::class,
        MeetingAndAllDetail::class,
        MessageAndAllDetail::class,
        MessageAndQuote::class,
        UserInflated::class
    ],
    version = DATABASE_VERSION,
    exportSchema = true
)
/**
 * Converters declared at database level apply to every entity, view and DAO in this schema, so
 * enum and OffsetDateTime columns anywhere are stored through these classes. A new column of an
 * enum type not listed here needs its converter added, or Room rejects that column at build time.
 */
@TypeConverters(
    ConversationFilterTypeConverter::class,
    ConversationTypeConverter::class,
    ErrorCodeConverter::class,
    MessageQuoteTypeConverter::class,
    MessageStateConverter::class,
    MessageTypeConverter::class,
    OffsetDateTimeConverter::class
)
/**
 * Room implements each abstract accessor below, so a DAO is only usable from an instance obtained
 * through invoke rather than by constructing this class directly.
 */
abstract class SymphonyDatabase : BaseDatabase(DATABASE_NAME) {
    /**
     * Account key dao.
     *
     * @return account key dao.
     */
    abstract fun accountKeyDao(): AccountKeyDao

    /**
     * Cashtag dao.
     *
     * @return cashtag dao.
     */
    abstract fun cashtagDao(): CashtagDao

    /**
     * Conversation and all details dao.
     *
     * @return conversation and all details dao.
     */
    abstract fun conversationAndAllDetailDao(): ConversationAndAllDetailDao

    /**
     * Conversation dao.
     *
     * @return conversation dao.
     */
    abstract fun conversationDao(): ConversationDao

    /**
     * Conversation filter dao.
     *
     * @return conversation filter dao.
     */
    abstract fun conversationFilterDao(): ConversationFilterDao

    /**
     * Conversation key dao.
     *
     * @return conversation key dao.
     */
    abstract fun conversationKeyDao(): ConversationKeyDao

    /**
     * Conversation member dao.
     *
     * @return conversation member dao.
     */
    abstract fun conversationMemberDao(): ConversationMemberDao

    /**
     * Conversation unread message count dao.
     *
     * @return conversation unread message count dao.
     */
    abstract fun conversationUnreadMessageCountDao(): ConversationUnreadMessageCountDao

    /**
     * Entity key dao.
     *
     * @return entity key dao.
     */
    abstract fun entityKeyDao(): EntityKeyDao

    /**
     * Hashtag dao.
     *
     * @return hashtag dao.
     */
    abstract fun hashtagDao(): HashtagDao

    /**
     * Meeting dao.
     *
     * @return meeting dao.
     */
    abstract fun meetingDao(): MeetingDao

    /**
     * Message attachment dao.
     *
     * @return message attachment dao.
     */
    abstract fun messageAttachmentDao(): MessageAttachmentDao

    /**
     * Message body dao.
     *
     * @return message body dao.
     */
    abstract fun messageBodyDao(): MessageBodyDao

    /**
     * Message custom entity dao.
     *
     * @return message custom entity dao.
     */
    abstract fun messageCustomEntityDao(): MessageCustomEntityDao

    /**
     * Message dao.
     *
     * @return message dao.
     */
    abstract fun messageDao(): MessageDao

    /**
     * Message entity mention dao.
     *
     * @return message entity mention dao.
     */
    abstract fun messageEntityMentionDao(): MessageEntityMentionDao

    /**
     * Message entity tag dao.
     *
     * @return message entity tag dao.
     */
    abstract fun messageEntityTagDao(): MessageEntityTagDao

    /**
     * Message entity url dao.
     *
     * @return message entity url dao.
     */
    abstract fun messageEntityUrlDao(): MessageEntityUrlDao

    /**
     * Message state dao.
     *
     * @return message state dao.
     */
    abstract fun messageStateDao(): MessageStateDao

    /**
     * RSA key dao.
     *
     * @return RSA key dao.
     */
    abstract fun rsaKeyDao(): RsaKeyDao

    /**
     * User dao.
     *
     * @return user dao.
     */
    abstract fun userDao(): UserDao

    /**
     * Holds the process-wide singleton together with the file name shared by the constructor and
     * the builder.
     */
    companion object {
        /**
         * The same constant is passed to the BaseDatabase constructor and to DatabaseBuilder in
         * invoke, so the two names always match.
         */
        const val DATABASE_NAME = "symphony_database.db"

        /**
         * Volatile makes the reference assigned inside the lock visible to threads that read it on
         * the unlocked fast path in invoke, so they see the fully built database rather than a
         * stale value.
         */
        @Volatile
        private var instance: SymphonyDatabase? = null
        /**
         * This private monitor is used only around the build step, so no outside code can hold it
         * or contend on it.
         */
        private val lock = Any()

        /**
         * Get instance of symphony database.
         */
        operator fun invoke(context: Context, factory: SupportSQLiteOpenHelper.Factory): SymphonyDatabase {
            // Double-checked locking: once a database exists, the first read returns it without
            // taking the lock; before that, callers wait on lock one at a time. Only the context
            // and factory of the call that performs the build are used, and later calls get the
            // existing instance with their arguments ignored.
            return instance ?: synchronized(lock) {
                // The second check stops a thread that was waiting on the lock from building again
                // after another thread has finished. The result is stored before the synchronized
                // block ends. If buildDatabase throws, instance stays null and the next call tries
                // the build again.
                instance ?: DatabaseBuilder.buildDatabase(
                    context,
                    factory,
                    SymphonyDatabase::class,
                    DATABASE_NAME,
                    DATABASE_VERSION
                ).also { instance = it }
            }
        }
    }
}
