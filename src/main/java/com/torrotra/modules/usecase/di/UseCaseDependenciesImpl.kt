/*
 * Builds each use case of the UseCaseDependencies contract on demand from the repositories held by
 * a RepositoryDependencies instance. Each of the 44 properties is a Kotlin lazy delegate. An
 * implementation object is created on the first read of its property, and that same object is
 * returned on every later read. The repository getter for a use case is also called only inside
 * that first read, not when this class is constructed. The one property not fed from
 * repositoryDependencies wraps the suspend lambda passed to the constructor, and no initializer
 * reads another property, so the properties can be read in any order.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.repository.di.RepositoryDependencies
import com.torrotra.modules.usecase.ChangePasswordUseCase
import com.torrotra.modules.usecase.ChangePasswordUseCaseImpl
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.CheckAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateCashtagUseCaseImpl
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCaseImpl
import com.torrotra.modules.usecase.DeactivateConversationUseCase
import com.torrotra.modules.usecase.DeactivateConversationUseCaseImpl
import com.torrotra.modules.usecase.FlushLogsUseCase
import com.torrotra.modules.usecase.FlushLogsUseCaseImpl
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationByDateUseCaseImpl
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCaseImpl
import com.torrotra.modules.usecase.GetConversationPlaceholderUseCase
import com.torrotra.modules.usecase.GetConversationPlaceholderUseCaseImpl
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCaseImpl
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsTextUseCaseImpl
import com.torrotra.modules.usecase.GetLogsZipUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCaseImpl
import com.torrotra.modules.usecase.GetMeetingAuthenticationUseCase
import com.torrotra.modules.usecase.GetMeetingAuthenticationUseCaseImpl
import com.torrotra.modules.usecase.GetPrivateKeyUseCase
import com.torrotra.modules.usecase.GetPrivateKeyUseCaseImpl
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCaseImpl
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.HideConversationUseCaseImpl
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCaseImpl
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import com.torrotra.modules.usecase.KeyManagerSignOutUseCaseImpl
import com.torrotra.modules.usecase.LeaveConversationUseCase
import com.torrotra.modules.usecase.LeaveConversationUseCaseImpl
import com.torrotra.modules.usecase.LocalSignOutUseCase
import com.torrotra.modules.usecase.LocalSignOutUseCaseImpl
import com.torrotra.modules.usecase.MarkConversationAsMentionedUseCase
import com.torrotra.modules.usecase.MarkConversationAsMentionedUseCaseImpl
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCaseImpl
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCaseImpl
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.MuteConversationUseCaseImpl
import com.torrotra.modules.usecase.PodSignOutUseCase
import com.torrotra.modules.usecase.PodSignOutUseCaseImpl
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCaseImpl
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCaseImpl
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import com.torrotra.modules.usecase.RefreshEntitlementUseCaseImpl
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCaseImpl
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCaseImpl
import com.torrotra.modules.usecase.RefreshTokensUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCaseImpl
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCaseImpl
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import com.torrotra.modules.usecase.RemovePubNubChannelUseCaseImpl
import com.torrotra.modules.usecase.ResetPasswordUseCase
import com.torrotra.modules.usecase.ResetPasswordUseCaseImpl
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import com.torrotra.modules.usecase.RotateLogFilesUseCaseImpl
import com.torrotra.modules.usecase.SetConversationFilterTypeAllConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeAllConversationUseCaseImpl
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMentionConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMentionConversationUseCaseImpl
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMessageConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMessageConversationUseCaseImpl
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCaseImpl
import com.torrotra.modules.usecase.UnmuteConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCaseImpl

/**
 * @suppress
 */
class UseCaseDependenciesImpl constructor(
    private val repositoryDependencies: RepositoryDependencies,
    private val initiateSignOut: suspend () -> Unit
) : UseCaseDependencies {

    /**
     * This uses the default synchronized lazy mode, so two threads reading it at once still get a
     * single ChangePasswordUseCaseImpl. If the constructor throws, the exception reaches the
     * reader, nothing is cached, and the next read tries again.
     */
    override val changePasswordUseCase: ChangePasswordUseCase by lazy {
        // userPasswordRepository also backs resetPasswordUseCase. The two use cases are always
        // separate objects, because each lazy block creates its own Impl, even when the repository
        // getter returns the same instance both times.
        ChangePasswordUseCaseImpl(repositoryDependencies.userPasswordRepository)
    }

    /**
     * authenticationRepository is read only here. The key manager and meeting authentication use
     * cases read their own, differently named repository properties.
     */
    override val checkAuthenticationUseCase: CheckAuthenticationUseCase by lazy {
        CheckAuthenticationUseCaseImpl(repositoryDependencies.authenticationRepository)
    }

    /**
     * Cashtag creation and getCashtagSuggestionUseCase both take cashtagSuggestionRepository. The
     * hashtag pair follows the same split on hashtagSuggestionRepository.
     */
    override val createCashtagUseCase: CreateCashtagUseCase by lazy {
        CreateCashtagUseCaseImpl(repositoryDependencies.cashtagSuggestionRepository)
    }

    override val createHashtagUseCase: CreateHashtagUseCase by lazy {
        CreateHashtagUseCaseImpl(repositoryDependencies.hashtagSuggestionRepository)
    }

    /**
     * conversationRepository feeds ten use cases in this class: deactivate, get-by-date, hide,
     * leave, mute, refresh-all, refresh-last-messages, refresh-top, unhide and unmute. A change to
     * that repository's contract reaches all of them.
     */
    override val deactivateConversationUseCase: DeactivateConversationUseCase by lazy {
        DeactivateConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * logRotationRepository backs four use cases: flush, text, zip and rotate. Each is created
     * independently, so reading one of these properties does not instantiate the other three.
     */
    override val flushLogsUseCase: FlushLogsUseCase by lazy {
        FlushLogsUseCaseImpl(repositoryDependencies.logRotationRepository)
    }

    override val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase by lazy {
        GetCashtagSuggestionUseCaseImpl(repositoryDependencies.cashtagSuggestionRepository)
    }

    override val getConversationByDateUseCase: GetConversationByDateUseCase by lazy {
        GetConversationByDateUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * conversationFilterRepository backs five use cases. They are this getter, the placeholder
     * getter, and the three setters near the end of the class for the all, unread-mention and
     * unread-message filters.
     */
    override val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase by lazy {
        GetConversationFilterTypeUseCaseImpl(repositoryDependencies.conversationFilterRepository)
    }

    override val getConversationPlaceholderUseCase: GetConversationPlaceholderUseCase by lazy {
        GetConversationPlaceholderUseCaseImpl(repositoryDependencies.conversationFilterRepository)
    }

    override val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase by lazy {
        GetHashtagSuggestionUseCaseImpl(repositoryDependencies.hashtagSuggestionRepository)
    }

    /**
     * This reads keyManagerAuthenticationRepository. That is a different property from
     * authenticationRepository, used by checkAuthenticationUseCase, and from
     * meetingAuthenticationRepository, used by getMeetingAuthenticationUseCase.
     */
    override val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase by lazy {
        GetKeyManagerAuthenticationUseCaseImpl(repositoryDependencies.keyManagerAuthenticationRepository)
    }

    override val getLogsTextUseCase: GetLogsTextUseCase by lazy {
        GetLogsTextUseCaseImpl(repositoryDependencies.logRotationRepository)
    }

    override val getLogsZipUseCase: GetLogsZipUseCase by lazy {
        GetLogsZipUseCaseImpl(repositoryDependencies.logRotationRepository)
    }

    /**
     * rsaKeyRepository has no other consumer in this class. Its getter therefore runs at most once
     * through here, on the first successful read of getPrivateKeyUseCase.
     */
    override val getPrivateKeyUseCase: GetPrivateKeyUseCase by lazy {
        GetPrivateKeyUseCaseImpl(repositoryDependencies.rsaKeyRepository)
    }

    override val getUserSuggestionUseCase: GetUserSuggestionUseCase by lazy {
        GetUserSuggestionUseCaseImpl(repositoryDependencies.userSuggestionRepository)
    }

    override val hideConversationUseCase: HideConversationUseCase by lazy {
        HideConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * This is the only use case built without repositoryDependencies. The constructor's suspend
     * lambda is passed to InitiateSignOutUseCaseImpl unchanged. Because it has a suspend function
     * type, it can only be invoked from a coroutine or another suspend function.
     */
    override val initiateSignOutUseCase: InitiateSignOutUseCase by lazy {
        InitiateSignOutUseCaseImpl(initiateSignOut)
    }

    /**
     * signOutRepository backs four use cases: key manager, local and pod sign-out, plus
     * removePubNubChannelUseCase further down.
     */
    override val keyManagerSignOutUseCase: KeyManagerSignOutUseCase by lazy {
        KeyManagerSignOutUseCaseImpl(repositoryDependencies.signOutRepository)
    }

    override val leaveConversationUseCase: LeaveConversationUseCase by lazy {
        LeaveConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    override val localSignOutUseCase: LocalSignOutUseCase by lazy {
        LocalSignOutUseCaseImpl(repositoryDependencies.signOutRepository)
    }

    /**
     * conversationUnreadMessageCountRepository serves three use cases: mark-as-mentioned,
     * mark-as-read and refreshConversationUnreadMessageCountUseCase.
     */
    override val markConversationAsMentionedUseCase: MarkConversationAsMentionedUseCase by lazy {
        MarkConversationAsMentionedUseCaseImpl(repositoryDependencies.conversationUnreadMessageCountRepository)
    }

    override val markConversationAsReadUseCase: MarkConversationAsReadUseCase by lazy {
        MarkConversationAsReadUseCaseImpl(repositoryDependencies.conversationUnreadMessageCountRepository)
    }

    /**
     * messageStateRepository serves the delivered and rejected markers.
     * markMessageAsSuppressedUseCase below is built on messageRepository, a separate property of
     * RepositoryDependencies.
     */
    override val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase by lazy {
        MarkMessageAsDeliveredUseCaseImpl(repositoryDependencies.messageStateRepository)
    }

    override val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase by lazy {
        MarkMessageAsRejectedUseCaseImpl(repositoryDependencies.messageStateRepository)
    }

    override val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase by lazy {
        MarkMessageAsSuppressedUseCaseImpl(repositoryDependencies.messageRepository)
    }

    override val muteConversationUseCase: MuteConversationUseCase by lazy {
        MuteConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * Pod sign-out shares signOutRepository with the local and key manager variants. Reading this
     * property creates only PodSignOutUseCaseImpl and leaves the other sign-out use cases
     * uncreated.
     */
    override val podSignOutUseCase: PodSignOutUseCase by lazy {
        PodSignOutUseCaseImpl(repositoryDependencies.signOutRepository)
    }

    override val refreshAllConversationUseCase: RefreshAllConversationUseCase by lazy {
        RefreshAllConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    override val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase by lazy {
        RefreshConversationUnreadMessageCountUseCaseImpl(repositoryDependencies.conversationUnreadMessageCountRepository)
    }

    /**
     * entitlementRepository has a single consumer here. tokenRepository, used by
     * refreshTokensUseCase, is likewise read only once in this class.
     */
    override val refreshEntitlementUseCase: RefreshEntitlementUseCase by lazy {
        RefreshEntitlementUseCaseImpl(repositoryDependencies.entitlementRepository)
    }

    /**
     * This takes meetingAuthenticationRepository, while refreshMeetingUseCase takes
     * meetingRepository, a different property of RepositoryDependencies.
     */
    override val getMeetingAuthenticationUseCase: GetMeetingAuthenticationUseCase by lazy {
        GetMeetingAuthenticationUseCaseImpl(repositoryDependencies.meetingAuthenticationRepository)
    }

    override val refreshLastMessagesUseCase: RefreshLastMessagesUseCase by lazy {
        RefreshLastMessagesUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    override val refreshMeetingUseCase: RefreshMeetingUseCase by lazy {
        RefreshMeetingUseCaseImpl(repositoryDependencies.meetingRepository)
    }

    override val refreshTokensUseCase: RefreshTokensUseCase by lazy {
        RefreshTokensUseCaseImpl(repositoryDependencies.tokenRepository)
    }

    override val refreshTopConversationUseCase: RefreshTopConversationUseCase by lazy {
        RefreshTopConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * This is built on signOutRepository, the same property the three sign-out use cases read, so
     * it depends on whatever that repository provides.
     */
    override val removePubNubChannelUseCase: RemovePubNubChannelUseCase by lazy {
        RemovePubNubChannelUseCaseImpl(repositoryDependencies.signOutRepository)
    }

    /**
     * This pairs with changePasswordUseCase on userPasswordRepository. The two lazy blocks are
     * independent, so either can be created first.
     */
    override val resetPasswordUseCase: ResetPasswordUseCase by lazy {
        ResetPasswordUseCaseImpl(repositoryDependencies.userPasswordRepository)
    }

    /**
     * This is the last of the four use cases on logRotationRepository. Like the others, it is
     * created only when this property is first read.
     */
    override val rotateLogFilesUseCase: RotateLogFilesUseCase by lazy {
        RotateLogFilesUseCaseImpl(repositoryDependencies.logRotationRepository)
    }

    override val setConversationFilterTypeAllConversationUseCase: SetConversationFilterTypeAllConversationUseCase by lazy {
        SetConversationFilterTypeAllConversationUseCaseImpl(repositoryDependencies.conversationFilterRepository)
    }

    override val setConversationFilterTypeUnreadMentionConversationUseCase: SetConversationFilterTypeUnreadMentionConversationUseCase by lazy {
        SetConversationFilterTypeUnreadMentionConversationUseCaseImpl(repositoryDependencies.conversationFilterRepository)
    }

    /**
     * Each filter setter is its own use case type with its own Impl, all taking
     * conversationFilterRepository. A new filter property added here is reachable through
     * UseCaseDependencies only if that interface declares it.
     */
    override val setConversationFilterTypeUnreadMessageConversationUseCase: SetConversationFilterTypeUnreadMessageConversationUseCase by lazy {
        SetConversationFilterTypeUnreadMessageConversationUseCaseImpl(repositoryDependencies.conversationFilterRepository)
    }

    override val unhideConversationUseCase: UnhideConversationUseCase by lazy {
        UnhideConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }

    /**
     * Like every other property, this is a val backed by lazy, so its value cannot be replaced
     * after the first read. Supplying a different implementation requires a different
     * UseCaseDependencies object.
     */
    override val unmuteConversationUseCase: UnmuteConversationUseCase by lazy {
        UnmuteConversationUseCaseImpl(repositoryDependencies.conversationRepository)
    }
}
