/*
 * Static entry point that hands every getInstance call on to ServiceFactory.create.
 */
package locator;

public abstract class ServiceLocator {
    public static final Service getInstance() {
        return ServiceFactory.create();
    }
}
