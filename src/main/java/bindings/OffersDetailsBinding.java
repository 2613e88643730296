package bindings;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.offerDetails.OfferDetailsViewModel;

/**
 * Binding of layout offers_details_activity (variable "viewModel"): the screen's views are looked
 * up; the screen fills them itself.
 */
public class OffersDetailsBinding extends ViewDataBinding {
    @NonNull
    public final Button subscribeButton;
    @NonNull
    public final Button unsubscribeButton;

    @Nullable
    private OfferDetailsViewModel mViewModel;

    public OffersDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        subscribeButton = root.findViewById(com.galbenia.jazzworld.R.id.subscribe_button);
        unsubscribeButton = root.findViewById(com.galbenia.jazzworld.R.id.unsubscribe_button);
    }

    public void setViewModel(@Nullable OfferDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public OfferDetailsViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof OfferDetailsViewModel) {
            setViewModel((OfferDetailsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @NonNull
    public static OffersDetailsBinding bind(@NonNull View view) {
        return new OffersDetailsBinding(null, view);
    }
}
