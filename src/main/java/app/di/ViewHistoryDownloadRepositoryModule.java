/*
 * Builds the view history download repository from the Context and the download data source. Both
 * go to RepositoryModule.INSTANCE in that order, and the result passes through E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource;

import viewhistory.ViewHistoryDownloadRepository;

public abstract class ViewHistoryDownloadRepositoryModule implements E9.c_2 {

    public static ViewHistoryDownloadRepository provideViewHistoryDownloadRepository(
            Context context,
            ViewHistoryDownloadDataSource viewHistoryDownloadDataSource) {
        // Unlike most providers here, the data source type is ViewHistoryDownloadDataSource, not a
        // RemoteDataSource.
        return (ViewHistoryDownloadRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideViewHistoryDownloadRepository(context, viewHistoryDownloadDataSource));
    }
}
