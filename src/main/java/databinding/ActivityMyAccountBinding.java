package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galbenia.jazzworld.R;
import com.galbenia.jazzworld.usecase.myprofile.MyAccountViewModel;

import contract.ActivityContract2;

/**
 * Binding of layout activity_my_account (variables "viewModel", "errorListener"): the header views,
 * the toolbar, the progress bar and the accounts list.
 */
public class ActivityMyAccountBinding extends ViewDataBinding {
    /** The toolbar's views. */
    public static final class Toolbar {
        @NonNull public final TextView toolbarTitle;
        @NonNull public final View backButton;

        Toolbar(View root) {
            toolbarTitle = root.findViewById(R.id.my_account_toolbar_title);
            backButton = root.findViewById(R.id.my_account_back_button);
        }
    }

    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView profileImage;
    @NonNull public final TextView userName;
    @NonNull public final TextView userNumber;
    @NonNull public final TextView accountInfo;
    @NonNull public final LinearLayout addNumberLayout;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView accountsRecyclerView;

    @Nullable private MyAccountViewModel mViewModel;
    @Nullable private ActivityContract2 mErrorListener;

    public ActivityMyAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        toolbar = new Toolbar(root);
        profileImage = root.findViewById(R.id.profile_image);
        userName = root.findViewById(R.id.user_name);
        userNumber = root.findViewById(R.id.user_number);
        accountInfo = root.findViewById(R.id.account_info);
        addNumberLayout = root.findViewById(R.id.add_number_layout);
        progressBar = root.findViewById(R.id.progress_bar);
        accountsRecyclerView = root.findViewById(R.id.accounts_recycler_view);
    }

    public void setViewModel(@Nullable MyAccountViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    public void setErrorListener(@Nullable ActivityContract2 errorListener) {
        mErrorListener = errorListener;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof MyAccountViewModel) {
            setViewModel((MyAccountViewModel) variable);
            return true;
        }
        if (variable instanceof ActivityContract2) {
            setErrorListener((ActivityContract2) variable);
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
