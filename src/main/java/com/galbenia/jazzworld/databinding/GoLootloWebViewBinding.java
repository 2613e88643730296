package com.galbenia.jazzworld.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.golootlo.golootlowebviewlibrary.GolootloWebView;

/** Binding of layout go_lootlo_web_view: the Golootlo web view filling the screen. */
public final class GoLootloWebViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final GolootloWebView golootloWebView;

    private GoLootloWebViewBinding(@NonNull FrameLayout rootView, @NonNull GolootloWebView golootloWebView) {
        this.rootView = rootView;
        this.golootloWebView = golootloWebView;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoLootloWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.galbenia.jazzworld.R.layout.go_lootlo_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoLootloWebViewBinding bind(@NonNull View view) {
        return new GoLootloWebViewBinding((FrameLayout) view, view.findViewById(com.galbenia.jazzworld.R.id.golootlo_webView));
    }
}
