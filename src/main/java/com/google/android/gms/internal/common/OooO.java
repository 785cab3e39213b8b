/*
 * Adapts a zzag list: its size and the int go to the superclass, and index lookups read the list.
 */
package com.google.android.gms.internal.common;

final class OooO extends o00000O0_2 {
    private final zzag OooO0OO;

    OooO(zzag backingList, int i) {
        super(backingList.size(), i);
        this.OooO0OO = backingList;
    }

    @Override
    protected final Object OooO00o(int i) {
        return this.OooO0OO.get(i);
    }
}
