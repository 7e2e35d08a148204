/*
 * Drives the two enemy kinds over small hand-made tile maps by calling their tasks' run directly a
 * set number of times. Each test then checks where the enemy's code sits in the map, which
 * direction flags are set and how many lives Score holds. Between moves the tests set row and
 * column by hand to the cell the code has reached.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.TimerTask;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.Test;

/**
 * Steps the enemy tasks on small maps; each enemy is given its sprite first, so no timer of its
 * own steps it too, and is set moving as GameCanvas.paint sets it.
 */
public class EnemyTest {

    private GameCanvas game;

    /**
     * Score.reset comes first so that every test starts from the same lives count, which the last
     * test shows to be 3.
     */
    @Before
    public void playing() {
        Score.reset();
        game = new GameCanvas(Host.midlet());
        game.playing = true;
    }

    private EnemyOne enemyOne(int[][] map, int row, int column) {
        EnemyOne enemy = new EnemyOne(game);
        enemy.sprite = new Sprite(Image.createImage(64, 16), 16, 16);
        enemy.map = map;
        enemy.row = row;
        enemy.column = column;
        enemy.active = true;
        return enemy;
    }

    /**
     * Each run happens at once on the test thread and in order, with no timer involved.
     */
    private static void run(TimerTask task, int ticks) {
        for (int i = 0; i < ticks; i++) {
            task.run();
        }
    }

    @Test
    public void enemyOneWalksACellEveryFourTicksAndTurnsAtAWallAndAtAnEdge() {
        // Row 1 is the walked row: code 3 stands at columns 0 and 5, and ground (1) lies under
        // columns 2 to 5 only.
        int[][] map = {
            {0, 0, 0, 0, 0, 0},
            {3, 0, 0, 12, 0, 3},
            {0, 0, 1, 1, 1, 1},
        };
        EnemyOne enemy = enemyOne(map, 1, 3);
        enemy.movingLeft = true;
        EnemyMoveTask task = new EnemyMoveTask(enemy);

        // A cell takes four ticks, so after three the code has not moved yet.
        run(task, 3);
        assertEquals(12, map[1][3]);
        assertEquals(-12, enemy.offsetX); // drawn three quarters of a cell to the right
        run(task, 1);
        assertEquals(12, map[1][4]);
        enemy.column = 4;
        run(task, 1); // the wall
        assertTrue(enemy.movingRight);
        enemy.movingLeft = true;
        run(task, 4);
        enemy.column = 3;
        run(task, 4);
        assertEquals(12, map[1][2]);
        // Column 1 has 0 beneath it, and this tick must leave movingLeft set and movingRight
        // clear.
        enemy.column = 2;
        run(task, 1); // no ground beyond
        assertTrue(!enemy.movingRight && enemy.movingLeft);
    }

    @Test
    public void enemyTwoMovesBothCellsAndTurnsWhereItsHeadIsBlocked() {
        int[][] map = {
            {0, 0, 0, 0, 0},
            {0, 0, 13, 0, 3},
            {0, 0, 14, 0, 0},
            {1, 1, 1, 1, 1},
        };
        EnemyTwo enemy = new EnemyTwo(game);
        enemy.sprite = new Sprite(Image.createImage(64, 32), 16, 32);
        enemy.map = map;
        enemy.row = 2;
        enemy.column = 2;
        enemy.active = true;
        enemy.movingLeft = true;
        GameTickTask task = new GameTickTask(enemy);

        // Four ticks move the 13-over-14 pair from column 2 to column 3 and clear both old cells.
        run(task, 4);
        assertArrayEquals(new int[]{13, 14}, new int[]{map[1][3], map[2][3]});
        assertArrayEquals(new int[]{0, 0}, new int[]{map[1][2], map[2][2]});
        enemy.column = 3;
        run(task, 1);
        assertTrue(enemy.movingRight);
    }

    /**
     * The 18 at column 1 is what the enemy meets. With rightHeld set on the game, one tick only
     * turns the enemy. With it clear, the same tick takes lives from 3 to 2.
     */
    @Test
    public void touchingThePlayerTakesALifeOnlyWhileNoDirectionIsHeld() {
        int[][] map = {
            {0, 0, 0, 0},
            {0, 18, 12, 0},
            {1, 1, 1, 1},
        };
        EnemyOne enemy = enemyOne(map, 1, 2);
        enemy.movingRight = true;
        EnemyMoveTask task = new EnemyMoveTask(enemy);

        game.rightHeld = true;
        run(task, 1);
        assertEquals(3, Score.lives);
        assertTrue(enemy.movingLeft); // turned away instead
        enemy.movingRight = true;
        game.rightHeld = false;
        run(task, 1);
        assertEquals(2, Score.lives);
    }
}
