/*
 * Supplies JazzCashBundleLoadRepImp instances to Dagger using a Context provider and a
 * CustomKtorRequest provider. get() resolves the Context, then the request, and forwards both to
 * newInstance, so every call constructs a separate repository.
 */
package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class JazzCashBundleLoadRepImp_Factory implements Factory<JazzCashBundleLoadRepImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  /**
   * The constructor is private, so create() is the only entry point, and the two providers are
   * stored as given, with no null checks.
   */
  private JazzCashBundleLoadRepImp_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public JazzCashBundleLoadRepImp get() {
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static JazzCashBundleLoadRepImp_Factory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new JazzCashBundleLoadRepImp_Factory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The argument order matches the repository constructor: Context first, request second.
   */
  public static JazzCashBundleLoadRepImp newInstance(Context context,
      CustomKtorRequest request) {
    return new JazzCashBundleLoadRepImp(context, request);
  }
}
