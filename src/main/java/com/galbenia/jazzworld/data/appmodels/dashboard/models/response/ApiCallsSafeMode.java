package com.galbenia.jazzworld.data.appmodels.dashboard.models.response;

/**
 * One API's entry in the remotely delivered safe-mode list: the endpoint it applies to, whether safe
 * mode is on for it ("1"), its cache time in minutes, and the app versions that get no hard-coded
 * stand-in answer.
 */
public class ApiCallsSafeMode {

    private String api;
    private String safeMode;
    private String cacheTime;
    private String noHardCodedVersions;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getSafeMode() {
        return safeMode;
    }

    public void setSafeMode(String safeMode) {
        this.safeMode = safeMode;
    }

    public String getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(String cacheTime) {
        this.cacheTime = cacheTime;
    }

    public String getNoHardCodedVersions() {
        return noHardCodedVersions;
    }

    public void setNoHardCodedVersions(String noHardCodedVersions) {
        this.noHardCodedVersions = noHardCodedVersions;
    }

    @Override
    public String toString() {
        return "ApiCallsSafeMode(api=" + api + ", safeMode=" + safeMode + ", cacheTime=" + cacheTime
                + ", noHardCodedVersions=" + noHardCodedVersions + ")";
    }
}
