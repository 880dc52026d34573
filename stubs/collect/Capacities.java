// Stand-in for a collections helper: hash map sizing.
package collect;

public final class Capacities {
    // The initial capacity that holds size entries under the default load factor (0.75) without growing.
    public static int forMapSize(int size) {
        return (int) (size / 0.75f) + 1;
    }
}
