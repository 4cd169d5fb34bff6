// Stand-in (ExoPlayer analytics): a load event's information.
package unnamed;

public class ItemData {
    public Object payload;
}
