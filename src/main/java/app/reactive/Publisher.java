package app.reactive;

/**
 * Reactive Publisher interface
 */
public interface Publisher {
    /**
     * Subscribe a subscriber to this publisher
     * @param subscriber The subscriber
     */
    void subscribe(Subscriber subscriber);
}
