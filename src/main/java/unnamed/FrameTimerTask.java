/*
 * Timer task for GameScreen. Each run calls tick and advances frameIndex cyclically through
 * frameCount. It fills a missing logo or banner with a blank image, a default URL and a new
 * Sprite, and calls refresh every 25th run.
 */
package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.game.Sprite;

final class FrameTimerTask extends TimerTask
{

    private GameScreen owner;
    private int frameCounter = 1;

    public FrameTimerTask( GameScreen gs )
    {
        owner = gs;
    }

    public final void run()
    {
        owner.tick();
        // frameIndex wraps: with frameCount 4 it goes 0, 1, 2, 3, 0.
        if ( owner.frameIndex < owner.frameCount - 1 )
        {
            owner.frameIndex++;
        }
        else
        {
            owner.frameIndex = 0;
        }

        // Fall back to a blank image while no ad image has been loaded
        if ( GameScreen.logoImage == null )
        {
            GameScreen.logoImage = ImageUtil.blankImage;
            GameScreen.logoUrl = "http://www.examplestudio.example/";
            GameScreen.logoSprite = new Sprite( GameScreen.logoImage );
        }
        if ( GameScreen.bannerImage == null )
        {
            GameScreen.bannerImage = ImageUtil.blankImage;
            GameScreen.bannerUrl = "http://www.examplestudio.example/";
            GameScreen.bannerSprite = new Sprite( GameScreen.bannerImage );
        }
        // frameCounter starts at 1 and goes back to 1 after each refresh, so refresh runs every 25
        // runs.
        if ( frameCounter % 25 == 0 )
        {
            owner.refresh();
            frameCounter = 0;
        }
        frameCounter++;
    }
}
