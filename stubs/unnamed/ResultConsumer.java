// Stand-in for outside library code.
package unnamed;

public interface ResultConsumer {
    void consume(TaskResult result);
}
