package unnamed;

public interface ExtractorsProvider {
    /**
     * Single factory method that returns an array of yy0.
     */
    yy0[] createExtractors();
}
