/*
 * Holds the integer resource identifiers of the constraint layout attributes as public static
 * final constants, which the compiler inlines into any code that reads them. The 30 values are
 * distinct and run without gaps from 2130772015 to 2130772044. The styleable array in this package
 * lists them in ascending order, so each value here must stay equal to the array element at its
 * matching index.
 */
package android.support.constraint;

public final class R$attr {
    /**
     * Fifth value counting up from orientation, which places it at index 4 of the styleable array.
     */
    public static final int containerItemSkip = 2130772019;

    public static final int layout_constraintBaseline_creator = 2130772041;

    public static final int layout_constraintBaseline_toBaselineOf = 2130772028;

    public static final int layout_constraintBottom_creator = 2130772040;

    public static final int layout_constraintBottom_toBottomOf = 2130772027;

    public static final int layout_constraintBottom_toTopOf = 2130772026;

    public static final int layout_constraintCenterX_toCenterX = 2130772029;

    public static final int layout_constraintCenterY_toCenterY = 2130772030;

    public static final int layout_constraintDimensionRatio = 2130772042;

    public static final int layout_constraintEnd_toEndOf = 2130772034;

    public static final int layout_constraintEnd_toStartOf = 2130772033;

    public static final int layout_constraintHorizontal_bias = 2130772035;

    public static final int layout_constraintLeft_creator = 2130772037;

    public static final int layout_constraintLeft_toLeftOf = 2130772020;

    public static final int layout_constraintLeft_toRightOf = 2130772021;

    public static final int layout_constraintRight_creator = 2130772039;

    public static final int layout_constraintRight_toLeftOf = 2130772022;

    public static final int layout_constraintRight_toRightOf = 2130772023;

    public static final int layout_constraintStart_toEndOf = 2130772031;

    public static final int layout_constraintStart_toStartOf = 2130772032;

    public static final int layout_constraintTop_creator = 2130772038;

    public static final int layout_constraintTop_toBottomOf = 2130772025;

    public static final int layout_constraintTop_toTopOf = 2130772024;

    public static final int layout_constraintVertical_bias = 2130772036;

    /**
     * The two editor positions hold the two highest values, 2130772043 and 2130772044.
     */
    public static final int layout_editor_absoluteX = 2130772043;

    public static final int layout_editor_absoluteY = 2130772044;

    /**
     * Lowest value in the range, so it sits first in the styleable array, at index 0.
     */
    public static final int orientation = 2130772015;

    public static final int relativeBegin = 2130772016;

    public static final int relativeEnd = 2130772017;

    public static final int relativePercent = 2130772018;

    public R$attr() {
    }
}
