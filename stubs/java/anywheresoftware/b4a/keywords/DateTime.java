// Stand-in for the B4A core runtime's DateTime, which can't be had.
package anywheresoftware.b4a.keywords;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }
}
