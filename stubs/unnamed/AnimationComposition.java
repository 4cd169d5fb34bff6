// Stand-in (Lottie): the composition being parsed, type only.
package unnamed;

public class AnimationComposition {
}
