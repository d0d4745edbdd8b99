/*
 * Converts network meeting settings and entitlement rules into domain objects. Each string code
 * maps to an enum value wrapped in Tried.Success. An unrecognised code becomes a Tried.Failure
 * with its own ErrorCode, passed through logError and stored in that field, so one bad field does
 * not reject the whole record.
 */
package com.torrotra.modules.network.domain.converter

import com.torrotra.modules.domain.core.Error.Companion.logError
import com.torrotra.modules.domain.core.Error
import com.torrotra.modules.domain.core.ErrorCode
import com.torrotra.modules.domain.core.Tried
import com.torrotra.modules.entitlement.domain.MeetingEntitlementRule
import com.torrotra.modules.network.domain.MeetingSetting
import com.torrotra.modules.time.now
import java.time.Clock

/**
 * A null receiver yields an empty list. Every rule is kept even when its action or type is
 * unknown; a missing roomCreatorTenantId becomes 0L and roomSubType is passed through as is.
 */
fun Iterable<MeetingSetting.EntitlementRule>?.toDomainEntitlementRulesList(): List<MeetingEntitlementRule> {
    return this?.map { rule ->
        MeetingEntitlementRule(
            action = when {
                // Matching uses ==, so it is exact and case-sensitive: "Query" would become a
                // Failure.
                rule.action == "query" -> Tried.Success(value = MeetingEntitlementRule.Action.QUERY)
                rule.action == "useOpen" -> Tried.Success(value = MeetingEntitlementRule.Action.USE_OPEN)
                else -> Tried.Failure(Error("Unknown meeting entitlement rule action: " + rule.action, ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_ACTION)).logError()
            },
            type = when {
                rule.type == "roomCreatorTenantId" -> Tried.Success(value = MeetingEntitlementRule.Type.ROOM_CREATOR_TENANT_ID)
                rule.type == "roomSubType" -> Tried.Success(value = MeetingEntitlementRule.Type.ROOM_SUBTYPE)
                else -> Tried.Failure(Error("Unknown meeting entitlement rule type: " + rule.type, ErrorCode.UNKNOWN_MEETING_ENTITLEMENT_RULE_TYPE)).logError()
            },
            roomCreatorTenantId = rule.roomCreatorTenantId ?: 0L,
            roomSubType = rule.roomSubType
        )
    } ?: emptyList()
}

/**
 * Absent maxConferenceSize and maxSessionSize both become 0.
 */
fun MeetingSetting.toDomainMeetingSetting(clock: Clock): com.torrotra.modules.entitlement.domain.MeetingSetting {
    return com.torrotra.modules.entitlement.domain.MeetingSetting(
        lastUpdateDateTime = now(clock),
        maxConferenceSize = maxConferenceSize ?: 0,
        maxSessionSize = maxSessionSize ?: 0,
        mobileTokenType = when {
            this.mobileTokenType == "common" -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.MobileTokenType.COMMON)
            this.mobileTokenType == "rtc" -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.MobileTokenType.RTC)
            // A missing token type defaults to RTC, the same as "rtc", and only a present but
            // unrecognised string fails: "common" gives COMMON, null gives RTC and "other" gives a
            // Failure. tokenType below follows the same rules.
            this.mobileTokenType == null -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.MobileTokenType.RTC)
            else -> Tried.Failure(
                    Error(
                        "Unknown meeting setting mobile token type: " + this.mobileTokenType,
                        ErrorCode.UNKNOWN_MEETING_SETTING_MOBILE_TOKEN_TYPE
                    )
                ).logError()
        },
        tokenType = when {
            this.tokenType == "common" -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.TokenType.COMMON)
            this.tokenType == "rtc" -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.TokenType.RTC)
            this.tokenType == null -> Tried.Success(value = com.torrotra.modules.entitlement.domain.MeetingSetting.TokenType.RTC)
            else -> Tried.Failure(Error("Unknown meeting setting token type: " + this.tokenType, ErrorCode.UNKNOWN_MEETING_SETTING_TOKEN_TYPE)).logError()
        }
    )
}
