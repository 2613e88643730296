/*
 * Turns a stored Context provider into LansalorRemoteDataSource objects: create wraps the
 * provider, and get() forwards the provider's current value to newInstance, which invokes the
 * constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

/**
 * Builds a LansalorRemoteDataSource from a Context provider; each get() returns a new instance.
 */
public final class LansalorRemoteDataSource_Factory implements Factory<LansalorRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private LansalorRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LansalorRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new LansalorRemoteDataSource_Factory(contextProvider);
    }

    /**
     * Static construction path shared by get() and by any caller that already holds a Context
     * instead of a provider.
     */
    public static LansalorRemoteDataSource newInstance(Context context) {
        return new LansalorRemoteDataSource(context);
    }

    @Override
    public LansalorRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
