/*
 * Converts React Native bridge values into plain Java collections: toList turns a ReadableArray
 * into an ArrayList and toMap turns a ReadableMap into a HashMap. Each calls the other for nested
 * arrays and maps, so a whole tree is copied in one call. Both apply the same number rule,
 * narrowing the bridge's doubles to Integer or Long when they hold whole values.
 */
package com.solvivik.smart.utils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;

public class RNDataUtil {

    public static ArrayList<Object> toList(ReadableArray readableArray) {
        // The size is only an initial capacity; adding at index i works as an append because the
        // list holds exactly i elements at that point.
        ArrayList<Object> array = new ArrayList<>(readableArray.size());
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    // Null entries are kept as null so later indexes stay aligned with the source.
                    array.add(i, null);
                    break;
                case Boolean:
                    array.add(i, readableArray.getBoolean(i));
                    break;
                case Number:
                    double doubleVal = readableArray.getDouble(i);
                    // Bridge numbers arrive as doubles, and x % 1 is zero only for whole values:
                    // 3.0 becomes Integer 3, 5e9 becomes Long 5000000000 and 2.5 stays Double. NaN
                    // and infinities give NaN here and so stay Double.
                    double truncation = doubleVal % 1;
                    try {
                        if (truncation == 0) {

                            if (doubleVal >= Integer.MIN_VALUE && doubleVal <= Integer.MAX_VALUE) {
                                array.add(i, (int) doubleVal);

                            } else if (doubleVal > Integer.MAX_VALUE || doubleVal < Integer.MIN_VALUE) {
                                // Java's cast saturates, so a whole value beyond the long range,
                                // such as 1e20, becomes Long.MAX_VALUE.
                                array.add(i, (long) doubleVal);

                            }

                        } else {

                            array.add(i, doubleVal);

                        }

                    } catch (Exception e) {

                        array.add(i, doubleVal);

                    }
                    break;
                case String:
                    array.add(i, readableArray.getString(i));
                    break;
                case Map:
                    array.add(i, toMap(readableArray.getMap(i)));
                    break;
                case Array:
                    array.add(i, toList(readableArray.getArray(i)));
                    break;
            }
        }
        return array;
    }

    public static HashMap<String,Object>  toMap(ReadableMap readableMap) {
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        // HashMap keeps no key order, so the result does not preserve the order in which the keys
        // were read.
        HashMap<String,Object> result = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    // Null values are stored as entries, so containsKey is true for them.
                    result.put(key, null);
                    break;
                case Boolean:
                    result.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    double doubleVal = readableMap.getDouble(key);
                    double truncation = doubleVal % 1;
                    try {
                        if (truncation == 0) {
                            if (doubleVal >= Integer.MIN_VALUE && doubleVal <= Integer.MAX_VALUE) {
                                result.put(key, (int) doubleVal);
                            } else if (doubleVal > Integer.MAX_VALUE || doubleVal < Integer.MIN_VALUE) {
                                result.put(key, (long) doubleVal);
                            }
                        } else {
                            result.put(key, doubleVal);
                        }
                    } catch (Exception e) {
                        result.put(key, doubleVal);
                    }
                    break;
                case String:
                    result.put(key, readableMap.getString(key));
                    break;
                case Map:
                    result.put(key, toMap(readableMap.getMap(key)));
                    break;
                case Array:
                    result.put(key, toList(readableMap.getArray(key)));
                    break;
            }
        }
        return result;
    }

}
