/*
 * Maps int keys to values in two parallel arrays, slot i of c_3 holding the key for slot i of d.
 * The result of c.a is used as a slot index when non-negative, and otherwise complemented into an
 * insertion point. Removal only writes the marker a and sets b. d() later squeezes marked slots
 * out, and b(), e, f and g run it first.
 */
package android.support.v4.c;

public class m_2<E> implements Cloneable {
    // Marker stored in slots whose entry was removed
    private static final Object a = new Object();
    // Set when removed slots are waiting to be compacted
    private boolean b = false;
    private int[] c_3;
    private Object[] d;
    /**
     * Count of used slots, removed ones included until d() runs.
     */
    private int e;

    public m_2() {
        this(10);
    }

    /**
     * A capacity of 0 reuses arrays from c; any other request passes through c.a, which decides
     * the array length.
     */
    public m_2(int initialCapacity) {
        if (initialCapacity == 0) {
            this.c_3 = c.a;
            this.d = c.c;
        } else {
            initialCapacity = c.a(initialCapacity);
            this.c_3 = new int[initialCapacity];
            this.d = new Object[initialCapacity];
        }

        this.e = 0;
    }

    // Moves live entries to the front, dropping removed slots
    private void d() {
        int n = this.e;
        int o = 0;
        int[] keys = this.c_3;
        Object[] values = this.d;

        for (int i = 0; i < n; ++i) {
            Object val = values[i];
            if (val != a) {
                if (i != o) {
                    keys[o] = keys[i];
                    values[o] = val;
                    // Clears the vacated slot. For values [x, a, y] with e 3, y moves to slot 1,
                    // slot 2 becomes null and e ends at 2.
                    values[i] = null;
                }

                ++o;
            }
        }

        this.b = false;
        this.e = o;
    }

    /**
     * Copies both arrays so the clone's changes leave this map untouched, while the values
     * themselves are shared. Returns null only if super.clone throws.
     */
    public m_2<E> a() {
        m_2 clone = null;

        try {
            clone = (m_2) super.clone();
            clone.c_3 = (int[]) this.c_3.clone();
            clone.d = (Object[]) this.d.clone();
            return clone;
        }
        catch (CloneNotSupportedException ex) {
            return clone;
        }
    }

    public E a(int key) {
        return this.a(key, null);
    }

    /**
     * A slot holding the marker counts as absent.
     */
    public E a(int key, E valueIfKeyNotFound) {
        int i = c.a(this.c_3, this.e, key);
        return i >= 0 && this.d[i] != a ? (E) this.d[i] : valueIfKeyNotFound;
    }

    public int b() {
        if (this.b) {
            this.d();
        }

        return this.e;
    }

    /**
     * Marks the slot rather than shifting the arrays; an absent or already removed key changes
     * nothing.
     */
    public void b(int key) {
        int i = c.a(this.c_3, this.e, key);
        if (i >= 0 && this.d[i] != a) {
            this.d[i] = a;
            this.b = true;
        }

    }

    public void b(int key, E value) {
        int i = c.a(this.c_3, this.e, key);
        // Overwrites in place, which also revives a slot still holding the marker.
        if (i >= 0) {
            this.d[i] = value;
        } else {
            // Not found: the complement of the result is the insertion point
            i = ~i;
            // A marked slot at the insertion point is reused with no shifting.
            if (i < this.e && this.d[i] == a) {
                this.c_3[i] = key;
                this.d[i] = value;
            } else {
                // Compaction runs only when the arrays are full and marked slots exist. It moves
                // entries, so the insertion point is looked up again.
                if (this.b && this.e >= this.c_3.length) {
                    this.d();
                    i = ~c.a(this.c_3, this.e, key);
                }

                if (this.e >= this.c_3.length) {
                    int newCapacity = c.a(this.e + 1);
                    int[] nkeys = new int[newCapacity];
                    Object[] nvalues = new Object[newCapacity];
                    System.arraycopy(this.c_3, 0, nkeys, 0, this.c_3.length);
                    System.arraycopy(this.d, 0, nvalues, 0, this.d.length);
                    this.c_3 = nkeys;
                    this.d = nvalues;
                }

                // Shifts the tail right by one to open slot i. With e 3 and insertion point 2, the
                // entry at slot 2 moves to 3 and e becomes 4.
                if (this.e - i != 0) {
                    System.arraycopy(this.c_3, i, this.c_3, i + 1, this.e - i);
                    System.arraycopy(this.d, i, this.d, i + 1, this.e - i);
                }

                this.c_3[i] = key;
                this.d[i] = value;
                ++this.e;
            }
        }
    }

    /**
     * Nulls values so they can be collected; the capacity is kept.
     */
    public void c() {
        int n = this.e;
        Object[] values = this.d;

        for (int i = 0; i < n; ++i) {
            values[i] = null;
        }

        this.e = 0;
        this.b = false;
    }

    public void c(int key) {
        this.b(key);
    }

    @Override
    public Object clone() {
        return this.a();
    }

    /**
     * Takes a raw slot index and does not compact first, so while marked slots remain this index
     * can differ from the ones e and f use.
     */
    public void d(int index) {
        if (this.d[index] != a) {
            this.d[index] = a;
            this.b = true;
        }

    }

    /**
     * Compacts first, so index counts live entries only, from 0 to b() minus 1.
     */
    public int e(int index) {
        if (this.b) {
            this.d();
        }

        return this.c_3[index];
    }

    public E f(int index) {
        if (this.b) {
            this.d();
        }

        return (E) this.d[index];
    }

    public int g(int key) {
        if (this.b) {
            this.d();
        }

        return c.a(this.c_3, this.e, key);
    }

    @Override
    public String toString() {
        if (this.b() <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(this.e * 28);
            buffer.append('{');

            for (int i = 0; i < this.e; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                int key = this.e(i);
                buffer.append(key);
                buffer.append('=');
                Object value = this.f(i);
                // Prints a placeholder when the map holds itself, so the text does not recurse
                // without end.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }
}
