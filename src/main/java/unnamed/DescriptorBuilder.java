/*
 * Builds a path string that starts with '$' from the first stackSize entries of parallel scope,
 * name and index arrays.
 */
package unnamed;

public final class DescriptorBuilder {

    public static String buildTypePath(int stackSize, int[] scopes, String[] pathNames, int[] pathIndices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < stackSize; i++) {
            // For example, scopes {1, 3} with pathIndices[0] = 0 and pathNames[1] = "a" give
            // "$[0].a". A null name adds only '.'.
            switch (scopes[i]) {
                // indexed entries
                case 1:
                case 2:
                    sb.append('[').append(pathIndices[i]).append(']');
                    break;
                // named entries
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    if (pathNames[i] != null) sb.append(pathNames[i]);
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

}
