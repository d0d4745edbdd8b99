package com.torrotra.android.entity;

import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.text.util.LinkifyCompat;

import com.torrotra.android.core.api.coreObjects.Entity;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.logging.network.NetworkLogKt;
import com.torrotra.modules.logging.network.ObfuscationKt;

import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityWebUrlMatcher {

  /**
   * Each replacement is as long as the markers it covers, and "_http" and " http" are both five
   * characters. Offsets found in the rewritten string therefore still index matchText. The greedy
   * "http.*" makes each match take the last such marker on its line.
   */
  public static final List<Pair<String, String>> replacementPairs =
      Arrays.asList(
          new Pair<>("http.*(_\\*\\*(?!\\S))", "   "),
          new Pair<>("http.*(\\*\\*_(?!\\S))", "   "),
          new Pair<>("http.*(\\*\\*(?!\\S))", "  "),
          new Pair<>("http.*(_(?!\\S))", " "));

  @NonNull
  public static List<Entity> getMatches(@NonNull String matchText) {
    List<Entity> entityList = new ArrayList<>();

    // An "http" preceded by an _ is taken as the start of a URL, give it a leading space
    String formattedString = matchText.replaceAll("(?i:_http)", " http");

    // URLs can be followed by formatting markers without a space separator.
    // Replace those markers with spaces just for our match path.
    for (Pair<String, String> regexReplacementPair : replacementPairs) {
      Pattern pattern = Pattern.compile(regexReplacementPair.first);
      Matcher matcher = pattern.matcher(formattedString);
      while (matcher.find()) {
        // The matcher keeps scanning the string it was built on. Lengths never change, so its
        // indexes still fit the rebuilt string.
        StringBuilder documentStringBuilder = new StringBuilder(formattedString);
        documentStringBuilder.replace(
            matcher.start(1), matcher.end(1), regexReplacementPair.second);
        formattedString = documentStringBuilder.toString();
      }
    }

    SpannableString backedSpanStringToSpan = new SpannableString(formattedString);

    boolean result = LinkifyCompat.addLinks(backedSpanStringToSpan, Linkify.WEB_URLS);
    if (!result) {
      return entityList;
    }

    URLSpan[] urlSpanArray =
        backedSpanStringToSpan.getSpans(
            0, backedSpanStringToSpan.length() - 1, URLSpan.class);
    for (URLSpan urlSpan : urlSpanArray) {
      int offsetStart = backedSpanStringToSpan.getSpanStart(urlSpan);
      int offsetEnd = backedSpanStringToSpan.getSpanEnd(urlSpan);

      // Text is read from matchText, so the entity keeps the original markers even though Linkify
      // saw spaces.
      String urlSpanString =
          matchText.subSequence(offsetStart, offsetEnd).toString();
      String urlUrl = urlSpan.getURL();
      try {
        String uriScheme = new URI(urlUrl).getScheme();

        switch (uriScheme) {
            // Check that the scheme is either http or https, support URI sanitization
          case "http":
          case "https":
            {
              URL url = new URL(urlUrl);

              // When the visible text has no scheme, the scheme in urlUrl came from Linkify rather
              // than the text, so https is used.
              String protocol = "https"; // If all else fails, default to HTTPS protocol
              if (urlSpanString.toLowerCase().startsWith("http")
                  || urlSpanString.toLowerCase().startsWith("https")) {
                protocol = url.getProtocol();
              }
              String authority = url.getUserInfo();
              // Use java.net.IDN to convert Unicode hostnames to their ASCII versions
              String puny = IDN.toASCII(url.getHost());
              int port = url.getPort();
              URI parsedUri = new URI(urlUrl);
              String path = parsedUri.getRawPath();
              String query = parsedUri.getRawQuery();
              String ref = parsedUri.getRawFragment();

              // Rebuilt from parts, so the host is ASCII; e.g. a "bücher" host becomes
              // "xn--bcher-kva".
              URI newUri = new URI(protocol, authority, puny, port, null, null, null);
              urlUrl =
                  newUri.toString()
                      + (path != null ? path : "")
                      + (query != null ? "?" + query : "")
                      + (ref != null ? "#" + ref : "");
              break;
            }
          default:
              {
              // No-op
            }
        }
      } catch (URISyntaxException | MalformedURLException exception) {
        // On a parse failure urlUrl keeps Linkify's value, and the entity is still added.
        NetworkLogKt.network(Log.INSTANCE)
            .e(
                exception,
                "The URI could not be parsed correctly %s",
                ObfuscationKt.obfuscate(urlUrl));
      }

      // Account for a trailing '?' being cut off from the URL
      if (offsetEnd < matchText.length()
          && matchText.charAt(offsetEnd) == '?') {
        urlUrl = urlUrl + "?"; // add the ?
        urlSpanString = urlSpanString + "?"; // add the ?
        offsetEnd += 1; // tell the offset to include ? in span
      }

      Entity entity = new Entity();
      entity.indexStart = offsetStart;
      entity.indexEnd = offsetEnd;
      entity.entityId = urlSpanString;
      entity.typeString = "URL";
      entity.text = urlSpanString; // For URLs they're both the same
      entity.expandedUrl = urlUrl;

      entityList.add(entity);
    }
    return entityList;
  }
}
