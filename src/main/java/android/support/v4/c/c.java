package android.support.v4.c;

/**
 * The array helpers of m_2 (SparseArrayCompat): empty arrays, the allocation size for a requested
 * capacity, and a binary search that returns ~insertionPoint for a missing key.
 */
class c {
    static final int[] a = new int[0];
    static final Object[] c = new Object[0];

    static int a(int need) {
        int bytes = need * 4;
        for (int i = 4; i < 32; i++) {
            if (bytes <= (1 << i) - 12) {
                return ((1 << i) - 12) / 4;
            }
        }
        return need;
    }

    static int a(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        return ~lo;
    }
}
