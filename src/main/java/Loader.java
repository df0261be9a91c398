import java.util.Vector;

/** Lays out a text in pages of centred lines. */
public final class Loader {

    /**
     * Splits text into pages at pageSep and into lines at lineSep; a line
     * wider than width is wrapped at spaces. Each line is centred on width.
     */
    public static Dialog2[] load(String text, char lineSep, char pageSep, Font font, int width) {
        Vector pages = new Vector();
        int pageStart = 0;
        while (pageStart <= text.length()) {
            int pageEnd = text.indexOf(pageSep, pageStart);
            if (pageEnd < 0) {
                pageEnd = text.length();
            }
            Vector lines = new Vector();
            int lineStart = pageStart;
            while (lineStart < pageEnd) {
                int lineEnd = text.indexOf(lineSep, lineStart);
                if (lineEnd < 0 || lineEnd > pageEnd) {
                    lineEnd = pageEnd;
                }
                wrap(text.substring(lineStart, lineEnd), font, width, lines);
                lineStart = lineEnd + 1;
            }
            if (lines.size() > 0) {
                Dialog2 page = new Dialog2();
                page.lineCount = lines.size();
                page.lines = new CenteredText[page.lineCount];
                for (int i = 0; i < page.lineCount; i++) {
                    String line = (String) lines.elementAt(i);
                    page.lines[i] = new CenteredText(line, i * (font.getHeight() + 1), font.getStringWidth(line), width);
                }
                pages.addElement(page);
            }
            pageStart = pageEnd + 1;
        }
        Dialog2[] result = new Dialog2[pages.size()];
        pages.copyInto(result);
        return result;
    }

    private static void wrap(String line, Font font, int width, Vector lines) {
        line = line.trim();
        int cut;
        while (font.getStringWidth(line) > width && (cut = line.lastIndexOf(' ')) > 0) {
            // the last space that leaves a line that fits, or the first space after a word wider than the page
            int before;
            while (font.getStringWidth(line.substring(0, cut)) > width && (before = line.lastIndexOf(' ', cut - 1)) > 0) {
                cut = before;
            }
            lines.addElement(line.substring(0, cut));
            line = line.substring(cut + 1).trim();
        }
        lines.addElement(line);
    }
}
