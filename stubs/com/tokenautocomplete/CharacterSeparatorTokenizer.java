// Stand-in for TokenAutoComplete's CharacterSeparatorTokenizer (not served): tokens end at any of
// the given characters and are written followed by the separator.
package com.tokenautocomplete;

import java.util.List;

public class CharacterSeparatorTokenizer implements Tokenizer {

    private final List<Character> splitChars;
    private final String tokenSeparator;

    public CharacterSeparatorTokenizer(List<Character> splitChars, String tokenSeparator) {
        this.splitChars = splitChars;
        this.tokenSeparator = tokenSeparator;
    }

    @Override
    public boolean containsTokenTerminator(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (splitChars.contains(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public CharSequence wrapTokenValue(CharSequence tokenValue) {
        return tokenValue + tokenSeparator;
    }
}
