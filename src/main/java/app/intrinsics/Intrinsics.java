package app.intrinsics;

public abstract class Intrinsics {
    /**
     * Throws NullPointerException naming the parameter when value is null.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /**
     * Throws NullPointerException naming the expression when value is null.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
