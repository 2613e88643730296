package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds a LansalorRemoteDataSource from a Context provider; each get() returns a new instance.
 */
public final class LansalorRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private LansalorRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LansalorRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new LansalorRemoteDataSource_Factory(contextProvider);
    }

    public static LansalorRemoteDataSource newInstance(Context context) {
        return new LansalorRemoteDataSource(context);
    }

    @Override
    public LansalorRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
