/*
 * Media kinds MediaTypeFilter chooses between; ALL lets every item through.
 */
package unnamed;

public enum MediaType {
    ALL, IMAGES, GIF, VIDEO
}
