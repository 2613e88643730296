package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsListener;
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsViewModel;

import contract.ActivityContract;

/**
 * Binding of layout vas_detail_activity (variables "viewModel", "vasListener", "contract"): the
 * toolbar's back button calls the screen, the subscribe and unsubscribe buttons its listener.
 */
public class VasDetailActivityBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.vas_detail_activity;

    @NonNull
    public final View imageWrapper;
    @NonNull
    public final View subscribeButton;
    @NonNull
    public final View unsubscribeButton;

    @Nullable
    private VasDetailsViewModel mViewModel;
    @Nullable
    private VasDetailsListener mVasListener;
    @Nullable
    private ActivityContract mContract;

    public VasDetailActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        subscribeButton = root.findViewById(com.galbenia.jazzworld.R.id.subscribe_button);
        unsubscribeButton = root.findViewById(com.galbenia.jazzworld.R.id.unsubscribe_button);
    }

    public void setViewModel(@Nullable VasDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public VasDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setVasListener(@Nullable VasDetailsListener vasListener) {
        mVasListener = vasListener;
        requestRebind();
    }

    @Nullable
    public VasDetailsListener getVasListener() {
        return mVasListener;
    }

    public void setContract(@Nullable ActivityContract contract) {
        mContract = contract;
        requestRebind();
    }

    @Nullable
    public ActivityContract getContract() {
        return mContract;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof VasDetailsViewModel) {
            setViewModel((VasDetailsViewModel) variable);
            return true;
        }
        if (variable instanceof VasDetailsListener) {
            setVasListener((VasDetailsListener) variable);
            return true;
        }
        if (variable instanceof ActivityContract) {
            setContract((ActivityContract) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final VasDetailsListener listener = mVasListener;
        if (listener != null) {
            subscribeButton.setOnClickListener(listener::onSubscribeClick);
            unsubscribeButton.setOnClickListener(listener::onUnsubscribeClick);
        }
    }

    @NonNull
    public static VasDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VasDetailActivityBinding bind(@NonNull View view) {
        return new VasDetailActivityBinding(null, view);
    }
}
