package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.usecase.covid.CovidDonationViewModel;

import contract.ActivityContract;

/**
 * Binding of layout activity_covid_donation (variables "viewModel", "clickCallbacks"): the progress
 * bar shows while the view model loads, the toolbar's back button calls the screen.
 */
public class ActivityCovidDonationBinding extends ViewDataBinding {
    @NonNull
    public final View imageWrapper;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final ImageView charityLogoImage;
    @NonNull
    public final TextView charityTitleText;
    @NonNull
    public final View progressBar;

    @Nullable
    private CovidDonationViewModel mViewModel;
    @Nullable
    private ActivityContract mClickCallbacks;

    public ActivityCovidDonationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(com.galbenia.jazzworld.R.id.imageWrapper);
        bannerImage = root.findViewById(com.galbenia.jazzworld.R.id.banner_image);
        charityLogoImage = root.findViewById(com.galbenia.jazzworld.R.id.charity_logo_image);
        charityTitleText = root.findViewById(com.galbenia.jazzworld.R.id.charity_title_text);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable CovidDonationViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public CovidDonationViewModel getViewModel() {
        return mViewModel;
    }

    public void setClickCallbacks(@Nullable ActivityContract clickCallbacks) {
        mClickCallbacks = clickCallbacks;
        requestRebind();
    }

    @Nullable
    public ActivityContract getClickCallbacks() {
        return mClickCallbacks;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof CovidDonationViewModel) {
            setViewModel((CovidDonationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final CovidDonationViewModel viewModel = mViewModel;
        if (viewModel != null) {
            Boolean loading = viewModel.isLoading().get();
            progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        }
        final ActivityContract clickCallbacks = mClickCallbacks;
        if (clickCallbacks != null) {
            imageWrapper.setOnClickListener(clickCallbacks::onBackButtonClick);
        }
    }
}
