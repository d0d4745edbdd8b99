// Stand-in for TokenAutoComplete's Tokenizer (not served): where typed text ends a token, and how a
// token's text is written into the field.
package com.tokenautocomplete;

public interface Tokenizer {

    boolean containsTokenTerminator(CharSequence text);

    CharSequence wrapTokenValue(CharSequence tokenValue);
}
