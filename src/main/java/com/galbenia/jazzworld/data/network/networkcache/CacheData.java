package com.galbenia.jazzworld.data.network.networkcache;

/**
 * One entry read from the network cache: the parsed data, whether it is still within its cache
 * time, and the time it was stored. Expired data is still handed back, flagged, so callers decide
 * whether to use it.
 */
public final class CacheData<T> {

    private T data;
    private final boolean validTime;
    private final String cachedTime;

    public CacheData(T data, boolean validTime, String cachedTime) {
        this.data = data;
        this.validTime = validTime;
        this.cachedTime = cachedTime;
    }

    /** An entry read without its stored time (the time is then null). */
    public CacheData(T data, boolean validTime) {
        this(data, validTime, null);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isValidTime() {
        return validTime;
    }

    public String getCachedTime() {
        return cachedTime;
    }
}
