/*
 * Builds the feedback repository by handing the feedback remote data source to
 * RepositoryModule.INSTANCE. The result then goes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource;

import feedback.FeedBackRepository;

public abstract class FeedBackRepositoryModule implements E9.c_2 {

    public static FeedBackRepository provideFeedBackRepository(
            FeedBackRemoteDataSource feedBackRemoteDataSource){
        return (FeedBackRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideFeedBackRepository(feedBackRemoteDataSource));
    }
}
