// Stand-in for outside library code.
package unnamed;

public enum AdFormatType {
    APP_OPEN
}
