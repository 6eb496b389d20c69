// Stand-in for org.dayatang.utils, which no registry here serves.
package org.dayatang.utils;

public final class Assert {

    public static void notNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
