package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds a SeharIftarTimingsRemoteDataSource from a Context provider; each get() returns a new
 * instance.
 */
public final class SeharIftarTimingsRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private SeharIftarTimingsRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SeharIftarTimingsRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new SeharIftarTimingsRemoteDataSource_Factory(contextProvider);
    }

    public static SeharIftarTimingsRemoteDataSource newInstance(Context context) {
        return new SeharIftarTimingsRemoteDataSource(context);
    }

    @Override
    public SeharIftarTimingsRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
