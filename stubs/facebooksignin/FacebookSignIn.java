/*
 * Stand-in for Facebook's sign-in service (the login dialog that the SDK's FacebookActivity shows): the
 * Facebook account signed in on the device (an id, kept here), and the answer the dialog gives to a login
 * request once the user approves it: an access token for that account with the permissions asked for.
 * Without an account the request is answered as cancelled.
 */
package facebooksignin;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

import java.util.Date;
import java.util.UUID;

public final class FacebookSignIn {

    private static volatile String accountId;

    private FacebookSignIn() {
    }

    /** Signs a Facebook account in on the device (null signs it out). */
    public static void signIn(String id) {
        accountId = id;
    }

    /** The dialog's answer (the result intent FacebookActivity returns) to the login request it was started with. */
    public static Intent approve(Intent loginRequest) {
        Bundle extras = loginRequest.getBundleExtra(LoginFragment.REQUEST_KEY);
        extras.setClassLoader(LoginClient.Request.class.getClassLoader());
        LoginClient.Request request = extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        LoginClient.Result result = accountId == null
                ? LoginClient.Result.createCancelResult(request, "not signed in to Facebook")
                : LoginClient.Result.createTokenResult(request, new AccessToken(UUID.randomUUID().toString(),
                request.getApplicationId(), accountId, request.getPermissions(), null, null,
                AccessTokenSource.WEB_VIEW, new Date(System.currentTimeMillis() + 3_600_000L), new Date(), null));
        return new Intent().putExtra(LoginFragment.RESULT_KEY, result);
    }
}
