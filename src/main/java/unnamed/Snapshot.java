package unnamed;

public final class Snapshot {
   public final br1 data;
   public final int type;

   /**
    * Only type and data are kept. kind, reason, extra, start and end are dropped.
    */
   public Snapshot(int kind, int type, br1 data, int reason, Object extra, long start, long end) {
      this.type = type;
      this.data = data;
   }
}
