package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbenia.jazzworld.R;

/**
 * View binding of layout normal_item (a row of the account list), in the form the binding generator writes.
 */
public final class NormalItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView accountItemTitle;
    @NonNull
    public final TextView accountItemSubtitle;

    private NormalItemBinding(@NonNull View rootView, @NonNull TextView accountItemTitle,
            @NonNull TextView accountItemSubtitle) {
        this.rootView = rootView;
        this.accountItemTitle = accountItemTitle;
        this.accountItemSubtitle = accountItemSubtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NormalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.normal_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NormalItemBinding bind(@NonNull View view) {
        TextView accountItemTitle = ViewBindings.findChildViewById(view, R.id.account_item_title);
        if (accountItemTitle == null) {
            throw missing(view, R.id.account_item_title);
        }
        TextView accountItemSubtitle = ViewBindings.findChildViewById(view, R.id.account_item_subtitle);
        if (accountItemSubtitle == null) {
            throw missing(view, R.id.account_item_subtitle);
        }
        return new NormalItemBinding(view, accountItemTitle, accountItemSubtitle);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }
}
