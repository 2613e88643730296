/*
 * Delivers QuranStreamingRemoteDataSource objects from a Context provider, with get() reading the
 * provider and delegating construction to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class QuranStreamingRemoteDataSource_Factory implements Factory<QuranStreamingRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private QuranStreamingRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The constructor is private, so this static method is the only way to obtain the factory; it
     * stores the provider exactly as given, without checking it.
     */
    public static QuranStreamingRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new QuranStreamingRemoteDataSource_Factory(contextProvider);
    }

    public static QuranStreamingRemoteDataSource newInstance(Context context) {
        return new QuranStreamingRemoteDataSource(context);
    }

    @Override
    public QuranStreamingRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
