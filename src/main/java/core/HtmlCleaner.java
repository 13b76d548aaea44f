package core;

/**
 * Prepares dictionary HTML for Html.fromHtml: scripts and styles are removed with their content.
 */
public final class HtmlCleaner {
    private HtmlCleaner() {
    }

    public static String clean(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").trim();
    }
}
