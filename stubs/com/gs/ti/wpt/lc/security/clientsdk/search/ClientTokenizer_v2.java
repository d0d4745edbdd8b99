// Stand-in for the crypto library's ClientTokenizer_v2 (com.gs.ti.wpt.lc.security, not public): one opaque
// token per distinct lower-cased word and tag, HMAC-SHA256 under the token-values key (the public-room
// content key), so that a search tokenized with that key matches the tokens sent with a message.
package com.gs.ti.wpt.lc.security.clientsdk.search;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ClientTokenizer_v2 {
    private static final ClientTokenizer_v2 INSTANCE = new ClientTokenizer_v2();

    public static ClientTokenizer_v2 getInstance(Context context) {
        return INSTANCE;
    }

    public List<String> tokenize(String text, Collection<String> tags, byte[] entityKey, byte[] tokenValuesKey, long rotationId)
            throws GeneralSecurityException {
        Set<String> words = new LinkedHashSet<>();
        if (text != null) {
            for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!word.isEmpty()) {
                    words.add(word);
                }
            }
        }
        if (tags != null) {
            for (String tag : tags) {
                words.add(tag.toLowerCase(Locale.ROOT));
            }
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(tokenValuesKey, "HmacSHA256"));
        List<String> tokens = new ArrayList<>();
        for (String word : words) {
            byte[] token = mac.doFinal((rotationId + ":" + word).getBytes(StandardCharsets.UTF_8));
            tokens.add(java.util.Base64.getEncoder().encodeToString(Arrays.copyOf(token, 16)));
        }
        return tokens;
    }
}
