/*
 * Groups fifteen conversation use cases with the pod and user information providers into one
 * immutable holder, so they travel together as a single value.
 */
package com.torrotra.modules.ui.conversations

import com.torrotra.modules.session.provider.PodInformationProvider
import com.torrotra.modules.session.provider.UserInformationProvider
import com.torrotra.modules.usecase.GetConversationByDateUseCase
import com.torrotra.modules.usecase.GetConversationFilterTypeUseCase
import com.torrotra.modules.usecase.GetConversationPlaceholderUseCase
import com.torrotra.modules.usecase.HideConversationUseCase
import com.torrotra.modules.usecase.MarkConversationAsReadUseCase
import com.torrotra.modules.usecase.MuteConversationUseCase
import com.torrotra.modules.usecase.RefreshAllConversationUseCase
import com.torrotra.modules.usecase.RefreshConversationUnreadMessageCountUseCase
import com.torrotra.modules.usecase.RefreshMeetingUseCase
import com.torrotra.modules.usecase.RefreshTopConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeAllConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMentionConversationUseCase
import com.torrotra.modules.usecase.SetConversationFilterTypeUnreadMessageConversationUseCase
import com.torrotra.modules.usecase.UnhideConversationUseCase
import com.torrotra.modules.usecase.UnmuteConversationUseCase

/**
 * As a data class, it gets equals, hashCode, toString, copy and component1 through component17,
 * all built from the seventeen properties in declaration order. Adding, removing or reordering a
 * parameter therefore shifts positional destructuring and breaks positional constructor calls,
 * while calls that use named arguments keep working as long as the names they use stay. Every
 * property is a val, so using a different set of dependencies means calling copy, which returns a
 * new holder and leaves the original unchanged.
 */
data class ConversationViewModelDependencies(
    val getConversationByDateUseCase: GetConversationByDateUseCase,
    val getConversationFilterTypeUseCase: GetConversationFilterTypeUseCase,
    val getConversationPlaceholderUseCase: GetConversationPlaceholderUseCase,
    val hideConversationUseCase: HideConversationUseCase,
    val markConversationAsReadUseCase: MarkConversationAsReadUseCase,
    val muteConversationUseCase: MuteConversationUseCase,
    val podInformationProvider: PodInformationProvider,
    val refreshAllConversationUseCase: RefreshAllConversationUseCase,
    val refreshConversationUnreadMessageCountUseCase: RefreshConversationUnreadMessageCountUseCase,
    val refreshMeetingUseCase: RefreshMeetingUseCase,
    val refreshTopConversationUseCase: RefreshTopConversationUseCase,
    val setConversationFilterTypeAllConversationUseCase: SetConversationFilterTypeAllConversationUseCase,
    val setConversationFilterTypeUnreadMentionConversationUseCase: SetConversationFilterTypeUnreadMentionConversationUseCase,
    val setConversationFilterTypeUnreadMessageConversationUseCase: SetConversationFilterTypeUnreadMessageConversationUseCase,
    val unhideConversationUseCase: UnhideConversationUseCase,
    val unmuteConversationUseCase: UnmuteConversationUseCase,
    val userInformationProvider: UserInformationProvider
)
