/*
 * Wraps another map entry whose value is an o0O0o0. The key comes straight from the wrapped entry,
 * writes go through that value's OooO0OO, and OooO00o exposes the value itself.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Map;

final class oo0OOoo implements Map.Entry {
    private final Map.Entry OooO00o;

    @Override
    public final Object getValue() {
        if (((o0O0o0) this.OooO00o.getValue()) != null) {
            throw null;
        }
        return null;
    }

    @Override // java.util.Map.Entry
    public final Object setValue(Object value) {
        // Only zzgl values are accepted. Anything else, including null, raises
        // IllegalArgumentException before the wrapped entry is touched.
        if (!(value instanceof zzgl)) {
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
        return ((o0O0o0) this.OooO00o.getValue()).OooO0OO((zzgl) value);
    }

    @Override
    public final Object getKey() {
        return this.OooO00o.getKey();
    }

    oo0OOoo(Map.Entry entry, o0O0o00O ignored) {
        this.OooO00o = entry;
    }

    public final o0O0o0 OooO00o() {
        return (o0O0o0) this.OooO00o.getValue();
    }
}
