/*
 * Assembles the app's services on demand from one BaseApp. Requesting a high-level object such as
 * the ViewModelFactory makes its loader call the getters of what it needs, and those loaders do
 * the same, so one call can build a long chain that reaches the session, entitlement and main
 * database holders, the network holder and the work manager. Most synchronized getters are called
 * from inside loaders that already run under the container lock, so the nesting relies on Java
 * monitors being reentrant for the same thread. invalidate() resets the holders together under
 * that same lock.
 */
package com.torrotra.android;

import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.torrotra.android.attachments.AttachmentsDownloader;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.core.api.RemoteDataManager;
import com.torrotra.android.core.viewmodel.ViewModelFactory;
import com.torrotra.android.entitlement.EntitlementManagerBridge;
import com.torrotra.android.entitlement.EntitlementManagerBridgeImpl;
import com.torrotra.android.network.AcceptLanguageInterceptor;
import com.torrotra.android.network.UserAgentInterceptor;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.session.AcceptLanguageProviderImpl;
import com.torrotra.android.session.SessionManagerBridge;
import com.torrotra.android.session.SessionManagerBridgeImpl;
import com.torrotra.android.session.UserAgentProviderImpl;
import com.torrotra.android.utils.ContainerNonNull;
import com.torrotra.android.utils.image.AvatarManager;
import com.torrotra.android.utils.image.ImageLoader;
import com.torrotra.modules.authentication.manager.di.AuthenticationManagerDependencies;
import com.torrotra.modules.authentication.manager.di.AuthenticationManagerDependenciesImpl;
import com.torrotra.modules.database.di.DatabaseDependencies;
import com.torrotra.modules.database.di.DatabaseDependenciesImpl;
import com.torrotra.modules.database.encrypted.SupportSQLiteOpenHelperFactory;
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependencies;
import com.torrotra.modules.entitlement.database.di.EntitlementDatabaseDependenciesImpl;
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependencies;
import com.torrotra.modules.entitlement.manager.di.EntitlementLocalDataSourceDependenciesImpl;
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependencies;
import com.torrotra.modules.entitlement.manager.di.EntitlementManagerDependenciesImpl;
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependencies;
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependenciesImpl;
import com.torrotra.modules.logging.log.rotation.LogRotation;
import com.torrotra.modules.logging.log.rotation.LogRotationImpl;
import com.torrotra.modules.migration.SingleMigration;
import com.torrotra.modules.migration.standard.migrations.V_59_0_0_0;
import com.torrotra.modules.migration.standard.migrations.V_60_0_0_0;
import com.torrotra.modules.migration.standard.migrations.V_61_0_0_0;
import com.torrotra.modules.migration.standard.migrations.V_62_0_0_0;
import com.torrotra.modules.migration.standard.migrations.V_62_0_0_2451;
import com.torrotra.modules.migration.standard.migrations.V_62_0_0_2478;
import com.torrotra.modules.network.di.NetworkDependencies;
import com.torrotra.modules.network.di.NetworkDependenciesImpl;
import com.torrotra.modules.pubnub.di.PubNubHandlerDependencies;
import com.torrotra.modules.pubnub.di.PubNubHandlerDependenciesImpl;
import com.torrotra.modules.repository.di.LocalDataSourceDependencies;
import com.torrotra.modules.repository.di.LocalDataSourceDependenciesImpl;
import com.torrotra.modules.repository.di.RemoteDataSourceDependencies;
import com.torrotra.modules.repository.di.RemoteDataSourceDependenciesImpl;
import com.torrotra.modules.repository.di.RepositoryDependencies;
import com.torrotra.modules.repository.di.RepositoryDependenciesImpl;
import com.torrotra.modules.semantic.versioning.SemanticVersion;
import com.torrotra.modules.session.database.di.SessionDatabaseDependencies;
import com.torrotra.modules.session.database.di.SessionDatabaseDependenciesImpl;
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependencies;
import com.torrotra.modules.session.manager.di.SessionLocalDataSourceDependenciesImpl;
import com.torrotra.modules.session.manager.di.SessionManagerDependencies;
import com.torrotra.modules.session.manager.di.SessionManagerDependenciesImpl;
import com.torrotra.modules.session.provider.AcceptLanguageProvider;
import com.torrotra.modules.session.provider.UserAgentProvider;
import com.torrotra.modules.session.provider.di.SessionProviderDependencies;
import com.torrotra.modules.session.provider.di.SessionProviderDependenciesImpl;
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies;
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependenciesImpl;
import com.torrotra.modules.ui.conversations.ConversationViewModelDependencies;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependencies;
import com.torrotra.modules.usecase.di.UseCaseDependencies;
import com.torrotra.modules.usecase.di.UseCaseDependenciesImpl;
import com.torrotra.modules.usecase.di.UseCaseDependenciesTraced;
import com.torrotra.modules.work.manager.CustomWorkManager;
import com.torrotra.modules.work.manager.CustomWorkerFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the app-wide object graph. Each field is a ContainerNonNull.LazyLoader whose load()
 * builds one object from other entries of this container, and each getter returns holder.get().
 * The getters are mostly synchronized on the container. A few holders have no getter and are read
 * through the field from inside other loaders: entitlementLocalDataSourceDependencies,
 * localDataSourceDependencies, notificationManager, remoteDataSourceDependencies and
 * sessionLocalDataSourceDependencies.
 */
public class DependenciesContainer {

    /**
     * Context handed to the loaders that need one: the providers, database holders, system
     * services, migrations and the view-model factory. It is read only inside load() bodies.
     */
    @NonNull
    public final BaseApp app;

    /**
     * Field initializers create every holder before this body runs. Each anonymous loader reads
     * app only inside load(), and nothing here calls load() during construction, so app is set by
     * the time any loader reads it.
     */
    public DependenciesContainer(@NonNull final BaseApp app) {
        this.app = app;
    }

    /**
     * Built from app alone. remoteDataManager wraps it in a new AcceptLanguageInterceptor, while
     * remoteDataSourceDependencies receives the provider object itself.
     */
    @NonNull
    public final ContainerNonNull<AcceptLanguageProvider> acceptLanguageProvider = new ContainerNonNull.LazyLoader<AcceptLanguageProvider>() {
        @NonNull
        @Override
        public AcceptLanguageProvider load() {
            return new AcceptLanguageProviderImpl(app);
        }
    };

    @NonNull
    public synchronized AcceptLanguageProvider getAcceptLanguageProvider() {
        return acceptLanguageProvider.get();
    }

    /**
     * Needs only the work manager, so loading it pulls in workManager but nothing from the
     * session, entitlement or repository chains.
     */
    @NonNull
    public final ContainerNonNull<AuthenticationManagerDependencies> authenticationManagerDependencies = new ContainerNonNull.LazyLoader<AuthenticationManagerDependencies>() {
        @NonNull
        @Override
        public AuthenticationManagerDependencies load() {
            return new AuthenticationManagerDependenciesImpl(getWorkManager());
        }
    };

    @NonNull
    public synchronized AuthenticationManagerDependencies getAuthenticationManagerDependencies() {
        return authenticationManagerDependencies.get();
    }

    /**
     * Each download client gets its own UserAgentInterceptor. All three interceptors built in this
     * container, here and in imageLoader and remoteDataManager, read the provider returned by
     * getUserAgentProvider().
     */
    @NonNull
    public final ContainerNonNull<AttachmentsDownloader> attachmentsDownloader = new ContainerNonNull.LazyLoader<AttachmentsDownloader>() {
        @NonNull
        @Override
        public AttachmentsDownloader load() {
            return new AttachmentsDownloader(new UserAgentInterceptor(getUserAgentProvider()));
        }
    };

    @NonNull
    public synchronized AttachmentsDownloader getAttachmentsDownloader() {
        return attachmentsDownloader.get();
    }

    /**
     * Like contactSearchManager and networkDependencies, it is built with no arguments, so loading
     * it touches no other holder.
     */
    @NonNull
    public final ContainerNonNull<AvatarManager> avatarManager = new ContainerNonNull.LazyLoader<AvatarManager>() {
        @NonNull
        @Override
        public AvatarManager load() {
            return new AvatarManager();
        }
    };

    @NonNull
    public synchronized AvatarManager getAvatarManager() {
        return avatarManager.get();
    }

    @NonNull
    public final ContainerNonNull<ContactSearchManager> contactSearchManager = new ContainerNonNull.LazyLoader<ContactSearchManager>() {
        @NonNull
        @Override
        public ContactSearchManager load() {
            return new ContactSearchManager();
        }
    };

    @NonNull
    public synchronized ContactSearchManager getContactSearchManager() {
        return contactSearchManager.get();
    }

    /**
     * Collects fifteen use cases from getUseCaseDependencies() and two providers from
     * getSessionProviderDependencies(). The first call therefore loads the whole use-case chain,
     * including repositoryDependencies and everything it combines.
     */
    @NonNull
    public final ContainerNonNull<ConversationViewModelDependencies> conversationViewModelDependencies = new ContainerNonNull.LazyLoader<ConversationViewModelDependencies>() {
        @NonNull
        @Override
        public ConversationViewModelDependencies load() {
            return new ConversationViewModelDependencies(getUseCaseDependencies().getGetConversationByDateUseCase(),
                                                         getUseCaseDependencies().getGetConversationFilterTypeUseCase(),
                                                         getUseCaseDependencies().getGetConversationPlaceholderUseCase(),
                                                         getUseCaseDependencies().getHideConversationUseCase(),
                                                         getUseCaseDependencies().getMarkConversationAsReadUseCase(),
                                                         getUseCaseDependencies().getMuteConversationUseCase(),
                                                         getSessionProviderDependencies().getPodInformationProvider(),
                                                         getUseCaseDependencies().getRefreshAllConversationUseCase(),
                                                         getUseCaseDependencies().getRefreshConversationUnreadMessageCountUseCase(),
                                                         getUseCaseDependencies().getRefreshMeetingUseCase(),
                                                         getUseCaseDependencies().getRefreshTopConversationUseCase(),
                                                         getUseCaseDependencies().getSetConversationFilterTypeAllConversationUseCase(),
                                                         getUseCaseDependencies().getSetConversationFilterTypeUnreadMentionConversationUseCase(),
                                                         getUseCaseDependencies().getSetConversationFilterTypeUnreadMessageConversationUseCase(),
                                                         getUseCaseDependencies().getUnhideConversationUseCase(),
                                                         getUseCaseDependencies().getUnmuteConversationUseCase(),
                                                         getSessionProviderDependencies().getUserInformationProvider());
        }
    };

    /**
     * Unlike most getters here, this one is not synchronized, so it does not take the container
     * lock itself. Each getter called by the loader takes the lock separately.
     */
    @NonNull
    public ConversationViewModelDependencies getConversationViewModelDependencies() {
        return conversationViewModelDependencies.get();
    }

    /**
     * Private holder reached through getDatabaseDependencies(). That getter is the route used by
     * localDataSourceDependencies and repositoryDependencies.
     */
    @NonNull
    private final ContainerNonNull<DatabaseDependencies> databaseDependencies = new ContainerNonNull.LazyLoader<DatabaseDependencies>() {
        @NonNull
        @Override
        public DatabaseDependencies load() {
            // Each of the three database holders builds its own SupportSQLiteOpenHelperFactory
            // with a different string argument. The main, entitlement and session databases are
            // therefore not opened through one shared factory instance.
            SupportSQLiteOpenHelperFactory supportSQLiteOpenHelperFactory = new SupportSQLiteOpenHelperFactory("DATABASE_KEY");

            return new DatabaseDependenciesImpl(app, supportSQLiteOpenHelperFactory);
        }
    };

    @NonNull
    public synchronized DatabaseDependencies getDatabaseDependencies() {
        return databaseDependencies.get();
    }

    /**
     * Sits above both data managers. Loading it builds remoteDataManager, which itself needs use
     * cases and session providers, then localDataManager, the private-key use case, two session
     * providers and the session manager bridge.
     */
    @NonNull
    public final ContainerNonNull<DataServer> dataServer = new ContainerNonNull.LazyLoader<DataServer>() {
        @NonNull
        @Override
        public DataServer load() {
            return new DataServer(getRemoteDataManager(),
                                  getLocalDataManager(),
                                  getUseCaseDependencies().getGetPrivateKeyUseCase(),
                                  getSessionProviderDependencies().getPodInformationProvider(),
                                  getSessionProviderDependencies().getUserInformationProvider(),
                                  getSessionManagerBridge());
        }
    };

    @NonNull
    public synchronized DataServer getDataServer() {
        return dataServer.get();
    }

    /**
     * Private holder. Its only reader in this container is entitlementLocalDataSourceDependencies,
     * through getEntitlementDatabaseDependencies().
     */
    @NonNull
    private final ContainerNonNull<EntitlementDatabaseDependencies> entitlementDatabaseDependencies = new ContainerNonNull.LazyLoader<EntitlementDatabaseDependencies>() {
        @NonNull
        @Override
        public EntitlementDatabaseDependencies load() {
            SupportSQLiteOpenHelperFactory supportSQLiteOpenHelperFactory = new SupportSQLiteOpenHelperFactory("ENTITLEMENT_DATABASE_KEY");

            return new EntitlementDatabaseDependenciesImpl(app, supportSQLiteOpenHelperFactory);
        }
    };

    @NonNull
    public synchronized EntitlementDatabaseDependencies getEntitlementDatabaseDependencies() {
        return entitlementDatabaseDependencies.get();
    }

    /**
     * Entitlement chain: entitlement database, then this holder, then
     * entitlementManagerDependencies, which feeds the bridge and provider holders.
     * repositoryDependencies also reads this holder directly.
     */
    @NonNull
    public final ContainerNonNull<EntitlementLocalDataSourceDependencies> entitlementLocalDataSourceDependencies = new ContainerNonNull.LazyLoader<EntitlementLocalDataSourceDependencies>() {
        @NonNull
        @Override
        public EntitlementLocalDataSourceDependencies load() {
            return new EntitlementLocalDataSourceDependenciesImpl(getEntitlementDatabaseDependencies());
        }
    };

    /**
     * Private, but exposed by getEntitlementManagerDependencies(). The bridge, the provider
     * holder, repositoryDependencies and the version-62 migration all reach entitlement managers
     * through it.
     */
    @NonNull
    private final ContainerNonNull<EntitlementManagerDependencies> entitlementManagerDependencies = new ContainerNonNull.LazyLoader<EntitlementManagerDependencies>() {
        @NonNull
        @Override
        public EntitlementManagerDependencies load() {
            return new EntitlementManagerDependenciesImpl(entitlementLocalDataSourceDependencies.get());
        }
    };

    @NonNull
    public synchronized EntitlementManagerDependencies getEntitlementManagerDependencies() {
        return entitlementManagerDependencies.get();
    }

    /**
     * Wraps only the EntitlementManager taken from entitlementManagerDependencies, not the whole
     * dependencies object.
     */
    @NonNull
    public final ContainerNonNull<EntitlementManagerBridge> entitlementManagerBridge = new ContainerNonNull.LazyLoader<EntitlementManagerBridge>() {
        @NonNull
        @Override
        public EntitlementManagerBridge load() {
            return new EntitlementManagerBridgeImpl(getEntitlementManagerDependencies().getEntitlementManager());
        }
    };

    @NonNull
    public synchronized EntitlementManagerBridge getEntitlementManagerBridge() {
        return entitlementManagerBridge.get();
    }

    /**
     * Supplies the pod entitlement provider used by richTextEditorViewModelDependencies and the
     * version-60 migration. The ViewModelFactory receives the object whole.
     */
    @NonNull
    public final ContainerNonNull<EntitlementProviderDependencies> entitlementProviderDependencies = new ContainerNonNull.LazyLoader<EntitlementProviderDependencies>() {
        @NonNull
        @Override
        public EntitlementProviderDependencies load() {
            return new EntitlementProviderDependenciesImpl(getEntitlementManagerDependencies());
        }
    };

    @NonNull
    public synchronized EntitlementProviderDependencies getEntitlementProviderDependencies() {
        return entitlementProviderDependencies.get();
    }

    /**
     * Built the same way as attachmentsDownloader: a fresh UserAgentInterceptor over the provider
     * from getUserAgentProvider().
     */
    @NonNull
    public final ContainerNonNull<ImageLoader> imageLoader = new ContainerNonNull.LazyLoader<ImageLoader>() {
        @NonNull
        @Override
        public ImageLoader load() {
            return new ImageLoader(new UserAgentInterceptor(getUserAgentProvider()));
        }
    };

    @NonNull
    public synchronized ImageLoader getImageLoader() {
        return imageLoader.get();
    }

    /**
     * Needs only the user information provider. Still, getSessionProviderDependencies() first
     * loads the session manager, session local data source and session database holders.
     */
    @NonNull
    public final ContainerNonNull<LocalDataManager> localDataManager = new ContainerNonNull.LazyLoader<LocalDataManager>() {
        @NonNull
        @Override
        public LocalDataManager load() {
            return new LocalDataManager(getSessionProviderDependencies().getUserInformationProvider());
        }
    };

    @NonNull
    public synchronized LocalDataManager getLocalDataManager() {
        return localDataManager.get();
    }

    /**
     * Unlike localDataManager, this is built on the database dependencies rather than on session
     * providers. Its one reader is repositoryDependencies.
     */
    @NonNull
    public final ContainerNonNull<LocalDataSourceDependencies> localDataSourceDependencies = new ContainerNonNull.LazyLoader<LocalDataSourceDependencies>() {
        @NonNull
        @Override
        public LocalDataSourceDependencies load() {
            return new LocalDataSourceDependenciesImpl(getDatabaseDependencies());
        }
    };

    /**
     * Like authenticationManagerDependencies, it takes only the work manager.
     */
    @NonNull
    public final ContainerNonNull<LogRotation> logRotation = new ContainerNonNull.LazyLoader<LogRotation>() {
        @NonNull
        @Override
        public LogRotation load() {
            return new LogRotationImpl(getWorkManager());
        }
    };

    @NonNull
    public synchronized LogRotation getLogRotation() {
        return logRotation.get();
    }

    /**
     * Takes five use cases plus the pod entitlement provider. The first call therefore loads both
     * the use-case chain and the entitlement chain.
     */
    @NonNull
    public final ContainerNonNull<RichTextEditorViewModelDependencies> richTextEditorViewModelDependencies = new ContainerNonNull.LazyLoader<RichTextEditorViewModelDependencies>() {
        @NonNull
        @Override
        public RichTextEditorViewModelDependencies load() {
            return new RichTextEditorViewModelDependencies(getUseCaseDependencies().getCreateCashtagUseCase(),
                                                           getUseCaseDependencies().getCreateHashtagUseCase(),
                                                           getUseCaseDependencies().getGetCashtagSuggestionUseCase(),
                                                           getUseCaseDependencies().getGetHashtagSuggestionUseCase(),
                                                           getUseCaseDependencies().getGetUserSuggestionUseCase(),
                                                           getEntitlementProviderDependencies().getPodEntitlementProvider());
        }
    };

    /**
     * Not synchronized, like getConversationViewModelDependencies(). Each getter called during
     * load() takes the container lock on its own.
     */
    @NonNull
    public RichTextEditorViewModelDependencies getRichTextEditorViewModelDependencies() {
        return richTextEditorViewModelDependencies.get();
    }

    /**
     * Gathers five providers from the session provider dependencies, plus the local sign-out use
     * case and the work manager. The ViewModelFactory receives the whole object.
     */
    @NonNull
    public final ContainerNonNull<SignOutManagerDependencies> signOutManagerDependencies = new ContainerNonNull.LazyLoader<SignOutManagerDependencies>() {
        @NonNull
        @Override
        public SignOutManagerDependencies load() {
            return new SignOutManagerDependenciesImpl(getSessionProviderDependencies().getPodInformationProvider(),
                                                      getSessionProviderDependencies().getKeyManagerInformationProvider(),
                                                      getSessionProviderDependencies().getPodAuthenticationProvider(),
                                                      getSessionProviderDependencies().getKeyManagerAuthenticationProvider(),
                                                      getSessionProviderDependencies().getFirebaseAuthenticationProvider(),
                                                      getUseCaseDependencies().getLocalSignOutUseCase(),
                                                      getWorkManager());
        }
    };

    @NonNull
    public synchronized SignOutManagerDependencies getSignOutManagerDependencies() {
        return signOutManagerDependencies.get();
    }

    /**
     * Maps each SemanticVersion to its migration. load() constructs every migration object at
     * once, so asking for the map needs every dependency of every migration at that moment. That
     * includes a user id, the entitlement holders, the work manager and the notification manager.
     */
    @NonNull
    public final ContainerNonNull<Map<SemanticVersion, SingleMigration>> migrations = new ContainerNonNull.LazyLoader<Map<SemanticVersion, SingleMigration>>() {
        @NonNull
        @Override
        public Map<SemanticVersion, SingleMigration> load() {
            // HashMap iteration order is not version order. The map only pairs each version with
            // its migration.
            Map<SemanticVersion, SingleMigration> migrations = new HashMap<>();

            // The version-59 migration gets a DependencyFunction bound to this container with
            // index 0, instead of objects already resolved from the holders.
            migrations.put(new SemanticVersion(59, 0, 0, 0), new V_59_0_0_0(app, new DependencyFunction(DependenciesContainer.this, 0)));
            // The user id comes from the static DataServer.instance(), not from this container's
            // dataServer holder. The work manager comes from workManager.get(), without going
            // through the synchronized getter.
            migrations.put(new SemanticVersion(60, 0, 0, 0),
                           new V_60_0_0_0(app,
                                          getEntitlementProviderDependencies().getPodEntitlementProvider(),
                                          DataServer.instance().getUserId(),
                                          workManager.get()));
            migrations.put(new SemanticVersion(61, 0, 0, 0), new V_61_0_0_0(workManager.get()));
            // Uses the pod entitlement manager, so it needs the entitlement database and local
            // data source holders to be loadable.
            migrations.put(new SemanticVersion(62, 0, 0, 0), new V_62_0_0_0(app, getEntitlementManagerDependencies().getPodEntitlementManager()));
            // Takes no arguments, so it depends on nothing in the container.
            migrations.put(new SemanticVersion(62, 0, 0, 2451), new V_62_0_0_2451());
            // notificationManager has no getter, and this migration is its only reader in this
            // container.
            migrations.put(new SemanticVersion(62, 0, 0, 2478), new V_62_0_0_2478(notificationManager.get()));

            return migrations;
        }
    };

    @NonNull
    public synchronized Map<SemanticVersion, SingleMigration> getMigrations() {
        return migrations.get();
    }

    /**
     * Built with no arguments. remoteDataSourceDependencies and repositoryDependencies both reach
     * it through getNetworkDependencies().
     */
    @NonNull
    public final ContainerNonNull<NetworkDependencies> networkDependencies = new ContainerNonNull.LazyLoader<NetworkDependencies>() {
        @NonNull
        @Override
        public NetworkDependencies load() {
            return new NetworkDependenciesImpl();
        }
    };

    @NonNull
    public synchronized NetworkDependencies getNetworkDependencies() {
        return networkDependencies.get();
    }

    /**
     * Fetched from app's system services and cast to NotificationManager. Only the version
     * 62.0.0.2478 migration uses it.
     */
    @NonNull
    public final ContainerNonNull<NotificationManager> notificationManager = new ContainerNonNull.LazyLoader<NotificationManager>() {
        @NonNull
        @Override
        public NotificationManager load() {
            return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    };

    /**
     * Receives the whole use-case dependencies object. Building it therefore loads the use-case,
     * repository, session and entitlement chains.
     */
    @NonNull
    public final ContainerNonNull<PubNubHandlerDependencies> pubNubHandlerDependencies = new ContainerNonNull.LazyLoader<PubNubHandlerDependencies>() {
        @NonNull
        @Override
        public PubNubHandlerDependencies load() {
            return new PubNubHandlerDependenciesImpl(getUseCaseDependencies());
        }
    };

    @NonNull
    public synchronized PubNubHandlerDependencies getPubNubHandlerDependencies() {
        return pubNubHandlerDependencies.get();
    }

    /**
     * Both interceptors are created here: a new AcceptLanguageInterceptor over the accept-language
     * provider and a new UserAgentInterceptor over the user-agent provider. Two arguments are use
     * cases, so loading this also loads useCaseDependencies and repositoryDependencies.
     */
    @NonNull
    public final ContainerNonNull<RemoteDataManager> remoteDataManager = new ContainerNonNull.LazyLoader<RemoteDataManager>() {
        @NonNull
        @Override
        public RemoteDataManager load() {
            return new RemoteDataManager(getSessionProviderDependencies().getAnalyticsInformationProvider(),
                                         new AcceptLanguageInterceptor(getAcceptLanguageProvider()),
                                         getUseCaseDependencies().getGetKeyManagerAuthenticationUseCase(),
                                         getUseCaseDependencies().getGetMeetingAuthenticationUseCase(),
                                         getSessionProviderDependencies().getKeyManagerInformationProvider(),
                                         getSessionProviderDependencies().getPodAuthenticationProvider(),
                                         getSessionProviderDependencies().getPodInformationProvider(),
                                         getSessionProviderDependencies().getTrustedDeviceAuthenticationProvider(),
                                         new UserAgentInterceptor(getUserAgentProvider()));
        }
    };

    @NonNull
    public synchronized RemoteDataManager getRemoteDataManager() {
        return remoteDataManager.get();
    }

    /**
     * Reached from useCaseDependencies through getRepositoryDependencies() and then
     * repositoryDependencies' load(). Calling getUseCaseDependencies() here would re-enter the
     * useCaseDependencies holder while its own load() is still running. The two UseCaseFunction
     * objects are given the container instead.
     */
    @NonNull
    public final ContainerNonNull<RemoteDataSourceDependencies> remoteDataSourceDependencies = new ContainerNonNull.LazyLoader<RemoteDataSourceDependencies>() {
        @NonNull
        @Override
        public RemoteDataSourceDependencies load() {
            // The two UseCaseFunction instances differ only in their index argument.
            // acceptLanguageProvider.get() and
            // userAgentProvider.get() read the same holders the synchronized getters use, without
            // going through the getters.
            return new RemoteDataSourceDependenciesImpl(getNetworkDependencies(),
                                                        acceptLanguageProvider.get(),
                                                        new UseCaseFunction(DependenciesContainer.this, 0),
                                                        getSessionProviderDependencies().getKeyManagerInformationProvider(),
                                                        new UseCaseFunction(DependenciesContainer.this, 1),
                                                        getSessionProviderDependencies().getPodAuthenticationProvider(),
                                                        getSessionProviderDependencies().getPodInformationProvider(),
                                                        userAgentProvider.get(),
                                                        getSessionProviderDependencies().getUserInformationProvider());
        }
    };

    /**
     * Central node that combines the entitlement, local, remote, database, network and session
     * holders. Four holders that have no getter (entitlement local, local, remote and session
     * local data sources) are read here through their fields.
     */
    @NonNull
    public final ContainerNonNull<RepositoryDependencies> repositoryDependencies = new ContainerNonNull.LazyLoader<RepositoryDependencies>() {
        @NonNull
        @Override
        public RepositoryDependencies load() {
            // DependencyFunction with index 1 and DeleteLegacyStorageFunction.INSTANCE are passed
            // as function objects. Only the DependencyFunction is bound to this container.
            return new RepositoryDependenciesImpl(app,
                                                  getEntitlementManagerDependencies(),
                                                  entitlementLocalDataSourceDependencies.get(),
                                                  localDataSourceDependencies.get(),
                                                  remoteDataSourceDependencies.get(),
                                                  getDatabaseDependencies(),
                                                  getNetworkDependencies(),
                                                  getSessionManagerDependencies(),
                                                  getSessionProviderDependencies(),
                                                  sessionLocalDataSourceDependencies.get(),
                                                  new DependencyFunction(DependenciesContainer.this, 1),
                                                  DeleteLegacyStorageFunction.INSTANCE);
        }
    };

    @NonNull
    public synchronized RepositoryDependencies getRepositoryDependencies() {
        return repositoryDependencies.get();
    }

    /**
     * Bottom of the session chain: the session database, then sessionLocalDataSourceDependencies,
     * then sessionManagerDependencies, then sessionProviderDependencies.
     */
    @NonNull
    private final ContainerNonNull<SessionDatabaseDependencies> sessionDatabaseDependencies = new ContainerNonNull.LazyLoader<SessionDatabaseDependencies>() {
        @NonNull
        @Override
        public SessionDatabaseDependencies load() {
            SupportSQLiteOpenHelperFactory supportSQLiteOpenHelperFactory = new SupportSQLiteOpenHelperFactory("SESSION_DATABASE_KEY");

            return new SessionDatabaseDependenciesImpl(app, supportSQLiteOpenHelperFactory);
        }
    };

    @NonNull
    public synchronized SessionDatabaseDependencies getSessionDatabaseDependencies() {
        return sessionDatabaseDependencies.get();
    }

    /**
     * Read through the field by sessionManagerDependencies and repositoryDependencies.
     */
    @NonNull
    public final ContainerNonNull<SessionLocalDataSourceDependencies> sessionLocalDataSourceDependencies = new ContainerNonNull.LazyLoader<SessionLocalDataSourceDependencies>() {
        @NonNull
        @Override
        public SessionLocalDataSourceDependencies load() {
            return new SessionLocalDataSourceDependenciesImpl(getSessionDatabaseDependencies());
        }
    };

    /**
     * Wraps the session manager dependencies together with app. dataServer is its only user inside
     * this container.
     */
    @NonNull
    public final ContainerNonNull<SessionManagerBridge> sessionManagerBridge = new ContainerNonNull.LazyLoader<SessionManagerBridge>() {
        @NonNull
        @Override
        public SessionManagerBridge load() {
            return new SessionManagerBridgeImpl(app, getSessionManagerDependencies());
        }
    };

    @NonNull
    public synchronized SessionManagerBridge getSessionManagerBridge() {
        return sessionManagerBridge.get();
    }

    /**
     * Private, but exposed by getSessionManagerDependencies(). sessionProviderDependencies,
     * sessionManagerBridge and repositoryDependencies all build on it.
     */
    @NonNull
    private final ContainerNonNull<SessionManagerDependencies> sessionManagerDependencies = new ContainerNonNull.LazyLoader<SessionManagerDependencies>() {
        @NonNull
        @Override
        public SessionManagerDependencies load() {
            return new SessionManagerDependenciesImpl(sessionLocalDataSourceDependencies.get());
        }
    };

    @NonNull
    public synchronized SessionManagerDependencies getSessionManagerDependencies() {
        return sessionManagerDependencies.get();
    }

    /**
     * Most loaders here take providers from this holder, so almost any request reaches the session
     * chain. Building it needs only the session database, not the network or repository holders.
     */
    @NonNull
    private final ContainerNonNull<SessionProviderDependencies> sessionProviderDependencies = new ContainerNonNull.LazyLoader<SessionProviderDependencies>() {
        @NonNull
        @Override
        public SessionProviderDependencies load() {
            return new SessionProviderDependenciesImpl(getSessionManagerDependencies());
        }
    };

    @NonNull
    public synchronized SessionProviderDependencies getSessionProviderDependencies() {
        return sessionProviderDependencies.get();
    }

    /**
     * Callers get a UseCaseDependenciesTraced that wraps a UseCaseDependenciesImpl. The wrapper
     * also receives the pod and user information providers. Building it loads
     * repositoryDependencies and, through it, most of the graph.
     */
    @NonNull
    public final ContainerNonNull<UseCaseDependencies> useCaseDependencies = new ContainerNonNull.LazyLoader<UseCaseDependencies>() {
        @NonNull
        @Override
        public UseCaseDependencies load() {
            // The inner implementation receives a DependencyFunction bound to this container with
            // index 2. The other indices in use are 0, for the version-59 migration, and 1, for
            // repositoryDependencies.
            return new UseCaseDependenciesTraced(getSessionProviderDependencies().getPodInformationProvider(),
                                                 getSessionProviderDependencies().getUserInformationProvider(),
                                                 new UseCaseDependenciesImpl(getRepositoryDependencies(), new DependencyFunction(DependenciesContainer.this, 2)));
        }
    };

    @NonNull
    public synchronized UseCaseDependencies getUseCaseDependencies() {
        return useCaseDependencies.get();
    }

    /**
     * Built from app alone. It is shared by the three UserAgentInterceptor instances and passed
     * directly to remoteDataSourceDependencies.
     */
    @NonNull
    public final ContainerNonNull<UserAgentProvider> userAgentProvider = new ContainerNonNull.LazyLoader<UserAgentProvider>() {
        @NonNull
        @Override
        public UserAgentProvider load() {
            return new UserAgentProviderImpl(app);
        }
    };

    @NonNull
    public synchronized UserAgentProvider getUserAgentProvider() {
        return userAgentProvider.get();
    }

    /**
     * Top of the graph. Its load() requests the data server, use cases, session, entitlement and
     * sign-out holders, and both view-model dependency holders, so its first call builds nearly
     * every holder.
     */
    @NonNull
    public final ContainerNonNull<ViewModelFactory> viewModelFactory = new ContainerNonNull.LazyLoader<ViewModelFactory>() {
        @NonNull
        @Override
        public ViewModelFactory load() {
            return new ViewModelFactory(app,
                                        getDataServer(),
                                        getLocalDataManager(),
                                        getContactSearchManager(),
                                        getEntitlementProviderDependencies(),
                                        getSessionProviderDependencies(),
                                        getSignOutManagerDependencies(),
                                        getUseCaseDependencies(),
                                        getConversationViewModelDependencies(),
                                        getRichTextEditorViewModelDependencies());
        }
    };

    @NonNull
    public synchronized ViewModelFactory getViewModelFactory() {
        return viewModelFactory.get();
    }

    /**
     * CustomWorkManager.getInstance(app) supplies the instance, and the holder only defers that
     * call. It is read through getWorkManager(), through workManager.get() in the migrations, and
     * through a LazyProvider wrapping this holder.
     */
    @NonNull
    public final ContainerNonNull<WorkManager> workManager = new ContainerNonNull.LazyLoader<WorkManager>() {
        @NonNull
        @Override
        public WorkManager load() {
            return CustomWorkManager.getInstance(app);
        }
    };

    @NonNull
    public synchronized WorkManager getWorkManager() {
        return workManager.get();
    }

    @NonNull
    public final ContainerNonNull<Configuration> workManagerConfiguration = new ContainerNonNull.LazyLoader<Configuration>() {
        @NonNull
        @Override
        public Configuration load() {
            Configuration.Builder configurationBuilder = new Configuration.Builder();
            // CustomWorkerFactory gets the workManager holder wrapped in a LazyProvider, so load()
            // here never calls workManager.get() directly. It does load the use-case chain through
            // getUseCaseDependencies().
            return configurationBuilder.setWorkerFactory(new CustomWorkerFactory(new LazyProvider(workManager), getUseCaseDependencies())).build();
        }
    };

    @NonNull
    public synchronized Configuration getWorkManagerConfiguration() {
        return workManagerConfiguration.get();
    }

    /**
     * Runs under the container lock, so no synchronized getter can interleave with the reset. It
     * calls invalidate() on each holder except notificationManager. Nothing here calls get() or
     * load().
     */
    public synchronized void invalidate() {
        acceptLanguageProvider.invalidate();
        acceptLanguageProvider.invalidate();
        authenticationManagerDependencies.invalidate();
        attachmentsDownloader.invalidate();
        avatarManager.invalidate();
        contactSearchManager.invalidate();
        conversationViewModelDependencies.invalidate();
        databaseDependencies.invalidate();
        dataServer.invalidate();
        entitlementDatabaseDependencies.invalidate();
        entitlementLocalDataSourceDependencies.invalidate();
        entitlementManagerDependencies.invalidate();
        entitlementManagerBridge.invalidate();
        entitlementProviderDependencies.invalidate();
        imageLoader.invalidate();
        localDataManager.invalidate();
        localDataSourceDependencies.invalidate();
        logRotation.invalidate();
        migrations.invalidate();
        networkDependencies.invalidate();
        pubNubHandlerDependencies.invalidate();
        remoteDataManager.invalidate();
        remoteDataSourceDependencies.invalidate();
        repositoryDependencies.invalidate();
        richTextEditorViewModelDependencies.invalidate();
        sessionDatabaseDependencies.invalidate();
        sessionLocalDataSourceDependencies.invalidate();
        sessionManagerBridge.invalidate();
        sessionManagerDependencies.invalidate();
        sessionProviderDependencies.invalidate();
        signOutManagerDependencies.invalidate();
        useCaseDependencies.invalidate();
        userAgentProvider.invalidate();
        userAgentProvider.invalidate();
        viewModelFactory.invalidate();
        workManager.invalidate();
        workManagerConfiguration.invalidate();
    }
}
