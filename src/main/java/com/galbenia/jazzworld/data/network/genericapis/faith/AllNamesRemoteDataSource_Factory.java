/*
 * Yields AllNamesRemoteDataSource objects from a single Context provider. create stores the
 * provider, and get() reads it and hands the Context to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class AllNamesRemoteDataSource_Factory implements Factory<AllNamesRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private AllNamesRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static AllNamesRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new AllNamesRemoteDataSource_Factory(contextProvider);
    }

    public static AllNamesRemoteDataSource newInstance(Context context) {
        return new AllNamesRemoteDataSource(context);
    }

    @Override
    public AllNamesRemoteDataSource get() {
        // A fresh AllNamesRemoteDataSource is constructed on every call; whether the Context is
        // shared depends on the provider.
        return newInstance(this.contextProvider.get());
    }
}
