package unnamed;

import com.adobe.internal.xmp.XMPError;
import com.adobe.internal.xmp.XMPException;

/**
 * The OptionFlags is used for flags for an (abstract) option.
 */
public abstract class OptionFlags {

    /**
     * Bit set of active options; 0 means none.
     */
    public int options = 0;

    /**
     * Leaves options at 0 without any check.
     */
    public OptionFlags() {
        super();
    }

    /**
     * Checks the given options and applies them.
     *
     * @param intOptions The options to apply.
     * @throws XMPException Thrown if the option bits are not supported by the class
     */
    public OptionFlags(int intOptions) throws XMPException {
        // applyOptions checks again before storing, so an invalid value throws and no instance is
        // created.
        setOptions(intOptions);
        applyOptions(intOptions);
    }

    /**
     * Returns the mask of option bits this class supports.
     */
    public abstract int getSupportedOptions();

    /**
     * Hook for subclasses to further check an options value; does nothing by default.
     *
     * @param intOptions The intOptions to check.
     * @throws XMPException If the <code>intOptions</code> are not acceptable
     */
    public void validateOptions(int intOptions) throws XMPException {
    }

    /**
     * Checks that only supported option bits are set and then runs
     * {@link #validateOptions(int)}. The options are not stored.
     *
     * @param masks The options to check.
     * @throws XMPException Thrown if the option bits are not
     *                                       supported by the class
     */
    public final void setOptions(int masks) throws XMPException {
        // Bits that are set but unsupported. Example: supported 0x0F and masks 0x12 give 0x10,
        // which is reported as "0x10".
        int unsupported = ~getSupportedOptions() & masks;
        if (unsupported != 0) {
            throw new XMPException(
                    "The option bit(s) 0x" + Integer.toHexString(unsupported)
                            + " are invalid!",
                    XMPError.BADOPTIONS);
        }
        // Runs only after the supported-bit check has passed.
        validateOptions(masks);
    }

    /**
     * Checks if the option is set.
     *
     * @param option The option bit(s) to check.
     * @return If any of the given bits is set.
     */
    public boolean hasOption(int option) {
        // Example: option 0x3 with options 0x2 is true.
        return (option & options) != 0;
    }

    /**
     * Gives all the options in their bitwise representation.
     *
     * @return The bitwise representation of the options.
     */
    public int getOptions() {
        return options;
    }


    /**
     * Perform equality test.
     * May be overridden, always resorts to {@link #getOptions()} of the compared element.
     * The type of the given Object is not checked, its assumed it is known.
     *
     * @param o The other options to be compared
     * @return If the options of this and the other object are the same.
     */
    @Override
    public boolean equals(Object o) {
        // Different subclasses with the same bits compare equal. A null argument throws
        // NullPointerException.
        return getOptions() == ((OptionFlags) o).getOptions();
    }

    /**
     * Set the wanted option.
     *
     * @param option Activate the wanted option if <code>active</code> is true or deactivate
     *               it if <code>active</code> is false.
     * @param active Wanted activity of the option (active/deactivated)
     */
    public void setOption(final int option, final boolean active) {
        // No supported-bit check here, unlike applyOptions.
        if (active) {
            options = options | option;
        } else {
            // Example: options 0x7 with option 0x2 cleared gives 0x5.
            options = options & ~option;
        }

    }

    /**
     * This methods activates the given options and ensures that those are not violating any
     * option constraints.
     *
     * @param intOptions The options to apply.
     * @throws XMPException Thrown, if the options are not legal or contain
     *                                       unsupported bits
     */
    public void applyOptions(int intOptions) throws XMPException {
        setOptions(intOptions);
        // Stored only after every check passes, so a rejected call leaves the previous value.
        options = intOptions;
    }

    /**
     * Hash code matching {@link #equals(Object)}: the options value.
     *
     * @return The object's options.
     */
    @Override
    public int hashCode() {
        // Equal options give equal hash codes, keeping this consistent with equals.
        return getOptions();
    }

    /**
     * Returns a string representation of this object. Basically it merely
     * returns the options in a hexadecimal representation, prefixed by
     * <code>0x</code>.
     *
     * @return A string representation of the configuration
     */
    @Override
    public String toString() {
        // No zero padding: options 5 gives "0x5".
        return "0x" + Integer.toHexString(options);
    }
}
