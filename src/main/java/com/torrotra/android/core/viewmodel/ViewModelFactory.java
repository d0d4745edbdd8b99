/*
 * Supplies the app's view models from one set of shared dependencies handed in at construction.
 * create checks the requested class against a fixed list in order. For the first match it builds
 * that view model from the stored managers or from getters on the dependency holders. Classes not
 * on the list cause an IllegalArgumentException. The rich text editor view model is built by a
 * separate method because it also needs dependencies supplied per call.
 */
package com.torrotra.android.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torrotra.android.conversations.ConversationsFragmentViewModel;
import com.torrotra.android.conversations.status.MessageStatusViewModel;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.debug.LogViewModel;
import com.torrotra.android.debug.LogViewerViewModel;
import com.torrotra.android.main.MainViewModel;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.sign.out.SignOutViewModel;
import com.torrotra.android.views.presentationml.PresentationMLWebViewViewModel;
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependencies;
import com.torrotra.modules.session.provider.di.SessionProviderDependencies;
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies;
import com.torrotra.modules.ui.conversations.ConversationViewModel;
import com.torrotra.modules.ui.conversations.ConversationViewModelDependencies;
import com.torrotra.modules.ui.password.change.ChangePasswordViewModel;
import com.torrotra.modules.ui.password.reset.ResetPasswordViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependencies;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependenciesDeprecated;
import com.torrotra.modules.usecase.di.UseCaseDependencies;

public class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The fields are public and final, so they keep whatever was passed to the constructor for the
     * factory's lifetime and callers can read them directly.
     */
    @NonNull
    public final Application application;
    @NonNull
    public final DataServer dataServer;
    @NonNull
    public final LocalDataManager localDataManager;
    @NonNull
    public final ContactSearchManager contactSearchManager;

    /**
     * Dependency holders are kept whole rather than unpacked, so within this class a getter such
     * as getPodEntitlementProvider is called only when create builds a view model that needs it.
     */
    @NonNull
    public final EntitlementProviderDependencies entitlementProviderDependencies;
    @NonNull
    public final SessionProviderDependencies sessionProviderDependencies;
    @NonNull
    public final SignOutManagerDependencies signOutManagerDependencies;
    @NonNull
    public final UseCaseDependencies useCaseDependencies;
    @NonNull
    public final ConversationViewModelDependencies conversationViewModelDependencies;
    @NonNull
    public final RichTextEditorViewModelDependencies richTextEditorViewModelDependencies;

    public ViewModelFactory(
            @NonNull Application application,
            @NonNull DataServer dataServer,
            @NonNull LocalDataManager localDataManager,
            @NonNull ContactSearchManager contactSearchManager,
            @NonNull EntitlementProviderDependencies entitlementProviderDependencies,
            @NonNull SessionProviderDependencies sessionProviderDependencies,
            @NonNull SignOutManagerDependencies signOutManagerDependencies,
            @NonNull UseCaseDependencies useCaseDependencies,
            @NonNull ConversationViewModelDependencies conversationViewModelDependencies,
            @NonNull RichTextEditorViewModelDependencies richTextEditorViewModelDependencies
    ) {
        this.application = application;
        this.dataServer = dataServer;
        this.localDataManager = localDataManager;
        this.contactSearchManager = contactSearchManager;
        this.entitlementProviderDependencies = entitlementProviderDependencies;
        this.sessionProviderDependencies = sessionProviderDependencies;
        this.signOutManagerDependencies = signOutManagerDependencies;
        this.useCaseDependencies = useCaseDependencies;
        this.conversationViewModelDependencies = conversationViewModelDependencies;
        this.richTextEditorViewModelDependencies = richTextEditorViewModelDependencies;
    }

    /**
     * Each check uses isAssignableFrom, which also matches a subclass of the listed type, and
     * returns at the first match. So if one listed class ever extends another, its check must come
     * before its parent's, or the parent would be built instead.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (ChangePasswordViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new ChangePasswordViewModel(useCaseDependencies.getChangePasswordUseCase());
        }

        if (ConversationViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new ConversationViewModel(conversationViewModelDependencies);
        }

        if (ConversationsFragmentViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new ConversationsFragmentViewModel(entitlementProviderDependencies.getPodEntitlementProvider());
        }

        // LogViewerViewModel and LogViewModel both get the application and the logs text use case;
        // only LogViewModel also gets the logs zip use case.
        if (LogViewerViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new LogViewerViewModel(application, useCaseDependencies.getGetLogsTextUseCase());
        }

        if (LogViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new LogViewModel(application, useCaseDependencies.getGetLogsTextUseCase(), useCaseDependencies.getGetLogsZipUseCase());
        }

        // MainViewModel is the only entry here that draws on two holders: the pod entitlement
        // provider and the pod information provider from the session holder.
        if (MainViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new MainViewModel(entitlementProviderDependencies.getPodEntitlementProvider(), sessionProviderDependencies.getPodInformationProvider());
        }

        if (MessageStatusViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new MessageStatusViewModel(entitlementProviderDependencies.getPodEntitlementProvider());
        }

        // PresentationMLWebViewViewModel is the only entry built from the stored managers directly
        // rather than from a dependency holder.
        if (PresentationMLWebViewViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new PresentationMLWebViewViewModel(dataServer, localDataManager, contactSearchManager);
        }

        if (ResetPasswordViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new ResetPasswordViewModel(useCaseDependencies.getResetPasswordUseCase());
        }

        if (SignOutViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new SignOutViewModel(signOutManagerDependencies);
        }

        // Reaching this line means no check above matched, so a new view model needs its own
        // branch above this throw.
        throw new IllegalArgumentException(String.format("ViewModel with class=%s is not registered in ViewModelFactory", modelClass));
    }

    /**
     * Not reachable through create, because it needs a per-call set of deprecated dependencies on
     * top of the stored one. The parameter shares the field's name, which is why the field is read
     * through this.
     */
    public RichTextEditorViewModel createRichTextEditorViewModel(
            @NonNull RichTextEditorViewModelDependenciesDeprecated richTextEditorViewModelDependencies) {

        return new RichTextEditorViewModel(
                this.richTextEditorViewModelDependencies,
                richTextEditorViewModelDependencies
        );
    }
}
