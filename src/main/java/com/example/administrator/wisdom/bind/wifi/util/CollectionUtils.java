/*
 * Offers a single static check that treats a null Collection and an empty one the same way.
 */
package com.example.administrator.wisdom.bind.wifi.util;

import java.util.Collection;

public class CollectionUtils {

    /**
     * null or empty 检查
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
