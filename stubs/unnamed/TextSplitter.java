// Stand-in (Guava internals): a splitter, holding the separator it cuts on.
package unnamed;

public class TextSplitter {
    public final char separator;

    public TextSplitter(char separator) {
        this.separator = separator;
    }
}
