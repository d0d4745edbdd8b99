package com.torrotra.android.views.presentationml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.signals.create.FunctionDispatcher;

import rx.Single;

/**
 * Prepares PresentationML and its entity JSON for the web view's renderer, which receives them
 * inside single-quoted Javascript string literals.
 */
public final class PresentationMLWebViewUtils {

    /**
     * Replaces the line breaks that a single-quoted Javascript literal cannot hold with spaces. In
     * both PresentationML and JSON a line break between markup or tokens is plain whitespace.
     * Backslashes and quotes are left to JavascriptClient.
     */
    @NonNull
    public static String escapeInvalidJavascriptCharacters(@NonNull String text) {
        return text.replaceAll("\r\n|[\r\n\u2028\u2029]", " ");
    }

    /**
     * Escapes both strings; a null entity JSON stays null.
     */
    @NonNull
    public static Single<EscapedPresentationML> escapeInvalidJavascriptCharacters(@NonNull String presentationML, @Nullable String entityJSON) {
        Single<String> escapedPresentationML = Single.just(presentationML).map(FunctionDispatcher.javascriptEscaper);
        Single<String> escapedEntityJSON = entityJSON == null
                ? Single.just((String) null)
                : Single.just(entityJSON).map(FunctionDispatcher.javascriptEscaper);
        return Single.zip(escapedPresentationML, escapedEntityJSON, (rx.functions.Func2) FunctionDispatcher.javascriptEscaper::apply);
    }
}
