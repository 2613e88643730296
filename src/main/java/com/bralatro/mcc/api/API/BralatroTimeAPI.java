/*
 * Contract for a time source that is initialised with a Context and then reports a clock offset.
 */
package com.bralatro.mcc.api.API;

import android.content.Context;

public interface BralatroTimeAPI {

    long currentTimeOffset();

    void init(Context context);

    void removeListener();

}
