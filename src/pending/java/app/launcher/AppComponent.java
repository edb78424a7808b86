/*
 * Builds the application's object graph once, in the constructor, from an AppModule. Each
 * dependency gets a Provider made by a factory class that takes the providers it needs, and most
 * are wrapped in DoubleCheck before being stored or passed on. Providers are created in dependency
 * order, so a factory normally receives only providers that already exist. The exceptions are the
 * interceptors and sync-helper providers: they start as empty CacheHolder objects, are handed to
 * other factories, and get their delegates near the end. The results are exposed through public
 * fields.
 */
package app.launcher;

import javax.inject.Provider;

import com.google.gson.Gson;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Holds one Provider per dependency type in public, non-final fields, so outside code can replace
 * a provider after construction, but factories built here keep the provider objects they were
 * given.
 */
public final class AppComponent {
    public final AppModule appModule;

    /**
     * appModule is stored and passed to ContextHolder without a null check, so a null module is
     * not rejected here.
     */
    public AppComponent(AppModule appModule) {
        this.appModule = appModule;

        // The context provider is built first because most later factories take it. The assignment
        // inside the cast sets the field and also keeps a typed local for ContextModuleFactory.
        ContextHolder contextHolder = (ContextHolder) (this.contextProvider = new ContextHolder(appModule));
        Provider serviceFactory = new ContextModuleFactory(contextHolder);
        // Reading the field keeps DoubleCheck initialised before it is used below
        Object uninitialized = DoubleCheck.UNINITIALIZED;
        // A provider is wrapped only if it is not already a DoubleCheck, so it is never wrapped
        // twice; the same test repeats for each provider below.
        if (!(serviceFactory instanceof DoubleCheck)) {
            serviceFactory = new DoubleCheck<>(serviceFactory);
        }
        this.serviceProvider = serviceFactory;
        Provider<Context> okHttpContext = this.contextProvider;
        // The OkHttp provider is built from the context and service providers and then feeds the
        // retrofit, repository, dispatcher, logger, analytics, session, auth and sync-work
        // factories, so it must exist before any of them.
        Provider okHttpFactory = new ProviderFactory(okHttpContext, serviceFactory, 1);
        okHttpProvider = !(okHttpFactory instanceof DoubleCheck) ? new DoubleCheck<>(okHttpFactory) : okHttpFactory;

        // GsonModule.module is a static field shared by every AppComponent, but the DoubleCheck
        // wrapper around it is created anew for each component.
        Provider gsonTypeProvider = GsonModule.module;
        if (!(gsonTypeProvider instanceof DoubleCheck)) {
            gsonTypeProvider = new DoubleCheck<>(gsonTypeProvider);
        }
        this.gsonProvider = gsonTypeProvider;

        Provider<Context> prefsContext = this.contextProvider;
        Provider prefsFactory = new ProviderFactory(prefsContext, gsonTypeProvider, 0);
        prefsProvider = !(prefsFactory instanceof DoubleCheck) ? new DoubleCheck<>(prefsFactory) : prefsFactory;
        Provider<Context> baseUrlContext = this.contextProvider;
        Provider baseUrlFactory = new IntProviderFactory(baseUrlContext, 3);
        baseUrlProvider = !(baseUrlFactory instanceof DoubleCheck) ? new DoubleCheck<>(baseUrlFactory) : baseUrlFactory;
        // The holder is left empty here because the interceptors factory, built near the end,
        // depends through the auth factory and the sync helper on providers that themselves take
        // interceptorsProvider. Its delegate is set once that factory exists.
        interceptorsProvider = new CacheHolder<>();

        ExecutorProviderFactory executorFactory = ExecutorModule.module;
        Provider executorTypeProvider;
        // The cast to Object lets instanceof compile even when the static type
        // ExecutorProviderFactory cannot be converted to DoubleCheck.
        if ((Object) executorFactory instanceof DoubleCheck) {
            executorTypeProvider = executorFactory;
        } else {
            executorTypeProvider = new DoubleCheck<>(executorFactory);
        }
        this.executorProvider = executorTypeProvider;

        Provider<OkHttpClientType> retrofitOkHttp = okHttpProvider;
        Provider<InterceptorsType> retrofitInterceptors = interceptorsProvider;
        Provider<Gson> retrofitGson = this.gsonProvider;
        // The retrofit provider receives the interceptors holder while the holder is still empty;
        // it holds the holder object, so it sees the delegate once it is set.
        Provider retrofitFactory = new NetworkFactory(retrofitOkHttp, retrofitInterceptors, retrofitGson, executorTypeProvider, 1);
        retrofitProvider = !(retrofitFactory instanceof DoubleCheck) ? new DoubleCheck<>(retrofitFactory) : retrofitFactory;
        // A second empty holder is created for the sync helper. It is filled with the sync factory
        // after the auth provider exists, because that factory needs authProvider.
        CacheHolder syncHelperHolder = (CacheHolder) (cacheHolder = new CacheHolder<>());
        Provider<OkHttpClientType> repositoryOkHttp = okHttpProvider;
        Provider<InterceptorsType> repositoryInterceptors = interceptorsProvider;
        Provider<Gson> repositoryGson = this.gsonProvider;
        // Argument positions differ between the two NetworkFactory calls: here the sync-helper
        // holder takes the third slot and gson the fourth. A call cannot simply be copied from the
        // other one.
        Provider repositoryFactory = new NetworkFactory(repositoryOkHttp, repositoryInterceptors, syncHelperHolder, repositoryGson, 0);
        repositoryProvider = !(repositoryFactory instanceof DoubleCheck) ? new DoubleCheck<>(repositoryFactory) : repositoryFactory;

        Provider<OkHttpClientType> dispatcherOkHttp = okHttpProvider;
        Provider dispatchers = new IntProviderFactory(dispatcherOkHttp, 2);
        this.dispatcherProvider = !(dispatchers instanceof DoubleCheck) ? new DoubleCheck<>(dispatchers) : dispatchers;

        Provider<OkHttpClientType> loggerOkHttp = okHttpProvider;
        Provider loggerTypeProvider = new IntProviderFactory(loggerOkHttp, 1);
        this.loggerProvider = !(loggerTypeProvider instanceof DoubleCheck) ? new DoubleCheck<>(loggerTypeProvider) : loggerTypeProvider;

        Provider<OkHttpClientType> analyticsOkHttp = okHttpProvider;
        Provider<InterceptorsType> analyticsInterceptors = interceptorsProvider;
        Provider<ExecutorType> analyticsRetrofit = retrofitProvider;
        Provider<Executor> analyticsExecutor = this.executorProvider;
        Provider<Gson> analyticsGson = this.gsonProvider;
        Provider analyticsFactory = new RetrofitFactory(analyticsOkHttp, analyticsInterceptors, analyticsRetrofit, analyticsExecutor,
                analyticsGson);
        this.analyticsProvider = !(analyticsFactory instanceof DoubleCheck) ? new DoubleCheck<>(analyticsFactory) : analyticsFactory;
        Provider<OkHttpClientType> sessionOkHttp = okHttpProvider;
        Provider<InterceptorsType> sessionInterceptors = interceptorsProvider;
        Provider sessionFactory = new ProviderFactory(sessionOkHttp, sessionInterceptors, 2);
        this.sessionProvider = !(sessionFactory instanceof DoubleCheck) ? new DoubleCheck<>(sessionFactory) : sessionFactory;
        Provider<InterceptorsType> interceptorSource = interceptorsProvider;
        Provider interceptorFactory = new IntProviderFactory(interceptorSource, 0);
        // This interceptor provider is kept in a local only; its one use is as input to the auth
        // interceptor factory below.
        Provider interceptorProvider = !(interceptorFactory instanceof DoubleCheck) ? new DoubleCheck<>(interceptorFactory) : interceptorFactory;

        Provider<ExecutorType> authRetrofit = retrofitProvider;
        Provider<OkHttpClientType> authOkHttp = okHttpProvider;
        InterceptorFactory authInterceptorFactory = new InterceptorFactory(authRetrofit, authOkHttp, interceptorProvider, 0);
        Provider authInterceptorProvider = (Object) authInterceptorFactory instanceof DoubleCheck ? authInterceptorFactory
                : new DoubleCheck<>(authInterceptorFactory);

        Provider<ExecutorType> authRetrofit2 = retrofitProvider;
        Provider<InterceptorsType> authInterceptors = interceptorsProvider;
        Provider<RepositoryType> authRepository = repositoryProvider;
        Provider<DispatcherType> authDispatchers = this.dispatcherProvider;
        Provider<LoggerType> authLogger = this.loggerProvider;
        Provider<AnalyticsType> authAnalytics = this.analyticsProvider;
        Provider<SessionType> authSession = this.sessionProvider;
        // The auth provider has the widest fan-in before the sync step: seven shared providers
        // plus the auth interceptor. Every input listed must already be assigned above.
        Provider repositoryTypeProvider = new RepositoryFactory(authRetrofit2, authInterceptors, authRepository, authDispatchers,
                authLogger, authAnalytics, authSession, authInterceptorProvider, 0);
        this.authProvider = !(repositoryTypeProvider instanceof DoubleCheck) ? new DoubleCheck<>(repositoryTypeProvider)
                : repositoryTypeProvider;

        Provider deviceTypeProvider = DeviceModule.module;
        this.deviceProvider = !(deviceTypeProvider instanceof DoubleCheck) ? new DoubleCheck<>(deviceTypeProvider)
                : deviceTypeProvider;

        Provider tokenTypeProvider = TokenModule.module;
        this.tokenProvider = !(tokenTypeProvider instanceof DoubleCheck)
                ? new DoubleCheck<>(tokenTypeProvider) : tokenTypeProvider;

        // LoggerModule.module has the static type SocketProviderFactory. Its wrapped form is used
        // only as the last input of the sync factory.
        SocketProviderFactory socketFactory = LoggerModule.module;
        Provider socketProvider = (Object) socketFactory instanceof DoubleCheck ? socketFactory
                : new DoubleCheck<>(socketFactory);
        Provider<SyncHelperType> syncCache = cacheHolder;
        Provider<Context> syncContext = this.contextProvider;
        Provider<ExecutorType> syncRetrofit = retrofitProvider;
        Provider<AuthType> syncAuth = this.authProvider;
        Provider<InterceptorsType> syncInterceptors = interceptorsProvider;
        Provider<Gson> syncGson = this.gsonProvider;
        Provider<DeviceType> syncDevice = this.deviceProvider;
        Provider<TokenType> syncToken = this.tokenProvider;
        Provider<Executor> syncExecutor = this.executorProvider;
        // The sync factory takes authProvider and interceptorsProvider, which is why it can only
        // be built after both exist.
        Provider syncFactory = new SyncFactory(syncContext, syncRetrofit, syncAuth, syncInterceptors,
                syncGson, syncDevice, syncToken, syncExecutor, socketProvider);
        if (!(syncFactory instanceof DoubleCheck)) {
            syncFactory = new DoubleCheck<>(syncFactory);
        }
        // A delegate may be set only once
        CacheHolder syncHolder = (CacheHolder) syncCache;
        if (syncHolder.cache != null) {
            throw new IllegalStateException();
        }
        // From here the cacheHolder holder forwards to the wrapped sync factory. The repository
        // factory and the auth factory below receive the holder itself.
        syncHolder.cache = syncFactory;

        Provider<String> authBaseUrl = baseUrlProvider;
        Provider<SyncHelperType> authSyncHelper = cacheHolder;
        Provider<Gson> authGson = this.gsonProvider;
        Provider<Context> authContext = this.contextProvider;
        Provider<ServiceType> authService = this.serviceProvider;
        Provider<Executor> authExecutor = this.executorProvider;
        // AuthFactory reads the sync-helper holder, which is filled by this point. Its result is
        // kept as a local and feeds only the interceptors factory.
        Provider synchronisationHelper = new AuthFactory(authBaseUrl, authSyncHelper, authGson,
                authContext, authService, authExecutor);
        Provider synchronisationHelperProvider = !(synchronisationHelper instanceof DoubleCheck)
                ? new DoubleCheck<>(synchronisationHelper) : synchronisationHelper;

        Provider<InterceptorsType> interceptorsCache = interceptorsProvider;
        Provider<Context> interceptorsContext = this.contextProvider;
        Provider<PrefsType> interceptorsPrefs = prefsProvider;
        Provider interceptorsFactory = new InterceptorFactory(interceptorsContext, interceptorsPrefs, synchronisationHelperProvider, 1);
        if (!(interceptorsFactory instanceof DoubleCheck)) {
            interceptorsFactory = new DoubleCheck<>(interceptorsFactory);
        }
        CacheHolder interceptorsHolder = (CacheHolder) interceptorsCache;
        // The holder is created fresh in this constructor, so this check fails only if its
        // delegate was set somewhere earlier.
        if (interceptorsHolder.cache != null) {
            throw new IllegalStateException();
        }
        // Setting the delegate closes the cycle. Every factory given interceptorsProvider earlier
        // holds this same holder, so from now on each of them reaches the interceptors factory
        // through it.
        interceptorsHolder.cache = interceptorsFactory;

        Provider<Context> dateContext = this.contextProvider;
        // The date provider is kept local and feeds only the sync-work repository factory.
        IntProviderFactory dateUtils = new IntProviderFactory(dateContext, 4);
        Provider dateProvider = (Object) dateUtils instanceof DoubleCheck ? dateUtils
                : new DoubleCheck<>(dateUtils);
        Provider<OkHttpClientType> someDependency1 = okHttpProvider;
        Provider<InterceptorsType> someDependency2 = interceptorsProvider;
        Provider<SyncHelperType> someDependency3 = cacheHolder;
        Provider<ExecutorType> someDependency4 = retrofitProvider;
        Provider<Gson> someDependency5 = this.gsonProvider;
        Provider<DeviceType> someDependency6 = this.deviceProvider;
        Provider<Executor> someDependency7 = this.executorProvider;
        // RepositoryFactory is called again with a different set and order of inputs and a
        // different trailing integer than the auth call, so the two calls are not interchangeable.
        Provider syncWorkProvider = new RepositoryFactory(someDependency1, someDependency2, someDependency3, dateProvider,
                someDependency4, someDependency5, someDependency6, someDependency7, 1);
        if (!(syncWorkProvider instanceof DoubleCheck)) {
            syncWorkProvider = new DoubleCheck<>(syncWorkProvider);
        }
        // syncProvider is the last public field assigned, so once it is set every public field
        // holds a provider.
        syncProvider = syncWorkProvider;

        Provider<Context> syncWorkContext = this.contextProvider;
        if ((Object) new ProviderFactory(syncWorkProvider, syncWorkContext, 3) instanceof DoubleCheck) {}
    }

    // Fields for dependencies
    public Provider<Context> contextProvider;
    public Provider<ServiceType> serviceProvider;
    public Provider<OkHttpClientType> okHttpProvider;
    public Provider<Gson> gsonProvider;
    public Provider<PrefsType> prefsProvider;
    public Provider<String> baseUrlProvider;
    /**
     * Holds a CacheHolder whose delegate is set late in the constructor. Reassigning this field
     * afterwards does not change the holder the factories already received.
     */
    public Provider<InterceptorsType> interceptorsProvider;
    public Provider<Executor> executorProvider;
    public Provider<ExecutorType> retrofitProvider;
    /**
     * Holds the sync-helper CacheHolder. Factories keep the holder object itself, so replacing
     * this field later does not affect them.
     */
    public Provider<SyncHelperType> cacheHolder;
    public Provider<RepositoryType> repositoryProvider;
    public Provider<DispatcherType> dispatcherProvider;
    public Provider<LoggerType> loggerProvider;
    public Provider<AnalyticsType> analyticsProvider;
    public Provider<SessionType> sessionProvider;
    public Provider<AuthType> authProvider;
    public Provider<DeviceType> deviceProvider;
    public Provider<TokenType> tokenProvider;
    public Provider<SyncType> syncProvider;

}
