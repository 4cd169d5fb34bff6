package unnamed;

public final class DescriptorBuilder {

    /**
     * Builds a path starting with '$'. Codes 1 and 2 add [index], codes 3 to 5 add '.' and the
     * name, and other codes add nothing. Example: codes {3,1}, name a, index 2 gives $.a[2].
     */
    public static String buildTypePath(int n, int[] ss, String[] sa, int[] ia) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < n; i++) {
            switch (ss[i]) {
                // indexed entries
                case 1:
                case 2:
                    sb.append('[').append(ia[i]).append(']');
                    break;
                // named entries
                case 3:
                case 4:
                case 5:
                    sb.append('.');
                    if (sa[i] != null) sb.append(sa[i]);
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

}
