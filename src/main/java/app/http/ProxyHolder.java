/*
 * Holds a proxy field that starts as null, and a retry limit starting at 4.
 */
package app.http;

import java.net.Proxy;

/**
 * Holder for proxy configuration.
 */
public abstract class ProxyHolder {
    
    private Proxy proxy;
    private int maxRetries = 4;
    
    public final Proxy getProxy() {
        return this.proxy;
    }
}
