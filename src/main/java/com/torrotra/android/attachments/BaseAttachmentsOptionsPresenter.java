/*
 * Presenter base that decides whether attachments may be used. It checks user entitlement first,
 * then pod entitlement or app policy, then contact rules; subclasses say whether the conversation
 * crosses pods. handleAttachmentIconClicked runs the caller's action only when attachments are
 * enabled and uploads are not limited to the camera. Otherwise it asks the view to show the
 * matching dialog.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.modules.entitlement.domain.PodEntitlement;
import com.torrotra.modules.entitlement.domain.UserEntitlement;

public abstract class BaseAttachmentsOptionsPresenter<V extends IBaseAttachmentOptionsView> extends BaseReactivePresenter<V> {

    public BaseAttachmentsOptionsPresenter(final IBaseAttachmentOptionsView.Proxy<V> viewProxy) {
        super(viewProxy);
    }

    public abstract boolean isCrossPod();

    public final void handleAttachmentIconClicked(@NonNull kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        if (isAttachmentEnabled()) {
            // Even with attachments enabled, a camera-only policy blocks the picker action and
            // shows the denied message instead.
            if(OpenableItemPolicyHelper.isUploadDirectlyFromCameraOnly()){
                getView().showAttachmentDenied();
            }else{
                action.invoke();
            }
        } else {
            getView().showAttachmentsNotAllowed();
        }
    }

    public boolean isAttachmentEnabled() {
        boolean isCrossPod = isCrossPod();
        UserEntitlement currentUserEntitlement = EntitlementProviderBridge.getUserEntitlement();

        // A cross-pod conversation uses the external-sharing flag and a same-pod one the internal
        // flag, at both the user and the pod level.
        boolean userEntitlementReason =
                isCrossPod ? currentUserEntitlement.getHasShareExternalFileEnabled() : currentUserEntitlement.getHasShareInternalFileEnabled();

        // Returns early, so the pod entitlement and contact checks run only after the user check
        // passes.
        if(!userEntitlementReason){
            return false;
        }

        PodEntitlement currentPodEntitlement = EntitlementProviderBridge.getPodEntitlement();
        // If the pod has mobile entitlements enabled, its sharing flag decides. Otherwise the app
        // policy's photo-picker allowance decides, whatever isCrossPod says.
        boolean podEntitlementReason =
                currentPodEntitlement.getHasMobileEntitlementsEnabled() ? (isCrossPod ? currentPodEntitlement.getHasShareExternalFileEnabled()
                        : currentPodEntitlement.getHasShareInternalFileEnabled())
                        : BaseApp.getCoreComponentFactory().getAppPolicy().basicAllows().photoPicker();

        if(!podEntitlementReason){
            return false;
        }

        return ContactUtils.allowAttachments(isCrossPod);
    }

}
