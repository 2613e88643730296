package com.galbenia.jazzworld.data.network.genericapis.faith;

import E9.DependencyFactory;
import E9.Provider2;

import android.content.Context;

/**
 * Builds a QuranStreamingRemoteDataSource from a Context provider; each get() returns a new
 * instance.
 */
public final class QuranStreamingRemoteDataSource_Factory implements DependencyFactory {
    private final Provider2 contextProvider;

    private QuranStreamingRemoteDataSource_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static QuranStreamingRemoteDataSource_Factory create(Provider2 contextProvider) {
        return new QuranStreamingRemoteDataSource_Factory(contextProvider);
    }

    public static QuranStreamingRemoteDataSource newInstance(Context context) {
        return new QuranStreamingRemoteDataSource(context);
    }

    @Override
    public QuranStreamingRemoteDataSource get() {
        // The cast trusts the provider to yield a Context; anything else throws ClassCastException
        // here.
        return newInstance((Context) this.contextProvider.get());
    }
}
