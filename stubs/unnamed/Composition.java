// Stand-in (Lottie): the composition being parsed, under the name the parsers use.
package unnamed;

public class Composition extends AnimationComposition {
}
