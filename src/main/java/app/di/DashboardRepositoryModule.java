/*
 * Builds the dashboard context repository from the Context alone, through
 * RepositoryModule.INSTANCE and then E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.galbenia.jazzworld.shared.domain.dashboard.DashboardContextRepository;

public abstract class DashboardRepositoryModule implements E9.c_2 {
    public static DashboardContextRepository provideDashboardRepository (Context context) {
        return (DashboardContextRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideDashboardContextRepository(context));
    }
}
