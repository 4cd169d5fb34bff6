// Stand-in for outside library code.
package unnamed;

/** A label that starts with one task and finishes with another. */
public class LabelSpec {
    private final Object startTask;
    private final Object finishTask;
    private final String label;

    public LabelSpec(Object startTask, Object finishTask, String label) {
        this.startTask = startTask;
        this.finishTask = finishTask;
        this.label = label;
    }

    public static Object getStartTask(LabelSpec spec) {
        return spec.startTask;
    }

    public static Object getFinishTask(LabelSpec spec) {
        return spec.finishTask;
    }

    public static String getLabel(LabelSpec spec) {
        return spec.label;
    }
}
