/*
 * Holds one lazily obtained Firebase Remote Config instance and copies selected remote values into
 * AppPreferences. initFirebaseConfig gets the instance and calls configureAndFetch, which sets a
 * fetch interval and starts fetchAndActivate. When that task completes, onFetchComplete runs the
 * apply and fetch methods in a fixed order. Every read goes through getConfigValue, which
 * initializes the instance on first use, and the getter properties read a fresh value on each
 * access.
 */
package com.galbenia.jazzworld.shared.remotecongif

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.util.AppLogger
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.shared.utils.Tools

object JazzRemoteConfig {
    /**
     * Shared by every method; getConfigValue treats null as the signal to initialize, and both
     * initFirebaseConfig and setFirebaseRemoteConfig assign it.
     */
    private var firebaseRemoteConfig: FirebaseRemoteConfig? = null

    fun initFirebaseConfig() {
        try {
            if (firebaseRemoteConfig == null) {
                firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            }
        } catch (ignored: Exception) {
        }
        // Runs even if getInstance threw; with a null instance the ?. calls in configureAndFetch
        // do nothing.
        configureAndFetch()
    }

    /**
     * Assigns without fetching; passing null makes the next getConfigValue call run initialization
     * and a fetch again.
     */
    fun setFirebaseRemoteConfig(frc: FirebaseRemoteConfig?) {
        firebaseRemoteConfig = frc
    }

    fun configureAndFetch() {
        try {
            // With 1800 seconds, a fetch within 30 minutes of the last successful one is served
            // from cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800)
                .build()

            firebaseRemoteConfig?.setConfigSettingsAsync(configSettings)
            // Fetch and activation run asynchronously, so stored preferences change only when the
            // completion listener fires.
            firebaseRemoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener { task ->
                    onFetchComplete(task)
                }
        } catch (e: Exception) {
        }
    }

    private fun onFetchComplete(task: Task<Boolean>) {
        task.isSuccessful
        // Runs whether or not the task succeeded, so after a failure the setters read whatever
        // values were already active.
        applyConfigPackages()
        fetchCricketConfig()
        applyIslamicDateConfig()
        applyQuaveRixConfig()
        applyMsaConfigurations()
    }

    fun fetchCricketConfig() {
        val cricketConfig = getConfigValue("cricketConfigurations")
        // A value rejected by Tools.hasValue leaves the cricket config stored earlier in place;
        // the other apply methods follow the same rule.
        if (Tools.hasValue(cricketConfig)) {
            AppPreferences.getInstance().setCricketConfig(cricketConfig)
        }
    }

    fun applyIslamicDateConfig() {
        val islamicDateConfig =
            getConfigValue("islamicDateConfig")
        if (Tools.hasValue(islamicDateConfig)) {
            AppPreferences.getInstance().setIslamicDateConfig(islamicDateConfig)
        }
    }

    fun applyMsaConfigurations() {
        try {
            // Each remote key is paired with the setter that stores its value
            val configMappings = listOf(
                "prodApiTypeParam" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdApiType(value)
                },
                "prodMSASwitchByPricePlan" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdMsasSwitchByPricePlan(value)
                },
                "prodMSASwitchOnEmptyPriceplan" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdMsasSwitchOnEmptyPriceplan(value)
                },
                "prodMSASwitchAllLogin" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdMsasSwitchAllLogin(value)
                },
                "prodAndroidVersionForMSA" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdAndroidVersionForMsa(value)
                },
                "prodAndroidBrandsForMSA" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdAndroidBrandsForMsa(value)
                },
                "prodKeepSpecificApiToMONO" to { value: String ->
                    AppPreferences.getInstance()
                        .setProdKeepSpecificApiToMono(value)
                }
            )

            // Mappings run in list order. Values that fail Tools.hasValue leave the current
            // stored setting untouched instead of clearing it.
            configMappings.forEach { (key, setter) ->
                val configValue = getConfigValue(key)
                // Logs each key and value, including values that the check below then skips.
                AppLogger.log("TAG_REMOTE_CONFIGURATION", "configKey:$key, configValue:$configValue")
                if (Tools.hasValue(configValue)) {
                    setter(configValue)
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Read live on each access and never stored in preferences.
     */
    val networkPublicKey: String
        get() = getConfigValue("networkPublicKeyAndroid")


    fun applyQuaveRixConfig() {
        val configQuaveRix = getConfigValue("quaveRixConfigration")
        if (Tools.hasValue(configQuaveRix)) {
            val parts = configQuaveRix.split(",")
        }
    }

    /**
     * The first call initializes and starts a fetch, but the value returned here comes from the
     * config that is already active, not from that fetch.
     */
    fun getConfigValue(key: String): String {
        if (firebaseRemoteConfig == null) {
            initFirebaseConfig()
        }
        var value = ""
        try {
            // If the instance is still null, the ?. call yields null, and toString turns it into
            // the text "null" rather than an empty string.
            value = firebaseRemoteConfig?.getString(key).toString()
        } catch (e: Exception) {

        }
        return value
    }

    fun applyConfigPackages() {
        val configPackages = getConfigValue("configPackagesValues")
        if (Tools.hasValue(configPackages)) {
            val parts = configPackages.split(",")
        }
    }

    /**
     * Telenor recharge flag
     */
    val telenorRechargeFlag: String
        get() = getConfigValue("isTelenorRecharge")

    /**
     * Ufone recharge flag
     */
    val ufoneRechargeFlag: String
        get() = getConfigValue("isUfoneRecharge")

    /**
     * Zong recharge flag
     */
    val zongRechargeFlag: String
        get() = getConfigValue("isZongRecharge")

    /**
     * Read live like the recharge flags above, not copied into preferences.
     */
    val whichApisCallMonoOrMsa: String
        get() = getConfigValue("prodWhichApisCallMonoOrMsa")
}
