/*
 * Builds the account repository from the Context and the account remote data source. Both are
 * forwarded to RepositoryModule.INSTANCE, and the result passes through E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource;

import myaccount.MyAccountRepository;

public abstract class MyAccountRepositoryModule implements E9.c_2 {
    public static MyAccountRepository provideMyAccountRepository(
            Context context, MyAccountRemoteDataSource remoteDataSource) {
        return (MyAccountRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideMyAccountRepository(context, remoteDataSource));
    }
}
