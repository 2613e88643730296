/*
 * Action that passes a request's drawable to an IconProvider, choosing the callback by the
 * request's runtime type; DefaultActionFactory builds it.
 */
package drawable;

import request.BaseViewModel2;
import request.ImageComposables;
import request.ShareMessageDialog;

public final class DrawableLoader implements Action {
    private final IconProvider drawable;
    private final ImageComposables request;

    public DrawableLoader(IconProvider iconProvider, ImageComposables imageComposables) {
        this.drawable = iconProvider;
        this.request = imageComposables;
    }

    @Override // drawable.Action
    public void execute() {
        ImageComposables imageComposables = this.request;
        // ShareMessageDialog is tested first, so a request matching both types goes to onSuccess;
        // a request of neither type makes no call at all.
        if (imageComposables instanceof ShareMessageDialog) {
            this.drawable.onSuccess(((ShareMessageDialog) imageComposables).getDrawable());
        } else if (imageComposables instanceof BaseViewModel2) {
            this.drawable.onError(this.request.getDrawable());
        }
    }

    public static final class DefaultActionFactory implements Action.ActionFactory {
        @Override // drawable.Action.ActionFactory
        public Action create(IconProvider iconProvider, ImageComposables imageComposables) {
            return new DrawableLoader(iconProvider, imageComposables);
        }

        /**
         * Every DefaultActionFactory equals every other, and hashCode uses the class's hash so
         * equal factories share one hash code.
         */
        public boolean equals(Object obj) {
            return obj instanceof DefaultActionFactory;
        }

        public int hashCode() {
            return DefaultActionFactory.class.hashCode();
        }
    }
}
