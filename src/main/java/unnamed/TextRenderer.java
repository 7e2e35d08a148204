package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Fixed-width text: every character takes one CHAR_WIDTH cell, so callers can measure a string as
 * its length times CHAR_WIDTH.
 */
public final class TextRenderer {

    private static final Font FONT = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * Glyphs narrower than 'W' are centred in this cell by drawCells.
     */
    public static final int CHAR_WIDTH = FONT.charWidth('W');
    public static final int CHAR_HEIGHT = FONT.getHeight();
    /**
     * align LEFT starts the text at x; any other value centres it on x.
     */
    public static final int LEFT = 1;
    /**
     * black, white, red, yellow, green, blue
     */
    private static final int[] COLOURS = {0x000000, 0xFFFFFF, 0xFF0000, 0xFFFF00, 0x00FF00, 0x0000FF};

    /**
     * Draws text with its top at y in COLOURS[colour], spacing extra pixels between cells, over a
     * black copy moved shadow pixels right and down (none when shadow is 0).
     */
    public final void drawString(Graphics g, String text, int x, int y, int colour, int align, int spacing, int shadow) {
        int step = CHAR_WIDTH + spacing;
        if (align != LEFT) {
            // The text's width counts spacing after every cell. 5 characters with CHAR_WIDTH 8 and
            // spacing 2 start 25 pixels left of x.
            x -= text.length() * step / 2;
        }
        g.setFont(FONT);
        // Drawn first, so the coloured text covers it.
        if (shadow > 0) {
            g.setColor(0x000000);
            drawCells(g, text, x + shadow, y + shadow, step);
        }
        // colour must be 0 to 5; any other value throws ArrayIndexOutOfBoundsException.
        g.setColor(COLOURS[colour]);
        drawCells(g, text, x, y, step);
    }

    private static void drawCells(Graphics g, String text, int x, int y, int step) {
        for (int i = 0; i < text.length(); i++) {
            // Half the gap between the cell and this glyph's width centres the glyph, so 'W' has
            // no offset.
            g.drawChar(text.charAt(i), x + i * step + (CHAR_WIDTH - FONT.charWidth(text.charAt(i))) / 2, y,
                    Graphics.TOP | Graphics.LEFT);
        }
    }
}
