package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds a DashboardRevampRepoImp from two providers; each get() call asks both providers again,
 * so a new repo is made every time.
 */
public final class DashboardRevampRepoImp_Factory implements DependencyFactory {
    private final Provider2 contextProvider;
    private final Provider2 customKtorRequestProvider;

    private DashboardRevampRepoImp_Factory(Provider2 contextProvider, Provider2 customKtorRequestProvider) {
        this.contextProvider = contextProvider;
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static DashboardRevampRepoImp_Factory create(Provider2 contextProvider, Provider2 customKtorRequestProvider) {
        return new DashboardRevampRepoImp_Factory(contextProvider, customKtorRequestProvider);
    }

    public static DashboardRevampRepoImp newInstance(Context context, CustomKtorRequest customKtorRequest) {
        return new DashboardRevampRepoImp(context, customKtorRequest);
    }

    @Override
    public DashboardRevampRepoImp get() {
        // Context is fetched before CustomKtorRequest, matching the constructor's parameter order;
        // swapping the casts would fail at runtime with ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (CustomKtorRequest) this.customKtorRequestProvider.get());
    }
}
