/*
 * Supplies ShareFeedBackRemoteDataSource instances from a Context provider; get() pulls a Context
 * each time and constructs the data source through newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ShareFeedBackRemoteDataSource_Factory implements Factory<ShareFeedBackRemoteDataSource> {
    private final Provider<Context> contextProvider;

    private ShareFeedBackRemoteDataSource_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ShareFeedBackRemoteDataSource_Factory create(Provider<Context> contextProvider) {
        return new ShareFeedBackRemoteDataSource_Factory(contextProvider);
    }

    /**
     * Kept static and public so the same constructor call serves both get() and callers that
     * already own a Context.
     */
    public static ShareFeedBackRemoteDataSource newInstance(Context context) {
        return new ShareFeedBackRemoteDataSource(context);
    }

    @Override
    public ShareFeedBackRemoteDataSource get() {
        return newInstance(this.contextProvider.get());
    }
}
