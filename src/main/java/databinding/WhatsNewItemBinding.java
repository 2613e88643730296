package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject;
import com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner.WhatsNewAdapterListners;

/**
 * Binding of layout whats_new_item (variables "callback" and "offer"): one offer row of the what's-new list,
 * its banner, price, favourite icons and attribute grid.
 */
public class WhatsNewItemBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.whats_new_item;

    @NonNull
    public final GridLayout attributesLayout;
    @NonNull
    public final ImageView favouriteSelectedIcon;
    @NonNull
    public final ImageView favouriteUnselectedIcon;
    @NonNull
    public final ImageView packageImageView;
    @NonNull
    public final TextView priceText;

    @Nullable
    private WhatsNewAdapterListners mCallback;
    @Nullable
    private OfferObject mOffer;

    public WhatsNewItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        attributesLayout = root.findViewById(com.galbenia.jazzworld.R.id.attributesLayout);
        favouriteSelectedIcon = root.findViewById(com.galbenia.jazzworld.R.id.favouriteSelectedIcon);
        favouriteUnselectedIcon = root.findViewById(com.galbenia.jazzworld.R.id.favouriteUnselectedIcon);
        packageImageView = root.findViewById(com.galbenia.jazzworld.R.id.packageImageView);
        priceText = root.findViewById(com.galbenia.jazzworld.R.id.priceText);
    }

    public void setCallback(@Nullable WhatsNewAdapterListners callback) {
        mCallback = callback;
        requestRebind();
    }

    @Nullable
    public WhatsNewAdapterListners getCallback() {
        return mCallback;
    }

    public void setOffer(@Nullable OfferObject offer) {
        mOffer = offer;
        requestRebind();
    }

    @Nullable
    public OfferObject getOffer() {
        return mOffer;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable == null || variable instanceof WhatsNewAdapterListners) {
            setCallback((WhatsNewAdapterListners) variable);
            return true;
        }
        if (variable instanceof OfferObject) {
            setOffer((OfferObject) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static WhatsNewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WhatsNewItemBinding bind(@NonNull View view) {
        return new WhatsNewItemBinding(null, view);
    }
}
