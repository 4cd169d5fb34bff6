// Stand-in for outside library code.
package unnamed;

public interface TaskLogger {
    void begin(String span);

    void end(String span, String suffix);
}
