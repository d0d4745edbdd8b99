/*
 * Decides whether attachments, URLs, screenshots, email links and camera-only uploads are allowed,
 * and where an attachment should open. Most checks read the pod entitlement first and use its
 * flags when mobile entitlements are enabled, falling back to the app policy's basic allows
 * otherwise. isOpenSecuredExternalAllowed reads only the app policy. getOpenAttachmentDestination
 * combines these checks into a single OpenAttachmentDestination.
 */
package com.torrotra.android.utils;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.core.api.coreObjects.AttachmentType;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.modules.entitlement.domain.PodEntitlement;

/**
 * Depending on whether the pod has mobile entitlements enabled or relies on the app policy,
 * file/URL opening is based on different configurations.
 *
 * This class is an abstract layer for the logic handling the different cases.
 */
public class OpenableItemPolicyHelper {

    public static boolean isOpenSecuredExternalAllowed() {
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().allowOpenSecuredExternalApplication();
    }

    /**
     * The checks run in order. Secured external permission allows any type. Otherwise, non-media
     * types need open-URL permission. Then known types pass, and unknown types pass only when
     * media and PDF are not enforced. Example: UNKNOWN, with URLs allowed and enforcement on,
     * returns false.
     */
    public static boolean allowOpenAttachment(@NonNull AttachmentType attachmentType) {
        if (isOpenSecuredExternalAllowed()) {
            return true;
        }
        boolean isMedia = (attachmentType == AttachmentType.IMAGE) || (attachmentType == AttachmentType.VIDEO);
        if (!isMedia && !isOpenUrlAllowed()) {
            return false;
        }
        if (isKnownAttachmentType(attachmentType) || !isMediaAndPdfEnforced()) {
            return true;
        }
        return false;
    }

    public static boolean allowOpenUrl() {
        return isOpenUrlAllowed() && !isMediaAndPdfEnforced();
    }

    public static boolean allowScreenshot() {
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            return entitlement.getHasTakeScreenshotEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().allowScreenshot();
    }

    public static boolean isMediaAndPdfEnforced() {
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            return entitlement.getHasEnforceOpenMediaAndPdfEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enforceOpenMediaAndPdf();
    }

    public static boolean isOpenUrlAllowed() {
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            return entitlement.getHasOpenUrlEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().webView();
    }

    public static boolean isKnownAttachmentType(@NonNull AttachmentType attachmentType) {
        return attachmentType != AttachmentType.UNKNOWN;
    }

    /**
     * Determine where to open the attachment.
     */
    @NonNull
    public static OpenAttachmentDestination getOpenAttachmentDestination(@NonNull AttachmentType attachmentType) {
        // Image and video always open embedded, whatever the policy. Other known types open
        // embedded only when URLs may be opened.
        if (
            attachmentType == AttachmentType.IMAGE ||
            attachmentType == AttachmentType.VIDEO ||
            (isKnownAttachmentType(attachmentType) && isOpenUrlAllowed())
        ) {
            return OpenAttachmentDestination.EMBEDDED_VIEWER;
        }

        // Reached only for unknown types, or when opening URLs is not allowed. These go to the
        // containerized application when the secured external policy allows it.
        if (isOpenSecuredExternalAllowed() && !(isOpenUrlAllowed() && isKnownAttachmentType(attachmentType))) {
                return OpenAttachmentDestination.CONTAINERIZED_APPLICATION;
        }

        // Third-party apps are used only for unknown types, when secured external is off, URLs are
        // allowed and media and PDF are not enforced. Every other case ends in NONE.
        if (!isKnownAttachmentType(attachmentType) && !isOpenSecuredExternalAllowed() && isOpenUrlAllowed() && !isMediaAndPdfEnforced()) {
            return OpenAttachmentDestination.THIRD_PARTY_APPLICATION;
        }

        return OpenAttachmentDestination.NONE;
    }

    public static boolean isOpeningEmailAddressEnabled() {
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            // With mobile entitlements on, email addresses can always be opened; only otherwise
            // does the app policy decide.
            return true;
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().enableOpeningEmailAddress();
    }

    public static boolean isUploadDirectlyFromCameraOnly() {
        PodEntitlement entitlement = EntitlementProviderBridge.getPodEntitlement();
        if (entitlement.getHasMobileEntitlementsEnabled()) {
            return entitlement.getHasUploadFromCameraOnlyEnabled();
        }
        return BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().isUploadDirectlyFromCameraOnly();
    }

    public enum OpenAttachmentDestination {
        NONE,
        EMBEDDED_VIEWER,
        CONTAINERIZED_APPLICATION,
        THIRD_PARTY_APPLICATION
    }
}
