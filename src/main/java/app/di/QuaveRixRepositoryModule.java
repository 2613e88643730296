/*
 * Builds the QuaveRix repository from four remote data sources: the main one, the EvsaVio
 * subscription, the status and the RBT tune setter. All four are forwarded to
 * RepositoryModule.INSTANCE, and the result passes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.QuaveRixStatusRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SetRbtTuneRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.quaverix.SubscribeEvsaVioRemoteDataSource;

import quaverix.QuaveRixRepository;

public abstract class QuaveRixRepositoryModule implements E9.c_2 {
    /**
     * The parameters keep the order main, subscribe, status, set tune when forwarded. Each has its
     * own type, so a reordering that does not match the delegate will not compile.
     */
    public static QuaveRixRepository provideQuaveRixRepository(
            QuaveRixRemoteDataSource appQuaveRixRemoteDataSource,
            SubscribeEvsaVioRemoteDataSource appSubscribeEvsaVioRemoteDataSource,
            QuaveRixStatusRemoteDataSource appQuaveRixStatusRemoteDataSource,
            SetRbtTuneRemoteDataSource appSetRbtTuneRemoteDataSource) {
        // A null result passes the cast. A non-null value of another type throws
        // ClassCastException.
        return (QuaveRixRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideQuaveRixRepository(appQuaveRixRemoteDataSource,
                appSubscribeEvsaVioRemoteDataSource, appQuaveRixStatusRemoteDataSource,
                appSetRbtTuneRemoteDataSource));
    }
}
