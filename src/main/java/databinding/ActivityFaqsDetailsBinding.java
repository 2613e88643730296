package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.faqs.faqdetails.FaqsDetailsViewModel;

import contract.ActivityContract;
import contract.ActivityContract2;

/**
 * Binding of layout activity_faqs_details (variables "viewModel", "activity", "clickHandler"): the
 * toolbar's back button calls the screen's onBackButtonClick.
 */
public class ActivityFaqsDetailsBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_faqs_details;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private FaqsDetailsViewModel mViewModel;
    @Nullable
    private ActivityContract mActivity;
    @Nullable
    private ActivityContract2 mClickHandler;

    public ActivityFaqsDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setViewModel(@Nullable FaqsDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setActivity(@Nullable ActivityContract activity) {
        mActivity = activity;
        requestRebind();
    }

    public void setClickHandler(@Nullable ActivityContract2 clickHandler) {
        mClickHandler = clickHandler;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract activity = mActivity;
        if (activity == null) {
            return;
        }
        imageWrapper.setOnClickListener(activity::onBackButtonClick);
    }

    @NonNull
    public static ActivityFaqsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                     boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityFaqsDetailsBinding bind(@NonNull View view) {
        return new ActivityFaqsDetailsBinding(null, view);
    }
}
