/*
 * Supplies policy values from an Intune MAM app configuration, using the matching
 * IntuneDefaultPolicy value whenever the config is null or a lookup gives null. Each value is
 * computed on first read and then kept, so a later change to the config is not seen by the same
 * instance. Only allowOpenSecuredExternalApplication comes from the AppPolicy argument. The URL
 * remapping pairs keys that share a suffix inside the first map of the config's data.
 */
package com.torrotra.modules.policy.intune

import com.microsoft.intune.mam.policy.AppPolicy
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfig

/**
 * Either argument may be null, and lookups that depend on a null argument use their fallback.
 */
class MAMAppConfigPolicy(private val config: MAMAppConfig?, private val appPolicy: AppPolicy?) :
    MasterPolicyInterface {

    /**
     * Like sharing below, this is fixed to the default and never read from the config.
     */
    override val policyVersion = IntuneDefaultPolicy.policyVersion

    override val aadClientId by lazy {
        config?.getStringForKey("AadClientId", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.aadClientId
    }
    override val aadRedirectUri by lazy {
        config?.getStringForKey("AadRedirectUri", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.aadRedirectUri
    }
    override val aadAuthority by lazy {
        config?.getStringForKey("AadAuthority", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.aadAuthority
    }
    override val aadResource by lazy {
        config?.getStringForKey("AadResource", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.aadResource
    }
    override val scopes by lazy {
        // Only the whole string is trimmed, so "a, b" gives ["a", " b"]. With no value the result
        // is a one-item list holding an empty string, not a default from IntuneDefaultPolicy.
        config?.getStringForKey("Scopes", MAMAppConfig.StringQueryType.Any)?.trim()?.split(",") ?: listOf("")
    }

    override val ssoServerUrl by lazy {
        config?.getStringForKey("SSOUrl", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.ssoServerUrl
    }

    override val podDomain by lazy {
        config?.getStringForKey("PodDomain", MAMAppConfig.StringQueryType.Any) ?: IntuneDefaultPolicy.podDomain
    }
    override val addressBook by lazy {
        config?.getBooleanForKey("AllowAddressBook", MAMAppConfig.BooleanQueryType.Any) ?: IntuneDefaultPolicy.addressBook
    }
    override val copy by lazy {
        config?.getBooleanForKey("AllowCopy", MAMAppConfig.BooleanQueryType.Any) ?: IntuneDefaultPolicy.copy
    }
    override val sharing = IntuneDefaultPolicy.sharing
    override val photoPicker by lazy {
        config?.getBooleanForKey("EnablePhotoPicker", MAMAppConfig.BooleanQueryType.Any) ?: IntuneDefaultPolicy.photoPicker
    }
    override val webView by lazy {
        config?.getBooleanForKey("EnableWebView", MAMAppConfig.BooleanQueryType.Any) ?: IntuneDefaultPolicy.webView
    }

    override val enforceOpenMediaAndPdf by lazy {
        config?.getBooleanForKey("EnforceOpenMediaAndPDF", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.enforceOpenMediaAndPdf
    }
    override val disableBiometricAuthentication by lazy {
        // Read from the DisablePinCode key, while the enforce value below reads EnforcePIN.
        config?.getBooleanForKey("DisablePinCode", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.disableBiometricAuthentication
    }
    override val enforceBiometricAuthentication by lazy {
        config?.getBooleanForKey("EnforcePIN", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.enforceBiometricAuthentication
    }
    override val disableSSO by lazy {
        config?.getBooleanForKey("DisableSSO", MAMAppConfig.BooleanQueryType.Any) ?: IntuneDefaultPolicy.disableSSO
    }

    override val disableIntroduction by lazy {
        config?.getBooleanForKey("DisableIntroduction", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.disableIntroduction
    }

    override val disableFeedback by lazy {
        // The config value is inverted: EnableFeedback true gives false here. A missing key uses
        // the default as it stands, without inversion.
        config?.getBooleanForKey("EnableFeedback", MAMAppConfig.BooleanQueryType.Any)?.not()
            ?: IntuneDefaultPolicy.disableFeedback
    }

    override val enableSendingEmojis by lazy {
        config?.getBooleanForKey("EnableSendEmojis", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.enableSendingEmojis
    }

    override val enableOpeningEmailAddress by lazy {
        config?.getBooleanForKey("AllowOpeningEmailAddress", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.enableOpeningEmailAddress
    }

    override val isUploadDirectlyFromCameraOnly by lazy {
        config?.getBooleanForKey("DisableAccessToPhotoGallery", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.isUploadDirectlyFromCameraOnly
    }

    override val allowOpenSecuredExternalApplication by lazy {
        // Read from the AppPolicy, so a null appPolicy gives the default even when config is
        // present.
        appPolicy?.isManagedBrowserRequired ?: IntuneDefaultPolicy.allowOpenSecuredExternalApplication
    }

    override val crashReporting by lazy {
        config?.getBooleanForKey("EnableCrashReporting", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.crashReporting
    }

    override val networkDebugging by lazy {
        config?.getBooleanForKey("EnableNetworkDebugging", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.networkDebugging
    }

    override val analytics by lazy {
        config?.getBooleanForKey("EnableAnalytics", MAMAppConfig.BooleanQueryType.Any)
            ?: IntuneDefaultPolicy.analytics
    }

    override val refreshTokenPeriod by lazy {
        // The double lookup is tried first, and the integer lookup only if it gives null; for
        // example, an integer 3600 then becomes 3600.0.
        config?.getDoubleForKey("RefreshTokenPeriod", MAMAppConfig.NumberQueryType.Any)
            ?: config?.getIntegerForKey("RefreshTokenPeriod", MAMAppConfig.NumberQueryType.Any)?.toDouble()
            ?: IntuneDefaultPolicy.refreshTokenPeriod
    }

    // Maps each "original-*" value to the value of its matching "remapped-*" key
    override val remappedUrls by lazy {
        // Only the first map in fullData is read. A null config or an empty list gives an empty
        // map.
        config?.fullData?.firstOrNull()?.let { appConfigStringMap ->
            val remappedUrlMap = LinkedHashMap<String, String>()
            appConfigStringMap
                .filterKeys { it.startsWith(ORIGINAL_TAG) }
                .forEach {
                    val original = appConfigStringMap[it.key]
                    // The partner key swaps the tag, for example "original-1" becomes
                    // "remapped-1". Pairs missing either side are skipped. Keys of the result are
                    // config values, so when two original keys hold the same value, the later
                    // entry in iteration order wins.
                    val remapped = appConfigStringMap[it.key.replace(ORIGINAL_TAG, REMAPPED_TAG)]
                    if (original != null && remapped != null) {
                        remappedUrlMap[original] = remapped
                    }
                }
            // LinkedHashMap keeps the order in which the filtered entries were visited.
            remappedUrlMap
        } ?: mapOf()
    }

    /**
     * Key prefixes that link each original URL entry to its replacement.
     */
    private companion object {
        private const val ORIGINAL_TAG = "original-"
        private const val REMAPPED_TAG = "remapped-"
    }
}
