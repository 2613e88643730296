/*
 * Creates SeharIftarTimingsRemoteDataSource instances for the dependency graph. create stores one
 * Context provider, and get() resolves it on demand before calling newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class SeharIftarTimingsRemoteDataSource_Factory implements Factory<SeharIftarTimingsRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private SeharIftarTimingsRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SeharIftarTimingsRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new SeharIftarTimingsRemoteDataSource_Factory(contextProvider);
    }

    public static SeharIftarTimingsRemoteDataSource newInstance(Context context) {
        return new SeharIftarTimingsRemoteDataSource(context);
    }

    @Override
    public SeharIftarTimingsRemoteDataSource get() {
        // The provider is consulted here rather than in create, so a Context need not exist until
        // the first request.
        return newInstance(this.contextProvider.get());
    }
}
