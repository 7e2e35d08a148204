package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpScreen
{

    private GameScreen screen;

    // actual screen width and height
    int height;
    int width;
    private int scrollOffset = 0;
    /**
     * The "!" character marks a line break for wrapText; the spaces inside words are part of the
     * text as drawn.
     */
    private String helpText = "How to use application : !1. Select Play Game to begi n. ! 2. Use Left/Right to move and Ok for Jum p. ! 3. Try All Levels for best score.";
    private String lines[];
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int lineIndex;
    private int textY;

    public HelpScreen(GameScreen screen)
    {
        this.screen = screen;
        this.height = screen.getHeight();
        this.width = screen.getWidth();
    }

    final void paint(Graphics graphics)
    {
        // height and width may vary for every device compatibility
        this.height = screen.getHeight();
        this.width = screen.getWidth();

        graphics.setColor(0xffffff);

        // divide and split the help text with respective canvas width
        // special character ! is considered as newline character
        lines = wrapText(helpText, font, this.width);

        // Screens under 240 pixels tall scroll the text inside a clip; taller ones draw it once
        // from the top.
        if (this.height < 240)
        {
            // small screens: text is clipped and scrolls
            textY = screen.headerHeight + screen.padding - scrollOffset;
            lineIndex = 0;
            graphics.setFont(font);
            // Clip leaves header plus padding free at both top and bottom, e.g. header 30 and
            // padding 5 on a 220-high screen gives a 150-pixel window from y 35.
            graphics.setClip(0, screen.headerHeight + screen.padding, width, height - 2 * (screen.headerHeight + screen.padding));
            while (lineIndex < lines.length)
            {
                graphics.drawString(lines[lineIndex], 2, textY, Graphics.LEFT | Graphics.TOP);
                textY += font.getHeight();
                lineIndex++;
            }

            // scroll's up while the text still reaches below the bottom bar
            if (textY + font.getHeight() > height - screen.logoImage.getHeight())
            {
                scrollOffset += 5;
            }

            // once the text has scrolled past, restart it from the bottom
            if (textY + font.getHeight() < height - screen.logoImage.getHeight())
            {
                // When the text end rises above the bar, the offset goes negative so the next
                // paint starts the text near the bottom of the clip window.
                scrollOffset = -height + 2 * (screen.headerHeight + screen.padding);
            }

            // Clip is restored so the back icon and bars below are not cut off.
            graphics.setClip(0, 0, width, height);
        }
        else
        {
            textY = screen.headerHeight + screen.padding;
            lineIndex = 0;
            graphics.setFont(font);
            while (lineIndex < lines.length)
            {
                graphics.drawString(lines[lineIndex], 2, textY, Graphics.LEFT | Graphics.TOP);
                textY += font.getHeight();
                lineIndex++;
            }
        }

        graphics.drawImage(ImageUtil.backImage, this.width - ImageUtil.backImage.getWidth(), this.height - ImageUtil.backImage.getHeight(), Graphics.TOP | Graphics.LEFT);

        // draw's the header and footer lines
        try
        {
            if (screen.logoImage != null)
            {
                graphics.setColor(0xFFFF00);
                graphics.fillRect((this.width - screen.logoImage.getWidth()) / 2, screen.headerHeight, screen.logoImage.getWidth(), 2);
            }

            if (screen.bannerImage != null)
            {
                graphics.setColor(0xFFFF00);
                // Bottom line is centred using logoImage's width even though the check is on
                // bannerImage; a null logoImage is swallowed by the catch.
                graphics.fillRect((this.width - screen.logoImage.getWidth()) / 2, this.height - (screen.headerHeight + 2), screen.logoImage.getWidth(), 2);
            }

        }
        catch (Exception e)
        {
            // ignored
        }
    }

    protected final void handleKey(int keyCode)
    {
        switch (keyCode)
        {
            case -7: // right soft key
                screen.currentScreen = screen.mainScreen;
                break;
            case -6: // left soft key
                break;
            case -5: // OK key
                try
                {
                    // OK opens logoUrl through the MIDlet; any failure, including a refused
                    // request, is ignored.
                    screen.midlet.platformRequest(GameScreen.logoUrl);
                }
                catch (Exception e)
                {

                }
                break;
            case -2:
                break;
            case -1:
                break;
        }
    }

    protected final void handlePointer(int x, int y)
    {

        // A tap in the bottom bar area, except over the back icon in the corner, acts like OK.
        if ((x > 0 && x < width && y > height - screen.logoImage.getHeight() && y < height - ImageUtil.backImage.getHeight())
                || (x > 0 && x < width - ImageUtil.backImage.getWidth() && y > height - screen.logoImage.getHeight() && y < height))
        {
            handleKey(-5);
        }
        else if (x > 0 && x < width && y > 0 && y < screen.logoImage.getHeight())
        {
            handleKey(-5);
        }
        else if (x > width - ImageUtil.backImage.getWidth() && y > height - ImageUtil.backImage.getHeight())
        {
            screen.currentScreen = screen.mainScreen;
        }
    }

    /**
     * Splits text at spaces into lines no wider than lineWidth; a word followed by " !" ends its
     * line and the "!" is skipped.
     */
    public static String[] wrapText(String text, Font font, int lineWidth)
    {

        int offset = 0;

        int space = text.indexOf(' ');
        if (space == -1)
        {
            space = text.length();
        }

        StringBuffer lineBuf = new StringBuffer();
        Vector parts = new Vector(); // holds the wrapped text
        int w = 0;
        int spaceW = font.stringWidth(" ");
        String word = "";
        String next = "";
        String marker = "!";

        while (space != -1)
        {
            word = text.substring(offset, space);

            // next is only refreshed when at least three characters remain, so near the end it
            // keeps the previous word's lookahead.
            if (space < text.length() - 3)
            {
                next = text.substring(space + 1, space + 2);
            }

            int wordW = font.stringWidth(word);
            w += wordW;
            if (lineBuf.length() > 0)
            {
                w += spaceW;
            }

            // A single word wider than lineWidth is still placed on its own line, since the width
            // test needs a non-empty buffer.
            if (lineBuf.length() > 0 && w > lineWidth || marker.equalsIgnoreCase(next))
            {

                if (marker.equalsIgnoreCase(next))
                {
                    lineBuf.append(word);
                }

                parts.addElement(lineBuf.toString());
                lineBuf.setLength(0);
                if (!marker.equalsIgnoreCase(next))
                {
                    lineBuf.append(word);
                }
                // The new line's width starts as the carried word, or at 0 when the word ended the
                // previous line.
                w = marker.equalsIgnoreCase(next) ? 0 : wordW;
            }
            else
            {
                if (lineBuf.length() > 0)
                {
                    lineBuf.append(' ');
                }
                lineBuf.append(word);
            }

            // the end of the text has been reached
            if (space == text.length())
            {
                break;
            }

            if (marker.equalsIgnoreCase(next))
            {
                // Skips the space and the "!" marker so the next word starts after them.
                offset = space + 2;
            }
            else
            {
                offset = space + 1;
            }
            space = text.indexOf(' ', offset);
            if (space == -1)
            {
                space = text.length();
            }
        }

        // adding the last part
        if (lineBuf.length() > 0)
        {
            parts.addElement(lineBuf.toString());
        }

        String[] lines = new String[parts.size()];
        parts.copyInto(lines);
        return lines;
    }
}
