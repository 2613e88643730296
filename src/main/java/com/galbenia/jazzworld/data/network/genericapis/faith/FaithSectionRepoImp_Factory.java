/*
 * Assembles FaithSectionRepoImp from three dependencies, a Context, a Ktor HttpClient and a
 * CustomKtorRequest, each drawn from its own provider when get() runs. The providers are untyped,
 * so types are checked only by the casts in get(), and create passes them to the constructor
 * unchanged.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class FaithSectionRepoImp_Factory implements Factory<FaithSectionRepoImp> {
    private final Provider clientProvider;
    private final Provider contextProvider;
    private final Provider customKtorRequestProvider;

    /**
     * Parameters arrive as context, client, customKtorRequest; callers of create must pass
     * providers in exactly this order, since all share the raw Provider type and a mix-up
     * compiles.
     */
    private FaithSectionRepoImp_Factory(Provider contextProvider, Provider clientProvider, Provider customKtorRequestProvider) {
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static FaithSectionRepoImp_Factory create(Provider contextProvider, Provider clientProvider, Provider customKtorRequestProvider) {
        return new FaithSectionRepoImp_Factory(contextProvider, clientProvider, customKtorRequestProvider);
    }

    /**
     * Typed path used by get(); the argument order context, client, customKtorRequest matches the
     * constructor call.
     */
    public static FaithSectionRepoImp newInstance(Context context, HttpClient client, CustomKtorRequest customKtorRequest) {
        return new FaithSectionRepoImp(context, client, customKtorRequest);
    }

    @Override
    public FaithSectionRepoImp get() {
        // Each cast throws ClassCastException here, not at create time, if a provider was wired to
        // the wrong slot.
        return newInstance((Context) this.contextProvider.get(), (HttpClient) this.clientProvider.get(),
                (CustomKtorRequest) this.customKtorRequestProvider.get());
    }
}
