/*
 * Builds the invite friend repository by forwarding its remote data source to
 * RepositoryModule.INSTANCE. The returned value goes through E9.f_2.d.
 */
package app.di;

import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource;

import app.invite.InviteFriendRepository;

public abstract class InviteFriendRepositoryModule implements E9.c_2 {
    public static InviteFriendRepository provideInviteFriendRepository(InviteFriendRemoteDataSource remoteDataSource) {
        return (InviteFriendRepository) E9.f_2.d(RepositoryModule.INSTANCE.provideInviteFriendRepository(remoteDataSource));
    }
}
