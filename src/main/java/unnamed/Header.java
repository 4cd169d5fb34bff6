/*
 * Immutable name and value pair compared by the contents of both fields.
 */
package unnamed;

import android.text.TextUtils;

public final class Header {
    public final String name;
    public final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && Header.class == other.getClass()) {
            Header header = (Header) other;
            // TextUtils.equals counts two nulls as equal.
            return TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value);
        }
        return false;
    }

    public final int hashCode() {
        // Calls hashCode on both fields, so a null name or value throws here even though equals
        // accepts it; e.g. "a" and "b" give 97 * 31 + 98 = 3105.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    public final String toString() {
        return "Header[name=" + this.name + ",value=" + this.value + "]";
    }
}
