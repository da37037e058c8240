package shared.runtime.checks;

/**
 * The null and initialisation checks that the app's Java code makes. Each failure stops with an
 * exception that names what was missing.
 */
public final class Guard {
    /**
     * No instances; callers use only the static checks.
     */
    private Guard() {
    }

    /** A parameter that must not be null. */
    public static void requireParameter(Object value, String name) {
        if (value == null) {
            // The message ends with the name, so a caller can match on it. MainActivityTest looks
            // for "listener" in the message.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** A value returned by a call that must not be null. */
    public static void requireValue(Object value, String name) {
        if (value == null) {
            throw new IllegalStateException(name + " must not be null");
        }
    }

    /** A field used before it was set up. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException(name + " has not been initialized");
    }

    /** A null where a value is required. */
    public static void throwNullPointer() {
        throw new NullPointerException();
    }
}
