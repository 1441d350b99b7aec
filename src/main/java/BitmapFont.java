/**
 * Draws text from one glyph strip image in which the glyphs for chars sit side by side in the same
 * order, each as wide as its entry in widths. The constructor turns the widths into x offsets into
 * the strip. drawChars clips to one glyph's box, paints the whole strip shifted left by that
 * glyph's offset, and then advances by the width less spacing. Characters not in chars are skipped
 * by drawing, measuring and wrapping alike.
 */
public class BitmapFont {

    public BitmapFont(short imageId, byte widths[], byte lineHeight, char charArray[]) {
        this.imageId = imageId;
        this.widths = widths;
        this.lineHeight = lineHeight;
        chars = charArray;
        offsets = new short[widths.length];
        // offsets[i] is the sum of every width before glyph i, so widths {5, 3, 4} give offsets
        // {0, 5, 8}; offsets[0] stays 0 from the new array.
        for(int i = 1; i < widths.length; i++)
            offsets[i] += offsets[i - 1] + widths[i - 1];
    }

    public void drawString(Renderer painter, int x, int y, String str) {
        drawChars(painter, x, y, str.toCharArray(), 0, str.length());
    }

    public void drawChars(Renderer painter, int x, int y1, char str[], int begin, int end) {
        int x1 = 0;
        for(int i = begin; i < end; i++) {
            int index = indexOf(str[i]);
            if(index != -1) {
                painter.setClip(x + x1, y1, widths[index], lineHeight);
                painter.drawImage(imageId, x + x1 - offsets[index], y1);
                x1 += widths[index] - spacing;
            }
        }
        // The clip is reset to the full 176 by 208 layout area, not to the clip in force before
        // the call.
        painter.setClip(0, 0, 176, 208);
    }

    public void drawAligned(Renderer painter, int x, int y, String str, byte align) {
        drawAlignedChars(painter, x, y, str.toCharArray(), 0, str.length(), align);
    }

    public void drawAlignedChars(Renderer painter, int x, int y, char data[], int begin, int end, byte align) {
        // Align 1 centres the text on x, 2 puts its right edge at x, and any other value keeps x
        // as the left edge.
        switch(align) {
        default:
            break;

        case 1:
            x -= measureWidth(data, begin, end) / 2;
            break;

        case 2:
            x -= measureWidth(data, begin, end);
            break;
        }
        drawChars(painter, x, y, data, begin, end);
    }

    private int indexOf(char ch) {
        for(int i = 0; i < chars.length; i++)
            if(chars[i] == ch)
                return i;

        return -1;
    }

    public int charWidth(char ch) {
        int i = indexOf(ch);
        if(i != -1)
            return widths[i];
        else
            return -1;
    }

    public int measureWidth(char str[], int begin, int end) {
        int w = 0;
        int n = 0;
        for(int i = begin; i < end; i++) {
            int cw = charWidth(str[i]);
            if(cw != -1) {
                w += cw;
                n++;
            }
        
        }

        // Spacing is taken off between glyphs only, not after the last, so widths 5 and 3 with
        // spacing 1 measure 7; text with no known glyph measures 0.
        if(n > 0)
            w -= spacing * (n - 1);
        return w;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    /**
     * Replaces each '\n' in the caller's array with a space and ends a line after it. A line that
     * grows too wide breaks after the last space past its start, or else at the overflowing
     * character. With every width 5, spacing 0, limit 17 and "ab cd", the width reaches 20 at 'c',
     * the space at 2 gives a break at 3, and the lines are "ab " and "cd".
     */
    public String[] wrapText(char str[], int lineWidth) {
        int breaks[] = new int[str.length];
        int b = 0;
        int li = 0;
        while(li < str.length) {
            int lw = 0;
            int lastSpace = 0;
            int i = li;
            do {
                if(i >= str.length)
                    break;
                if(str[i] == '\n') {
                    str[i] = ' ';
                    breaks[b++] = i + 1;
                    li = i + 1;
                    break;
                }
                lw += charWidth(str[i]) - spacing;
                if(lw > lineWidth) {
                    if(lastSpace > li) {
                        breaks[b++] = lastSpace + 1;
                        li = lastSpace + 1;
                    } else {
                        breaks[b++] = i;
                        li = i;
                    }
                    break;
                }
                if(str[i] == ' ')
                    lastSpace = i;
                i++;
            } while(true);
            if(i == str.length)
                break;
        }

        if(li != str.length)
            breaks[b++] = str.length;
        String lines[] = new String[b];
        int sb = 0;
        for(int i = 0; i < b; i++) {
            int eb = breaks[i];
            lines[i] = new String(str, sb, eb - sb);
            sb = eb;
        }

        return lines;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    private byte widths[];
    private byte lineHeight;
    private char chars[];
    private short offsets[];
    private short imageId;
    private int spacing;
}
