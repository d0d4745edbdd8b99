/*
 * Wraps an inner UseCaseDependencies so that every use case this class exposes is the inner
 * instance passed through trace. Each property gives trace two lambdas. The first reads the
 * matching use case from the wrapped dependencies. The second receives that use case and a
 * TraceStarter and returns an anonymous object that implements the same interface by Kotlin
 * delegation to it. Separately, invoke and invokeBlocking start a trace tagged with the pod name
 * and user id read from the two providers at call time. They return the TraceStopper that the
 * caller uses to end it.
 */
package com.torrotra.modules.usecase.di

import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import kotlinx.coroutines.runBlocking
import com.torrotra.modules.usecase.ChangePasswordUseCase
import com.torrotra.modules.usecase.CheckAuthenticationUseCase
import com.torrotra.modules.usecase.CreateCashtagUseCase
import com.torrotra.modules.usecase.CreateHashtagUseCase
import com.torrotra.modules.usecase.DeactivateConversationUseCase
import com.torrotra.modules.usecase.FlushLogsUseCase
import com.torrotra.modules.usecase.GetCashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetConversationPlaceholderUseCase
import com.torrotra.modules.usecase.GetHashtagSuggestionUseCase
import com.torrotra.modules.usecase.GetKeyManagerAuthenticationUseCase
import com.torrotra.modules.usecase.GetLogsTextUseCase
import com.torrotra.modules.usecase.GetLogsZipUseCase
import com.torrotra.modules.usecase.GetMeetingAuthenticationUseCase
import com.torrotra.modules.usecase.GetPrivateKeyUseCase
import com.torrotra.modules.usecase.GetUserSuggestionUseCase
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.InitiateSignOutUseCase
import com.torrotra.modules.usecase.KeyManagerSignOutUseCase
import com.torrotra.modules.usecase.LeaveConversationUseCase
import com.torrotra.modules.usecase.LocalSignOutUseCase
import com.torrotra.modules.usecase.MarkConversationAsMentionedUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MarkMessageAsDeliveredUseCase
import com.torrotra.modules.usecase.MarkMessageAsRejectedUseCase
import com.torrotra.modules.usecase.MarkMessageAsSuppressedUseCase
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.PodSignOutUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshEntitlementUseCase
import com.torrotra.modules.usecase.RefreshLastMessagesUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshTokensUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.RemovePubNubChannelUseCase
import com.torrotra.modules.usecase.ResetPasswordUseCase
import com.torrotra.modules.usecase.RotateLogFilesUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeAllConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMentionConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMessageConversationUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCase

/**
 * Implements UseCaseDependencies itself while holding another UseCaseDependencies, so it can stand
 * wherever the plain dependencies are expected. The two providers are read only inside invoke,
 * never during construction, so constructing it does not touch pod or user state. The constructor
 * parameters are initialized before any delegated property below, so the lambdas can reach
 * useCaseDependencies whenever trace runs them.
 */
class UseCaseDependenciesTraced(
    private val podInformationProvider: PodInformationProvider,
    private val userInformationProvider: UserInformationProvider,
    private val useCaseDependencies: UseCaseDependencies
) : UseCaseDependencies {
    // Starts a trace for the given use case, tagged with the current pod and user.
    suspend operator fun invoke(traceStarter: TraceStarter, useCaseName: String): TraceStarter.TraceStopper =
        traceStarter.invoke(
            podName = podInformationProvider.getPodName(),
            userId = userInformationProvider.getCurrentUserId(),
            useCaseName = useCaseName
        )

    /**
     * Non-suspending counterpart of the suspend invoke above, for callers that are not running in
     * a coroutine. As there, the pod name and user id are read on every call rather than once at
     * construction, so each trace carries the pod and user current when it starts.
     */
    fun invokeBlocking(traceStarter: TraceStarter, useCaseName: String): TraceStarter.TraceStopper =
        runBlocking { invoke(traceStarter, useCaseName) }

    /**
     * The builder lambda's first parameter has the same name as this property and shadows it
     * inside the lambda. So "by changePasswordUseCase" binds to the inner instance passed in, not
     * to this property. If the parameter is renamed without changing the expression after "by",
     * that expression would name this class's own property instead.
     */
    override val changePasswordUseCase: ChangePasswordUseCase by trace(
        { useCaseDependencies.changePasswordUseCase },
        { changePasswordUseCase, traceStarter ->
            object : ChangePasswordUseCase by changePasswordUseCase {}
        }
    )

    /**
     * The trace(...) expression after "by" is evaluated once, while this object is constructed,
     * and properties are initialized in declaration order. This class only hands the two lambdas
     * over. When, how often and with which TraceStarter they run is decided by trace.
     */
    override val checkAuthenticationUseCase: CheckAuthenticationUseCase by trace(
        { useCaseDependencies.checkAuthenticationUseCase },
        { checkAuthenticationUseCase, traceStarter ->
            object : CheckAuthenticationUseCase by checkAuthenticationUseCase {}
        }
    )

    /**
     * In Kotlin interface delegation the expression after "by" is evaluated once, when the
     * anonymous object is created, and stored in it. The wrapper therefore keeps forwarding to the
     * exact instance it was built from, even if the inner dependencies would later return a
     * different one.
     */
    override val createCashtagUseCase: CreateCashtagUseCase by trace(
        { useCaseDependencies.createCashtagUseCase },
        { createCashtagUseCase, traceStarter ->
            object : CreateCashtagUseCase by createCashtagUseCase {}
        }
    )

    /**
     * Interface delegation forwards only the interface's members, so equals, hashCode and toString
     * come from the anonymous object itself. Comparing the returned wrapper to the inner instance
     * by identity or default equality gives false.
     */
    override val createHashtagUseCase: CreateHashtagUseCase by trace(
        { useCaseDependencies.createHashtagUseCase },
        { createHashtagUseCase, traceStarter ->
            object : CreateHashtagUseCase by createHashtagUseCase {}
        }
    )

    /**
     * The empty braces mean every interface member is forwarded unchanged. Any member declared
     * inside the braces would take precedence over the forwarded one for calls made through this
     * wrapper.
     */
    override val deactivateConversationUseCase: DeactivateConversationUseCase by trace(
        { useCaseDependencies.deactivateConversationUseCase },
        { deactivateConversationUseCase, traceStarter ->
            object : DeactivateConversationUseCase by deactivateConversationUseCase {}
        }
    )

    /**
     * The first lambda reads from the constructor's useCaseDependencies, not from this class.
     * Reading the same name from this would refer back to the delegated property being defined.
     */
    override val flushLogsUseCase: FlushLogsUseCase by trace(
        { useCaseDependencies.flushLogsUseCase },
        { flushLogsUseCase, traceStarter ->
            object : FlushLogsUseCase by flushLogsUseCase {}
        }
    )

    /**
     * The type after "object :" must match the property's declared type, because the lambda's
     * result becomes the value of this override. A mismatched interface fails to compile, not at
     * run time.
     */
    override val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase by trace(
        { useCaseDependencies.getCashtagSuggestionUseCase },
        { getCashtagSuggestionUseCase, traceStarter ->
            object : GetCashtagSuggestionUseCase by getCashtagSuggestionUseCase {}
        }
    )

    override val getConversationByDateUseCase: GetConversationByDateUseCase by trace(
        { useCaseDependencies.getConversationByDateUseCase },
        { getConversationByDateUseCase, traceStarter ->
            object : GetConversationByDateUseCase by getConversationByDateUseCase {}
        }
    )

    override val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase by trace(
        { useCaseDependencies.getConversationFilterTypeUseCase },
        { getConversationFilterTypeUseCase, traceStarter ->
            object : GetConversationFilterTypeUseCase by getConversationFilterTypeUseCase {}
        }
    )

    override val getConversationPlaceholderUseCase: GetConversationPlaceholderUseCase by trace(
        { useCaseDependencies.getConversationPlaceholderUseCase },
        { getConversationPlaceholderUseCase, traceStarter ->
            object : GetConversationPlaceholderUseCase by getConversationPlaceholderUseCase {}
        }
    )

    /**
     * The second lambda accepts traceStarter as its second parameter. Keeping both parameters in
     * this order matters, because trace supplies them positionally.
     */
    override val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase by trace(
        { useCaseDependencies.getHashtagSuggestionUseCase },
        { getHashtagSuggestionUseCase, traceStarter ->
            object : GetHashtagSuggestionUseCase by getHashtagSuggestionUseCase {}
        }
    )

    override val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase by trace(
        { useCaseDependencies.getKeyManagerAuthenticationUseCase },
        { getKeyManagerAuthenticationUseCase, traceStarter ->
            object : GetKeyManagerAuthenticationUseCase by getKeyManagerAuthenticationUseCase {}
        }
    )

    override val getLogsTextUseCase: GetLogsTextUseCase by trace(
        { useCaseDependencies.getLogsTextUseCase },
        { getLogsTextUseCase, traceStarter ->
            object : GetLogsTextUseCase by getLogsTextUseCase {}
        }
    )

    override val getLogsZipUseCase: GetLogsZipUseCase by trace(
        { useCaseDependencies.getLogsZipUseCase },
        { getLogsZipUseCase, traceStarter ->
            object : GetLogsZipUseCase by getLogsZipUseCase {}
        }
    )

    override val getMeetingAuthenticationUseCase: GetMeetingAuthenticationUseCase by trace(
        { useCaseDependencies.getMeetingAuthenticationUseCase },
        { getMeetingAuthenticationUseCase, traceStarter ->
            object : GetMeetingAuthenticationUseCase by getMeetingAuthenticationUseCase {}
        }
    )

    override val getPrivateKeyUseCase: GetPrivateKeyUseCase by trace(
        { useCaseDependencies.getPrivateKeyUseCase },
        { getPrivateKeyUseCase, traceStarter ->
            object : GetPrivateKeyUseCase by getPrivateKeyUseCase {}
        }
    )

    override val getUserSuggestionUseCase: GetUserSuggestionUseCase by trace(
        { useCaseDependencies.getUserSuggestionUseCase },
        { getUserSuggestionUseCase, traceStarter ->
            object : GetUserSuggestionUseCase by getUserSuggestionUseCase {}
        }
    )

    override val hideConversationUseCase: HideConversationUseCase by trace(
        { useCaseDependencies.hideConversationUseCase },
        { hideConversationUseCase, traceStarter ->
            object : HideConversationUseCase by hideConversationUseCase {}
        }
    )

    /**
     * Each sign-out related use case below is wrapped independently. Using one of them does not
     * touch the wrappers of the others.
     */
    override val initiateSignOutUseCase: InitiateSignOutUseCase by trace(
        { useCaseDependencies.initiateSignOutUseCase },
        { initiateSignOutUseCase, traceStarter ->
            object : InitiateSignOutUseCase by initiateSignOutUseCase {}
        }
    )

    override val keyManagerSignOutUseCase: KeyManagerSignOutUseCase by trace(
        { useCaseDependencies.keyManagerSignOutUseCase },
        { keyManagerSignOutUseCase, traceStarter ->
            object : KeyManagerSignOutUseCase by keyManagerSignOutUseCase {}
        }
    )

    override val leaveConversationUseCase: LeaveConversationUseCase by trace(
        { useCaseDependencies.leaveConversationUseCase },
        { leaveConversationUseCase, traceStarter ->
            object : LeaveConversationUseCase by leaveConversationUseCase {}
        }
    )

    override val localSignOutUseCase: LocalSignOutUseCase by trace(
        { useCaseDependencies.localSignOutUseCase },
        { localSignOutUseCase, traceStarter ->
            object : LocalSignOutUseCase by localSignOutUseCase {}
        }
    )

    override val markConversationAsMentionedUseCase: MarkConversationAsMentionedUseCase by trace(
        { useCaseDependencies.markConversationAsMentionedUseCase },
        { markConversationAsMentionedUseCase, traceStarter ->
            object : MarkConversationAsMentionedUseCase by markConversationAsMentionedUseCase {}
        }
    )

    override val markConversationAsReadUseCase: MarkConversationAsReadUseCase by trace(
        { useCaseDependencies.markConversationAsReadUseCase },
        { markConversationAsReadUseCase, traceStarter ->
            object : MarkConversationAsReadUseCase by markConversationAsReadUseCase {}
        }
    )

    override val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase by trace(
        { useCaseDependencies.markMessageAsDeliveredUseCase },
        { markMessageAsDeliveredUseCase, traceStarter ->
            object : MarkMessageAsDeliveredUseCase by markMessageAsDeliveredUseCase {}
        }
    )

    override val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase by trace(
        { useCaseDependencies.markMessageAsRejectedUseCase },
        { markMessageAsRejectedUseCase, traceStarter ->
            object : MarkMessageAsRejectedUseCase by markMessageAsRejectedUseCase {}
        }
    )

    override val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase by trace(
        { useCaseDependencies.markMessageAsSuppressedUseCase },
        { markMessageAsSuppressedUseCase, traceStarter ->
            object : MarkMessageAsSuppressedUseCase by markMessageAsSuppressedUseCase {}
        }
    )

    override val muteConversationUseCase: MuteConversationUseCase by trace(
        { useCaseDependencies.muteConversationUseCase },
        { muteConversationUseCase, traceStarter ->
            object : MuteConversationUseCase by muteConversationUseCase {}
        }
    )

    override val podSignOutUseCase: PodSignOutUseCase by trace(
        { useCaseDependencies.podSignOutUseCase },
        { podSignOutUseCase, traceStarter ->
            object : PodSignOutUseCase by podSignOutUseCase {}
        }
    )

    override val refreshAllConversationUseCase: RefreshAllConversationUseCase by trace(
        { useCaseDependencies.refreshAllConversationUseCase },
        { refreshAllConversationUseCase, traceStarter ->
            object : RefreshAllConversationUseCase by refreshAllConversationUseCase {}
        }
    )

    /**
     * The lambda parameter again shadows the property of the same name, so the delegate is the
     * inner instance despite the identical spelling.
     */
    override val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase by trace(
        { useCaseDependencies.refreshConversationUnreadMessageCountUseCase },
        { refreshConversationUnreadMessageCountUseCase, traceStarter ->
            object : RefreshConversationUnreadMessageCountUseCase by refreshConversationUnreadMessageCountUseCase {}
        }
    )

    override val refreshEntitlementUseCase: RefreshEntitlementUseCase by trace(
        { useCaseDependencies.refreshEntitlementUseCase },
        { refreshEntitlementUseCase, traceStarter ->
            object : RefreshEntitlementUseCase by refreshEntitlementUseCase {}
        }
    )

    override val refreshLastMessagesUseCase: RefreshLastMessagesUseCase by trace(
        { useCaseDependencies.refreshLastMessagesUseCase },
        { refreshLastMessagesUseCase, traceStarter ->
            object : RefreshLastMessagesUseCase by refreshLastMessagesUseCase {}
        }
    )

    override val refreshMeetingUseCase: RefreshMeetingUseCase by trace(
        { useCaseDependencies.refreshMeetingUseCase },
        { refreshMeetingUseCase, traceStarter ->
            object : RefreshMeetingUseCase by refreshMeetingUseCase {}
        }
    )

    override val refreshTokensUseCase: RefreshTokensUseCase by trace(
        { useCaseDependencies.refreshTokensUseCase },
        { refreshTokensUseCase, traceStarter ->
            object : RefreshTokensUseCase by refreshTokensUseCase {}
        }
    )

    override val refreshTopConversationUseCase: RefreshTopConversationUseCase by trace(
        { useCaseDependencies.refreshTopConversationUseCase },
        { refreshTopConversationUseCase, traceStarter ->
            object : RefreshTopConversationUseCase by refreshTopConversationUseCase {}
        }
    )

    override val removePubNubChannelUseCase: RemovePubNubChannelUseCase by trace(
        { useCaseDependencies.removePubNubChannelUseCase },
        { removePubNubChannelUseCase, traceStarter ->
            object : RemovePubNubChannelUseCase by removePubNubChannelUseCase {}
        }
    )

    override val resetPasswordUseCase: ResetPasswordUseCase by trace(
        { useCaseDependencies.resetPasswordUseCase },
        { resetPasswordUseCase, traceStarter ->
            object : ResetPasswordUseCase by resetPasswordUseCase {}
        }
    )

    override val rotateLogFilesUseCase: RotateLogFilesUseCase by trace(
        { useCaseDependencies.rotateLogFilesUseCase },
        { rotateLogFilesUseCase, traceStarter ->
            object : RotateLogFilesUseCase by rotateLogFilesUseCase {}
        }
    )

    /**
     * Here the lambda parameter is named differently from the property, so nothing is shadowed.
     * The expression after "by" still refers to that parameter, the inner instance, and must be
     * kept in step with the parameter name if either changes.
     */
    override val setConversationFilterTypeAllConversationUseCase: SetConversationFilterTypeAllConversationUseCase by trace(
        { useCaseDependencies.setConversationFilterTypeAllConversationUseCase },
        { setConversationFilterAllConversationUseCase, traceStarter ->
            object : SetConversationFilterTypeAllConversationUseCase by setConversationFilterAllConversationUseCase {}
        }
    )

    override val setConversationFilterTypeUnreadMentionConversationUseCase: SetConversationFilterTypeUnreadMentionConversationUseCase by trace(
        { useCaseDependencies.setConversationFilterTypeUnreadMentionConversationUseCase },
        { setConversationFilterUnreadMentionConversationUseCase, traceStarter ->
            object : SetConversationFilterTypeUnreadMentionConversationUseCase by setConversationFilterUnreadMentionConversationUseCase {}
        }
    )

    override val setConversationFilterTypeUnreadMessageConversationUseCase: SetConversationFilterTypeUnreadMessageConversationUseCase by trace(
        { useCaseDependencies.setConversationFilterTypeUnreadMessageConversationUseCase },
        { setConversationFilterUnreadMessageConversationUseCase, traceStarter ->
            object : SetConversationFilterTypeUnreadMessageConversationUseCase by setConversationFilterUnreadMessageConversationUseCase {}
        }
    )

    override val unhideConversationUseCase: UnhideConversationUseCase by trace(
        { useCaseDependencies.unhideConversationUseCase },
        { unhideConversationUseCase, traceStarter ->
            object : UnhideConversationUseCase by unhideConversationUseCase {}
        }
    )

    /**
     * Properties are listed alphabetically by name. Because their trace calls run in declaration
     * order during construction, a property's position affects only that order, not which instance
     * it wraps.
     */
    override val unmuteConversationUseCase: UnmuteConversationUseCase by trace(
        { useCaseDependencies.unmuteConversationUseCase },
        { unmuteConversationUseCase, traceStarter ->
            object : UnmuteConversationUseCase by unmuteConversationUseCase {}
        }
    )

    /**
     * The companion object has no body. Its presence lets extension functions and properties be
     * declared on UseCaseDependenciesTraced.Companion and called through the class name.
     */
    companion object
}
