/*
 * Logs the start and end of tasks through a TaskLogger, adding a label entry when the task is the
 * start or finish task of a LabelSpec. Starts call begin with "task.<name>" and, for a mapped
 * start task, "label.<label>"; success and failure call end with the same keys and the suffix "s."
 * or "f."; stop logs nothing. The maps are built once in the constructor and looked up by task.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TaskLabelLogger implements TaskListener {
  public final Map startLabels;
  public final TaskLogger taskLogger;
  public final Map finishLabels;

  public TaskLabelLogger(Set labelSpecs, TaskLogger logger) {
    this.taskLogger = logger;
    startLabels = new HashMap();
    finishLabels = new HashMap();
    for (Iterator iter = labelSpecs.iterator(); iter.hasNext(); ) {
      LabelSpec labelSpec = (LabelSpec) iter.next();
      // A later spec naming the same task replaces the earlier label, and which one wins depends
      // on the set's iteration order.
      startLabels.put(LabelSpec.getStartTask(labelSpec), LabelSpec.getLabel(labelSpec));
      finishLabels.put(LabelSpec.getFinishTask(labelSpec), LabelSpec.getLabel(labelSpec));
    }
  }

  @Override
  public final void onStart(TaskRecord task, String taskName) {
    // Capacity is the name length plus the five characters of the prefix; a null name becomes
    // "null", and "sync" gives "task.sync" of length 9.
    taskLogger.begin(new StringBuilder(String.valueOf(taskName).length() + 5).append("task.").append(taskName).toString());
    if (startLabels.containsKey(task)) {
      String labelValue = (String) startLabels.get(task);
      taskLogger.begin(new StringBuilder(String.valueOf(labelValue).length() + 6).append("label.").append(labelValue).toString());
    }
  }

  @Override
  public final void onStop(TaskRecord task, String taskName) {}

  @Override
  public final void onSuccess(TaskRecord task, String taskName) {
    taskLogger.end(new StringBuilder(String.valueOf(taskName).length() + 5).append("task.").append(taskName).toString(), "s.");
    if (finishLabels.containsKey(task)) {
      String labelValue = (String) finishLabels.get(task);
      taskLogger.end(new StringBuilder(String.valueOf(labelValue).length() + 6).append("label.").append(labelValue).toString(), "s.");
    }
  }

  @Override
  public final void onFailure(TaskRecord task, String taskName, Throwable t) {
    taskLogger.end(new StringBuilder(String.valueOf(taskName).length() + 5).append("task.").append(taskName).toString(), "f.");
    if (finishLabels.containsKey(task)) {
      String labelValue = (String) finishLabels.get(task);
      taskLogger.end(new StringBuilder(String.valueOf(labelValue).length() + 6).append("label.").append(labelValue).toString(), "f.");
    }
  }
}
