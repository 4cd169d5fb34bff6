package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** State and helpers shared by the duplicate scan and the screens that show its result. */
public class ScanUtils {
    public static boolean scanning;
    public static boolean sortingExact;
    private static boolean cancelled;
    private static List<DuplicateGroup> duplicateGroups = new ArrayList<>();
    private static ArrayList<DuplicateItem> savedDuplicates;
    private static String savedSizeText = "0 B";
    private static long savedBytes;
    private static int similarCount;

    public static boolean isCancelled(Context context) { return cancelled; }

    /** true asks a running scan to stop; false allows the next scan to run. */
    public static void setScanState(Activity activity, boolean cancel) { cancelled = cancel; }

    public static String getGroupName(String path) { return new File(path).getParentFile().getName(); }

    public static String getImageInfo(String path) { return new File(path).getName() + " (" + formatSize(getFileSize(path)) + ")"; }

    /** Items kept from an earlier result, skipped by a new scan; null when none. */
    public static ArrayList<DuplicateItem> getSavedDuplicates(Context context) { return savedDuplicates; }

    public static void setSavedDuplicates(ArrayList<DuplicateItem> items) { savedDuplicates = items; }

    /** Hashes match when at most 10 of their 64 bits differ. */
    public static boolean isSimilar(List<HashPart> a, List<HashPart> b) {
        int diff = 0;
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) diff += Long.bitCount(a.get(i).bits ^ b.get(i).bits);
        return a.size() == b.size() && diff <= 10;
    }

    public static long getFileSize(String path) { return new File(path).length(); }

    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.ENGLISH, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    public static void setSavedSizeText(String text) { savedSizeText = text; }
    public static String getSavedSizeText() { return savedSizeText; }
    public static void setSavedBytes(long bytes) { savedBytes = bytes; }
    public static long getSavedBytes() { return savedBytes; }
    public static void setSimilarCount(int count) { similarCount = count; }
    public static int getSimilarCount() { return similarCount; }
    public static int getExactCount() { return similarCount; }
    public static void setDuplicateGroups(List<DuplicateGroup> groups) { duplicateGroups = groups; }
    public static List<DuplicateGroup> getDuplicateGroups() { return duplicateGroups; }
}
