/*
 * Turns Intune MAM app configuration and app protection policy into the app's IAppPolicy answers.
 * A single shared object holds the latest config and policy, and refreshAppPolicy(config, policy)
 * replaces both. Every getter, including those on the nested Basic and Advanced classes, reads
 * them at call time. Before that call, or after resetAppPolicy, each getter falls back to a fixed
 * default: an empty string, an empty list or map, a per-flag Boolean, or 0.0.
 */
package com.torrotra.android.messaging.intune

import android.os.Bundle

import androidx.annotation.VisibleForTesting

import com.microsoft.intune.mam.policy.AppPolicy
import com.microsoft.intune.mam.policy.appconfig.MAMAppConfig
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.framework.IAppPolicy

object IntuneAppPolicy : IAppPolicy {

    /**
     * Neither holder keeps state of its own; both read appConfig and appPolicy from this object,
     * so the same instances stay valid across refreshes.
     */
    private val intuneBasic = IntuneBasic()
    private val intuneAdvanced = IntuneAdvanced()

    var appConfig: MAMAppConfig? = null
    var appPolicy: AppPolicy? = null

    fun refreshAppPolicy(mamAppConfig: MAMAppConfig, appProtectionPolicy: AppPolicy) {
        appConfig = mamAppConfig
        appPolicy = appProtectionPolicy
    }

    @VisibleForTesting
    fun resetAppPolicy() {
        appConfig = null
        appPolicy = null
    }

    /**
     * String lookups use query type Any and give an empty string when no config is stored or the
     * lookup returns null.
     */
    fun aadAuthority(): String {
        return appConfig?.getStringForKey("AadAuthority", MAMAppConfig.StringQueryType.Any) ?: ""
    }

    fun aadClientId(): String {
        return appConfig?.getStringForKey("AadClientId", MAMAppConfig.StringQueryType.Any) ?: ""
    }

    fun aadRedirectUri(): String {
        return appConfig?.getStringForKey("AadRedirectUri", MAMAppConfig.StringQueryType.Any) ?: ""
    }

    /**
     * Example: a Scopes value of " read,write " is trimmed to "read,write" and split into ["read",
     * "write"]. An empty or missing value gives an empty list. Only the whole string is trimmed,
     * not each entry.
     */
    fun scopes(): List<String> {
        val scopes = appConfig?.getStringForKey("Scopes", MAMAppConfig.StringQueryType.Any)
        return scopes
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                it.trim().split(",")
            } ?: emptyList()
    }

    override fun podDomain(): String {
        return appConfig?.getStringForKey("PodDomain", MAMAppConfig.StringQueryType.Any) ?: ""
    }

    override fun ssoServerUrl(): String {
        return appConfig?.getStringForKey("SSOUrl", MAMAppConfig.StringQueryType.Any) ?: ""
    }

    override fun policyVersion(): String? = null

    override fun basicAllows(): IAppPolicy.Basic {
        return intuneBasic
    }

    override fun advancedAllows(): IAppPolicy.Advanced {
        return intuneAdvanced
    }

    override fun nameOfRetrievePasswordButton(): String {
        // Resolved from app resources through the application context on each call, so it follows
        // the current locale.
        return BaseApp.getContext().getString(R.string.str_act_login_reset_password)
    }

    /**
     * This overload ignores the bundle and reports false. The config and policy are stored by the
     * two-argument refreshAppPolicy.
     */
    override fun refreshAppPolicy(bundle: Bundle?) = false

    /**
     * When the config lacks a key, copy, address book, emoji, photo picker and web view default to
     * true. disableFeedback also defaults to true. The other flags default to false.
     */
    class IntuneBasic : IAppPolicy.Basic {
        override fun allowOpenSecuredExternalApplication(): Boolean {
            // Taken from the protection policy, not the config; false when no policy is stored.
            return appPolicy?.isManagedBrowserRequired ?: false
        }

        override fun copy(): Boolean {
            return appConfig?.getBooleanForKey("AllowCopy", MAMAppConfig.BooleanQueryType.Any)
                ?: true
        }

        override fun addressBook(): Boolean {
            return appConfig?.getBooleanForKey("AllowAddressBook", MAMAppConfig.BooleanQueryType.Any)
                ?: true
        }

        override fun allowScreenshot(): Boolean {
            return appPolicy?.isScreenCaptureAllowed ?: false
        }

        /**
         * Inverts EnableFeedback: true gives false and false gives true. A missing value gives
         * true, so feedback stays disabled unless the config enables it.
         */
        override fun disableFeedback(): Boolean {
            return appConfig?.getBooleanForKey("EnableFeedback", MAMAppConfig.BooleanQueryType.Any)
                ?.not()
                ?: true
        }

        override fun disableSSO(): Boolean {
            return appConfig?.getBooleanForKey("DisableSSO", MAMAppConfig.BooleanQueryType.Any)
                ?: false
        }

        override fun disableBiometricAuthentication(): Boolean {
            return appConfig?.getBooleanForKey("DisablePinCode", MAMAppConfig.BooleanQueryType.Any)
                ?: false
        }

        override fun disableIntroduction(): Boolean {
            return appConfig?.getBooleanForKey(
                "DisableIntroduction",
                MAMAppConfig.BooleanQueryType.Any
            ) ?: false
        }

        override fun enableOpeningEmailAddress(): Boolean {
            return appConfig?.getBooleanForKey("AllowOpeningEmailAddress", MAMAppConfig.BooleanQueryType.Any)
                ?: false
        }

        override fun enableSendingEmojis(): Boolean {
            return appConfig?.getBooleanForKey(
                "EnableSendEmojis",
                MAMAppConfig.BooleanQueryType.Any
            ) ?: true
        }

        /**
         * Once a policy is stored, its PIN requirement alone decides and EnforcePIN is ignored.
         * Only without a policy does EnforcePIN apply, defaulting to false.
         */
        override fun enforceBiometricAuthentication(): Boolean {
            return if (appPolicy != null) {
                appPolicy?.isPinRequired ?: false
            } else {
                appConfig?.getBooleanForKey("EnforcePIN", MAMAppConfig.BooleanQueryType.Any)
                    ?: false
            }
        }

        override fun isUploadDirectlyFromCameraOnly(): Boolean {
            return appConfig?.getBooleanForKey(
                "DisableAccessToPhotoGallery",
                MAMAppConfig.BooleanQueryType.Any
            ) ?: false
        }

        override fun photoPicker(): Boolean {
            return appConfig?.getBooleanForKey("EnablePhotoPicker", MAMAppConfig.BooleanQueryType.Any)
                ?: true
        }

        override fun sharing(): Boolean {
            return false
        }

        override fun enforceOpenMediaAndPdf(): Boolean {
            return appConfig?.getBooleanForKey("EnforceOpenMediaAndPDF", MAMAppConfig.BooleanQueryType.Any) ?: false
        }

        override fun webView(): Boolean {
            return appConfig?.getBooleanForKey("EnableWebView", MAMAppConfig.BooleanQueryType.Any)
                ?: true
        }

        companion object
    }

    /**
     * Analytics and network debugging default to enabled, crash reporting to disabled, and the
     * refresh period to 0.0.
     */
    class IntuneAdvanced : IAppPolicy.Advanced {
        override fun analytics(): Boolean {
            return appConfig?.getBooleanForKey("EnableAnalytics", MAMAppConfig.BooleanQueryType.Any)
                ?: true
        }

        override fun crashReporting(): Boolean {
            return appConfig?.getBooleanForKey(
                "EnableCrashReporting",
                MAMAppConfig.BooleanQueryType.Any
            ) ?: false
        }

        override fun networkDebugging(): Boolean {
            return appConfig?.getBooleanForKey(
                "EnableNetworkDebugging",
                MAMAppConfig.BooleanQueryType.Any
            ) ?: true
        }

        override fun refreshTokenPeriod(): Double {
            return appConfig?.getDoubleForKey(
                "RefreshTokenPeriod",
                MAMAppConfig.NumberQueryType.Any
            ) ?: 0.0
        }

        companion object
    }

    // Maps each "original-*" config value to the value of its matching "remapped-*" key.
    fun remappedUrls(): Map<String, String> {
        // Only the first map in fullData is read. A null config or empty fullData gives an empty
        // map.
        val configs = appConfig?.fullData?.firstOrNull()
        return configs?.let {
            val map = mutableMapOf<String, String>()
            configs
                .filter {
                    // Example: original-api=X with remapped-api=Y yields the entry X to Y. An
                    // original key with no remapped partner is skipped.
                    it.key.startsWith("original-")
                }.forEach { (originalKey, _) ->
                    val originalUrl = configs[originalKey]
                    val remappedUrl = configs[originalKey.replace("original-", "remapped-")]
                    if (originalUrl != null && remappedUrl != null) {
                        map[originalUrl] = remappedUrl
                    }
                }
            map
        } ?: emptyMap()
    }
}
