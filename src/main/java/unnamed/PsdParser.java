/*
 * Reads a PSD header into a PsdHeaderDirectory that is added to the metadata before any read, so
 * errors recorded on the way stay attached. Signature, version and then the fixed header fields
 * are read in file order, and each block stops with an error on a bad value or read failure; after
 * that the colour mode section is skipped and the image resources go to PhotoshopReader, where a
 * read failure ends parsing without an error.
 */
package unnamed;

import com.drew.lang.SequentialReader;
import com.drew.metadata.Directory;
import com.drew.metadata.Metadata;
import com.drew.metadata.photoshop.PhotoshopReader;
import com.drew.metadata.photoshop.PsdHeaderDirectory;

import java.io.IOException;

public class PsdParser
{
  public void parse(SequentialReader reader, Metadata metadata)
  {
    Directory directory = new PsdHeaderDirectory();
    metadata.addDirectory(directory);
    try
    {
      // "8BPS" file signature
      if (reader.getInt32() != 943870035)
      {
        directory.addError("Invalid PSD file signature");
        return;
      }
    }
    catch (IOException ignored)
    {
      directory.addError("Unable to read PSD header");
      return;
    }

    try
    {
      int version = reader.getUInt16();
      if (version != 1 && version != 2)
      {
        directory.addError("Invalid PSD file version (must be 1 or 2)");
        return;
      }
    }
    catch (IOException ignored)
    {
      directory.addError("Unable to read PSD header");
      return;
    }

    try
    {
      // 6 bytes reserved
      reader.skip(6L);
      directory.setInt(PsdHeaderDirectory.TAG_CHANNEL_COUNT, reader.getUInt16());
      directory.setInt(PsdHeaderDirectory.TAG_IMAGE_HEIGHT, reader.getInt32());
      directory.setInt(PsdHeaderDirectory.TAG_IMAGE_WIDTH, reader.getInt32());
      directory.setInt(PsdHeaderDirectory.TAG_BITS_PER_CHANNEL, reader.getUInt16());
      directory.setInt(PsdHeaderDirectory.TAG_COLOR_MODE, reader.getUInt16());
    }
    catch (IOException ignored)
    {
      directory.addError("Unable to read PSD header");
      return;
    }


    // skip the colour mode data, then read the image resources section
    try
    {
      // The first length read is the colour mode section's size, skipped whole; the next gives how
      // many bytes PhotoshopReader may consume.
      reader.skip(reader.getUInt32());
      long resourcesLength = reader.getUInt32();
      new PhotoshopReader().extract(reader, (int) resourcesLength, metadata);

    }
    catch (IOException ignored)
    {
    }
  }
}
