// Stand-in for the B4A core runtime's Bit, which can't be had.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }
}
