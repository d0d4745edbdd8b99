/*
 * Plugs into layout inflation so that two view class names written in XML are built by the app's
 * core component factory. Every other tag yields null, which makes LayoutInflater fall back to its
 * own view creation.
 */
package com.torrotra.android.framework;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;

/**
 * Creates the views that the core component factory provides when they are inflated from XML
 */
public class CustomLayoutInflaterFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(@Nullable View view, @NonNull String s, @NonNull Context context, @NonNull AttributeSet attributeSet) {
        // The parent view is ignored, so both Factory2 entry points resolve a tag the same way.
        return this.onCreateView(s, context, attributeSet);
    }

    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        final BaseApp.CoreComponentFactory coreComponentFactory= BaseApp.getCoreComponentFactory();
        // When no core component factory is set, every tag returns null and goes to default
        // inflation.
        if (TextUtils.isEmpty(name) || coreComponentFactory==null) {
            return null;
        }
        switch (name) {
            // A tag must be this exact fully qualified class name; any other spelling goes to the
            // default branch.
            case "com.torrotra.android.views.tokenedittext.KeyCodesEditText":
                return coreComponentFactory.createKeyCodesEditText(context, attrs);
            case "com.torrotra.android.views.composer.TextComposer":
                return coreComponentFactory.createTextComposer(context, attrs);
            default:
                break;
        }
        return null;
    }

}
