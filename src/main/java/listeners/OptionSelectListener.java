package listeners;

/**
 * What the square screen's swatch strips pick, by position in their lists.
 */
public interface OptionSelectListener {
    /**
     * Each position indexes the list that the matching swatch adapter was built with.
     */
    void applyColorTheme(int position);

    void setBgColor(int position);

    void loadGradientBg(int position);

    void loadPatternBg(int position);
}
