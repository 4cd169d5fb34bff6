// Stand-in (metadata-extractor JpegCommentDescriptor): describes the comment tag by its text.
package unnamed;

import com.drew.metadata.TagDescriptor;

public class JpegCommentTagDescriptor extends TagDescriptor<JpegCommentDirectory> {
    public JpegCommentTagDescriptor(JpegCommentDirectory directory) {
        super(directory);
    }
}
