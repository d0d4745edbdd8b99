/*
 * Orders Contact objects by their pretty names, using plain String.compareTo.
 */
package com.torrotra.android.vip.viplist;

import com.torrotra.android.core.api.coreObjects.Contact;

import java.util.Comparator;

/**
 * Implements the raw Comparator type and casts both arguments, so anything other than a Contact
 * throws ClassCastException. A null pretty name on the first argument throws NullPointerException.
 */
public final class PrettyNameComparator implements Comparator {

    public static final PrettyNameComparator BY_PRETTY_NAME = new PrettyNameComparator();

    @Override
    public final int compare(Object object1, Object object2) {
        // The ordering is case-sensitive by UTF-16 code unit. For example, "Zoe" sorts before
        // "adam" because 'Z' (90) is lower than 'a' (97).
        return ((Contact) object1).getPrettyName().compareTo(((Contact) object2).getPrettyName());
    }
}
