/*
 * Supplies a TokenRefreshApi from only two interceptors, the app source one and the base URL
 * rewriting one, and takes no Retrofit from the graph. It therefore does not depend on the
 * Retrofit factory or on the auth, guest write blocking or network connection interceptors. get()
 * resolves both providers and hands them to NetworkModule.Companion.provideTokenRefreshApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.core.network.AppSourceInterceptor;
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor;
import com.galbenia.dallalia.core.network.TokenRefreshApi;

import javax.inject.Provider;

public final class NetworkModule_Companion_ProvideTokenRefreshApiFactory implements Factory<TokenRefreshApi> {
  /**
   * Held as providers so both interceptors are resolved only when get() runs, not when the factory
   * is created.
   */
  private final Provider<AppSourceInterceptor> appSourceInterceptorProvider;

  private final Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider;

  public NetworkModule_Companion_ProvideTokenRefreshApiFactory(
      Provider<AppSourceInterceptor> appSourceInterceptorProvider,
      Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider) {
    this.appSourceInterceptorProvider = appSourceInterceptorProvider;
    this.baseUrlRewritingInterceptorProvider = baseUrlRewritingInterceptorProvider;
  }

  public static NetworkModule_Companion_ProvideTokenRefreshApiFactory create(
      Provider<AppSourceInterceptor> appSourceInterceptorProvider,
      Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider) {
    return new NetworkModule_Companion_ProvideTokenRefreshApiFactory(appSourceInterceptorProvider, baseUrlRewritingInterceptorProvider);
  }

  /**
   * Parameter order matches NetworkModule.Companion.provideTokenRefreshApi; a null result throws a
   * NullPointerException instead of reaching callers.
   */
  public static TokenRefreshApi provideTokenRefreshApi(AppSourceInterceptor appSourceInterceptor,
      BaseUrlRewritingInterceptor baseUrlRewritingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideTokenRefreshApi(appSourceInterceptor, baseUrlRewritingInterceptor));
  }

  @Override
  public TokenRefreshApi get() {
    // The app source provider is queried before the base URL one, following Java's left-to-right
    // argument evaluation, and both are asked again on every call.
    return provideTokenRefreshApi(appSourceInterceptorProvider.get(), baseUrlRewritingInterceptorProvider.get());
  }
}
