package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import contactviewmodel.ContactUsSocialViewModel;

/**
 * Binding of layout activity_contact_us (variable "viewModel"): the progress bar shows while the
 * details load; the social icons, the call row and the location row go to the view model.
 */
public class ActivityContactUsBinding extends ViewDataBinding {
    @NonNull
    public final View languageToggle;
    @NonNull
    public final View facebook;
    @NonNull
    public final View instagram;
    @NonNull
    public final View twitter;
    @NonNull
    public final View linkedIn;
    @NonNull
    public final View callJazz;
    @NonNull
    public final View location;
    @NonNull
    public final View progressBar;

    @Nullable
    private ContactUsSocialViewModel mViewModel;

    public ActivityContactUsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        languageToggle = root.findViewById(com.galbenia.jazzworld.R.id.language_toggle);
        facebook = root.findViewById(com.galbenia.jazzworld.R.id.iv_facebook);
        instagram = root.findViewById(com.galbenia.jazzworld.R.id.iv_instagram);
        twitter = root.findViewById(com.galbenia.jazzworld.R.id.iv_twitter);
        linkedIn = root.findViewById(com.galbenia.jazzworld.R.id.iv_linkedin);
        callJazz = root.findViewById(com.galbenia.jazzworld.R.id.tv_call_jazz);
        location = root.findViewById(com.galbenia.jazzworld.R.id.tv_location);
        progressBar = root.findViewById(com.galbenia.jazzworld.R.id.progress_bar);
    }

    public void setViewModel(@Nullable ContactUsSocialViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Nullable
    public ContactUsSocialViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof ContactUsSocialViewModel) {
            setViewModel((ContactUsSocialViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ContactUsSocialViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        Boolean loading = viewModel.isLoading().get();
        progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
        facebook.setOnClickListener(v -> viewModel.onSocialClick(d -> d.getFacebook()));
        instagram.setOnClickListener(v -> viewModel.onSocialClick(d -> d.getInstagram()));
        twitter.setOnClickListener(v -> viewModel.onSocialClick(d -> d.getTwitter()));
        linkedIn.setOnClickListener(v -> viewModel.onSocialClick(d -> d.getLinkedIn()));
        callJazz.setOnClickListener(v -> viewModel.onCallClick());
        location.setOnClickListener(v -> viewModel.onLocationClick());
    }
}
