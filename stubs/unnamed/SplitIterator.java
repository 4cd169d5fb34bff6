// Stand-in (Guava internals): the pieces of a text between the splitter's separators.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SplitIterator implements Iterator<String> {
    final CharSequence text;
    final char separator;
    int start;

    /**
     * Ignores strategy; Guava's iterator also applies the splitter's trimming, empty-string
     * omission and limit.
     */
    public SplitIterator(StringSplitter strategy, TextSplitter splitter, CharSequence text) {
        this.text = text;
        this.separator = splitter.separator;
    }

    @Override
    public boolean hasNext() {
        return start <= text.length();
    }

    @Override
    public String next() {
        if (!hasNext()) throw new NoSuchElementException();
        int end = start;
        while (end < text.length() && text.charAt(end) != separator) end++;
        String piece = text.subSequence(start, end).toString();
        start = end + 1;
        return piece;
    }
}
