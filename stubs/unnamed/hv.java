// Stand-in (Lottie shape stroke, obfuscated name): the parsed stroke of a shape.
package unnamed;

import java.util.List;

public class hv {
    public final String name;
    public final fu dashOffset;
    public final List<fu> lineDashPattern;
    public final eu color;
    public final hu opacity;
    public final fu width;
    public final b capType;
    public final c joinType;
    public final float miterLimit;
    public final boolean hidden;

    public hv(String name, fu dashOffset, List<fu> lineDashPattern, eu color, hu opacity, fu width, b capType,
            c joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.dashOffset = dashOffset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }

    /** Line cap, numbered from 1 in the JSON. */
    public enum b { BUTT, ROUND, UNKNOWN }

    /** Line join, numbered from 1 in the JSON. */
    public enum c { MITER, ROUND, BEVEL }
}
