package app.network2;

/**
 * The status of a {@link Resource}. The codes are the ones {@link Resource#status} holds; Kotlin
 * callers compare the status with the constants, Java callers switch on {@link #ordinal(int)}.
 */
public final class ResourceStatus {
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;
    public static final int LOADING = 3;

    private ResourceStatus() {
    }

    /**
     * The position of a status code in SUCCESS, ERROR, LOADING order: 0 success, 1 error,
     * 2 loading; -1 for any other code.
     */
    public static int ordinal(int status) {
        switch (status) {
            case SUCCESS:
                return 0;
            case ERROR:
                return 1;
            case LOADING:
                return 2;
            default:
                return -1;
        }
    }

    public static String name(int status) {
        switch (status) {
            case SUCCESS:
                return "SUCCESS";
            case ERROR:
                return "ERROR";
            case LOADING:
                return "LOADING";
            default:
                return "null";
        }
    }
}
