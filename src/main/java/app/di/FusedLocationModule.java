/*
 * Gets a FusedLocationProviderClient from the supplied AdLoadRequest for the given Context, not
 * from RepositoryModule. It then passes the client through E9.f_2.d.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

public abstract class FusedLocationModule implements E9.c_2 {

    public static FusedLocationProviderClient provideFusedLocationProviderClient(
            AdLoadRequest adLoadRequest, Context context
    ) {
        return (FusedLocationProviderClient) E9.f_2.d(adLoadRequest.getFusedLocationProviderClient(context));
    }
}
