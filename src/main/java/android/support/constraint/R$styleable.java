/*
 * Describes the constraint layout attribute set as an array of attribute resource identifiers,
 * plus one index constant per attribute that gives its position in that array. Code reading a
 * value by one of these indices gets the attribute whose identifier sits at that position, so the
 * array order and the index constants must always change together.
 */
package android.support.constraint;

public final class R$styleable {
    /**
     * Thirty identifiers in ascending order, each equal to one constant of the attribute class in
     * this package; the index constants below use each position from 0 to 29 exactly once.
     */
    public static final int[] ConstraintLayout_Layout = {2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044};

    /**
     * Element 4 of the array is 2130772019, the same value as the containerItemSkip attribute
     * constant.
     */
    public static final int ConstraintLayout_Layout_containerItemSkip = 4;

    public static final int ConstraintLayout_Layout_layout_constraintBaseline_creator = 26;

    /**
     * For example, element 13 of the array is 2130772028, which matches the attribute constant for
     * layout_constraintBaseline_toBaselineOf.
     */
    public static final int ConstraintLayout_Layout_layout_constraintBaseline_toBaselineOf = 13;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_creator = 25;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toBottomOf = 12;

    public static final int ConstraintLayout_Layout_layout_constraintBottom_toTopOf = 11;

    public static final int ConstraintLayout_Layout_layout_constraintCenterX_toCenterX = 14;

    public static final int ConstraintLayout_Layout_layout_constraintCenterY_toCenterY = 15;

    public static final int ConstraintLayout_Layout_layout_constraintDimensionRatio = 27;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toEndOf = 19;

    public static final int ConstraintLayout_Layout_layout_constraintEnd_toStartOf = 18;

    public static final int ConstraintLayout_Layout_layout_constraintHorizontal_bias = 20;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_creator = 22;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toLeftOf = 5;

    public static final int ConstraintLayout_Layout_layout_constraintLeft_toRightOf = 6;

    public static final int ConstraintLayout_Layout_layout_constraintRight_creator = 24;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toLeftOf = 7;

    public static final int ConstraintLayout_Layout_layout_constraintRight_toRightOf = 8;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toEndOf = 16;

    public static final int ConstraintLayout_Layout_layout_constraintStart_toStartOf = 17;

    public static final int ConstraintLayout_Layout_layout_constraintTop_creator = 23;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toBottomOf = 10;

    public static final int ConstraintLayout_Layout_layout_constraintTop_toTopOf = 9;

    public static final int ConstraintLayout_Layout_layout_constraintVertical_bias = 21;

    /**
     * The editor positions take the last two indices, 28 and 29, so the array length of 30 is one
     * more than the highest index.
     */
    public static final int ConstraintLayout_Layout_layout_editor_absoluteX = 28;

    public static final int ConstraintLayout_Layout_layout_editor_absoluteY = 29;

    /**
     * Indices 0 to 3 go to orientation and the three relative values, because their identifiers
     * are the four lowest in the array.
     */
    public static final int ConstraintLayout_Layout_orientation = 0;

    public static final int ConstraintLayout_Layout_relativeBegin = 1;

    public static final int ConstraintLayout_Layout_relativeEnd = 2;

    public static final int ConstraintLayout_Layout_relativePercent = 3;

    public R$styleable() {
    }
}
