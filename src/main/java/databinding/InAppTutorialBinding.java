package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.galbenia.jazzworld.usecase.inapptutorial.InAppTutorialViewModel;

/**
 * Binding of layout in_app_tutorial (variable "viewModel"): the tutorial pager and the back image's wrapper.
 */
public class InAppTutorialBinding extends ViewDataBinding {
    @NonNull
    public final View imageWrapper;
    @NonNull
    public final ViewPager inAppTutorialPager;

    @Nullable
    private InAppTutorialViewModel mViewModel;

    public InAppTutorialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        inAppTutorialPager = root.findViewById(com.galbenia.jazzworld.R.id.in_app_tutorial_pager);
    }

    public void setViewModel(@Nullable InAppTutorialViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public InAppTutorialViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof InAppTutorialViewModel) {
            setViewModel((InAppTutorialViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
