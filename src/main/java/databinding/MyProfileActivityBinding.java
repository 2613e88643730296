package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.myAccount.MyAccountViewModel;

import contract.ActivityContract;
import profile.MyProfileListener;

/**
 * Binding of layout my_profile_activity (variables "myProfileViewModel", "profileListener",
 * "activityContract"): the toolbar's back button calls the contract, the birthday field opens the
 * date picker and the update button sends the form.
 */
public class MyProfileActivityBinding extends ViewDataBinding {
    @NonNull public final View imageWrapper;
    @NonNull public final View birthday;
    @NonNull public final View updateButton;

    @Nullable private MyAccountViewModel mMyProfileViewModel;
    @Nullable private MyProfileListener mProfileListener;
    @Nullable private ActivityContract mActivityContract;

    public MyProfileActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        imageWrapper = root.findViewById(R.id.imageWrapper);
        birthday = root.findViewById(R.id.birthday);
        updateButton = root.findViewById(R.id.update_button);
    }

    public void setMyProfileViewModel(@Nullable MyAccountViewModel myProfileViewModel) {
        mMyProfileViewModel = myProfileViewModel;
        requestRebind();
    }

    @Nullable
    public MyAccountViewModel getMyProfileViewModel() {
        return mMyProfileViewModel;
    }

    public void setProfileListener(@Nullable MyProfileListener profileListener) {
        mProfileListener = profileListener;
        requestRebind();
    }

    public void setActivityContract(@Nullable ActivityContract activityContract) {
        mActivityContract = activityContract;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MyAccountViewModel) {
            setMyProfileViewModel((MyAccountViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final ActivityContract contract = mActivityContract;
        if (contract != null) {
            imageWrapper.setOnClickListener(contract::onBackButtonClick);
        }
        final MyProfileListener listener = mProfileListener;
        if (listener != null) {
            birthday.setOnClickListener(listener::openDatePicker);
            updateButton.setOnClickListener(listener::update);
        }
    }
}
