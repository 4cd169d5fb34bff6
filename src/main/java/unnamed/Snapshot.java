/*
 * Keeps only the type and the Format from its seven constructor arguments and discards kind,
 * reason, extra, start and end.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public final class Snapshot {
   public final Format data;
   public final int type;

   /**
    * The first int is kind and the second is type; only the second is stored.
    */
   public Snapshot(int kind, int type, Format data, int reason, Object extra, long start, long end) {
      this.type = type;
      this.data = data;
   }
}
