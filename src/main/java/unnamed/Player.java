/*
 * Keeps the state of a player who fills two cells, one above the other, in a shared int[][] board,
 * and moves that player by copying and clearing board cells rather than by changing row and
 * column. Each update call runs one step of a walk, a diagonal jump arc or a straight hop, chosen
 * from the game's key flags and this object's own leftHeld and rightHeld. Each fallStep call drops
 * the player one cell when nothing solid is below. update does nothing while dropping is true, and
 * only fallStep sets it to true. Moves shift game.scrollX by one tile width, and cells holding
 * certain codes add coins or lives or call game.handleGameOver. loadSprites must run before either
 * sprite getter or setDirection, because the sprites are built lazily from the cropped images.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

//player class
public final class Player {

    //all frame sequences
    private static int[] idleFrames = {
        0, 1, 2, 1
    };
    /**
     * Frame indices into the eight-frame player sheet. idleFrames plays 0, 1, 2 and back to 1, and
     * turnFrames does the same with 3 to 5. fallFrames and slideFrames each hold a single still
     * frame, 6 and 7. Every index must stay below frameCount, because the sprite is cut into
     * exactly that many frames.
     */
    private static int[] turnFrames = {
        3, 4, 5, 4
    };
    /**
     * Indices into the separate flipper sheet, played 0 to 3 in order; they must stay below
     * flipperFrameCount.
     */
    private static int[] flipperFrames = {
        0, 1, 2, 3
    };
    private static int[] fallFrames = {
        6
    };
    private static int[] slideFrames = {
        7
    };
    //variables
    public boolean rightHeld = false;
    /**
     * leftHeld and rightHeld mark a jump in progress, separate from the keys themselves, which are
     * game.leftHeld and game.rightHeld. Within this class they are only ever set to false, when a
     * jump ends. While either is true, update runs the jump or hop branches instead of a single
     * step, and fallStep does nothing.
     */
    public boolean leftHeld = false;
    /**
     * fallStep sets this to true while the player is falling and back to false on landing; while
     * it is true, update skips all input handling.
     */
    public boolean dropping = false;
    /**
     * movingRight and movingLeft select a diagonal fall in fallStep, and each is cleared there
     * once that fall lands. If both are true at once, fallStep matches no branch and changes
     * nothing.
     */
    public boolean movingRight = false;
    public boolean movingLeft = false;
    /**
     * Steps taken in the current jump. Values below fallLimit are rising steps, values from
     * fallLimit up to 2 * fallLimit - 1 are falling steps, and reaching 2 * fallLimit ends the
     * jump. It goes back to 0 at every stop.
     */
    private int stepCount = 0;
    /**
     * Number of frames across the player sheet; it sizes the crop in loadSprites and splits the
     * image into frame width in getPlayerSprite.
     */
    private int frameCount = 8;
    /**
     * Rising steps in a jump, normally 4, so a full jump takes 8 calls. Certain cells met while
     * rising lower it to the current stepCount, which starts the descent early. It goes back to 4
     * whenever a jump stops.
     */
    private int fallLimit = 4;
    /**
     * Number of frames across the flipper sheet, used the same way as frameCount for the flipper
     * image.
     */
    private int flipperFrameCount = 4;
    /**
     * column and row locate the player's lower cell in board; the upper cell is board[row -
     * 1][column]. Only reset writes them in this class, because moves shift the values in board,
     * not these indices.
     */
    public int column;
    public int row;
    //0 - left, 1 - right
    public int facing = 1;
    /**
     * Grid of cell codes that the player's two values move through; 0 is treated as free space.
     * Accesses reach up to two rows above row, one row below it and one column on either side of
     * column, with no bounds check, so a position at a grid edge throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[][] board;
    //images
    private Image playerImage = null;
    private Image flipperImage = null;
    //sprites
    private Sprite playerSprite;
    private Sprite flipperSprite;
    /**
     * Supplies the key flags, scrollX, tileSprite, score and handleGameOver used during movement.
     */
    private GameCanvas game;

    //reset
    public final void reset() {
        // Clears all movement state and puts the position at 0,0. facing, the sprites and board
        // are left as they are; resetDirection handles facing separately.
        rightHeld = false;
        leftHeld = false;
        dropping = false;
        movingRight = false;
        movingLeft = false;
        stepCount = 0;
        fallLimit = 4;
        column = 0;
        row = 0;
    }

    //constructor
    public Player(GameCanvas game) {
        // Only stores the game; images come later from loadSprites and sprites from the getters.
        this.game = game;
    }

    //load sprite sheets and crop them to the given size
    public final void loadSprites(int tileWidth, int tileHeight) {
        // An IOException is swallowed here. If the player sheet fails to load, neither image is
        // set; if only the flipper sheet fails, the player image is kept. An image left null makes
        // its getter throw NullPointerException when it reads the width.
        try {
            //load player sprite and crop
            Image playerSheet = Image.createImage("/res/game/player.png");
            // The player is two cells tall, so the request is tileHeight << 1 high and tileWidth * 8
            // wide. With 16 by 16 tiles that asks for 128 by 32, giving 8 frames of 16 by 32.
            playerImage = ImageUtil.cropImage(playerSheet, tileWidth * frameCount, tileHeight << 1);

            //load flipper sprite and crop
            Image flipperSheet = Image.createImage("/res/game/flipper.png");
            // One cell tall and tileWidth * 4 wide. With 16 by 16 tiles that asks for 64 by 16,
            // giving four frames of 16 by 16.
            flipperImage = ImageUtil.cropImage(flipperSheet, tileWidth * flipperFrameCount, tileHeight);

        } catch (IOException e) {
        }
    }

    //set player to face right by default
    public final void resetDirection() {
        // Only changes facing. Unlike setDirection, it leaves the sprite's frame sequence as it
        // was.
        facing = 1;
    }

    //returns player sprite and sets frames if null
    public final Sprite getPlayerSprite() {
        // The lazy build relies on loadSprites having set playerImage first; this includes calls
        // that come through setDirection.
        if (playerSprite == null) {
            // Frame width is the cropped width split into frameCount equal parts, and frame height
            // is the full image height. A 128 by 32 image gives frames of 16 by 32. The sprite
            // starts on the idle sequence.
            playerSprite = new Sprite(playerImage, playerImage.getWidth() / frameCount, playerImage.getHeight());
            playerSprite.setFrameSequence(idleFrames);
        }
        return playerSprite;
    }

    //returns flipper sprite and sets frames if null
    public final Sprite getFlipperSprite() {
        // Same lazy build as the player sprite, but using flipperImage, which must already be
        // loaded.
        if (flipperSprite == null) {
            // A 64 by 16 flipper image split into flipperFrameCount parts gives four frames of 16
            // by 16.
            flipperSprite = new Sprite(flipperImage, flipperImage.getWidth() / flipperFrameCount, flipperImage.getHeight());
            flipperSprite.setFrameSequence(flipperFrames);
        }
        return flipperSprite;
    }

    //sets direction
    public final void setDirection(int direction) {

        // Afterwards facing equals direction in every case. Values 0 to 3 each pick a frame
        // sequence below, and any other value leaves the sequence unchanged.
        if (facing != direction) {
            facing = direction;
        }
        // update passes 0, the turn sequence, whenever a left move stops, and 1, the idle
        // sequence, whenever a right move stops.
        if (facing == 0) {
            getPlayerSprite().setFrameSequence(turnFrames);
        }
        if (facing == 1) {
            getPlayerSprite().setFrameSequence(idleFrames);
        }
        if (facing == 2) {
            // 2 and 3 pick the single-frame slide and fall sequences; nothing in this class passes
            // them.
            getPlayerSprite().setFrameSequence(slideFrames);
        }
        if (facing == 3) {
            getPlayerSprite().setFrameSequence(fallFrames);
        }
    }

    //update player
    public final void update() {

        //if player is not falling
        if (!dropping) {

            //jumping left
            if (game.leftHeld && leftHeld) {

                // Branches are tried left first. While game.leftHeld is true the right-hand
                // branches never run, and while leftHeld is true a pending left jump or hop
                // finishes before right input is read. A jump lasts 2 * fallLimit calls. With
                // fallLimit 4, stepCount 0 to 3 rise, 4 to 7 fall, and at 8 the closing else
                // branch ends the jump.
                if (stepCount < 2 * fallLimit) {                                                               //check if player not reach end

                    // Each rising step moves the player one row up and one column left, so a full
                    // unobstructed jump covers 8 columns.
                    if (stepCount < fallLimit) {                                                               //if moving up
                        // A rising step needs both cells in the next column left, one and two rows
                        // up, to be 0. Each old cell is read before it is cleared, so the copies
                        // have to come before the two zero writes.
                        if (board[row - 2][column - 1] == 0 && board[row - 1][column - 1] == 0) {

                            //matrix transformation
                            board[row - 2][column - 1] = board[row - 1][column];
                            board[row - 1][column - 1] = board[row][column];
                            board[row - 1][column] = 0;
                            board[row][column] = 0;
                            // Only a completed move advances the jump. The move also raises
                            // scrollX by one tile width, so with 16-pixel tiles a full 8-step jump
                            // adds 128.
                            stepCount++;

                            //scroll
                            game.scrollX += game.tileSprite.getWidth();                                      //scroll left

                        } else if (board[row - 2][column - 1] == 12 || board[row - 1][column - 1] == 12
                                || board[row - 2][column - 1] == 13 || board[row - 1][column - 1] == 13
                                || board[row - 2][column - 1] == 14 || board[row - 1][column - 1] == 14) {

                            // A cell holding 12, 13 or 14 in either target ends the game, and the
                            // player does not move.
                            game.handleGameOver();
                            // Setting stepCount to 2 * fallLimit makes the next call in this
                            // branch take the closing else branch, which resets the jump state.
                            stepCount = 2 * fallLimit;                                                      //end movement

                            
                        } else if ((board[row - 2][column - 1] == 11 && board[row - 1][column - 1] == 0)
                                || (board[row - 2][column - 1] == 0 && board[row - 1][column - 1] == 11)
                                || (board[row - 2][column - 1] == 11 && board[row - 1][column - 1] == 11)) {

                            //matrix transformation
                            Score.addCoin(1);

                            // Coins count only when the two targets are 11 and 0 in some mix. Each
                            // coin is overwritten by the player's values, and only one coin is
                            // added even if both cells held 11. A coin next to any other nonzero
                            // value falls through to the later branches.
                            board[row - 2][column - 1] = board[row - 1][column];
                            board[row - 1][column - 1] = board[row][column];
                            board[row - 1][column] = 0;
                            board[row][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX += game.tileSprite.getWidth();                                      //scroll left

                        } else if (board[row - 2][column - 1] == 25 || board[row - 1][column - 1] == 25
                                   || board[row - 2][column - 1] == 26 || board[row - 1][column - 1] == 26) {

                            // A 25 or 26 in either target caps the rise without moving the player.
                            // For example, at stepCount 2 fallLimit becomes 2, so the next call
                            // finds 2 not below 2 and descends. The jump then ends once stepCount
                            // reaches 4.
                            fallLimit = stepCount;

                        } else {                                                                                        //if block is in the way
                            // Any other value in the way stops the jump at once. The flag drops,
                            // the turn animation is set, and the counters go back to 0 and 4,
                            // ready for the next jump.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }

                    } else {                                                                            //if moving down      
                        // A falling step needs both the cell below-left and the cell to the left
                        // to be 0. The lower half moves to row + 1 and the upper half to row in
                        // that column, and only then are the old cells cleared.
                        if (board[row + 1][column - 1] == 0 && board[row][column - 1] == 0) {

                            //matrix transformation
                            board[row + 1][column - 1] = board[row][column];
                            board[row][column - 1] = board[row - 1][column];
                            board[row][column] = 0;
                            board[row - 1][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX += game.tileSprite.getWidth();                                      //scroll left

                        } else if ((board[row + 1][column - 1] == 11 && board[row][column - 1] == 0)
                                   || (board[row + 1][column - 1] == 0 && board[row][column - 1] == 11)
                                   || (board[row + 1][column - 1] == 11 && board[row][column - 1] == 11)) {

                            //matrix transformation
                            Score.addCoin(1);

                            // Same coin rule as the rise, applied to the two cells a falling step
                            // lands in.
                            board[row + 1][column - 1] = board[row][column];
                            board[row][column - 1] = board[row - 1][column];
                            board[row][column] = 0;
                            board[row - 1][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX += game.tileSprite.getWidth();                                      //scroll left

                        } else if (board[row + 1][column - 1] == 12 || board[row][column - 1] == 12
                                   || board[row + 1][column - 1] == 13 || board[row][column - 1] == 13
                                   || board[row + 1][column - 1] == 14 || board[row][column - 1] == 14) {

                            // While falling, a hazard resets the jump state first and then calls
                            // handleGameOver. On the rise, handleGameOver is called first and the
                            // reset comes on a later call.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else {
                            // Any other value below or beside is a normal landing, so the jump
                            // state resets.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }
                    }


                } else {
                    // Reached when stepCount has hit 2 * fallLimit, either after a full arc or
                    // after a hazard met while rising.
                    leftHeld = false;

                    setDirection(0);
                    stepCount = 0;
                    fallLimit = 4;                                                              //stop player moving

                }

                // The animation advances once per call in this branch whatever the outcome,
                // running through whichever frame sequence is current.
                getPlayerSprite().nextFrame();                                                         //run nextFrame

                //step left
            } else if (game.leftHeld && !leftHeld) {

                //matrix transformation
                if (board[row][column - 1] == 0 && board[row - 1][column - 1] == 0) {
                    // A single step needs both left cells to be 0. It swaps the player's two cells
                    // with them, so the empty values end up in the old column and nothing is lost.
                    // scrollX then rises by one tile width.
                    int tmp = board[row][column];
                    board[row][column] = board[row][column - 1];
                    board[row][column - 1] = tmp;

                    int tmp2 = board[row - 1][column];
                    board[row - 1][column] = board[row - 1][column - 1];
                    board[row - 1][column - 1] = tmp2;

                    //scroll
                    game.scrollX += game.tileSprite.getWidth();                                      //scroll left

                } else if (board[row][column - 1] == 12 || board[row - 1][column - 1] == 12) {

                    // 12, 13 and 14 are checked one by one, and each ends the game without moving
                    // the player.
                    game.handleGameOver();

                
                } else if (board[row][column - 1] == 13 || board[row - 1][column - 1] == 13) {

                    game.handleGameOver();

                
                } else if (board[row][column - 1] == 14 || board[row - 1][column - 1] == 14) {

                    game.handleGameOver();

                
                } else if (board[row][column - 1] == 11 || board[row - 1][column - 1] == 11) {

                    //matrix transformation
                    Score.addCoin(1);

                    // A coin in either left cell adds one coin and is cleared, but the player
                    // stays put on this call. If both left cells are now 0, the next call's step
                    // goes through.
                    if (board[row][column - 1] == 11) {
                        board[row][column - 1] = 0;
                    }

                    if (board[row - 1][column - 1] == 11) {
                        board[row - 1][column - 1] = 0;
                    }

                }

                //run nextFrame
                getPlayerSprite().nextFrame();

                //jumping in place after a left jump
            } else if (!game.leftHeld && leftHeld) {

                // Reached when the left key has been released but leftHeld is still true. It uses
                // the same rise-then-fall count as the left jump, but moves straight up and down
                // in one column and does not scroll.
                if (stepCount < 2 * fallLimit) {                                                                                                                                //check if player not reach end

                    if (stepCount < fallLimit) {                                                        //if moving up

                        // Rising needs only the cell above the top half. The two player values
                        // shift up one row and the old bottom cell is cleared.
                        if (board[row - 2][column] == 0) {

                            //matrix transformation
                            board[row - 2][column] = board[row - 1][column];
                            board[row - 1][column] = board[row][column];
                            board[row][column] = 0;

                            stepCount++;

                        } else if (board[row - 2][column] == 12 || board[row - 2][column] == 13 || board[row - 2][column] == 14) {

                            // Hazard above, handled as in the diagonal rise: the game ends now and
                            // the next call resets the hop.
                            game.handleGameOver();
                            stepCount = 2 * fallLimit;                                                      //end movement


                        } else if (board[row - 2][column] == 11) {

                            //matrix transformation
                            Score.addCoin(1);

                            // A coin above adds one coin and is overwritten as the player rises
                            // into it.
                            board[row - 2][column] = board[row - 1][column];
                            board[row - 1][column] = board[row][column];
                            board[row][column] = 0;
                            stepCount++;

                        } else if (board[row - 2][column] == 20) {

                            //add score
                            Score.addCoin(1);

                            // A 20 above adds one coin and becomes 21, and the player's own top
                            // cell also becomes 21 if it holds 20. The player does not move.
                            if (board[row - 2][column] == 20) {
                                board[row - 2][column] = 21;
                            }

                            if (board[row - 1][column] == 20) {
                                board[row - 1][column] = 21;
                            }

                            // Capping the rise here makes the next call start falling from this
                            // height.
                            fallLimit = stepCount;

                        } else if (board[row - 2][column] == 24) {

                            //add life
                            game.score.addLives(1);

                            // A 24 above adds one life through the game's score object, becomes 21
                            // like a 20 does, and caps the rise in the same way.
                            if (board[row - 2][column] == 24) {
                                board[row - 2][column] = 21;
                            }

                            if (board[row - 1][column] == 24) {
                                board[row - 1][column] = 21;
                            }

                            fallLimit = stepCount;

                        } else if (board[row - 2][column] == 25 || board[row - 2][column] == 26) {

                            // 25 or 26 above caps the rise, leaving the board unchanged.
                            fallLimit = stepCount;

                        } else {                                                                                        //if block is in the way
                            // Any other value above stops the hop at once, with the same reset as
                            // a landing.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }

                    } else {      //if moving down        

                        // Falling moves the two player values down one row when the cell below is
                        // 0, and clears the old top cell.
                        if (board[row + 1][column] == 0) {

                            //matrix transformation
                            board[row + 1][column] = board[row][column];
                            // The bottom value moves before the top one is copied into its old
                            // place, so neither is overwritten before it is read.
                            board[row][column] = board[row - 1][column];
                            board[row - 1][column] = 0;
                            stepCount++;


                        } else if (board[row + 1][column] == 12) {

                            // 12, 13 and 14 below each stop the hop, resetting the state first and
                            // then calling handleGameOver.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 13) {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 14) {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 11) {

                            //matrix transformation
                            Score.addCoin(1);

                            // A coin below adds one coin and is overwritten as the player falls
                            // onto it.
                            board[row + 1][column] = board[row][column];
                            board[row][column] = board[row - 1][column];
                            board[row - 1][column] = 0;
                            stepCount++;

                        } else if (board[row + 1][column] == 20) {

                            // 20, 24, 25 and 26 below, and any other unlisted value, all end the
                            // hop exactly like a normal landing.
                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;

                        } else if (board[row + 1][column] == 24) {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;

                            fallLimit = 4;                                                              //stop player moving

                        } else if (board[row + 1][column] == 25) {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;

                            fallLimit = 4;                                                              //stop player moving

                        } else if (board[row + 1][column] == 26) {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;

                            fallLimit = 4;                                                              //stop player moving

                        } else {

                            leftHeld = false;

                            setDirection(0);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }
                    }


                } else {
                    // The hop's count is complete, so the state resets and the turn animation is
                    // set.
                    leftHeld = false;

                    setDirection(0);
                    stepCount = 0;
                    fallLimit = 4;                                                              //stop player moving

                }

                // As in the jump, the animation advances on every call in this branch.
                getPlayerSprite().nextFrame();

                //jumping right
            } else if (game.rightHeld && rightHeld) {

                // Mirror of the left jump: the same counts and cell rules, one column to the
                // right, with scrollX falling by one tile width per move, and setDirection(1) when
                // it stops.
                if (stepCount < 2 * fallLimit) {                                                                                    //check if player not reach end

                    if (stepCount < fallLimit) {                                                                            //if moving up
                        // Rising right needs both cells in the next column right, one and two rows
                        // up, to be 0.
                        if (board[row - 2][column + 1] == 0 && board[row - 1][column + 1] == 0) {

                            //matrix transformation
                            board[row - 2][column + 1] = board[row - 1][column];
                            board[row - 1][column + 1] = board[row][column];
                            board[row - 1][column] = 0;
                            board[row][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

                        } else if (board[row - 2][column + 1] == 12 || board[row - 1][column + 1] == 12
                                || board[row - 2][column + 1] == 13 || board[row - 1][column + 1] == 13
                                || board[row - 2][column + 1] == 14 || board[row - 1][column + 1] == 14) {

                            game.handleGameOver();
                            // A hazard ends the game now, and the jump resets on the next call, as
                            // on the left.
                            stepCount = 2 * fallLimit;                                                      //end movement

                        } else if ((board[row - 2][column + 1] == 11 && board[row - 1][column + 1] == 0)
                                || (board[row - 2][column + 1] == 0 && board[row - 1][column + 1] == 11)
                                || (board[row - 2][column + 1] == 11 && board[row - 1][column + 1] == 11)) {

                            //matrix transformation
                            Score.addCoin(1);

                            // Coins are taken the same way as in the left rise, with one coin
                            // added however many cells held 11.
                            board[row - 2][column + 1] = board[row - 1][column];
                            board[row - 1][column + 1] = board[row][column];
                            board[row - 1][column] = 0;
                            board[row][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

                        } else if (board[row - 2][column + 1] == 25 || board[row - 1][column + 1] == 25
                                || board[row - 2][column + 1] == 26 || board[row - 1][column + 1] == 26) {

                            // 25 or 26 to the upper right caps the rise at the current stepCount.
                            fallLimit = stepCount;

                        } else {                                                                                        //if block is in the way
                            // Any other value to the upper right stops the jump at once and sets
                            // the idle animation.
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }

                    } else {                                                                            //if moving down    

                        // A falling step to the right needs both the cell below-right and the cell
                        // to the right to be 0.
                        if (board[row + 1][column + 1] == 0 && board[row][column + 1] == 0) {

                            //matrix transformation
                            board[row + 1][column + 1] = board[row][column];
                            board[row][column + 1] = board[row - 1][column];
                            board[row][column] = 0;
                            board[row - 1][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

                        } else if ((board[row + 1][column + 1] == 11 && board[row][column + 1] == 0)
                                   || (board[row + 1][column + 1] == 0 && board[row][column + 1] == 11)
                                   || (board[row + 1][column + 1] == 11 && board[row][column + 1] == 11)) {

                            //matrix transformation
                            Score.addCoin(1);

                            // A coin in either landing cell of the right fall adds one coin and is
                            // overwritten.
                            board[row + 1][column + 1] = board[row][column];
                            board[row][column + 1] = board[row - 1][column];
                            board[row][column] = 0;
                            board[row - 1][column] = 0;
                            stepCount++;

                            //scroll
                            game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

                        } else if (board[row + 1][column + 1] == 12 || board[row][column + 1] == 12
                                   || board[row + 1][column + 1] == 13 || board[row][column + 1] == 13
                                   || board[row + 1][column + 1] == 14 || board[row][column + 1] == 14) {

                            // A hazard while falling right resets the jump state before calling
                            // handleGameOver.
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else {
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }


                    }


                } else {
                    // The full arc of 2 * fallLimit steps has run, so the right jump ends here.
                    rightHeld = false;

                    setDirection(1);
                    stepCount = 0;
                    fallLimit = 4;                                                              //stop player moving

                }

                // The animation advances once per call, whatever happened this step.
                getPlayerSprite().nextFrame();

                //step right
            } else if (game.rightHeld && !rightHeld) {


                //matrix transformation

                if (board[row][column + 1] == 0 && board[row - 1][column + 1] == 0) {
                    // Same swap as the left step, using the right-hand cells. scrollX falls by one
                    // tile width, for example by 16 with 16-pixel tiles.
                    int tmp = board[row][column];
                    board[row][column] = board[row][column + 1];
                    board[row][column + 1] = tmp;

                    int tmp2 = board[row - 1][column];
                    board[row - 1][column] = board[row - 1][column + 1];
                    board[row - 1][column + 1] = tmp2;

                    //scroll
                    game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

                } else if (board[row][column + 1] == 12 || board[row - 1][column + 1] == 12) {

                    // Any of 12, 13 or 14 in either right cell ends the game without moving the
                    // player.
                    game.handleGameOver();

                } else if (board[row][column + 1] == 13 || board[row - 1][column + 1] == 13) {

                    game.handleGameOver();

                } else if (board[row][column + 1] == 14 || board[row - 1][column + 1] == 14) {

                    game.handleGameOver();

                } else if (board[row][column + 1] == 11 || board[row - 1][column + 1] == 11) {

                    //matrix transformation
                    Score.addCoin(1);

                    // Coins to the right are cleared and counted once, and the player moves on a
                    // later call.
                    if (board[row][column + 1] == 11) {
                        board[row][column + 1] = 0;
                    }

                    if (board[row - 1][column + 1] == 11) {
                        board[row - 1][column + 1] = 0;
                    }

                }

                //run nextFrame   
                getPlayerSprite().nextFrame();

                //jumping in place after a right jump
            } else if (!game.rightHeld && rightHeld) {

                // Straight hop after a right jump, with the same cell rules as the hop after a
                // left jump, except that it stops with setDirection(1).
                if (stepCount < 2 * fallLimit) {                                                        //check if player not reach end

                    if (stepCount < fallLimit) {                                                        //if moving up

                        // Only the cell above the top half must be 0 for the hop to rise.
                        if (board[row - 2][column] == 0) {

                            //matrix transformation
                            board[row - 2][column] = board[row - 1][column];
                            board[row - 1][column] = board[row][column];
                            board[row][column] = 0;
                            stepCount++;


                        } else if (board[row - 2][column] == 12 || board[row - 2][column] == 13 || board[row - 2][column] == 14) {

                            // The game ends now, and the forced stepCount makes the next call
                            // reset the hop.
                            game.handleGameOver();
                            stepCount = 2 * fallLimit;                                                      //end movement

                        } else if (board[row - 2][column] == 11) {

                            //matrix transformation
                            Score.addCoin(1);

                            board[row - 2][column] = board[row - 1][column];
                            board[row - 1][column] = board[row][column];
                            board[row][column] = 0;
                            stepCount++;


                        } else if (board[row - 2][column] == 20) {

                            //add score
                            Score.addCoin(1);

                            if (board[row - 2][column] == 20) {
                                board[row - 2][column] = 21;
                            }

                            if (board[row - 1][column] == 20) {
                                board[row - 1][column] = 21;
                            }

                            // After a 20 above is turned into 21 and a coin is added, the next
                            // call starts falling.
                            fallLimit = stepCount;

                        } else if (board[row - 2][column] == 24) {

                            //add life
                            game.score.addLives(1);

                            // A 24 above adds one life and becomes 21, capping the rise like a 20
                            // does.
                            if (board[row - 2][column] == 24) {
                                board[row - 2][column] = 21;
                            }

                            if (board[row - 1][column] == 24) {
                                board[row - 1][column] = 21;
                            }

                            // 25 or 26 above caps the rise without changing the board.
                            fallLimit = stepCount;

                        } else if (board[row - 2][column] == 25 || board[row - 2][column] == 26) {

                            fallLimit = stepCount;

                        } else {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }

                    } else {      //if moving down        

                        // Falling shifts the two values down one row into an empty cell below.
                        if (board[row + 1][column] == 0) {

                            //matrix transformation
                            board[row + 1][column] = board[row][column];
                            board[row][column] = board[row - 1][column];
                            board[row - 1][column] = 0;
                            stepCount++;


                        } else if (board[row + 1][column] == 12) {

                            // 12, 13 and 14 below each reset the hop and then call handleGameOver.
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 13) {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 14) {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                            game.handleGameOver();

                        } else if (board[row + 1][column] == 11) {

                            //matrix transformation
                            Score.addCoin(1);

                            board[row + 1][column] = board[row][column];
                            board[row][column] = board[row - 1][column];
                            board[row - 1][column] = 0;
                            stepCount++;

                        } else if (board[row + 1][column] == 20) {

                            // 20, 24, 26, 25 and any unlisted value below all land the hop the
                            // same way.
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        } else if (board[row + 1][column] == 24) {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        } else if (board[row + 1][column] == 26) {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        } else if (board[row + 1][column] == 25) {

                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        } else {

                            // This landing reset is the normal end of a hop onto solid ground.
                            rightHeld = false;

                            setDirection(1);
                            stepCount = 0;
                            fallLimit = 4;                                                              //stop player moving

                        }
                    }


                } else {
                    rightHeld = false;

                    setDirection(1);
                    stepCount = 0;
                    fallLimit = 4;                                                              //stop player moving

                }

                // Advances the animation once for this call.
                getPlayerSprite().nextFrame();

            }

        }


    }

    //fall one cell when nothing solid is below the player
    public final void fallStep() {

        // A straight fall applies only when no jump and no diagonal flag is set. The two player
        // values shift down one row into an empty cell, and dropping becomes true, so update stops
        // reading input until landing.
        if (!leftHeld && !rightHeld && !movingRight && !movingLeft) {

            // The cell under the lower half decides the outcome; only 0 and 11 let the player
            // drop.
            if (board[row + 1][column] == 0) {

                //matrix transformation
                board[row + 1][column] = board[row][column];
                board[row][column] = board[row - 1][column];
                board[row - 1][column] = 0;
                dropping = true;

            } else if (board[row + 1][column] == 11) {

                //matrix transformation
                Score.addCoin(1);

                // A coin below adds one coin and is overwritten by the falling player.
                board[row + 1][column] = board[row][column];
                board[row][column] = board[row - 1][column];
                board[row - 1][column] = 0;
                dropping = true;

            } else if (board[row + 1][column] == 15 || board[row + 1][column] == 12 || board[row + 1][column] == 13 || board[row + 1][column] == 14) {

                // 15 counts as a hazard here along with 12, 13 and 14. dropping keeps its value,
                // so update stays paused if a fall was already under way.
                game.handleGameOver();


            } else {
                // Anything else below counts as ground, so dropping clears and update reads input
                // again on its next call.
                dropping = false;
            }

        } else if (!leftHeld && !rightHeld && movingRight && !movingLeft) {
            // A diagonal fall to the right needs both the cell below-right and the cell to the
            // right to be 0. It moves one row down and one column right per call and lowers
            // scrollX by one tile width, like a right step.
            if (board[row + 1][column + 1] == 0 && board[row][column + 1] == 0) {

                //matrix transformation
                board[row + 1][column + 1] = board[row][column];
                board[row][column + 1] = board[row - 1][column];
                board[row - 1][column] = 0;
                board[row][column] = 0;
                dropping = true;

                //scroll
                game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

            } else if ((board[row + 1][column + 1] == 11 && board[row][column + 1] == 0)
                    || (board[row + 1][column + 1] == 0 && board[row][column + 1] == 11)
                    || (board[row + 1][column + 1] == 11 && board[row][column + 1] == 11)) {

                //matrix transformation
                Score.addCoin(1);

                // Same coin rule as the jumps: 11 mixed only with 0 in the two landing cells, and
                // one coin per move.
                board[row + 1][column + 1] = board[row][column];
                board[row][column + 1] = board[row - 1][column];
                board[row - 1][column] = 0;
                board[row][column] = 0;
                dropping = true;

                //scroll
                game.scrollX -= game.tileSprite.getWidth();                                      //scroll right

            } else if (board[row + 1][column + 1] == 15 || board[row + 1][column + 1] == 12 || board[row + 1][column + 1] == 13
                    || board[row + 1][column + 1] == 14 || board[row][column + 1] == 15 || board[row][column + 1] == 12
                    || board[row][column + 1] == 13 || board[row][column + 1] == 14) {

                // A hazard in either landing cell, including 15, ends the game without moving the
                // player.
                game.handleGameOver();

            } else {
                // Landing clears movingRight as well as dropping, so the next fall is straight
                // down unless the flag is set again.
                movingRight = false;
                dropping = false;
            }
        } else if (!leftHeld && !rightHeld && !movingRight && movingLeft) {
            // Mirror of the right diagonal fall: one row down and one column left per call, with
            // scrollX rising by one tile width.
            if (board[row + 1][column - 1] == 0 && board[row][column - 1] == 0) {

                //matrix transformation
                board[row + 1][column - 1] = board[row][column];
                board[row][column - 1] = board[row - 1][column];
                board[row - 1][column] = 0;
                board[row][column] = 0;
                dropping = true;

                //scroll
                game.scrollX += game.tileSprite.getWidth();                                      //scroll left

            } else if ((board[row + 1][column - 1] == 11 && board[row][column - 1] == 0)
                    || (board[row + 1][column - 1] == 0 && board[row][column - 1] == 11)
                    || (board[row + 1][column - 1] == 11 && board[row][column - 1] == 11)) {

                //matrix transformation
                Score.addCoin(1);

                // A coin in either left landing cell adds one coin and is overwritten.
                board[row + 1][column - 1] = board[row][column];
                board[row][column - 1] = board[row - 1][column];
                board[row - 1][column] = 0;
                board[row][column] = 0;
                dropping = true;

                //scroll
                game.scrollX += game.tileSprite.getWidth();                                      //scroll left

            } else if (board[row + 1][column - 1] == 15 || board[row + 1][column - 1] == 12 || board[row + 1][column - 1] == 13
                    || board[row + 1][column - 1] == 14 || board[row][column - 1] == 15 || board[row][column - 1] == 12
                    || board[row][column - 1] == 13 || board[row][column - 1] == 14) {

                // A hazard in either left landing cell, including 15, ends the game without moving
                // the player.
                game.handleGameOver();

            } else {
                // Landing clears movingLeft and dropping, so the next fall is straight down.
                movingLeft = false;
                dropping = false;
            }
        }
    }
}
