/*
 * Advances one enemy on each timer tick while the game is playing and not paused. An active enemy
 * slides a quarter of its sprite width per tick for four ticks. It then checks the neighbouring
 * map cells to decide whether to step one column, turn around or end the game. The task reads and
 * writes the enemy's fields and the shared map array directly from the timer thread, and advances
 * the sprite frame on every active tick.
 */
package unnamed;

import java.util.TimerTask;

final class EnemyMoveTask extends TimerTask
{

    private EnemyOne enemy;

    public EnemyMoveTask(EnemyOne enemy)
    {
        this.enemy = enemy;

    }

    public final void run()
    {
        if (!enemy.game.paused && enemy.game.playing)
        {
            if (enemy.active)
            {
                enemy.stepCount++;

                // offsetX only changes on steps 1 to 4: with a 16-pixel sprite it reaches 4, 8,
                // 12, 16, and it is reset to 0 when step 4 moves the enemy or when the enemy
                // turns.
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

                int row = enemy.row;
                int col = enemy.column;
                int map[][] = enemy.map;

                if (enemy.active)
                {
                    // Reads one column on each side and the row below, so the enemy must not be in
                    // the first or last column or the last row, or indexing throws on the timer
                    // thread.
                    int prevCol = col - 1;
                    int nextCol = col + 1;
                    int nextRow = row + 1;

                    int left = map[row][prevCol];
                    int right = map[row][nextCol];

                    int rightBottom = map[nextRow][nextCol];
                    int leftBottom = map[nextRow][prevCol];

                    if (enemy.movingRight)
                    {
                        // A value of 18 in the checked cell ends the game unless leftHeld or
                        // rightHeld is set; a 0 cell with a nonzero cell below it is walkable;
                        // anything else makes the enemy reverse.
                        if (left == 18 && (!enemy.game.leftHeld && !enemy.game.rightHeld))
                        {
                            enemy.game.handleGameOver();
                        }
                        else if (left == 0 && leftBottom != 0)
                        {
                            // The swap happens only on the fourth step and moves the enemy's cell
                            // value into the neighbour column; on other steps only offsetX
                            // changes.
                            if (enemy.stepCount == 4)
                            {
                                int temp = map[row][col];
                                map[row][col] = map[row][prevCol];
                                map[row][prevCol] = temp;
                                enemy.stepCount = 0;
                                enemy.offsetX = 0;
                            }
                        }
                        else
                        {
                            enemy.movingRight = false;
                            enemy.movingLeft = true;
                            enemy.sprite.setFrameSequence(enemy.rightFrames);
                            enemy.stepCount = 0;
                            enemy.offsetX = 0;
                        }
                    }
                    else if (enemy.movingLeft)
                    {
                        if (right == 18 && (!enemy.game.leftHeld && !enemy.game.rightHeld))
                        {
                            enemy.game.handleGameOver();
                        }
                        else if (right == 0 && rightBottom != 0)
                        {
                            if (enemy.stepCount == 4)
                            {
                                int temp = map[row][col];
                                map[row][col] = map[row][nextCol];
                                map[row][nextCol] = temp;
                                enemy.stepCount = 0;
                                enemy.offsetX = 0;
                            }
                        }
                        else
                        {
                            enemy.movingLeft = false;
                            enemy.movingRight = true;
                            enemy.sprite.setFrameSequence(enemy.leftFrames);
                            enemy.stepCount = 0;
                            enemy.offsetX = 0;
                        }
                    }
                }

                enemy.getSprite().nextFrame();
            }
        }
    }
}
