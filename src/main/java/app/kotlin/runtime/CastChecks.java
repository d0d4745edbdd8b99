/*
 * Runtime cast checks for Kotlin function and collection types that raise ClassCastException with
 * a message of the form "<class> cannot be cast to <type>". castToFunction works out an object's
 * function arity and compares it to the expected one. asList rejects objects that carry the Kotlin
 * mapped-collection marker before it tries a plain List cast. Both route failures through
 * throwCastFailure or the same Throwables.sanitizeStackTrace call, which receives this class's
 * name.
 */
package app.kotlin.runtime;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function12;
import kotlin.jvm.functions.Function13;
import kotlin.jvm.functions.Function14;
import kotlin.jvm.functions.Function15;
import kotlin.jvm.functions.Function16;
import kotlin.jvm.functions.Function17;
import kotlin.jvm.functions.Function18;
import kotlin.jvm.functions.Function19;
import kotlin.jvm.functions.Function20;
import kotlin.jvm.functions.Function21;
import kotlin.jvm.functions.Function22;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.markers.KMappedMarker;
import util.Throwables;

import java.util.List;

public class CastChecks {

    /**
     * Returns obj unchanged when it is null, or when it is a kotlin.Function whose arity equals
     * arity; anything else throws. Example: a Function2 lambda checked against arity 2 is
     * returned, while against arity 3 it fails with "... cannot be cast to
     * kotlin.jvm.functions.Function3".
     */
    public static Object castToFunction(Object obj, int arity) {
        boolean isFunctionOfArity = false;
        if (obj != null) {
            if ((obj instanceof Function)) {
                int objArity = -1;
                // FunctionBase is tested first, so its reported getArity() wins over any FunctionN
                // interface the object also implements. A Function that matches none of these
                // keeps -1, which never equals a non-negative expected arity.
                if (obj instanceof FunctionBase) {
                    objArity = ((FunctionBase) obj).getArity();
                } else if (obj instanceof Function0) {
                    objArity = 0;
                } else if (obj instanceof Function1) {
                    objArity = 1;
                } else if (obj instanceof Function2) {
                    objArity = 2;
                } else if (obj instanceof Function3) {
                    objArity = 3;
                } else if (obj instanceof Function4) {
                    objArity = 4;
                } else if (obj instanceof Function5) {
                    objArity = 5;
                } else if (obj instanceof Function6) {
                    objArity = 6;
                } else if (obj instanceof Function7) {
                    objArity = 7;
                } else if (obj instanceof Function8) {
                    objArity = 8;
                } else if (obj instanceof Function9) {
                    objArity = 9;
                } else if (obj instanceof Function10) {
                    objArity = 10;
                } else if (obj instanceof Function11) {
                    objArity = 11;
                } else if (obj instanceof Function12) {
                    objArity = 12;
                } else if (obj instanceof Function13) {
                    objArity = 13;
                } else if (obj instanceof Function14) {
                    objArity = 14;
                } else if (obj instanceof Function15) {
                    objArity = 15;
                } else if (obj instanceof Function16) {
                    objArity = 16;
                } else if (obj instanceof Function17) {
                    objArity = 17;
                } else if (obj instanceof Function18) {
                    objArity = 18;
                } else if (obj instanceof Function19) {
                    objArity = 19;
                } else if (obj instanceof Function20) {
                    objArity = 20;
                } else if (obj instanceof Function21) {
                    objArity = 21;
                } else if (obj instanceof Function22) {
                    objArity = 22;
                }
                isFunctionOfArity = (objArity == arity);
            }
        }
        // null passes through unchanged
        if (obj != null && !isFunctionOfArity) throwCastFailure(obj, "kotlin.jvm.functions.Function" + arity);
        return obj;
    }

    /**
     * Never returns normally. It builds the message from obj's runtime class name, or the literal
     * "null", and passes the exception and this class's name to Throwables.sanitizeStackTrace
     * before throwing it.
     */
    public static void throwCastFailure(Object obj, String expectedType) {
        String message = (obj == null ? "null" : obj.getClass().getName()) + " cannot be cast to " + expectedType;
        ClassCastException e0 = new ClassCastException(message);
        Throwables.sanitizeStackTrace(e0, CastChecks.class.getName());
        throw e0;
    }

    /**
     * Casts obj to a raw List. A null obj fails the instanceof test and casts to null, so null is
     * returned. A non-List object makes the cast throw, and that exception goes through the same
     * sanitizing call before it is rethrown.
     */
    public static List asList(Object obj) {
        // Objects that carry KMappedMarker are rejected as MutableList even if they implement
        // java.util.List.
        if (obj instanceof KMappedMarker) {
            throwCastFailure(obj, "kotlin.collections.MutableList");
        }
        try {
            return (List) obj;
        } catch (ClassCastException e) {
            Throwables.sanitizeStackTrace(e, CastChecks.class.getName());
            throw e;
        }
    }

}
