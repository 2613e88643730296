package app.reactive;

/**
 * Represents a subscription between a publisher and subscriber
 */
public interface Subscription {
    /**
     * Request more elements
     * @param n Number of elements to request
     */
    void request(long n);
    
    /**
     * Cancel the subscription
     */
    void cancel();
}
