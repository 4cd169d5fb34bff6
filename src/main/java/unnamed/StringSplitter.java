/*
 * A split strategy whose split returns a new SplitIterator over the text on each call, passing
 * itself and the splitter.
 */
package unnamed;

import java.util.Iterator;

public final class StringSplitter implements SplitStrategy {
    public StringSplitter(int i) {}

    @Override // unnamed.SplitStrategy
    public final Iterator split(TextSplitter splitter, CharSequence charSequence) {
        return new SplitIterator(this, splitter, charSequence);
    }
}
