/*
 * Dependency-injection factory that assembles MelraZoRepoImp from three collaborators, a Context,
 * a MyAccountRemoteDataSource and a CustomKtorRequest, each taken from its own provider. create()
 * stores the providers, get() resolves all three, and newInstance() runs the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.melrazo;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource;

/**
 * Builds MelraZoRepoImp from three providers. Each get() call produces a new instance, so any
 * sharing or scoping is decided by whoever wires this factory.
 */
public final class MelraZoRepoImp_Factory implements Factory<MelraZoRepoImp> {
  private final Provider<Context> contextProvider;

  /**
   * This provider is called once per get(), so the repository receives whatever
   * MyAccountRemoteDataSource the provider returns at that time, and nothing here reuses an
   * earlier one.
   */
  private final Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private MelraZoRepoImp_Factory(Provider<Context> contextProvider,
      Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.myAccountRemoteDataSourceProvider = myAccountRemoteDataSourceProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public MelraZoRepoImp get() {
    // Java evaluates the arguments left to right, so the Context is resolved first, then the data
    // source, then the request helper, and an exception from any provider stops construction and
    // propagates out of get().
    return newInstance(contextProvider.get(), myAccountRemoteDataSourceProvider.get(), customKtorRequestProvider.get());
  }

  public static MelraZoRepoImp_Factory create(Provider<Context> contextProvider,
      Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new MelraZoRepoImp_Factory(contextProvider, myAccountRemoteDataSourceProvider, customKtorRequestProvider);
  }

  public static MelraZoRepoImp newInstance(Context context,
      MyAccountRemoteDataSource myAccountRemoteDataSource, CustomKtorRequest customKtorRequest) {
    return new MelraZoRepoImp(context, myAccountRemoteDataSource, customKtorRequest);
  }
}
