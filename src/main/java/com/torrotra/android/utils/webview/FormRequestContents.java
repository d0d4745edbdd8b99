/*
 * Holds one HTML form submission captured by the JavaScript bridge: the serialized form text plus
 * an optional method and enctype. It is Serializable so it can be saved into a Bundle.
 * WebViewInterceptingClient.writeForm treats a null enctype as URL-encoded.
 */
package com.torrotra.android.utils.webview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class FormRequestContents implements Serializable {
    @Nullable
    private final String method;
    @Nullable
    private final String enctype;
    @NonNull
    private final String serializedForm;

    /**
     * Argument order (method, form, enctype) differs from the bridge's customSubmit order (form,
     * method, enctype), so callers must map the arguments explicitly.
     */
    public FormRequestContents(@Nullable String method,
                               @NonNull String serializedForm,
                               @Nullable String enctype) {
        this.method = method;
        this.serializedForm = serializedForm;
        this.enctype = enctype;
    }

    @Nullable
    public String getEnctype() {
        return enctype;
    }

    @Nullable
    public String getMethod() {
        return method;
    }
    @NonNull
    public String getSerializedForm() {
        return serializedForm;
    }
}
