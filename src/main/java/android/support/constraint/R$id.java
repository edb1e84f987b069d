/*
 * Holds the integer resource identifiers named horizontal and vertical as constants.
 */
package android.support.constraint;

public final class R$id {
    public static final int horizontal = 2131492894;

    public static final int vertical = 2131492895;

    public R$id() {
    }
}
