package com.torrotra.modules.performance.trace

import com.torrotra.modules.performance.PerformanceFactory

/**
 * A utility to manage the life cycle of an execution trace.
 *
 */
object SymphonyExecutionTraceManager {
    /**
     * Lookup keys are plain strings. Callers that use the same constant address the same stored
     * trace, so changing a value changes which trace they find.
     */
    const val TRACE_LOGIN_KEY = "TRACE_LOGIN_KEY"
    const val TRACE_FULL_APP_START_UP_REMOTE_REFRESHED_KEY =
        "TRACE_FULL_APP_START_UP_REMOTE_KEY"

    /**
     * Each value becomes the name of a new trace through PerformanceFactory.createExecutionTrace.
     * Renaming a value records future runs under a different name.
     */
    object ExecutionName {
        const val APP_START_UP = "app_start_up"
        const val APP_START_UP_SECURED = "app_start_up_secured"
        const val APP_START_UP_AND_LOGIN = "app_start_up_and_login"
        const val FULL_APP_START_UP_REMOTE_REFRESHED =
            "full_app_start_up_remote_refreshed"
        const val CONVERT_LOCAL_CONVERSATIONS = "convert_local_conversations"
        const val OPEN_CONVERSATION = "open_conversation"
        const val OPEN_IN_APP_NOTIFICATION = "open_in_app_notification"
        const val OPEN_PUSH_NOTIFICATION = "open_push_notification"
        const val OPEN_PUSH_NOTIFICATION_SECURED =
            "open_push_notification_secured"
        const val SCROLL_CONVERSATIONS = "scroll_conversations"
        const val SCROLL_MESSAGES = "scroll_messages"
        const val SEARCH_MESSAGE = "search_message"
        const val SEARCH_PEOPLE = "search_people"
        const val SEARCH_POST = "search_post"
        const val SEARCH_ROOM = "search_room"
        const val SEND_MESSAGE_ATTACHMENT = "send_message_attachment"
        const val SEND_MESSAGE_REPLY = "send_message_reply"
        const val SEND_MESSAGE = "send_message"
        const val SEND_MESSAGE_REPLY_ATTACHMENT = "send_message_reply_attachment"
    }

    /**
     * Attribute keys are written with putAttribute. Every trace started here gets pod_name, and
     * most also get user_id when one is given.
     */
    object AttributeName {
        const val LOGIN_TYPE = "login_type"
        const val USER_ID = "user_id"
        const val POD_NAME = "pod_name"
        const val SOURCE_TYPE = "source_type"
        const val SECURED = "secured"
        const val CONVERSATION_TYPE = "conversation_type"
        const val CONVERSATION_ID = "conversation_id"
        const val MESSAGE_ID = "message_id"
        const val CONVERTED_CONVERSATIONS_COUNT =
            "converted_conversations_count"
    }

    /**
     * UNDEFINED is the fallback that toAttributeValue returns for a null conversation type.
     */
    object AttributeValue {
        const val UNDEFINED = "Undefined"
        const val LOGIN_TYPE_SSO = "SSO"
        const val LOGIN_TYPE_BASIC = "Basic"
        const val SECURED_NONE = "None"
        const val SECURED_BIOMETRIC_AUTHENTICATION =
            "BiometricAuthentication"
        const val SOURCE_TYPE_LOCAL = "Local"
        const val SOURCE_TYPE_REMOTE = "Remote"
        const val CONVERSATION_TYPE_IM = "IM"
        const val CONVERSATION_TYPE_MIM = "MIM"
        const val CONVERSATION_TYPE_ROOM = "Room"
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param isSso <code>true</code> if the login type is "sso".
     */
    @JvmStatic
    fun ExecutionTrace?.setLoginType(isSso: Boolean) {
        // A null receiver is skipped silently, so callers can pass a trace that may be absent
        // without checking it first.
        this?.apply {
            this.putAttribute(
                AttributeName.LOGIN_TYPE,
                if (isSso) {
                    AttributeValue.LOGIN_TYPE_SSO
                } else {
                    AttributeValue.LOGIN_TYPE_BASIC
                }
            )
        }
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param userId The user id.
     */
    @JvmStatic
    fun ExecutionTrace.setUserId(userId: String?) {
        // A null user id leaves the attribute unset. No placeholder value is written.
        userId?.also {
            this.putAttribute(AttributeName.USER_ID, it)
        }
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param podName The pod name.
     */
    @JvmStatic
    fun ExecutionTrace.setPodName(podName: String) {
        this.putAttribute(AttributeName.POD_NAME, podName)
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param secured <code>true</code> if a secured message was handled.
     */
    @JvmStatic
    fun ExecutionTrace.setSecured(secured: Boolean) {
        this.putAttribute(
            AttributeName.SECURED,
            if (secured) {
                // Any true value is recorded as biometric authentication. No other kind of secured
                // handling can be expressed through this setter.
                AttributeValue.SECURED_BIOMETRIC_AUTHENTICATION
            } else {
                AttributeValue.SECURED_NONE
            }
        )
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param messageId The message id.
     */
    @JvmStatic
    fun ExecutionTrace.setMessageId(messageId: String?) {
        // A null message id leaves the attribute unset.
        messageId?.also {
            this.putAttribute(AttributeName.MESSAGE_ID, it)
        }
    }

    /**
     * Sets the attribute to the execution trace.
     *
     * @param count The amount of converted conversations.
     *
     * @return The same execution trace.
     */
    fun ExecutionTrace.setConvertedConversationsCount(count: Int): ExecutionTrace {
        // Returns the receiver so the call can be chained. For example, a count of 12 is stored as
        // the text "12", and the same trace comes back for stop().
        return this.apply {
            this.putAttribute(
                AttributeName.CONVERTED_CONVERSATIONS_COUNT,
                count.toString()
            )
        }
    }

    /**
     * Start the execution trace.
     *
     * It is used to measure the app start up performance.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param secured <code>true</code> if a secured message will be handled.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceAppStartUp(
        podName: String,
        userId: String?,
        secured: Boolean
    ): ExecutionTrace {
        // The secured flag selects a different trace name rather than setting an attribute, so
        // secured and plain start-ups are measured as separate traces.
        val executionTrace = PerformanceFactory.createExecutionTrace(
            if (secured) {
                ExecutionName.APP_START_UP_SECURED
            } else {
                ExecutionName.APP_START_UP
            }
        )

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        // Attributes are put before start(), and the trace is returned already running. The caller
        // is responsible for calling stop().
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the full app start up with remote refresh.
     */
    @JvmStatic
    fun startTraceFullAppStartUpRefreshed(): ExecutionTrace {
        // This start-up trace carries no pod or user attributes.
        val executionTrace = PerformanceFactory.createExecutionTrace(
            ExecutionName.FULL_APP_START_UP_REMOTE_REFRESHED
        )

        executionTrace.start()
        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the app start up and login.
     *
     * @param podName The pod name.
     */
    @JvmStatic
    fun startTraceAppStartUpAndLogin(podName: String): ExecutionTrace {
        // Only the pod name is attached, because this method takes no user id.
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.APP_START_UP_AND_LOGIN)
        executionTrace.setPodName(podName)
        executionTrace.start()
        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the open conversation.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     * @param type The conversation type.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceOpenConversation(
        podName: String,
        userId: String?,
        conversationId: String?,
        type: ConversationType?
    ): ExecutionTrace {
        val executionTrace =
            PerformanceFactory.createExecutionTrace(ExecutionName.OPEN_CONVERSATION)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        // A null conversation id is skipped, but the conversation type below is written every
        // time, falling back to UNDEFINED.
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.CONVERSATION_TYPE,
            type.toAttributeValue()
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the open in app notification.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     * @param messageId The message id.
     * @param type The conversation type.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceOpenInAppNotifications(
        podName: String,
        userId: String?,
        conversationId: String?,
        messageId: String?,
        type: ConversationType?
    ): ExecutionTrace {
        val executionTrace =
            PerformanceFactory.createExecutionTrace(ExecutionName.OPEN_IN_APP_NOTIFICATION)

        executionTrace.setPodName(podName)
        // setUserId skips a null id. The message id below is put directly, with the same null
        // handling as setMessageId.
        executionTrace.setUserId(userId)
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        messageId?.also {
            executionTrace.putAttribute(AttributeName.MESSAGE_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.CONVERSATION_TYPE,
            type.toAttributeValue()
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the open push notification.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     * @param messageId The message id.
     * @param type The conversation type.
     * @param secured <code>true</code> if a secured message will be handled.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceOpenPushNotifications(
        podName: String,
        userId: String?,
        conversationId: String?,
        messageId: String?,
        type: ConversationType?,
        secured: Boolean
    ): ExecutionTrace {
        val executionTrace =
            PerformanceFactory.createExecutionTrace(
                if (secured) {
                    ExecutionName.OPEN_PUSH_NOTIFICATION_SECURED
                } else {
                    ExecutionName.OPEN_PUSH_NOTIFICATION
                }
            )

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        messageId?.also {
            executionTrace.putAttribute(AttributeName.MESSAGE_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.CONVERSATION_TYPE,
            type.toAttributeValue()
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the scroll conversations.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceScrollConversations(podName: String, userId: String?): ExecutionTrace {
        val executionTrace =
            PerformanceFactory.createExecutionTrace(ExecutionName.SCROLL_CONVERSATIONS)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the scroll local messages.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceScrollLocalMessages(
        podName: String,
        userId: String?,
        conversationId: String?
    ): ExecutionTrace {
        // Local and remote scrolling share the scroll_messages trace name. They are told apart
        // only by the source_type attribute set below.
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SCROLL_MESSAGES)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.SOURCE_TYPE,
            AttributeValue.SOURCE_TYPE_LOCAL
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the scroll remote messages.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceScrollRemoteMessages(
        podName: String,
        userId: String?,
        conversationId: String?
    ): ExecutionTrace {
        // Same trace name as the local variant; only source_type differs, here set to Remote.
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SCROLL_MESSAGES)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.SOURCE_TYPE,
            AttributeValue.SOURCE_TYPE_REMOTE
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the search messages.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceSearchMessage(podName: String, userId: String?): ExecutionTrace {
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SEARCH_MESSAGE)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the search people.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceSearchPeople(podName: String, userId: String?): ExecutionTrace {
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SEARCH_PEOPLE)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the search post.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceSearchPost(podName: String, userId: String?): ExecutionTrace {
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SEARCH_POST)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the search room.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceSearchRoom(podName: String, userId: String?): ExecutionTrace {
        val executionTrace = PerformanceFactory.createExecutionTrace(ExecutionName.SEARCH_ROOM)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the send message.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param conversationId The conversation id.
     * @param type The conversation type.
     * @param hasAttachment <code>true</code> if the message has attachment.
     * @param isReply <code>true</code> if the message is a reply.
     *
     * @return The started execution trace.
     */
    @JvmStatic
    fun startTraceSendMessage(
        podName: String,
        userId: String?,
        conversationId: String?,
        type: ConversationType?,
        hasAttachment: Boolean,
        isReply: Boolean
    ): ExecutionTrace {
        val executionTrace = PerformanceFactory.createExecutionTrace(
            when {
                // The combined case must be tested first. Otherwise a reply with an attachment
                // would match hasAttachment alone and be named send_message_attachment.
                hasAttachment && isReply -> {
                    ExecutionName.SEND_MESSAGE_REPLY_ATTACHMENT
                }

                // Reached only when isReply is false. For example, hasAttachment = true with
                // isReply = false gives send_message_attachment, and both false gives
                // send_message.
                hasAttachment -> {
                    ExecutionName.SEND_MESSAGE_ATTACHMENT
                }

                isReply -> {
                    ExecutionName.SEND_MESSAGE_REPLY
                }

                else -> {
                    ExecutionName.SEND_MESSAGE
                }
            }
        )

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        conversationId?.also {
            executionTrace.putAttribute(AttributeName.CONVERSATION_ID, it)
        }
        executionTrace.putAttribute(
            AttributeName.CONVERSATION_TYPE,
            type.toAttributeValue()
        )
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start the execution trace.
     *
     * It is used to measure the duration of the use case with the given name.
     *
     * @param podName The pod name.
     * @param userId The user id.
     * @param useCaseName The name of the use case.
     *
     * @return The started execution trace.
     */
    fun startTraceUseCase(
        podName: String, userId: String?,
        useCaseName: String
    ): ExecutionTrace {
        // The trace name is taken from the caller as given, so it need not be one of the
        // ExecutionName values.
        val executionTrace = PerformanceFactory.createExecutionTrace(useCaseName)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * Start a new execution trace.
     *
     * It is used to measure the processing of the local conversations.
     *
     * @param podName The pod name.
     * @param userId The user id.
     *
     * @return The started execution trace.
     */
    fun startTraceConvertLocalConversations(
        podName: String, userId: String?
    ): ExecutionTrace {
        // Start this trace before conversion begins. Once the number of converted conversations is
        // known, setConvertedConversationsCount can attach it before stop().
        val executionTrace =
            PerformanceFactory.createExecutionTrace(ExecutionName.CONVERT_LOCAL_CONVERSATIONS)

        executionTrace.setPodName(podName)
        executionTrace.setUserId(userId)
        executionTrace.start()

        return executionTrace
    }

    /**
     * The enum is matched in full, so the else branch is reached only for null. For example, a
     * null type gives "Undefined" and ROOM gives "Room".
     */
    private fun ConversationType?.toAttributeValue(): String {
        return when (this) {
            ConversationType.IM -> AttributeValue.CONVERSATION_TYPE_IM
            ConversationType.MIM -> AttributeValue.CONVERSATION_TYPE_MIM
            ConversationType.ROOM -> AttributeValue.CONVERSATION_TYPE_ROOM
            else -> AttributeValue.UNDEFINED
        }
    }

    /**
     * An enum used to differentiate conversation types.
     */
    enum class ConversationType {
        /**
         * Adding a constant needs a matching AttributeValue and a branch in toAttributeValue.
         * Without them it is reported as UNDEFINED.
         */
        IM, MIM, ROOM
    }
}
