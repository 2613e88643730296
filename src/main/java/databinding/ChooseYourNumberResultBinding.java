package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;

import callbacks.ActivityClickCallbacks;
import n2.ResultScreenListener;

/**
 * Binding of layout activity_choice_your_number_result (variables "callbacks",
 * "searchCynResultsCallback"): the back button and the search-again button call the screen.
 */
public class ChooseYourNumberResultBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View searchAgain;

    @Nullable private ActivityClickCallbacks mCallbacks;
    @Nullable private ResultScreenListener mSearchCynResultsCallback;

    public ChooseYourNumberResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        searchAgain = root.findViewById(R.id.cyn_search_again);
    }

    public void setCallbacks(@Nullable ActivityClickCallbacks callbacks) {
        mCallbacks = callbacks;
        requestRebind();
    }

    @Nullable
    public ActivityClickCallbacks getCallbacks() {
        return mCallbacks;
    }

    public void setSearchCynResultsCallback(@Nullable ResultScreenListener searchCynResultsCallback) {
        mSearchCynResultsCallback = searchCynResultsCallback;
        requestRebind();
    }

    @Nullable
    public ResultScreenListener getSearchCynResultsCallback() {
        return mSearchCynResultsCallback;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityClickCallbacks callbacks = mCallbacks;
        if (callbacks != null) imageWrapper.setOnClickListener(callbacks::onBackButtonClick);
        final ResultScreenListener listener = mSearchCynResultsCallback;
        if (listener != null) searchAgain.setOnClickListener(listener::onSearchCynClick);
    }
}
