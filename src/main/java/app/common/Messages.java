package app.common;

public final class Messages {
    private Messages() {
    }

    /** Joins the parts in order, e.g. format("v", "1.7", " lista") is "v1.7 lista". */
    public static String format(String... parts) {
        return String.join("", parts);
    }
}
