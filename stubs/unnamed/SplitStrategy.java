// Stand-in (Guava internals): how a splitter cuts text.
package unnamed;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator split(TextSplitter splitter, CharSequence text);
}
