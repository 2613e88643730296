/*
 * Binds the dialog_app_update_force layout's LinearLayout root to its two required TextViews,
 * found by the IDs messageAppUpdate and updateApp; inflate builds the layout and then calls bind.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbenia.jazzworld.AppResources;

public final class DialogLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Found by ID messageAppUpdate, while updateButton comes from ID updateApp.
     */
    public final TextView messageText;
    public final TextView updateButton;

    private DialogLayoutBinding(LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.rootView = linearLayout;
        this.messageText = textView;
        this.updateButton = textView2;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogLayoutBinding bind(View view) {
        // i holds the ID last looked up, so when a lookup returns null the exception names that
        // ID; a missing updateApp child, for example, reports updateApp's resource name.
        int i = AppResources.id.messageAppUpdate;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = AppResources.id.updateApp;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                // The root is cast only after both children are found, so a root that is not a
                // LinearLayout throws ClassCastException here.
                return new DialogLayoutBinding((LinearLayout) view, textView, textView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static DialogLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the parent only supplies layout params. It is added by
        // hand only when attachToParent is true, which then needs a non-null viewGroup.
        View root = layoutInflater.inflate(AppResources.layout.dialog_app_update_force, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
