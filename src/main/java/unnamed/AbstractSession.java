/*
 * Base session type giving subclasses one output channel and one input channel.
 */
package unnamed;

public abstract class AbstractSession extends ServiceContainer {

  public abstract OutputChannel getOutputChannel();

  public abstract InputChannel getInputChannel();
}
