// Stand-in for outside library code.
package unnamed;

public abstract class RewardedAdListenerStub {
}
