// Stand-in (Lottie): the composition being parsed, under the name the parsers use.
package unnamed;

public class ParseContext extends AnimationComposition {
}
