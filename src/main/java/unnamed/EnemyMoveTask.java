package unnamed;

import java.util.TimerTask;

/**
 * Timer tick for EnemyOne: slides the sprite a quarter width per tick, then after four ticks moves
 * it one map cell or turns it around.
 */
final class EnemyMoveTask extends TimerTask
{

    private EnemyOne enemy;

    public EnemyMoveTask(EnemyOne enemy)
    {
        this.enemy = enemy;

    }

    public final void run()
    {
        // Runs on the timer thread, so enemy state and the shared map are changed outside the
        // canvas paint thread.
        if (!enemy.game.paused && enemy.game.playing)
        {
            if (enemy.active)
            {
                enemy.stepCount++;

                // Ticks 1 to 4 each add a quarter sprite width to offsetX, so four ticks cover
                // exactly one tile.
                if (enemy.stepCount < 5)
                {
                    if (enemy.movingRight)
                    {
                        enemy.offsetX += enemy.sprite.getWidth() / 4;
                    }
                    else if (enemy.movingLeft)
                    {
                        enemy.offsetX -= enemy.sprite.getWidth() / 4;
                    }
                }

                EnemyOne enemyOne = enemy;

                int row = enemy.row;
                int col = enemy.column;
                int map[][] = enemy.map;

                if (enemyOne.active)
                {
                    int prevCol = col - 1;
                    int nextCol = col + 1;
                    int nextRow = row + 1;

                    // Reads both neighbours and the cells below them; row and column must not be
                    // on the map edge or this throws ArrayIndexOutOfBoundsException.
                    int a = map[row][prevCol];
                    int b = map[row][nextCol];

                    int c = map[nextRow][nextCol];
                    int d = map[nextRow][prevCol];

                    if (enemyOne.movingRight)
                    {
                        // Cell value 18 next to the enemy ends the game only while neither left
                        // nor right is held.
                        if (a == 18 && (!enemyOne.game.leftHeld && !enemyOne.game.rightHeld))
                        {
                            enemyOne.game.handleGameOver();
                        }
                        else if (a == 0 && d != 0)
                        {
                            if (enemyOne.stepCount == 4)
                            {
                                int temp = map[row][col];
                                // Swapping the cells moves the enemy value in the map; offsetX
                                // resets because the drawn position now comes from the new cell.
                                map[row][col] = map[row][prevCol];
                                map[row][prevCol] = temp;
                                enemyOne.stepCount = 0;
                                enemyOne.offsetX = 0;
                            }
                        }
                        else
                        {
                            enemyOne.movingRight = false;
                            enemyOne.movingLeft = true;
                            // Frame sequences are set crosswise: rightFrames when turning left and
                            // leftFrames when turning right.
                            enemyOne.sprite.setFrameSequence(enemyOne.rightFrames);
                            enemyOne.stepCount = 0;
                            enemyOne.offsetX = 0;
                        }
                    }
                    else if (enemyOne.movingLeft)
                    {
                        if (b == 18 && (!enemyOne.game.leftHeld && !enemyOne.game.rightHeld))
                        {
                            enemyOne.game.handleGameOver();
                        }
                        else if (b == 0 && c != 0)
                        {
                            if (enemyOne.stepCount == 4)
                            {
                                int temp = map[row][col];
                                map[row][col] = map[row][nextCol];
                                map[row][nextCol] = temp;
                                enemyOne.stepCount = 0;
                                enemyOne.offsetX = 0;
                            }
                        }
                        else
                        {
                            enemyOne.movingLeft = false;
                            enemyOne.movingRight = true;
                            enemyOne.sprite.setFrameSequence(enemyOne.leftFrames);
                            enemyOne.stepCount = 0;
                            enemyOne.offsetX = 0;
                        }
                    }
                }

                // Advances the animation on every active tick, even when the enemy turns or stays
                // put.
                enemy.getSprite().nextFrame();
            }
        }
    }
}
