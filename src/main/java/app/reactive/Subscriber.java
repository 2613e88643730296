package app.reactive;

/**
 * Reactive Subscriber interface
 */
public interface Subscriber {
    /**
     * Called when a subscription is established
     * @param subscription The subscription
     */
    void onSubscribe(Subscription subscription);
    
    /**
     * Called when an element is emitted
     * @param item The element
     */
    void onNext(Object item);
    
    /**
     * Called when an error occurs
     * @param throwable The error
     */
    void onError(Throwable throwable);
    
    /**
     * Called when the stream completes
     */
    void onComplete();
}
