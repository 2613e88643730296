/*
 * Binds the item_flash layout: inflate builds it and bind looks up its one required child, an
 * ImageView, under a CardView root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbenia.jazzworld.AppResources;

public final class CarouselItemBinding implements ViewBinding {
    public final CardView flashCard;
    public final ImageView flashImage;
    private final CardView rootView;

    /**
     * The root CardView is also exposed as flashCard, so bind passes the same view for both
     * parameters.
     */
    private CarouselItemBinding(CardView cardView, CardView cardView2, ImageView imageView) {
        this.rootView = cardView;
        this.flashCard = cardView2;
        this.flashImage = imageView;
    }

    @Override
    public CardView getRoot() {
        return this.rootView;
    }

    /**
     * Casts the root to CardView, so a root of another type throws ClassCastException; a missing
     * flashImage child throws NullPointerException carrying the ID's resource name.
     */
    public static CarouselItemBinding bind(View view) {
        CardView cardView = (CardView) view;
        int i = AppResources.id.flashImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            return new CarouselItemBinding(cardView, cardView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CarouselItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching. It is added to viewGroup only when attachToParent is true, which then
        // needs a non-null viewGroup.
        View root = layoutInflater.inflate(AppResources.layout.item_flash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs whether or not the view was attached, so a layout without flashImage fails
        // right inside inflate.
        return bind(root);
    }
}
