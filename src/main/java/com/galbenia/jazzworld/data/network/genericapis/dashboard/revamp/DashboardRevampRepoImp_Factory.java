/*
 * Supplies DashboardRevampRepoImp objects to the dependency graph. create wraps a Context provider
 * and a CustomKtorRequest provider, and each get() pulls one value from both and passes them to
 * newInstance, which calls the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class DashboardRevampRepoImp_Factory implements Factory<DashboardRevampRepoImp> {
    /**
     * Both providers are held for the factory's lifetime and queried again on every get(), so
     * nothing is cached here.
     */
    private final Provider<Context> contextProvider;
    private final Provider<CustomKtorRequest> customKtorRequestProvider;

    private DashboardRevampRepoImp_Factory(Provider<Context> contextProvider, Provider<CustomKtorRequest> customKtorRequestProvider) {
        this.contextProvider = contextProvider;
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static DashboardRevampRepoImp_Factory create(Provider<Context> contextProvider, Provider<CustomKtorRequest> customKtorRequestProvider) {
        return new DashboardRevampRepoImp_Factory(contextProvider, customKtorRequestProvider);
    }

    /**
     * Static path that skips the providers, usable when the caller already holds both
     * dependencies.
     */
    public static DashboardRevampRepoImp newInstance(Context context, CustomKtorRequest customKtorRequest) {
        return new DashboardRevampRepoImp(context, customKtorRequest);
    }

    @Override
    public DashboardRevampRepoImp get() {
        // Context is fetched before CustomKtorRequest, matching the constructor's parameter order.
        return newInstance(this.contextProvider.get(), this.customKtorRequestProvider.get());
    }
}
