/*
 * Exercises GameCanvas with the inputs a device sends: key codes -1 up, -2 down, -3 left, -4 right
 * and -5 fire, pointer taps, and the FrameTask that advances play. Each test begins on a fresh
 * level 1 with Score reset and the ready pause stepped through. It then asserts on the player's
 * column and row, the scroll offset, the score counts and the tile codes on the board.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/**
 * Plays level 1 (player at column 3, row 11 on ground row 12) by stepping the game's own
 * FrameTask and painting after each step, as the game's timer and the host do.
 */
public class GameTest {

    private GameCanvas game;
    private FrameTask frames;

    @Before
    public void playLevelOne() {
        Score.reset();
        game = new GameCanvas(Host.midlet());
        game.newGame();
        game.timerPeriod = Integer.MAX_VALUE; // the frame timer that the first paint starts never fires
        Host.paint(game);
        game.timerPeriod = 100;
        // The test owns this FrameTask and runs it by hand through step, so it does not rely on
        // the game's own frame timer.
        frames = new FrameTask(game);
        step(31); // the three seconds of the ready image
    }

    /**
     * Each pass runs one frame and then paints it, in that order, because some game state changes
     * while painting.
     */
    private void step(int ticks) {
        for (int i = 0; i < ticks; i++) {
            frames.run();
            Host.paint(game);
        }
    }

    /**
     * The colour at the top left of what a background sprite shows.
     */
    private static int shade(Sprite background) {
        // The 1x1 image clips the paint to one pixel, so getRGB returns just the top-left colour.
        // Moving the sprite to 0,0 first keeps the result independent of where the game last drew
        // it.
        Image shot = Image.createImage(1, 1);
        background.setPosition(0, 0);
        background.paint(shot.getGraphics());
        int[] rgb = new int[1];
        shot.getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0];
    }

    /**
     * Right is held for exactly ticks frames and then released.
     */
    private void walkRight(int ticks) {
        game.keyPressed(-4);
        step(ticks);
        game.keyReleased(-4);
    }

    /**
     * Every map must also be wider than 23 columns, so the level-end offset -(columns - 23) * 16
     * used below stays negative.
     */
    @Test
    public void everyLevelOffersEachPartOffItsEdges() {
        int[][][] maps = {Level1.map, Level2.map, Level3.map, Level4.map, Level5.map, Level6.map, Level7.map};
        for (int level = 0; level < maps.length; level++) {
            int[][] map = maps[level];
            assertEquals(map.length, game.levelMap.rows[level]);
            assertEquals(map[0].length, game.levelMap.columns[level]);
            assertTrue(map[0].length > 23);
            // There is one slot per tile code, so any code above 27 fails with an index error.
            boolean[] found = new boolean[28];
            for (int row = 0; row < map.length; row++) {
                for (int column = 0; column < map[row].length; column++) {
                    int code = map[row][column];
                    found[code] = true;
                    // These codes must sit outside the top two rows, the bottom row and the first
                    // and last columns.
                    if (code >= 11 && code != 16 && code != 19 && code <= 24) {
                        assertTrue(row > 1 && row < map.length - 1 && column > 0 && column < map[row].length - 1);
                    }
                    if (code == 13) {
                        assertEquals(14, map[row + 1][column]);
                    }
                    if (code == 17) {
                        assertEquals(18, map[row + 1][column]);
                    }
                }
            }
            // Every level must hold each of these seven codes at least once.
            int[] parts = {11, 12, 13, 15, 17, 20, 24};
            for (int i = 0; i < parts.length; i++) {
                assertTrue("level " + (level + 1) + " lacks " + parts[i], found[parts[i]]);
            }
        }
    }

    @Test
    public void rightStepsAndScrollsWhileLeftIsRefusedAtTheLevelStart() {
        // At the level start the left key does not even set leftHeld.
        game.keyPressed(-3);
        assertFalse(game.leftHeld);
        game.keyReleased(-3);

        int background = game.background.scrollX;
        // One right step moves the player from column 3 to 4, moves scrollX from 0 to -16 (one
        // 16-pixel cell), and shifts the background too. One step with left held undoes both.
        walkRight(1);
        assertEquals(-16, game.scrollX);
        assertEquals(4, game.player.column);
        assertTrue(background != game.background.scrollX);

        game.keyPressed(-3);
        step(1);
        assertEquals(0, game.scrollX);
        assertEquals(3, game.player.column);

        // setScrolling is static, and after a true call then a false call, scroll leaves the
        // background's scrollX unchanged.
        BackgroundLayer.setScrolling(true, false);
        BackgroundLayer.setScrolling(false, false); // stops the background
        background = game.background.scrollX;
        game.background.scroll();
        assertEquals(background, game.background.scrollX);
    }

    @Test
    public void fireJumpsInAnArcInPlaceOrAcrossEightColumnsWithADirectionHeld() {
        game.keyPressed(-4);
        game.keyReleased(-4);
        game.keyPressed(-5);
        int[] rows = new int[8];
        for (int i = 0; i < rows.length; i++) {
            step(1);
            rows[i] = game.player.row;
        }
        // Fire alone rises four rows from 11 and comes back down, eight steps in all, ending on
        // the starting row.
        assertArrayEquals(new int[]{10, 9, 8, 7, 8, 9, 10, 11}, rows);
        step(1);
        assertFalse(game.player.rightHeld);

        // With right held, the same eight-step jump ends eight columns on, at column 11, back on
        // row 11.
        game.keyPressed(-4);
        game.keyPressed(-5);
        step(8);
        assertEquals(11, game.player.column);
        assertEquals(11, game.player.row);
    }

    @Test
    public void coinsCountAndBlocksHitFromBelowPayACoinOrALife() {
        // The jump under the block at row 7, column 9 adds the third coin and turns that cell to
        // 21. The block at column 13 instead raises lives from 3 to 4 and also becomes 21.
        walkRight(8); // over the coins at columns 6 and 7, to column 9 under the coin block
        assertEquals(2, Score.coinCount);
        assertEquals(9, game.player.column);
        game.keyPressed(-5);
        step(6);
        assertEquals(3, Score.coinCount);
        assertEquals(21, game.player.board[7][9]);

        walkRight(4); // under the life block
        game.keyPressed(-5);
        step(6);
        assertEquals(4, Score.lives);
        assertEquals(21, game.player.board[7][13]);
    }

    @Test
    public void aFallDriftsTowardTheKeyPressedAndTheHazardBelowTakesALife() {
        game.keyPressed(-4);
        // Right stays held until player.dropping turns true, for at most 20 steps.
        for (int i = 0; i < 20 && !game.player.dropping; i++) {
            step(1); // walks off the ledge into the gap
        }
        int column = game.player.column;
        int row = game.player.row;
        // While falling, each step with right pressed moves the player one column right and one
        // row down.
        game.keyPressed(-4);
        step(1);
        assertEquals(column + 1, game.player.column);
        assertEquals(row + 1, game.player.row);
        // Five more steps reach the hazard below. Lives go from 3 to 2, gameOver is set, and the
        // view returns to scrollX 0.
        step(5);
        assertEquals(2, Score.lives);
        assertTrue(game.gameOver);
        assertEquals(0, game.scrollX);
    }

    @Test
    public void enemiesWalkAndTurnAtWallsAndEdges() throws InterruptedException {
        StringBuffer columns = new StringBuffer();
        // This runs on the real clock. Each pass paints, which sets enemies moving, then sleeps
        // 100 ms. It records each new column from 19 to 22 where row 11 holds code 12, and stops
        // within 80 passes once the record holds 21 22 21: one step right and one back.
        for (int i = 0; i < 80 && columns.toString().indexOf("21 22 21") < 0; i++) {
            Host.paint(game);
            for (int column = 19; column < 23; column++) {
                if (game.player.board[11][column] == 12 && !columns.toString().endsWith(" " + column)) {
                    columns.append(" ").append(column);
                }
            }
            Thread.sleep(100);
        }
        assertTrue(columns.toString(), columns.toString().indexOf("21 22 21") >= 0);

        for (int column = 5; column < 11; column++) {
            // The final paint only has to finish without throwing.
            game.player.board[3][column] = 12; // six in view, more than the pool holds
        }
        Host.paint(game);
    }

    @Test
    public void aDeathTakesALifeAndReloadsAndLosingTheLastRestartsAtLevelOne() {
        // The top-left sky colour of level 1 is saved for the check at the end.
        int levelOneSky = shade(game.background.sprite);
        game.levelMap.currentLevel = 2;
        game.background.selectImage(2); // as the end of level 2 does
        // The 7 written here shows whether the board was reloaded: after handleGameOver and a
        // paint the cell must be 0 again, with lives at 2 and the level unchanged.
        game.player.board[11][5] = 7;
        game.handleGameOver();
        Host.paint(game);
        assertEquals(2, Score.lives);
        assertTrue(game.gameOver);
        assertEquals(0, game.player.board[11][5]); // level 3 reloaded
        assertEquals(2, game.levelMap.currentLevel);

        // Three more deaths run the lives out. The game then restarts at level 1 (index 0) with
        // lives back at 3 and level 1's sky.
        game.handleGameOver();
        game.handleGameOver();
        game.handleGameOver();
        assertEquals(3, Score.lives);
        assertEquals(0, game.levelMap.currentLevel);
        assertEquals(levelOneSky, shade(game.background.sprite));
    }

    @Test
    public void meetingAnEnemyFromEitherSideTakesALifeAndPlayResumes() {
        // Code 12 at column 4 stands beside the player at column 3, and walking into it costs a
        // life. After 31 steps play resumes.
        game.player.board[11][4] = 12;
        walkRight(1); // the player walks into the enemy
        assertEquals(2, Score.lives);
        assertTrue(game.gameOver);
        step(31);
        assertTrue(game.playing);

        EnemyOne enemy = new EnemyOne(game);
        enemy.sprite = new Sprite(Image.createImage(64, 16), 16, 16); // no timer of its own
        enemy.map = game.player.board;
        enemy.row = 11;
        enemy.column = 4;
        enemy.active = true;
        enemy.movingRight = true;
        new EnemyMoveTask(enemy).run(); // the enemy's task reaches the player standing still
        assertEquals(1, Score.lives);
        // A key press handled in a frame before any paint must still leave play running, with no
        // game over, once 31 more steps pass.
        game.keyPressed(-4);
        frames.run(); // before any paint
        game.keyReleased(-4);
        step(31);
        assertTrue(game.playing && !game.gameOver);
        walkRight(1);
        assertEquals(4, game.player.column);

        // The jump up and to the right reaches the 13 on its first step and takes the last life.
        game.player.board[9][5] = 13; // a tall enemy's head up and right of the player
        game.keyPressed(-4);
        game.keyPressed(-5);
        step(1);
        assertEquals(0, Score.lives);
        assertTrue(game.gameOver);
    }

    @Test
    public void passingTheLevelEndShowsTheNextLevelAndTheLastReturnsToTheMenu() throws InterruptedException {
        Sprite background = game.background.sprite;
        // This scroll puts the view on the level's last screen. One step clears ready, and 32 more
        // load level 2 with scrollX back at 0 and a new background sprite.
        game.scrollX = -(game.levelMap.columns[0] - 23) * 16;
        step(1);
        assertFalse(game.ready);
        step(32);
        assertEquals(1, game.levelMap.currentLevel);
        assertEquals(0, game.scrollX);
        assertNotSame(background, game.background.sprite);

        // From level 7 (index 6) the same ending wraps currentLevel to 0 and puts the menu up.
        game.levelMap.currentLevel = 6;
        game.scrollX = -(game.levelMap.columns[6] - 23) * 16;
        step(34);
        assertEquals(0, game.levelMap.currentLevel);
        assertTrue(Host.waitFor(GameScreen.class) instanceof GameScreen);
    }

    @Test
    public void upSelectsTheAdRowAndPausesAndTheTouchButtonsActWhilePressed() {
        // Up sets paused, and down clears it.
        game.keyPressed(-1);
        assertTrue(game.paused);
        game.keyPressed(-2);
        assertFalse(game.paused);

        // A tap at (60, 230), near the bottom left of the 320x240 screen, sets rightHeld on press
        // and clears it on release.
        game.pointerPressed(60, 230); // the right button
        assertTrue(game.rightHeld);
        game.pointerReleased(60, 230);
        assertFalse(game.rightHeld);
    }

    @Test
    public void anyOtherWidthKeepsTheGamePaused() {
        // supportedWidth is static, so the finally block restores 320 whatever the assertion does;
        // otherwise later tests in the same JVM would see 240. A canvas built at the host's 320
        // width is paused once showNotify runs.
        ScreenConfig.supportedWidth = 240;
        try {
            GameCanvas narrow = new GameCanvas(Host.midlet());
            narrow.showNotify();
            assertTrue(narrow.paused);
        } finally {
            ScreenConfig.supportedWidth = 320;
        }
    }
}
