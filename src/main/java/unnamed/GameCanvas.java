/*
 * Runs a side-scrolling tile game on a full-screen MIDP canvas. The current level is a private
 * copy of a grid of tile codes; each paint draws the visible columns together with pooled enemies,
 * the player, the on-screen buttons, a header of lives, coins and best score, and any status
 * overlay. Key and pointer events become flags on this canvas and on Player, which other game
 * objects read. A java.util.Timer running a FrameTask starts on the first paint and stops in
 * exitGame. The game only draws and accepts input when the canvas width equals
 * ScreenConfig.supportedWidth.
 */
package unnamed;

import MidLet.ApplicationMidlet;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas {
	private ApplicationMidlet midlet;
	public Score score;
	/**
	 * Header height: 35 on screens up to 240 pixels tall, otherwise 50. It is also copied to
	 * GameScreen.headerHeight and bounds the tap strips in pointerReleased.
	 */
	private int TOP_MARGIN;
	private int margin = 5;
	/**
	 * Selection index: 0 is the top logo item, itemCount + 1 the bottom banner, and itemCount the
	 * game itself; keyPressed pauses play whenever the selection is anything other than the game.
	 */
	private int selectedItem = 1;
	private int itemCount = 1;
	public int timerPeriod = 100;
	
	private TextRenderer textRenderer;
	/**
	 * Bounds that selectedItem wraps between, set from arrowVisible; with {true, false} and
	 * itemCount 1 the range is 0 to 1.
	 */
	private int minItem,
	     maxItem;
	/**
	 * Index 0 shows the top logo and makes it selectable; index 1 does the same for the bottom
	 * banner.
	 */
	private boolean[] arrowVisible = { true, false };
	private Timer timer;
	/**
	 * Horizontal map scroll in pixels, read by paint to find the first column and the sub-tile
	 * offset; moveLeft treats values below minus half a tile as room to walk left.
	 */
	public int scrollX = 0;
	/**
	 * drawY is the pixel row of the cell being drawn and returns to 0 after each column; the two
	 * indexes pick the next pooled enemy and persist from frame to frame.
	 */
	private int drawY = 0,
		 enemyIndex = 0,
		 tallEnemyIndex = 0;
	public int drawX = 0;
	
	public int canvasWidth;
	private int canvasHeight;
	/**
	 * Number of pool slots in use; the constructor relies on the starting value 5, and paint later
	 * recomputes both counts, capped at 5.
	 */
	private int enemyCount = 5,
		 tallEnemyCount = 5;
	
	public boolean ready = true,
		       playing = false;
	private boolean unsupportedOrientation = false;
	public boolean gameOver = false,
		       actionPressed = false,
		       leftHeld = false,
		       rightHeld = false,
		       paused = false;
	
	/**
	 * Shared with LevelMap.levelCache; its frame number is the tile code, so frames must be
	 * ordered by code.
	 */
	public Sprite tileSprite;
	private EnemyOne[] enemies;
	private EnemyTwo[] tallEnemies;
	private Sprite leftButton;
	private Sprite rightButton;
	private Sprite jumpButton;
	private Sprite pauseSprite;
	private Sprite readySprite;
	private Sprite nextLevelSprite;
	private Sprite gameOverSprite;
	
	LevelMap levelMap;
	private Controls controls;
	Player player;
	BackgroundLayer background;
	
	/**
	 * Private copy of the current map, indexed [row][column], and handed to Player and the enemies
	 * as their board.
	 */
	private int[][] level;
	
	public GameCanvas(ApplicationMidlet midlet) {
		super();
		
		setFullScreenMode(true);
		
		this.midlet = midlet;
		
		controls = new Controls(this);
		background = new BackgroundLayer(this);
		textRenderer = new TextRenderer();
		
		// Only the first five slots of each pool are filled, and every loop over the pools stops
		// at five.
		enemies = new EnemyOne[10];
		tallEnemies = new EnemyTwo[10];
		
		player = new Player(this);
		score = new Score(this);
		for (int i = 0; i < enemyCount; i++) {
			enemies[i] = new EnemyOne(this);
			tallEnemies[i] = new EnemyTwo(this);
		}
		levelMap = new LevelMap();
		
		// Must run before loadImages, because the tile size is derived from canvasHeight.
		updateSize(ScreenConfig.supportedWidth);
		
		if (canvasHeight <= 240) {
			TOP_MARGIN = 35;
		} else {
			TOP_MARGIN = 50;
		}
		
		GameScreen.headerHeight = TOP_MARGIN;
		
		scrollX = 0;
		drawY = 0;
		levelMap.currentLevel = 0;
		background.initOrigin();
		
		loadImages();
		
		// The selection range follows which header items are shown, so a hidden item can never be
		// reached by key cycling.
		if (arrowVisible[0]) {
			minItem = 0;
		} else {
			minItem = 1;
		}
		
		if (arrowVisible[1]) {
			maxItem = itemCount + 1;
		} else {
			maxItem = itemCount;
		}
	}
	
	/**
	 * Resets the scroll, the enemies, the player's direction and the level, then copies Level1.
	 * Unlike restartGame it calls player.resetDirection rather than player.reset and leaves Score
	 * alone.
	 */
	public final void newGame() {
		background.selectImage(levelMap.currentLevel);
		background.scrollX = 0;
		background.scrollY = 0;
		BackgroundLayer.scrollingLeft = true;
		BackgroundLayer.scrollingRight = false;
		for (int i = 0; i < 5; i++) {
			enemies[i].reset();
			tallEnemies[i].reset();
		}
		player.resetDirection();
		ready = true;
		scrollX = 0;
		drawY = 0;
		levelMap.currentLevel = 0;
		loadLevel(Level1.map);
	}
	
	protected final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
		if (!unsupportedOrientation) {
			// The background image is drawn twice side by side, so a full image still covers the
			// screen while it scrolls.
			background.sprite.setFrame(0);
			background.sprite.setTransform(Sprite.TRANS_NONE);
			background.sprite.setPosition(background.scrollX, 0);
			background.sprite.paint(g);
			background.activeSprite.setFrame(0);
			background.activeSprite.setTransform(Sprite.TRANS_NONE);
			background.activeSprite.setPosition(background.scrollX + background.sprite.getWidth(), 0);
			background.activeSprite.paint(g);
			
			int startX;
			// The first visible column comes from the scroll divided by the tile width. For
			// example, with a tile width of 16 and scrollX -40, the quotient is -2, which is
			// negated to 2.
			if ((startX = scrollX / tileSprite.getWidth()) < 0) {
				startX = -startX;
			}
			
			// Sub-tile offset. With the same numbers, -40 % 16 = -8, so column 2 starts 8 pixels
			// off the left edge and drawX grows from there.
			drawX = scrollX % tileSprite.getWidth();
			
			// Draws the columns that fit on the screen plus three more. A 240-pixel width with
			// 16-pixel tiles draws 18 columns from startX.
			int finishX = startX + canvasWidth / tileSprite.getWidth() + 3;
			
			int enemyTiles = 0;
			int tallEnemyTiles = 0;
			for (int x = startX; x < finishX; x++) {
				for (int y = 0; y < levelMap.rows[levelMap.currentLevel]; y++) {
					if (level[y][x] == 12) {
						enemyTiles++;
					}
					if (level[y][x] == 14) {
						tallEnemyTiles++;
					}
					// Both counts grow while the grid is walked, so at any cell they hold only the
					// enemy tiles met so far in this frame, up to the five pooled enemies; the pool
					// index is compared against this running count.
					enemyCount = Math.min(enemyTiles, 5);
					tallEnemyCount = Math.min(tallEnemyTiles, 5);
					
					// 12 places an enemy, 14 a tall enemy, 18 the player; 0, 13 and 17 draw nothing
					if (level[y][x] == 0) {
					}
					else if (level[y][x] == 1) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 2) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 3) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 4) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 5) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 6) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 7) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 8) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 9) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 10) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 11) {
						// The coin is drawn at the current cell's pixel position.
						drawCoin(g, drawX, drawY);
					}
					else if (level[y][x] == 12) {
						// Each enemy tile met this frame takes the next pooled EnemyOne, wrapping to
						// the first once the index reaches the running count.
						if (enemyIndex >= enemyCount) {
							enemyIndex = 0;
						}
						if (enemyIndex < enemyCount) {
							enemies[enemyIndex].active = true;
							enemies[enemyIndex].movingLeft = true;
							enemies[enemyIndex].column = x;
							enemies[enemyIndex].row = y;
							enemies[enemyIndex].map = level;
							// The enemy's own offsetX shifts its sprite left within the cell.
							enemies[enemyIndex].getSprite().setPosition(drawX - enemies[enemyIndex].offsetX, drawY);
							enemies[enemyIndex].getSprite().paint(g);
							System.out.println("Enemy1 " + x + " " + y);
							enemyIndex++;
						}
					}
					else if (level[y][x] == 13) {
					}
					else if (level[y][x] == 14) {
						if (tallEnemyIndex >= tallEnemyCount) {
							tallEnemyIndex = 0;
						}
						if (tallEnemyIndex < tallEnemyCount) {
							tallEnemies[tallEnemyIndex].active = true;
							tallEnemies[tallEnemyIndex].movingLeft = true;
							tallEnemies[tallEnemyIndex].column = x;
							tallEnemies[tallEnemyIndex].row = y;
							tallEnemies[tallEnemyIndex].map = level;
							// The tall enemy's sprite is placed one tile height above its cell.
							tallEnemies[tallEnemyIndex].getSprite().setPosition(drawX - tallEnemies[tallEnemyIndex].offsetX, drawY - tileSprite.getHeight());
							tallEnemies[tallEnemyIndex].getSprite().paint(g);
							System.out.println("Enemy2 " + x + " " + y);
							tallEnemyIndex++;
						}
					}
					else if (level[y][x] == 15) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 16) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 17) {
					}
					else if (level[y][x] == 18) {
						// Player's grid position and board are refreshed from the map on every
						// frame in which its tile is visible.
						player.column = x;
						player.row = y;
						player.board = level;
						player.getPlayerSprite().setPosition(drawX, drawY - tileSprite.getHeight());
						player.getPlayerSprite().paint(g);
						System.out.println("Player " + x + " " + y);
					}
					else if (level[y][x] == 19) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 20) {
						drawSurprise(g);
					}
					else if (level[y][x] == 21) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 22) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 23) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 24) {
						drawSurprise(g);
					}
					else if (level[y][x] == 25) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 26) {
						drawTile(g, x, y, level);
					}
					else if (level[y][x] == 27) {
						drawTile(g, x, y, level);
					}
					// Moves down one row; the column loop resets this to 0 and steps drawX one
					// tile to the right.
					drawY += tileSprite.getHeight();
				}
				drawY = 0;
				drawX += tileSprite.getWidth();
			}
			
			// Buttons sit along the bottom edge: left at the left corner, right beside it, jump at
			// the right corner. pointerPressed tests these same rectangles.
			leftButton.setFrame(0);
			leftButton.setPosition(0, canvasHeight - leftButton.getHeight());
			leftButton.paint(g);
			
			rightButton.setFrame(0);
			rightButton.setPosition(leftButton.getWidth(), canvasHeight - rightButton.getHeight());
			rightButton.paint(g);
			
			jumpButton.setFrame(0);
			jumpButton.setPosition(canvasWidth - jumpButton.getWidth(), canvasHeight - jumpButton.getHeight());
			jumpButton.paint(g);
			
			// The header coin sits one tile left of centre, and its count text starts at the
			// centre.
			drawCoin(g, canvasWidth / 2 - tileSprite.getWidth(), TOP_MARGIN + margin);
			
			String txtLives = "X" + Score.lives;
			String txtCoins = "X" + Score.coinCount;
			String textBest = "Best";
			String txtScore = Score.highScore + "";
			// The lives text is right-aligned by its length times CHAR_WIDTH, and the icon sits
			// just left of it. Vertical offsets use half the difference between the icon height
			// and CHAR_WIDTH.
			player.getFlipperSprite().setPosition(canvasWidth - player.getFlipperSprite().getWidth() - txtLives.length() * textRenderer.CHAR_WIDTH, TOP_MARGIN + margin);
			player.getFlipperSprite().paint(g);
			textRenderer.drawString(g, txtLives, canvasWidth - txtLives.length() * textRenderer.CHAR_WIDTH,
					TOP_MARGIN + margin + (player.getFlipperSprite().getHeight() - textRenderer.CHAR_WIDTH) / 2, 3, 1, 0, 1);
			textRenderer.drawString(g, txtCoins, canvasWidth / 2,
					TOP_MARGIN + margin + (controls.getCoinSprite().getHeight() - textRenderer.CHAR_WIDTH) / 2,
					3, 1, 0, 1);
			textRenderer.drawString(g, textBest, margin,
					TOP_MARGIN + margin + (player.getFlipperSprite().getHeight() - textRenderer.CHAR_WIDTH) / 2,
					3, 1, 0, 1);
			textRenderer.drawString(g, txtScore, margin,
					TOP_MARGIN + margin * 2 + (player.getFlipperSprite().getHeight() - textRenderer.CHAR_WIDTH) / 2 + textRenderer.CHAR_WIDTH,
					3, 1, 0, 1);
			
			if (paused) {
				pauseSprite.setPosition((canvasWidth - pauseSprite.getWidth()) / 2,
						(canvasHeight - pauseSprite.getHeight()) / 2);
				pauseSprite.paint(g);
			}
			
			// Overlays appear only when neither playing nor paused. If not ready, the next-level
			// image uses frame 1 on level 6, the last one showLevelScreen loads. If ready and
			// over, the game-over image uses frame 1 when lives equal 3. Otherwise the ready image
			// is shown.
			if (!playing && !paused) {
				if (!ready) {
					if (levelMap.currentLevel == 6) {
						nextLevelSprite.setFrame(1);
					} else {
						nextLevelSprite.setFrame(0);
					}
					nextLevelSprite.setPosition((canvasWidth - nextLevelSprite.getWidth()) / 2, (canvasHeight - nextLevelSprite.getHeight()) / 2);
					nextLevelSprite.paint(g);
				} else {
					if (gameOver) {
						if (Score.lives == 3) {
							gameOverSprite.setFrame(1);
						} else {
							gameOverSprite.setFrame(0);
						}
						gameOverSprite.setPosition((canvasWidth - gameOverSprite.getWidth()) / 2, (canvasHeight - gameOverSprite.getHeight()) / 2);
						gameOverSprite.paint(g);
					} else {
						readySprite.setPosition((canvasWidth - readySprite.getWidth()) / 2, (canvasHeight - readySprite.getHeight()) / 2);
						readySprite.paint(g);
					}
				}
			}
		} else {
			textRenderer.drawString(g, "Not supported",
					canvasWidth / 2, canvasHeight / 2,
					5, 6, 0, 1);
			
			textRenderer.drawString(g, "Change Orientarion",
					canvasWidth / 2,
					canvasHeight / 2 + textRenderer.CHAR_HEIGHT + margin,
					5, 6, 0, 1);
		}
		
		if (!unsupportedOrientation) {
			// Yellow two-pixel bars mark a selected header item. Any exception here is swallowed,
			// so the timer set-up below still runs.
			try {
				if (selectedItem == 0) {
					g.setColor(255, 255, 0);
					g.fillRect((canvasWidth - GameScreen.logoImage.getWidth()) / 2, TOP_MARGIN, GameScreen.logoImage.getWidth(), 2);
				}
				
				if (selectedItem == itemCount + 1) {
					g.setColor(255, 255, 0);
					g.fillRect((canvasWidth - GameScreen.logoImage.getWidth()) / 2, canvasHeight - (TOP_MARGIN + 2), GameScreen.logoImage.getWidth(), 2);
				}
				
				if (arrowVisible[0]) {
					GameScreen.logoSprite.setFrame(0);
					GameScreen.logoSprite.setTransform(Sprite.TRANS_NONE);
					GameScreen.logoSprite.setPosition((canvasWidth - GameScreen.logoSprite.getWidth()) / 2,
							TOP_MARGIN - GameScreen.logoSprite.getHeight());
					GameScreen.logoSprite.paint(g);
				}
				
				if (arrowVisible[1]) {
					GameScreen.bannerSprite.setFrame(0);
					GameScreen.bannerSprite.setTransform(Sprite.TRANS_NONE);
					GameScreen.bannerSprite.setPosition((canvasWidth - GameScreen.logoSprite.getWidth()) / 2,
							canvasHeight - TOP_MARGIN);
					GameScreen.bannerSprite.paint(g);
				}
			} catch (Exception ignored) {
			}
			
			// The menu image sits at the top right; pointerReleased treats taps there as a request
			// to exit.
			if (ImageUtil.menuState == 0) {
				g.drawImage(ImageUtil.menuImage, canvasWidth - ImageUtil.menuImage.getWidth(), 0, Graphics.TOP | Graphics.LEFT);
			}
		}
		
		// The frame timer is started lazily on the first paint after the game is shown, and only
		// once, because the field keeps the reference until exitGame cancels it.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new FrameTask(this), timerPeriod, timerPeriod);
		}
	}
	
	private void drawCoin(Graphics g, int x, int y) {
		controls.getCoinSprite().setPosition(x, y);
		controls.getCoinSprite().paint(g);
	}
	
	/**
	 * Uses the drawX and drawY fields, so it must be called from inside the grid loop in paint.
	 */
	private void drawSurprise(Graphics g) {
		controls.getSurpriseSprite().setPosition(drawX, drawY);
		controls.getSurpriseSprite().paint(g);
	}
	
	/**
	 * The tile code doubles as the frame index of the tile sprite.
	 */
	private void drawTile(Graphics g, int x, int y, int[][] level) {
		tileSprite.setFrame(level[y][x]);
		tileSprite.setPosition(drawX, drawY);
		tileSprite.paint(g);
	}
	
	/**
	 * Negative key codes: -1 and -2 cycle the selection with wrap-around, -3 and -4 move, -5 jumps
	 * or activates the selection, and -7 exits. For example, from selection 0, code -1 gives -1,
	 * which wraps to maxItem 1, the game item, so play unpauses.
	 */
	protected final void keyPressed(int keyCode) {
		if (!unsupportedOrientation) {
			switch (keyCode) {
			case -1:
				selectedItem--;
				if (selectedItem < minItem) {
					selectedItem = maxItem;
				}
				if (selectedItem != itemCount) {
					paused = true;
				}
				if (selectedItem == itemCount) {
					paused = false;
				}
				break;
			case -2:
				selectedItem++;
				if (selectedItem > maxItem) {
					selectedItem = minItem;
				}
				if (selectedItem != itemCount) {
					paused = true;
				}
				if (selectedItem == itemCount) {
					paused = false;
				}
				break;
			case -3:
				moveLeft();
				break;
			case -4:
				moveRight();
				break;
			case -5:
				jump();
				break;
			case -6:
				break;
			case -7:
				exitGame();
				break;
			}
		}
	}
	
	/**
	 * Releasing -3 or -4 clears the movement flags; both helpers clear the same four flags.
	 * Releases of -1 and -2 do nothing, and releasing -5 is not handled.
	 */
	protected final void keyReleased(int keyCode) {
		if (!unsupportedOrientation) {
			switch (keyCode) {
			case -1:
				break;
			case -2:
				break;
			case -3:
				clearMoveFlags();
				break;
			case -4:
				clearJumpFlags();
				break;
			}
		}
	}
	
	/**
	 * The first rectangle that contains the point wins. The jump test also accepts x equal to
	 * canvasWidth.
	 */
	protected final void pointerPressed(int x, int y) {
		if (!unsupportedOrientation) {
			if (x >= 0 && x < leftButton.getWidth() &&
					y >= canvasHeight - leftButton.getHeight() && y < canvasHeight) {
				moveLeft();
				return;
			}
			
			if (x >= leftButton.getWidth() && x < leftButton.getWidth() + rightButton.getWidth() &&
					y >= canvasHeight - rightButton.getHeight() && y < canvasHeight) {
				moveRight();
				return;
			}
			
			if (x >= canvasWidth - jumpButton.getWidth() && x <= canvasWidth &&
					y >= canvasHeight - jumpButton.getHeight() && y < canvasHeight) {
				jump();
				return;
			}
		}
	}
	
	/**
	 * Every release first clears the movement flags. A tap on the right of the top strip exits; a
	 * tap on its left activates the logo item through the -5 path; a tap on the bottom strip
	 * activates the banner. Any other tap selects the game item and unpauses.
	 */
	protected final void pointerReleased(int x, int y) {
		if (!unsupportedOrientation) {
			clearMoveFlags();
			
			clearJumpFlags();
			
			if (y < TOP_MARGIN && x > canvasWidth - ImageUtil.menuImage.getWidth()) {
				exitGame();
				return;
			}
			
			if (y < TOP_MARGIN && arrowVisible[0] && x < canvasWidth - ImageUtil.menuImage.getWidth()) {
				selectedItem = 0;
				keyPressed(-5);
				return;
			}
			
			if (y >= canvasHeight - TOP_MARGIN && arrowVisible[1]) {
				selectedItem = itemCount + 1;
				keyPressed(-5);
				return;
			}
			
			selectedItem = 1;
			paused = false;
		}
	}
	
	protected final void pointerDragged(int x, int y) {
	}
	
	/**
	 * Resets all game state before handing control back to the midlet's menu screen.
	 */
	final void exitGame() {
		// No timer runs yet when the game is left before its first paint; the next paint starts a
		// new one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		restartGame();
		midlet.StartMenuScreen();
	}
	
	/**
	 * Works only while playing and unpaused. Facing is switched even when movement is refused.
	 * Movement is blocked while the right flag is held, or while scrollX is not below minus half a
	 * tile: with 16-pixel tiles it must be under -8, so at the level start the player can turn
	 * left but not walk.
	 */
	private void moveLeft() {
		if (!paused && playing) {
			actionPressed = true;
			if (player.facing != 0) {
				player.setDirection(0);
				player.facing = 0;
			}
			if (!rightHeld && scrollX < -tileSprite.getWidth() / 2) {
				player.movingLeft = true;
				leftHeld = true;
				if (player.rightHeld) {
					player.rightHeld = false;
					player.leftHeld = true;
				}
			}
		}
	}
	
	/**
	 * Like moveLeft but with no scroll limit; only a held left flag blocks it.
	 */
	private void moveRight() {
		if (!paused && playing) {
			actionPressed = true;
			if (player.facing != 1) {
				player.setDirection(1);
				player.facing = 1;
			}
			if (!leftHeld) {
				player.movingRight = true;
				rightHeld = true;
				if (player.leftHeld) {
					player.rightHeld = true;
					player.leftHeld = false;
				}
			}
		}
	}
	
	/**
	 * On either header item this pauses and makes a platform request. On the game item, with the
	 * player playing and not dropping, it sets the held flag for the current facing and direction
	 * 2 for facing 0 or 3 for facing 1.
	 */
	private void jump() {
		if (selectedItem == 0) {
			openPlatformUrl();
			return;
		}
		else if (selectedItem == 1 && !player.dropping && playing) {
			if (player.facing == 0) {
				player.leftHeld = true;
				player.setDirection(2);
				return;
			} else if (player.facing == 1) {
				player.rightHeld = true;
				player.setDirection(3);
				return;
			}
		}
		else if (selectedItem == itemCount + 1) {
			openPlatformUrl();
		}
	}
	
	/**
	 * Does nothing while paused, so held flags survive a pause.
	 */
	private void clearMoveFlags() {
		if (!paused) {
			player.movingRight = false;
			player.movingLeft = false;
			rightHeld = false;
			leftHeld = false;
		}
	}
	
	private void clearJumpFlags() {
		if (!paused) {
			player.movingLeft = false;
			player.movingRight = false;
			leftHeld = false;
			rightHeld = false;
		}
	}
	
	/**
	 * Pauses before the request; any exception from platformRequest is swallowed.
	 */
	private void openPlatformUrl() {
		try {
			paused = true;
			midlet.platformRequest(GameScreen.logoUrl);
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * A full reset to level 0, including Score and the background image, followed by a fresh copy
	 * of Level1.
	 */
	public final void restartGame() {
		player.reset();
		clearMoveFlags();
		clearJumpFlags();
		for (int i = 0; i < 5; i++) {
			enemies[i].reset();
			tallEnemies[i].reset();
		}
		levelMap.currentLevel = 0;
		background.selectImage(levelMap.currentLevel);
		scrollX = 0;
		Score.reset();
		loadLevel(Level1.map);
	}
	
	public final void handleGameOver() {
		player.reset();
		clearMoveFlags();
		clearJumpFlags();
		// gameOver is set just before it is tested, so the life deduction and scroll reset always
		// run.
		gameOver = true;
		for (int i = 0; i < 5; i++) {
			enemies[i].reset();
			tallEnemies[i].reset();
		}
		if (gameOver) {
			score.addLives(-1);
			scrollX = 0;
		}
		// The current level is copied again from its source map, so changes made through the
		// shared grid are discarded.
		showLevelScreen();
	}
	
	/**
	 * Maps levels 0 to 6 to Level1 through Level7; any other value keeps the current grid.
	 * loadLevel reads the sizes for currentLevel, so that field must be set first.
	 */
	final void showLevelScreen() {
		if (levelMap.currentLevel == 0) {
			loadLevel(Level1.map);
		} else if (levelMap.currentLevel == 1) {
			loadLevel(Level2.map);
		} else if (levelMap.currentLevel == 2) {
			loadLevel(Level3.map);
		} else if (levelMap.currentLevel == 3) {
			loadLevel(Level4.map);
		} else if (levelMap.currentLevel == 4) {
			loadLevel(Level5.map);
		} else if (levelMap.currentLevel == 5) {
			loadLevel(Level6.map);
		} else if (levelMap.currentLevel == 6) {
			loadLevel(Level7.map);
		}
	}
	
	/**
	 * Losing visibility pauses play and puts the selection back on the game item; showNotify
	 * resumes it unless the width is unsupported.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		paused = true;
		selectedItem = 1;
	}
	
	/**
	 * Returning to view always resumes unless the width is unsupported.
	 */
	protected final void showNotify() {
		super.showNotify();
		paused = unsupportedOrientation;
		selectedItem = 1;
	}
	
	/**
	 * The given width and height are ignored and reread from the canvas. Images are reloaded
	 * because their size derives from the height, but the cached tile sprite keeps the size it had
	 * when first created.
	 */
	public final void sizeChanged(int w, int h) {
		updateSize(ScreenConfig.supportedWidth);
		loadImages();
		repaint();
	}
	
	// the game is only playable when the canvas has the supported width
	private void updateSize(int requiredWidth) {
		canvasWidth = getWidth();
		canvasHeight = getHeight();
		// For example, a canvas wider or narrower than the supported width sets the flag, and
		// paint then shows only the message.
		if (requiredWidth == canvasWidth) {
			unsupportedOrientation = false;
			paused = false;
		} else {
			unsupportedOrientation = true;
			paused = true;
		}
	}
	
	/**
	 * Tiles are square: canvasHeight / rows of level 0, plus 1. A 320-pixel height with 20 rows
	 * gives 17-pixel tiles, and the buttons are scaled to 3 by 2 tiles. The next-level and
	 * game-over images are split into two half-width frames. An IOException stops loading and
	 * leaves any sprite not yet built as it was.
	 */
	private void loadImages() {
		try {
			pauseSprite = new Sprite(Image.createImage("/res/game/pause.png"));
			readySprite = new Sprite(Image.createImage("/res/game/ready.png"));
			Image img = Image.createImage("/res/game/next_level.png");
			nextLevelSprite = new Sprite(img,
					img.getWidth() / 2, img.getHeight());
			Image img2 = Image.createImage("/res/game/gameover.png");
			gameOverSprite = new Sprite(img2,
					img2.getWidth() / 2, img2.getHeight());
			
			int tileSize = canvasHeight / levelMap.rows[0] + 1;
			int tileWidth = tileSize;
			int tileHeight = tileSize;
			if (LevelMap.levelCache == null) {
				LevelMap.levelCache = new Sprite(levelMap.getTileImage(tileWidth, tileHeight), tileWidth, tileHeight);
			}
			tileSprite = LevelMap.levelCache;
			controls.load(tileWidth, tileHeight);
			background.loadImages();
			player.loadSprites(tileWidth, tileHeight);
			for (int i = 0; i < 5; i++) {
				enemies[i].loadImage(tileWidth, tileHeight);
				tallEnemies[i].loadImage(tileWidth, tileHeight);
			}
			leftButton = new Sprite(ImageUtil.scale(Image.createImage("/res/game/left.png"),
					tileWidth * 3, tileHeight * 2));
			jumpButton = new Sprite(ImageUtil.scale(Image.createImage("/res/game/jump.png"),
					tileWidth * 3, tileHeight * 2));
			rightButton = new Sprite(ImageUtil.scale(Image.createImage("/res/game/right.png"),
					tileWidth * 3, tileHeight * 2));
		} catch (IOException ignored) {
		}
	}
	
	/**
	 * Copies element by element, so edits to level never reach the source map arrays. The source
	 * must be at least as large as the sizes LevelMap lists for currentLevel.
	 */
	private void loadLevel(int[][] map) {
		level = new int[levelMap.rows[levelMap.currentLevel]][levelMap.columns[levelMap.currentLevel]];
		for (int x = 0; x < levelMap.columns[levelMap.currentLevel]; x++) {
			for (int y = 0; y < levelMap.rows[levelMap.currentLevel]; y++) {
				level[y][x] = map[y][x];
			}
		}
	}
}
