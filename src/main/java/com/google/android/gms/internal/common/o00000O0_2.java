/*
 * Index-driven bidirectional cursor. OooO00o holds the size, and OooO0O0 holds a cursor that sits
 * between elements. Subclasses supply only the element lookup.
 */
package com.google.android.gms.internal.common;

import java.util.NoSuchElementException;

/**
 * A list iterator over the positions 0 to size - 1, starting at the given position. Each element
 * comes from OooO00o(int) when it is reached; changes are refused by zzak.
 */
abstract class o00000O0_2 extends zzak {
    private final int OooO00o;
    private int OooO0O0;

    protected o00000O0_2(int size, int position) {
        // A position equal to size is allowed and puts the cursor at the end. For example, size 3
        // accepts positions 0 to 3, and 4 throws.
        if (position < 0 || position > size) {
            throw new IndexOutOfBoundsException("index: " + position + ", size: " + size);
        }
        this.OooO00o = size;
        this.OooO0O0 = position;
    }

    protected abstract Object OooO00o(int i);

    @Override
    public final boolean hasNext() {
        return this.OooO0O0 < this.OooO00o;
    }

    @Override
    public final boolean hasPrevious() {
        return this.OooO0O0 > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Post-increment reads the element at the cursor and then moves past it. previous
        // pre-decrements, so next followed by previous returns the same element.
        return OooO00o(this.OooO0O0++);
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        return OooO00o(--this.OooO0O0);
    }

    @Override
    public final int nextIndex() {
        return this.OooO0O0;
    }

    @Override
    public final int previousIndex() {
        return this.OooO0O0 - 1;
    }
}
