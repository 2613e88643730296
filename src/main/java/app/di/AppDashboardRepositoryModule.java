/*
 * Builds the app dashboard repository from the Context and the dashboard remote data source. It
 * forwards both to RepositoryModule.INSTANCE and passes the result through E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource;
import com.galbenia.jazzworld.shared.domain.dashboard.AppDashboardRepository;

public abstract class AppDashboardRepositoryModule implements E9.c_2 {

    public static AppDashboardRepository provideAppDashboardRepository(
            Context context, AppDashboardRemoteDataSource appDashboardRemoteDataSource) {
        // The cast throws ClassCastException on a non-null result of another type.
        return (AppDashboardRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideAppDashboardRepository(
                context, appDashboardRemoteDataSource));
    }
}
