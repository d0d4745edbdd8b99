/*
 * Declares the read-only properties through which code obtains use-case objects, one property for
 * each use-case class imported here. Callers depend on this interface rather than on how each use
 * case is built, and an implementing class decides how and when each instance is created. The
 * interface holds no state and needs no call order, since every member is a plain getter with a
 * non-null type.
 */
package com.torrotra.modules.usecase.di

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
 * Because no member has a default getter, every implementing class must supply a value for each
 * property, or compilation fails. The interface does not say whether repeated reads return one
 * shared instance or a fresh one each time, so callers should not depend on either.
 */
interface UseCaseDependencies {
    /**
     * The properties are sorted alphabetically by name, and a new one belongs at its alphabetical
     * place. Each name is its type's class name with the first letter lowered. For example,
     * ChangePasswordUseCase becomes changePasswordUseCase.
     */
    val changePasswordUseCase: ChangePasswordUseCase
    val checkAuthenticationUseCase: CheckAuthenticationUseCase
    val createCashtagUseCase: CreateCashtagUseCase
    val createHashtagUseCase: CreateHashtagUseCase
    val deactivateConversationUseCase: DeactivateConversationUseCase
    /**
     * The type of each property is exactly the imported class of the same name. Changing a type
     * here changes what every implementation must return.
     */
    val flushLogsUseCase: FlushLogsUseCase
    val getCashtagSuggestionUseCase: GetCashtagSuggestionUseCase
    val getConversationByDateUseCase: GetConversationByDateUseCase
    val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase
    val getConversationPlaceholderUseCase: GetConversationPlaceholderUseCase
    val getHashtagSuggestionUseCase: GetHashtagSuggestionUseCase
    val getKeyManagerAuthenticationUseCase: GetKeyManagerAuthenticationUseCase
    val getLogsTextUseCase: GetLogsTextUseCase
    val getLogsZipUseCase: GetLogsZipUseCase
    val getMeetingAuthenticationUseCase: GetMeetingAuthenticationUseCase
    /**
     * Declaring these as val lets consumers read but not reassign them through this interface. An
     * implementation may still override any of them with a var, because Kotlin allows a var to
     * override a val.
     */
    val getPrivateKeyUseCase: GetPrivateKeyUseCase
    val getUserSuggestionUseCase: GetUserSuggestionUseCase
    val hideConversationUseCase: HideConversationUseCase
    val initiateSignOutUseCase: InitiateSignOutUseCase
    val keyManagerSignOutUseCase: KeyManagerSignOutUseCase
    val leaveConversationUseCase: LeaveConversationUseCase
    val localSignOutUseCase: LocalSignOutUseCase
    /**
     * Adding a property anywhere in this list is a breaking change for every implementing class,
     * which must then provide it. Giving the property a getter body here avoids that.
     */
    val markConversationAsMentionedUseCase: MarkConversationAsMentionedUseCase
    val markConversationAsReadUseCase: MarkConversationAsReadUseCase
    val markMessageAsDeliveredUseCase: MarkMessageAsDeliveredUseCase
    val markMessageAsRejectedUseCase: MarkMessageAsRejectedUseCase
    val markMessageAsSuppressedUseCase: MarkMessageAsSuppressedUseCase
    val muteConversationUseCase: MuteConversationUseCase
    val podSignOutUseCase: PodSignOutUseCase
    val refreshAllConversationUseCase: RefreshAllConversationUseCase
    /**
     * Long names are kept whole so that the name still matches the type one to one.
     */
    val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase
    val refreshEntitlementUseCase: RefreshEntitlementUseCase
    val refreshLastMessagesUseCase: RefreshLastMessagesUseCase
    val refreshMeetingUseCase: RefreshMeetingUseCase
    val refreshTokensUseCase: RefreshTokensUseCase
    val refreshTopConversationUseCase: RefreshTopConversationUseCase
    /**
     * Removing a property also breaks every caller that reads it, even if implementations keep
     * returning the value.
     */
    val removePubNubChannelUseCase: RemovePubNubChannelUseCase
    val resetPasswordUseCase: ResetPasswordUseCase
    val rotateLogFilesUseCase: RotateLogFilesUseCase
    /**
     * The three filter-type setters that follow are declared as separate properties, each with its
     * own type. A caller therefore picks the specific property it needs.
     */
    val setConversationFilterTypeAllConversationUseCase: SetConversationFilterTypeAllConversationUseCase
    val setConversationFilterTypeUnreadMentionConversationUseCase: SetConversationFilterTypeUnreadMentionConversationUseCase
    val setConversationFilterTypeUnreadMessageConversationUseCase: SetConversationFilterTypeUnreadMessageConversationUseCase
    val unhideConversationUseCase: UnhideConversationUseCase
    /**
     * The final entry follows the same rule: a non-null, read-only getter named after its type.
     */
    val unmuteConversationUseCase: UnmuteConversationUseCase
}
