package unnamed;

import java.util.TimerTask;

/// ////////////////////////////////////////////////////////////////////////////////////////////
/// Ticker para actualizar el juego
//////////////////////////////////////////////////////////////////////////////////////////////
final class GameTickTask extends TimerTask {
    /// ////////////////////////////////////////////////////////////////////////////////////////
    /// Variables
    //////////////////////////////////////////////////////////////////////////////////////////////
    private EnemyTwo enemy;

    /// ////////////////////////////////////////////////////////////////////////////////////////
    /// Constructor
    /// Recibe la referencia del juego
    //////////////////////////////////////////////////////////////////////////////////////////////
    public GameTickTask( EnemyTwo enemy ) {
        this.enemy = enemy;
    }

    /// ////////////////////////////////////////////////////////////////////////////////////////
    /// Llamada automatica del sistema
    //////////////////////////////////////////////////////////////////////////////////////////////
    public final void run() {
        // The tick does nothing while the game is paused or stopped, or while this enemy is
        // inactive, so no step counting, movement or animation happens then.
        if ( !this.enemy.game.paused && this.enemy.game.playing && this.enemy.active ) {
            this.enemy.stepCount++;
            // For steps 1 to 4 the sprite slides a quarter of its width per tick. With a 16-pixel
            // sprite that is 4, 8, 12, then 16 pixels, a full cell, after which the map swap below
            // resets the offset.
            if ( this.enemy.stepCount < 5 ) {
                if ( this.enemy.movingRight ) {
                    this.enemy.offsetX += this.enemy.sprite.getWidth()/4;
                } else if ( this.enemy.movingLeft ) {
                    this.enemy.offsetX -= this.enemy.sprite.getWidth()/4;
                }
            }

            /// Referencias
            int[][] map = this.enemy.map;

            int colIndex = this.enemy.column;
            int rowIndex = this.enemy.row;

            /// Solo se mueve el enemigo si esta activo
            if ( enemy.active ) {
                /// Obtener valores de piezas
                int leftIndex = colIndex-1;
                int rightIndex = colIndex+1;
                int downIndex = rowIndex+1;
                int upIndex = rowIndex-1;
                
                // Neighbour cells are read without bounds checks. The enemy's row and column must
                // never be on the map border, or these reads throw ArrayIndexOutOfBoundsException.
                int left = map[rowIndex][leftIndex];
                int right = map[rowIndex][rightIndex];
                int leftTop = map[upIndex][leftIndex];
                int rightTop = map[upIndex][rightIndex];
                int rightBottom = map[downIndex][rightIndex];
                int leftBottom = map[downIndex][leftIndex];
                
                /// Si se esta yendo a la derecha
                if ( enemy.movingRight ) {
                    // A tile of value 18 beside the enemy kills the player unless left or right is
                    // held. This check runs before any movement test on
                    // every tick.
                    if ( left == 18 && !enemy.game.leftHeld && !enemy.game.rightHeld ) {
                        enemy.game.handleGameOver();
                    }
                    /// Si a la izquierda y arriba es vacio y abajo hay suelo
                    else if ( left == 0 && leftTop == 0 && leftBottom != 0 ) {
                        /// Mover el enemigo si ha avanzado bastante
                        if ( enemy.stepCount == 4 ) {
                            /// Avatar
                            int val = map[rowIndex][colIndex];
                            // The enemy's cell and the cell above it are both swapped with the
                            // neighbouring column, so a two-cell-tall enemy moves one column and
                            // the empty cells take its old place.
                            map[rowIndex][colIndex] = map[rowIndex][leftIndex];
                            map[rowIndex][leftIndex] = val;
                            /// Top
                            val = map[upIndex][colIndex];
                            map[upIndex][colIndex] = map[upIndex][leftIndex];
                            map[upIndex][leftIndex] = val;
                            /// Detener offset
                            enemy.stepCount = 0;
                            // Resetting the offset together with the map swap keeps the sprite
                            // from being drawn one cell too far.
                            enemy.offsetX = 0;
                        }
                    }
                    else {
                        /// Cambiar de direccion
                        enemy.movingRight = false;
                        // When blocked, the enemy reverses and the partial offset is dropped, so
                        // the sprite snaps back to its current cell.
                        enemy.movingLeft = true;
                        enemy.sprite.setFrameSequence( enemy.rightFrames );
                        /// Detener offset
                        enemy.stepCount = 0;
                        enemy.offsetX = 0;
                    }
                }
                /// Si se esta yendo a la izquierda
                else if ( enemy.movingLeft ) {
                    if ( right == 18 && !enemy.game.leftHeld && !enemy.game.rightHeld ) {
                        enemy.game.handleGameOver();
                    }
                    /// Si a la derecha y arriba es vacio y abajo hay suelo
                    else if ( right == 0 && rightTop == 0 && rightBottom != 0 ) {
                        /// Mover el enemigo si ha avanzado bastante
                        if ( enemy.stepCount == 4 ) {
                            /// Avatar
                            int val = map[rowIndex][colIndex];
                            map[rowIndex][colIndex] = map[rowIndex][rightIndex];
                            map[rowIndex][rightIndex] = val;
                            /// Top
                            val = map[upIndex][colIndex];
                            map[upIndex][colIndex] = map[upIndex][rightIndex];
                            map[upIndex][rightIndex] = val;
                            /// Detener offset
                            enemy.stepCount = 0;
                            enemy.offsetX = 0;
                        }
                    }
                    else {
                        /// Cambiar de direccion
                        enemy.movingLeft = false;
                        enemy.movingRight = true;
                        enemy.sprite.setFrameSequence( enemy.leftFrames );
                        /// Detener offset
                        enemy.stepCount = 0;
                        enemy.offsetX = 0;
                    }
                }
            }
            /// Moverme al sig frame de la animacion
            this.enemy.getSprite().nextFrame();
        }
    }
}
