/*
 * Binds the web_content layout: inflate builds it, attaching it only when asked, and bind finds
 * its one required TextView, webText, under a RelativeLayout root.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbenia.jazzworld.AppResources;

public final class WebContentBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView webText;

    private WebContentBinding(RelativeLayout relativeLayout, TextView textView) {
        this.rootView = relativeLayout;
        this.webText = textView;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static WebContentBinding bind(View view) {
        int i = AppResources.id.webText;
        // A null result means no view with ID webText was found, and the exception below then
        // names that ID's resource name.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            // The root is cast only after the lookup succeeds; a root that is not a RelativeLayout
            // throws ClassCastException.
            return new WebContentBinding((RelativeLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static WebContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only. The view joins viewGroup just when attachToParent is true.
        View root = layoutInflater.inflate(AppResources.layout.web_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Binding the new root makes inflate fail at once when webText is absent.
        return bind(root);
    }
}
