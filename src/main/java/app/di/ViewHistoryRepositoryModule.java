/*
 * Builds the view history repository from the Context and the view history remote data source.
 * Both are forwarded to RepositoryModule.INSTANCE, and the result passes through E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource;

import viewhistory.ViewHistoryRepository;

public abstract class ViewHistoryRepositoryModule implements E9.c_2 {

    public static ViewHistoryRepository provideViewHistoryRepository(
            Context context,
            ViewHistoryRemoteDataSource viewHistoryRemoteDataSource) {
        return (ViewHistoryRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideViewHistoryRepository(context, viewHistoryRemoteDataSource));
    }
}
