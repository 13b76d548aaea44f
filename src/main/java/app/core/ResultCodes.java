/*
 * Exposes six fixed integers through static getters; each method returns its constant and holds no
 * state.
 */
package app.core;

public class ResultCodes {
    public static int getCode20() {
        return 20;
    }

    public static int getCode302() {
        return 302;
    }

    public static int getCode303() {
        return 303;
    }

    public static int getCode500() {
        return 500;
    }

    public static int getCode21() {
        return 21;
    }
    public static int getCode301() {
        return 301;
    }
}
