package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex;

import E9.DependencyFactory;
import E9.Provider2;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds a JalveNexRepoImpl from a CustomKtorRequest provider alone; unlike its neighbours it takes
 * no Context.
 */
public final class JalveNexRepoImpl_Factory implements DependencyFactory {
    private final Provider2 customKtorRequestProvider;

    private JalveNexRepoImpl_Factory(Provider2 customKtorRequestProvider) {
        this.customKtorRequestProvider = customKtorRequestProvider;
    }

    public static JalveNexRepoImpl_Factory create(Provider2 customKtorRequestProvider) {
        return new JalveNexRepoImpl_Factory(customKtorRequestProvider);
    }

    public static JalveNexRepoImpl newInstance(CustomKtorRequest customKtorRequest) {
        return new JalveNexRepoImpl(customKtorRequest);
    }

    @Override
    public JalveNexRepoImpl get() {
        // Provider2 is untyped, so a provider yielding anything but CustomKtorRequest fails here
        // with ClassCastException, not at wiring time.
        return newInstance((CustomKtorRequest) this.customKtorRequestProvider.get());
    }
}
