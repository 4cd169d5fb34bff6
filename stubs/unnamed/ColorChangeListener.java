// Stand-in (colour picker library): told each colour the user picks.
package unnamed;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
