// Stand-in (colour picker library): a colour as "#AARRGGBB", or "#RRGGBB" without alpha.
package unnamed;

public final class ColorFormat {
    public static String toHex(int color, boolean withAlpha) {
        return withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF);
    }
}
