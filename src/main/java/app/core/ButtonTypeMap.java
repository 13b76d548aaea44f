/*
 * Switch table indexed by ButtonType ordinal: POSITIVE maps to 1, NEGATIVE to 2, NEUTRAL to 3; any
 * other constant stays 0.
 */
package app.core;

public final class ButtonTypeMap {
    public static final int[] $SwitchMap$app$core$ButtonType = new int[ButtonType.values().length];

    static {
        $SwitchMap$app$core$ButtonType[ButtonType.POSITIVE.ordinal()] = 1;
        $SwitchMap$app$core$ButtonType[ButtonType.NEGATIVE.ordinal()] = 2;
        $SwitchMap$app$core$ButtonType[ButtonType.NEUTRAL.ordinal()] = 3;
    }
}
