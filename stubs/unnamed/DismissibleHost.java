// Stand-in (gesture library pager controller): told while a dismiss gesture is in progress.
package unnamed;

public interface DismissibleHost {
    void setDismissInProgress(boolean inProgress);
}
