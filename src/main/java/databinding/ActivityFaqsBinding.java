package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.faqs.FaqsViewModel;

import contract.RetryClickListener;
import contract.ToolbarClickListener;
import faqsui.FaqCategoryClickListener;

/**
 * Binding of layout activity_faqs (variables "viewModel", "toolbarListener", "retryListener",
 * "faqCategoryListener"): the toolbar's back button calls the screen's onBackButtonClick.
 */
public class ActivityFaqsBinding extends ViewDataBinding {
    private static final int LAYOUT = com.galbenia.jazzworld.R.layout.activity_faqs;

    @NonNull
    public final View imageWrapper;

    @Nullable
    private FaqsViewModel mViewModel;
    @Nullable
    private ToolbarClickListener mToolbarListener;
    @Nullable
    private RetryClickListener mRetryListener;
    @Nullable
    private FaqCategoryClickListener mFaqCategoryListener;

    public ActivityFaqsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
    }

    public void setViewModel(@Nullable FaqsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setToolbarListener(@Nullable ToolbarClickListener toolbarListener) {
        mToolbarListener = toolbarListener;
        requestRebind();
    }

    public void setRetryListener(@Nullable RetryClickListener retryListener) {
        mRetryListener = retryListener;
        requestRebind();
    }

    public void setFaqCategoryListener(@Nullable FaqCategoryClickListener faqCategoryListener) {
        mFaqCategoryListener = faqCategoryListener;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        final ToolbarClickListener listener = mToolbarListener;
        if (listener == null) {
            return;
        }
        imageWrapper.setOnClickListener(listener::onBackButtonClick);
    }

    @NonNull
    public static ActivityFaqsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        View view = inflater.inflate(LAYOUT, root, false);
        if (root != null && attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityFaqsBinding bind(@NonNull View view) {
        return new ActivityFaqsBinding(null, view);
    }
}
