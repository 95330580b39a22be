/*
 * Sizes hash collections so that they hold a number of entries without growing.
 */
package collections;

public final class CollectionSizing {
    public static int capacityFor(int expectedSize) {
        return expectedSize < 3 ? expectedSize + 1 : (int) (expectedSize / 0.75f + 1.0f);
    }
}
