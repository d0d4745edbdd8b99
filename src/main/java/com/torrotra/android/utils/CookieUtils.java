/*
 * Stores a userLocale cookie for the given base URL in the WebView cookie store, carrying the
 * app's accept-language value as JSON; a null URL does nothing.
 */
package com.torrotra.android.utils;

import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;

public class CookieUtils {
  public static void setupLocaleCookie(@Nullable String baseURL) {
    if (baseURL != null) {
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);

      String url = baseURL;
      String lang = ((BaseApp) BaseApp.getContext()).getDependenciesContainer().getAcceptLanguageProvider().getAcceptLanguage();
      // For a language value of en-US, the cookie is userLocale={"locale":"en-US"};
      String emojiCookie = String.format("userLocale={\"locale\":\"%s\"};", lang);
      cookieManager.setCookie(url, emojiCookie);
    }
  }
}
