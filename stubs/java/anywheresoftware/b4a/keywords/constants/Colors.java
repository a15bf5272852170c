// Stand-in for the B4A core runtime's Colors, which can't be had.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int White = android.graphics.Color.WHITE;
    public static final int Gray = android.graphics.Color.GRAY;
    public static final int Red = android.graphics.Color.RED;
    public static final int Green = android.graphics.Color.GREEN;
    public static final int Blue = android.graphics.Color.BLUE;

    public static int RGB(int r, int g, int b) {
        return android.graphics.Color.rgb(r, g, b);
    }
}
