package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import G9.DailyRewardContext;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds a FaithSectionRepoImp from three providers; fields are declared in a different order from
 * the constructor, but only constructor order matters.
 */
public final class FaithSectionRepoImp_Factory implements DependencyFactory {
    private final Provider2 clientProvider;
    private final Provider2 contextProvider;
    private final Provider2 customKtorRequestProvider;

    /**
     * Parameters arrive as context, client, customKtorRequest; callers of create must pass
     * providers in exactly this order, since all share the raw Provider2 type and a mix-up
     * compiles.
     */
    private FaithSectionRepoImp_Factory(Provider2 contextProvider, Provider2 clientProvider, Provider2 customKtorRequestProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static FaithSectionRepoImp_Factory create(Provider2 contextProvider, Provider2 clientProvider, Provider2 customKtorRequestProvider) {
        return new FaithSectionRepoImp_Factory(contextProvider, clientProvider, customKtorRequestProvider);
    }

    public static FaithSectionRepoImp newInstance(Context context, DailyRewardContext client, CustomKtorRequest customKtorRequest) {
        return new FaithSectionRepoImp(context, client, customKtorRequest);
    }

    @Override
    public FaithSectionRepoImp get() {
        // Each provider is queried once per get(), so a new repo and whatever the providers return
        // are combined on every call.
        return newInstance((Context) this.contextProvider.get(), (DailyRewardContext) this.clientProvider.get(),
                (CustomKtorRequest) this.customKtorRequestProvider.get());
    }
}
