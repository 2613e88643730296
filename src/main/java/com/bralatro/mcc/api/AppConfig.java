/*
 * Exposes one static BralatroTimeSync, typed as BralatroTimeAPI, created at class load.
 */
package com.bralatro.mcc.api;

import com.bralatro.mcc.api.API.BralatroTimeAPI;
import com.bralatro.mcc.api.tools.BralatroTimeSync;

public abstract class AppConfig {
    public static final BralatroTimeAPI timesync = new BralatroTimeSync();
}
