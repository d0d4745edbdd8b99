package com.torrotra.android.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.modules.logging.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class reads basic values (integer, strings, booleans) from a json map and casts them to the expected type.
 * If the cast fails due to a type conversion, <code>null</code> (or the default value of the type) will be returned.
 */
public class MapParser {

    /**
     * Never null. Holds either the caller's map itself, not a copy, or an immutable empty map.
     */
    @NonNull
    public final Map map;

    /**
     * Wraps an immutable empty map, so every getter returns its default.
     */
    public MapParser() {
        this(null);
    }

    /**
     * Constructor of the wrapper
     *
     * @param map map that we want to manage
     */
    public MapParser(@Nullable Map map) {
        // A null map becomes an immutable empty map, so getters need no null checks. Writes
        // through map or getOriginalMap() then throw UnsupportedOperationException.
        if (map == null) {
            this.map = Collections.emptyMap();
        } else {
            this.map = map;
        }
    }

    /**
     * @param key json key of the value that we want to get
     * @param type class of the value.
     * @param <T> type of the value
     * @return the value cast to the expected type or <code>null</code> if the value does not exist or the cast fails
     */
    @Nullable
    public final <T> T getTypedValue(@Nullable Object key, @NonNull Class<T> type) {
        // A missing key and a key mapped to null both give null here.
        Object value = map.get(key);
        if (value != null) {
            try {
                // Needs the stored runtime class to be the type or a subtype, with no numeric
                // widening. An Integer asked for as Long gives null, which is why the numeric
                // getters try each boxed type in turn.
                if (type.isAssignableFrom(value.getClass())) {
                    // this lint rule doesn't work well for types so we suppress it
                    //noinspection unchecked
                    return (T)value;
                }
            } catch (ClassCastException e) {
                Log.w(e);
            }
        }
        return null;
    }

    /**
     * Checks if the map contains the key
     *
     * @param key json key of the value that we want to get
     * @return true if the key exists
     */
    public boolean containsKey(@Nullable Object key) {
        return map.containsKey(key);
    }

    /**
     * Gets a boolean value from the wrapped json map.
     *
     * @param key json key of the boolean value.
     * @return The boolean value or false if there is no value for the specified key.
     */
    public boolean getBoolValue(@Nullable Object key) {
        return getBoolValue(key, false);
    }

    /**
     * Gets a double value from the wrapped json map.
     *
     * @param key json key of the double value.
     * @return The double value or 0 if there is no value for the specified key.
     */
    public double getDoubleValue(@Nullable Object key) {
        // Unboxing cannot fail: every branch of the Double overload returns non-null when the
        // default is non-null.
        return getDoubleValue(key, 0.0);
    }

    /**
     * Gets a integer value from the wrapped json map.
     *
     * @param key json key of the integer value.
     * @return The integer value or 0 if there is no value for the specified key.
     */
    public int getIntValue(@Nullable Object key) {
        return getIntValue(key, 0);
    }

    /**
     * Returns a {@link ListParser} object containing the {@link java.util.List} within the wrapped
     * map for the passed key. If the key contains something else, it will return an empty {@link ListParser}.
     *
     * @param key json key of the list value.
     * @return ListParser object. Empty if it the key was empty or contained something else.
     */
    @NonNull
    public ListParser getListParser(@Nullable Object key) {
        // Any non-list value gives a ListParser built from null.
        List<?> typedValue = getTypedValue(key, List.class);
        return new ListParser(typedValue);
    }

    /**
     * Returns the {@link java.util.List} within the wrapped map for the passed
     * key or a new list if the key contains something else. You should use
     * {@link com.torrotra.android.utils.ListParser} instead or use your own
     * logic to avoid ClassCastException happening
     *
     * @param key json key of the list value.
     * @return The list object. A new list if it was empty or contained something else.
     */
    @NonNull
    public List getListValue(@Nullable Object key) {
        // A miss returns a fresh list, so adding to it never changes the map. A hit returns the
        // map's own list instance.
        List typedValue = getTypedValue(key, List.class);
        return (typedValue == null) ? new ArrayList() : typedValue;
    }

    /**
     * Gets a long value from the wrapped json map.
     *
     * @param key json key of the long value.
     * @return The long value or 0L if there is no value for the specified key.
     */
    public long getLongValue(@Nullable Object key) {
        // Unboxing cannot fail: every branch of the Long overload returns non-null when the
        // default is non-null.
        return getLongValue(key, 0L);
    }

    /**
     * Returns a wrapped map parser of a map within a map
     *
     * @param key json key of the map value.
     * @return The map parser or an empty map parser if there is no value for the specified key.
     */
    @NonNull
    public MapParser getMapParserValue(@Nullable Object key) {
        return new MapParser(getMapValue(key));
    }

    /**
     * Returns the map stored under the key.
     *
     * @param key json key of the map value.
     * @return The map value. An empty map is returned if there is no value for the specified key.
     */
    @NonNull
    public Map getMapValue(@Nullable Object key) {
        // A fresh HashMap on every miss, so callers cannot share or mutate a common default.
        return getMapValue(key, new HashMap());
    }

    /**
     * Returns an unsafe object.
     *
     * @param key json key of the unsafe object.
     * @return The unsafe object or null if there is no value for the specified key.
     */
    @Nullable
    public Object getObjectValue(@Nullable Object key) {
        // Raw value with no conversion or type check.
        return map.get(key);
    }

    /**
     * @return The original wrapped map.
     */
    @NonNull
    public Map getOriginalMap() {
        // Same instance as the public field. It may be the immutable empty map built for a null
        // input.
        return map;
    }

    /**
     * Gets a string value from the wrapped json map.
     *
     * @param key json key of the string value.
     * @return The string value or null if there is no value for the specified key.
     */
    @Nullable
    public String getStringValue(@Nullable Object key) {
        return getStringValue(key, null);
    }

    /**
     * @return true when the map is empty
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Gets a boolean value for the receiver and key.
     *
     * @param key json key of the boolean value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The boolean value or defaultValue if there is no value for the specified key.
     */
    public boolean getBoolValue(@Nullable Object key, boolean defaultValue) {
        return getBoolValue(key, Boolean.valueOf(defaultValue));
    }

    /**
     * Gets a double value for the receiver and key.
     *
     * @param key json key of the double value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The double value or defaultValue if there is no value for the specified key.
     */
    public Double getDoubleValue(@Nullable Object key, @Nullable Double defaultValue) {
        // Tries Double, then Long, then Integer. Strings are never parsed, so "3.5" gives
        // defaultValue. Longs above 2^53 lose precision, e.g. 9007199254740993L becomes
        // 9007199254740992.0.
        Double value = getTypedValue(key, Double.class);
        if (value != null) {
            // Double values are already Double values.
            return value;
        }
        Long longValue = getTypedValue(key, Long.class);
        if (longValue != null) {
            // Long values can be converted to Double by casting
            return longValue.doubleValue();
        }
        Integer intValue = getTypedValue(key, Integer.class);
        if (intValue != null) {
            // Integer values can be converted to Double by casting
            return intValue.doubleValue();
        }
        
        return defaultValue;
    }

    /**
     * Gets an integer value for the receiver and key.
     *
     * @param key json key of the integer value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The integer value or defaultValue if there is no value for the specified key.
     */
    public Integer getIntValue(@Nullable Object key, @Nullable Integer defaultValue) {
        // Tries Integer, Double, Long, then String. A Double truncates toward zero (3.9 gives 3,
        // -3.9 gives -3, NaN gives 0, out of range saturates). A Long keeps its low 32 bits, so
        // 4294967297L gives 1.
        Integer value = getTypedValue(key, Integer.class);
        if (value != null) {
            return value;
        }
        Double doubleValue = getTypedValue(key, Double.class);
        if (doubleValue != null) {
            // Double values can be converted to Integer by casting
            return doubleValue.intValue();
        }
        Long longValue = getTypedValue(key, Long.class);
        if (longValue != null) {
            // Long values can be converted to Integer by casting
            return longValue.intValue();
        }
        // We do not want to throw an exception if the String does not contain a valid integer.
        String strValue = getTypedValue(key, String.class);
        // Once a string is found, its parsed result is returned in place of defaultValue.
        if (strValue != null) {
            return NumberUtils.parseIntSafely(strValue);
        }

        return defaultValue;
    }

    /**
     * Gets a long value for the receiver and key.
     *
     * @param key json key of the long value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The long value or defaultValue if there is no value for the specified key.
     */
    public Long getLongValue(@Nullable Object key, @Nullable Long defaultValue) {
        // Tries Long, then Double, then Integer, with no string parsing. A Double truncates toward
        // zero and saturates: 1e19 gives Long.MAX_VALUE.
        Long value = getTypedValue(key, Long.class);
        if (value != null) {
            return value;
        }
        Double doubleValue = getTypedValue(key, Double.class);
        if (doubleValue != null) {
            // Double values can be converted to Long by casting
            return doubleValue.longValue();
        }
        Integer intValue = getTypedValue(key, Integer.class);
        if (intValue != null) {
            // Integer values can be converted to Long by casting
            return intValue.longValue();
        }

        return defaultValue;
    }


    /**
     * Gets a map value for the receiver and key.
     *
     * @param key json key of the map value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The map value or defaultValue if there is no value for the specified key.
     */
    public Map getMapValue(@Nullable Object key, @Nullable Map defaultValue) {
        // Any non-map value also gives defaultValue, which may be null.
        Map value = getTypedValue(key, Map.class);
        return value == null ? defaultValue : value;
    }

    /**
     * Gets a string value for the receiver and key.
     *
     * @param key json key of the string value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The string value or defaultValue if there is no value for the specified key.
     */
    public String getStringValue(@Nullable Object key, @Nullable String defaultValue) {
        // first check if it is really a string
        String strValue = getTypedValue(key, String.class);
        if (strValue != null) {
            return strValue;
        }

        // or try to convert it
        Double doubleValue = getTypedValue(key, Double.class);
        // %.0f rounds half up, so 2.5 gives "3" and 12.4 gives "12". The default locale decides
        // the digit characters.
        if (doubleValue != null) {
            // Double values are shown without decimals
            return String.format(Locale.getDefault(), "%.0f", doubleValue);
        } else {
            // convert any other object to string or return the default
            Object objectValue = map.get(key);
            // Any other type uses toString(), so Long 7 gives "7" and Boolean gives "true". Only a
            // missing or null value gives defaultValue.
            return (objectValue == null) ? defaultValue : objectValue.toString();
        }
    }

    /**
     * Gets a boolean value for the receiver and key.
     *
     * @param key json key of the boolean value.
     * @param defaultValue default value in case the key does not exist or the cast fails.
     * @return The boolean value or defaultValue if there is no value for the specified key.
     */
    public Boolean getBoolValue(@Nullable Object key, @Nullable Boolean defaultValue) {
        Double doubleValue;
        Long longValue;
        Integer intValue;
        // We also want to support values that are Double, Int an Long
        Boolean boolValue;
        // Boolean is checked first. Then for Double, Long and Integer any non-zero value is true:
        // 0.0 gives false, -1 gives true.
        if ((boolValue = getTypedValue(key, Boolean.class)) != null) {
            return boolValue;
        } else if ((doubleValue = getTypedValue(key, Double.class)) != null) {
            // booleans stored as double
            return doubleValue != 0;
        } else if ((longValue = getTypedValue(key, Long.class)) != null) {
            // booleans stored as long
            return longValue != 0;
        } else if ((intValue = getTypedValue(key, Integer.class)) != null) {
            // ...sometimes booleans are integers
            return intValue != 0;
        } else {
            // ... or as "true" and "false" strings.
            String strValue = getTypedValue(key, String.class);
            // parseBoolean is true only for "true" in any case. Any other string, such as "yes" or
            // "1", gives false rather than defaultValue.
            return strValue != null ? Boolean.parseBoolean(strValue) : defaultValue;
        }
    }
}
