/*
 * Supplies the Retrofit that the Api factories here depend on, from five interceptors each taken
 * from its own provider. get() resolves all five and passes them to
 * NetworkModule.Companion.provideRetrofit, which decides how they are wired. Its result is checked
 * for null before being returned. Any Api factory that calls its Retrofit provider ends up here,
 * so changing these inputs affects every such Api.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.core.network.AppSourceInterceptor;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor;
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor;
import com.galbenia.dallalia.core.network.NetworkConnectionInterceptor;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideRetrofitFactory implements Factory<Retrofit> {
  /**
   * Each interceptor is held as a Provider, not as an instance, so it is resolved only when get()
   * runs.
   */
  private final Provider<AppSourceInterceptor> appSourceInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<GuestWriteBlockingInterceptor> guestWriteBlockingInterceptorProvider;

  private final Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider;

  private final Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider;

  /**
   * Stores the five providers in the same order as the module method's parameters; the constructor
   * does not resolve them.
   */
  public NetworkModule_Companion_ProvideRetrofitFactory(
      Provider<AppSourceInterceptor> appSourceInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<GuestWriteBlockingInterceptor> guestWriteBlockingInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider,
      Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider) {
    this.appSourceInterceptorProvider = appSourceInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.guestWriteBlockingInterceptorProvider = guestWriteBlockingInterceptorProvider;
    this.networkConnectionInterceptorProvider = networkConnectionInterceptorProvider;
    this.baseUrlRewritingInterceptorProvider = baseUrlRewritingInterceptorProvider;
  }

  public static NetworkModule_Companion_ProvideRetrofitFactory create(
      Provider<AppSourceInterceptor> appSourceInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<GuestWriteBlockingInterceptor> guestWriteBlockingInterceptorProvider,
      Provider<NetworkConnectionInterceptor> networkConnectionInterceptorProvider,
      Provider<BaseUrlRewritingInterceptor> baseUrlRewritingInterceptorProvider) {
    return new NetworkModule_Companion_ProvideRetrofitFactory(appSourceInterceptorProvider, authInterceptorProvider, guestWriteBlockingInterceptorProvider, networkConnectionInterceptorProvider, baseUrlRewritingInterceptorProvider);
  }

  /**
   * Arguments go to the module in this fixed order; all five types differ, so a reordered call
   * would fail to compile rather than mix up interceptors. A null Retrofit from the module raises
   * a NullPointerException.
   */
  public static Retrofit provideRetrofit(AppSourceInterceptor appSourceInterceptor,
      AuthInterceptor authInterceptor, GuestWriteBlockingInterceptor guestWriteBlockingInterceptor,
      NetworkConnectionInterceptor networkConnectionInterceptor,
      BaseUrlRewritingInterceptor baseUrlRewritingInterceptor) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideRetrofit(appSourceInterceptor, authInterceptor, guestWriteBlockingInterceptor, networkConnectionInterceptor, baseUrlRewritingInterceptor));
  }

  @Override
  public Retrofit get() {
    // Java evaluates these arguments left to right, so the providers are queried in the order app
    // source, auth, guest write blocking, network connection, base URL rewriting. A failure in an
    // earlier one stops the later ones from being resolved. No Retrofit is cached by this class.
    return provideRetrofit(appSourceInterceptorProvider.get(), authInterceptorProvider.get(), guestWriteBlockingInterceptorProvider.get(), networkConnectionInterceptorProvider.get(), baseUrlRewritingInterceptorProvider.get());
  }
}
