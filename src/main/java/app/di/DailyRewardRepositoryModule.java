/*
 * Builds the daily reward repository from the Context, a G9.a_2 value and three remote data
 * sources: reward, subscribed and claimed. All five are forwarded to RepositoryModule.INSTANCE in
 * that order.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardClaimedRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardRemoteDataSource;
import com.galbenia.jazzworld.data.network.genericapis.dailyreward.DailyRewardSubscribedRemoteDataSource;

import app.dailyreward.DailyRewardRepository;

public abstract class DailyRewardRepositoryModule implements E9.c_2 {

    /**
     * The second parameter is named dailyRewardContext but is typed G9.a_2. It is passed on
     * untouched in second place, after the Android Context.
     */
    public static DailyRewardRepository provideDailyRewardRepository(
            Context context,
            G9.a_2 dailyRewardContext,
            DailyRewardRemoteDataSource dailyRewardRemoteDataSource,
            DailyRewardSubscribedRemoteDataSource dailyRewardSubscribedRemoteDataSource,
            DailyRewardClaimedRemoteDataSource dailyRewardClaimedRemoteDataSource) {
        // The value from E9.f_2.d is cast to DailyRewardRepository. A mismatched non-null type
        // throws ClassCastException.
        return (DailyRewardRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideDailyRewardRepository(context, dailyRewardContext,
                dailyRewardRemoteDataSource, dailyRewardSubscribedRemoteDataSource,
                dailyRewardClaimedRemoteDataSource));
    }
}
