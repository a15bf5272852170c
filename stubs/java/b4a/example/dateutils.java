// Stand-in for the B4X DateUtils library module, which can't be had; main only runs its process globals.
package b4a.example;

public class dateutils {
    public static String _process_globals() {
        return "";
    }
}
