package text;

/**
 * The app's string-building helpers (one class, also imported as textutil., format. and
 * app.text.HtmlFormatter): each joins its pieces in order.
 */
public final class HtmlFormatter {
    /**
     * No instances: the class only holds static helpers.
     */
    private HtmlFormatter() {
    }

    /** A new builder holding first, second and third. */
    public static StringBuilder newBuilder(String first, String second, String third) {
        // A null piece is appended as the text "null", not skipped.
        return new StringBuilder().append(first).append(second).append(third);
    }

    /** A new builder holding text and separator, ready for the next word. */
    public static StringBuilder joinWords(String text, String separator) {
        return new StringBuilder().append(text).append(separator);
    }

    /** Appends first and second to builder and returns the whole text. */
    public static String appendToString(StringBuilder builder, String first, String second) {
        // The passed builder is changed in place and keeps the appended pieces after the call.
        return builder.append(first).append(second).toString();
    }
}
