/*
 * Per-tick game step run by a timer. While play is active, it scrolls the background in the held
 * direction, updates the player and applies a fall step, or marks the level finished once the
 * scroll passes the level's width. Play stops on pause, game over or level end. After scrollDelay
 * further unpaused ticks it resumes, moving to the next level or exiting after the last one. Each
 * run ends by copying scrollX to drawX and repainting, and it shares its flags with the other
 * tasks through the GameCanvas fields.
 */
package unnamed;

import java.util.TimerTask;

final class FrameTask extends TimerTask
{

    private GameCanvas game;
    private int ticks = 0;
    private int scrollDelay = 0;

    public FrameTask( GameCanvas gc )
    {
        game = gc;
        // Number of ticks in three seconds. Example: a 50 ms period gives 60. A timerPeriod of
        // zero would throw ArithmeticException.
        scrollDelay = 3000 / game.timerPeriod;
    }

    public final void run()
    {
        // A death handled since the last run (an enemy's task) leaves the player reset until the
        // next paint, so the player is stepped only while gameOver is clear.
        if ( !game.paused && game.actionPressed && game.playing && !game.gameOver )
        {
            // Level is finished once the scroll passes the level's width
            if ( game.scrollX - game.canvasWidth -
                    3 * game.tileSprite.getWidth() <=
                    -( game.levelMap.columns[ game.levelMap.currentLevel ] *
                    game.tileSprite.getWidth() ) )
            {
                // Example: with 100 columns and 16-pixel tiles, the level ends once scrollX -
                // canvasWidth - 48 <= -1600. Clearing ready makes the block below stop play.
                game.ready = false;
            }
            else
            {
                if ( game.rightHeld )
                {
                    // scrollX is clamped to 0 when positive, and the background scrolls only while
                    // scrollX is at or below 0.
                    if ( game.scrollX > 0 )
                    {
                        game.scrollX = 0;
                    }
                    else
                    {
                        BackgroundLayer.setScrolling( true, false );
                        game.background.scroll();
                    }
                }
                else if ( game.leftHeld )
                {
                    if ( game.scrollX > 0 )
                    {
                        game.scrollX = 0;
                    }
                    else
                    {
                        BackgroundLayer.setScrolling( false, true );
                        game.background.scroll();
                    }
                }
                game.player.update();
                // A death in update has reset the player already; no fall step follows it.
                if ( !game.gameOver )
                {
                    game.player.fallStep();
                }
            }
        }
        // ticks is reset when play stops, so resuming waits the full delay.
        if ( game.playing && ( game.paused || game.gameOver || !game.ready ) )
        {
            game.playing = false;
            game.actionPressed = false;
            ticks = 0;
        }
        if ( !game.paused )
        {
            ticks++;
            // Example: with a delay of 60, play resumes on tick 61. ticks is not reset here, so
            // this block runs again on every later unpaused tick and clears gameOver each time.
            if ( ticks > scrollDelay )
            {
                game.playing = true;
                game.actionPressed = true;
                game.gameOver = false;
                if ( !game.ready )
                {
                    // currentLevel rises to at most 6. The level end after level 6 exits the game.
                    if ( game.levelMap.currentLevel < 6 )
                    {
                        game.levelMap.currentLevel++;
                        game.showLevelScreen();
                        // Background images cycle by level modulo imageCount.
                        game.background.selectImage( game.levelMap.currentLevel %
                                game.background.imageCount );
                        game.scrollX = 0;
                    }
                    else
                    {
                        game.exitGame();
                    }
                }
                game.ready = true;
            }
            // The player sprite advances one frame every third tick.
            if ( game.playing && ticks % 3 == 0 )
            {
                game.player.getPlayerSprite().nextFrame();
            }
        }
        game.drawX = game.scrollX;
        game.repaint();
    }
}
