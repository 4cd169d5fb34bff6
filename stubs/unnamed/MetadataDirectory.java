// Stand-in (metadata-extractor): handed on to its Directory.
package unnamed;

import com.drew.metadata.Directory;

public abstract class MetadataDirectory extends Directory {
}
