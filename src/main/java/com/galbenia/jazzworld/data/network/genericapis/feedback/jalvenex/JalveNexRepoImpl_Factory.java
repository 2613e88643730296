/*
 * Feeds JalveNexRepoImpl objects into the dependency graph. create wraps one CustomKtorRequest
 * provider, and every get() draws a request helper from it and passes it through newInstance to
 * the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds a JalveNexRepoImpl from a CustomKtorRequest provider alone; unlike its neighbours it takes
 * no Context.
 */
public final class JalveNexRepoImpl_Factory implements Factory<JalveNexRepoImpl> {
    private final Provider<CustomKtorRequest> customKtorRequestProvider;

    private JalveNexRepoImpl_Factory(Provider<CustomKtorRequest> customKtorRequestProvider) {
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static JalveNexRepoImpl_Factory create(Provider<CustomKtorRequest> customKtorRequestProvider) {
        return new JalveNexRepoImpl_Factory(customKtorRequestProvider);
    }

    public static JalveNexRepoImpl newInstance(CustomKtorRequest customKtorRequest) {
        return new JalveNexRepoImpl(customKtorRequest);
    }

    @Override
    public JalveNexRepoImpl get() {
        // A new JalveNexRepoImpl is built on each call, while sharing of the CustomKtorRequest
        // depends entirely on the provider.
        return newInstance(this.customKtorRequestProvider.get());
    }
}
