/*
 * Static tests of single bit flags in a position type; one type can carry several edges at once,
 * such as a row touching both the left and top edges.
 */
package solnoria.com.core_app.common.multiviewadapter.util;

import solnoria.com.core_app.common.multiviewadapter_new.decorator.Decorator;

/**
 * Reads the edge flags of a position type (Decorator.POSITION_*).
 */
public final class PositionTypeResolver {

    /**
     * Private constructor, since the class has only static methods.
     */
    private PositionTypeResolver() {
    }

    /**
     * True when the type shares any bit with the flag.
     */
    public static boolean isItemOnLeftEdge(int positionType) {
        return (positionType & Decorator.POSITION_LEFT_EDGE) != 0;
    }

    public static boolean isItemOnTopEdge(int positionType) {
        return (positionType & Decorator.POSITION_TOP_EDGE) != 0;
    }

    public static boolean isItemOnRightEdge(int positionType) {
        return (positionType & Decorator.POSITION_RIGHT_EDGE) != 0;
    }

    public static boolean isItemOnBottomEdge(int positionType) {
        return (positionType & Decorator.POSITION_BOTTOM_EDGE) != 0;
    }
}
