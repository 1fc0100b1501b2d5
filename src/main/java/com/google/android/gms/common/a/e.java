/*
 * Stores a fixed long, an int and a String-to-Long map; the no-argument constructor uses 60000, 10
 * and a map presized to 10.
 */
package com.google.android.gms.common.a;

import android.support.v4.util.SimpleArrayMap;

public class e {
    private final long a;
    private final int b;
    private final SimpleArrayMap<String, Long> c;

    public e() {
        this.a = 60000L;
        this.b = 10;
        this.c = new SimpleArrayMap<>(10);
    }

    public e(int b, long a) {
        this.a = a;
        this.b = b;
        this.c = new SimpleArrayMap<>();
    }
}
