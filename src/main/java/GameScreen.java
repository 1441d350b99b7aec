/*
 * Runs one round of a match-three puzzle on an 8×8 grid of Tile objects. update advances two
 * machines each tick: a game state (0 intro countdown, 1 play, 2 reshuffle, 3 game over) and a
 * board state (0 idle, 1 swap, 2 swap back, 3 clearing, 4 falling) that steps the tiles' own
 * animations. Keys move a cursor and start swaps through trySwap. clearMatches scores lines of
 * three and refills a time gauge that drains during play and ends the round at zero. start must
 * run before update or paint, since it builds the board and font.
 */
import javax.microedition.lcdui.Canvas;

public class GameScreen implements Screen
{
	private GameController host;
	private HighScores scores;
	/**
	 * Indexed [x][y] with y growing downward, so row 0 is the top, where new gems appear.
	 */
	private Tile[][] grid;
	private byte boardState;
	/**
	 * The pair of cells being swapped, kept so board states 1 and 2 can tick and exchange the same
	 * two tiles.
	 */
	private int firstX;
	private int firstY;
	private int secondX;
	private int secondY;
	private int cursorX;
	private int cursorY;
	/**
	 * 0 means the cursor moves, 2 means a cell is selected and the next direction swaps, and 1
	 * locks input while the board animates.
	 */
	private byte cursorMode;
	private int animTick;
	/**
	 * Three looping counters, one per header animation, which update turns into frame indices in
	 * levels.
	 */
	private int[] phases = { 0, 0, 0 };
	private int[] levels = { 0, 0, 0 };
	/**
	 * Time left, from 0 to 1000: it drops by one per play tick and gains 100 per cleared line,
	 * capped at 1000.
	 */
	private int gauge;
	private int state;
	/**
	 * Countdown for game states 0, 2 and 3, set by setState.
	 */
	private int timer;
	/**
	 * Game-over animation progress; animIndex and bounce climb to a last frame and hold there.
	 */
	private int frame;
	private int animIndex;
	private int bounce;
	private BitmapFont font;
	/**
	 * Bounding box, width by height, of each entry in patterns.
	 */
	private byte[] patternWidths = { 4, 4, 3, 3, 3, 3, 3, 3, 1, 1, 2, 2, 2, 2, 2, 2 };
	private byte[] patternHeights = { 1, 1, 2, 2, 2, 2, 2, 2, 4, 4, 3, 3, 3, 3, 3, 3 };
	/**
	 * Cell indices inside the box, read as x = index % width and y = index / width; each set is
	 * three cells that one swap could line up, e.g. width 3 with {1,2,3} is (1,0), (2,0), (0,1).
	 */
	private byte[][] patterns = {
			{ 0, 1, 3 }, { 0, 2, 3 },
			{ 1, 2, 3 }, { 0, 2, 4 }, { 0, 1, 5 }, { 0, 4, 5 }, { 1, 3, 5 }, { 2, 3, 4 },
			{ 0, 1, 3 }, { 0, 2, 3 },
			{ 1, 2, 4 }, { 0, 3, 4 }, { 0, 2, 5 }, { 0, 3, 5 }, { 1, 2, 5 }, { 1, 3, 4 } };
	/**
	 * True while matches made by falling gems are scored; it doubles their points and shows the
	 * chain overlay in paint.
	 */
	private boolean chained;

	public GameScreen(GameController host, HighScores scores){
		this.host = host;
		this.scores = scores;
	}

	/**
	 * TRANSIT_NONE starts a fresh round with a new board and score font; TRANSIT_OVER keeps the
	 * current board and only clears the mode.
	 */
	public void start(){
		SoundManager.play(1, true);
		switch (this.host.getTransitionMode()){
		case GameController.TRANSIT_NONE:
			this.font = new BitmapFont((short) 12,
					new byte[]{ 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 }, 
					(byte) 13,
					new char[]{ '1', '2', '3', '4', '5', '6', '7', '8', '9', '0' });
			this.font.setSpacing(1);
			this.initBoard();
			break;
		case GameController.TRANSIT_OVER:
			this.host.setTransitionMode(GameController.TRANSIT_NONE);
			break;
		}
	}

	public void pause(){
	}

	public void stopGame(){
		SoundManager.stopAll();
		this.host.setTransitionMode(GameController.TRANSIT_BACK);
		this.host.setScreen(GameController.GAME_MENU);
	}

	public void resume(){
	}

	public void update(){
		switch (state) {
		case 0:
			if (timer > 0)
			{
				if (--timer == 0)
					setState(1);
			}
			break;
		case 1:
			// Each row lists where each frame ends: a phase of 45 in row 0 first falls below 60,
			// at index 1, so levels[0] becomes 1.
			int[][] frameEnds = new int[][]{
					{ 30, 60, 90, 120, 140 },
					{ 20, 80, 100, 130, 150, 170, 175 },
					{ 40, 80, 100, 125 } };
			for (int l = 0; l < frameEnds.length; l++)
				for (int s = 0; s < frameEnds[l].length; s++)
					if (phases[l] < frameEnds[l][s]){
						levels[l] = s;
						break;
					}

			// A phase wraps to 0 on reaching its row's last end, so row 0 cycles through 0..139.
			for (int l = 0; l < phases.length; l++){
				phases[l]++;
				if (phases[l] == frameEnds[l][frameEnds[l].length - 1])
					phases[l] = 0;
			}
			animTick++;
			// The gauge drains only in play; reaching zero starts game over.
			if (--gauge == 0)
				setState(3);
			break;
		case 2:
			if (timer > 0)
				if (--timer == 0){
					// Rerolls the whole board until at least one swap can make a line.
					while (!hasPossibleMove()){
						for (int x = 0; x < 8; x++){
							for (int y = 0; y < 8; y++){
								grid[x][y].randomize();
							}
						}
					}
					cursorMode = 0;
					setState(1);
				}
			break;
		case 3:
			frame++;
			if (timer > 0)
				if (--timer == 0){
					if (scores.isHighScore()){
						host.setScreen(GameController.ENTER_NAME);
					}
					else{
						host.setScreen(GameController.MAIN);
					}
				}
			break;
		}
		// Board animation runs every tick whatever the game state, so a swap or fall in progress
		// still finishes.
		switch (boardState) {
		case 1:
			this.grid[firstX][firstY].tick();
			this.grid[secondX][secondY].tick();
			// Both tiles must finish their three-tick moves before their types are exchanged;
			// tiles never change places in grid, only their types do.
			if (grid[firstX][firstY].getState() == 2
					&& grid[secondX][secondY].getState() == 2){
				swapGems(firstX, firstY, secondX, secondY);
				grid[firstX][firstY].setState((byte) 0);
				grid[secondX][secondY].setState((byte) 0);
				// A swap that makes no line plays the reverse move, and board state 2 undoes the
				// exchange.
				if (!clearMatches()){
					grid[firstX][firstY].startMove(firstX, firstY, secondX, secondY);
					grid[secondX][secondY].startMove(secondX, secondY, firstX, firstY);
					boardState = 2;
				}
			}
			break;
		case 2:
			this.grid[firstX][firstY].tick();
			this.grid[secondX][secondY].tick();
			if (grid[firstX][firstY].getState() == 2
					&& grid[secondX][secondY].getState() == 2){
				swapGems(firstX, firstY, secondX, secondY);
				boardState = 0;
				cursorMode = 0;
			}
			break;
		case 3:
			for (int i = 0; i < 8; i++)
			{
				for (int j = 0; j < 8; j++)
				{
					grid[i][j].tick();
				}
			}
			// Falling starts only once every clear animation has reached state 5.
			if (noneClearing()){
				boardState = 4;
			}
			break;
		// Each emptied cell (state 5) takes the type of the idle tile directly above and marks
		// that tile empty, so gaps rise one row per drop while gems fall; the top row gets a new
		// random gem. Because j rises, a newly emptied upper cell waits for the next tick.
		case 4:
			for (int i = 0; i < 8; i++)
			{
				for (int j = 0; j < 8; j++){
					switch (grid[i][j].getState()) {
					case 2:
						grid[i][j].setState((byte) 0);
						break;
					case 3:
						grid[i][j].tick();
						break;
					case 5:
						if (j > 0){
							// The cell waits while the one above is still dropping or clearing.
							if (grid[i][j - 1].getState() == 0){
								grid[i][j].setType(grid[i][j - 1].getType());
								grid[i][j].startDrop();
								grid[i][j - 1].setState((byte) 5);
							}
						}
						else if (j == 0){
							grid[i][j].randomize();
							grid[i][j].startDrop();
						}
						break;
					}
				}
			}
			// Cascades are checked only when the whole board is at rest.
			if (isAllIdle()){
				// set first, so that the lines the falls make score as a chain from the first
				chained = true;
				if (!clearMatches()){
					chained = false;
					boardState = 0;
					// With no further line, play resumes if a move exists; otherwise the board is
					// reshuffled.
					if (hasPossibleMove()){
						cursorMode = 0;
					}
					else{
						setState(2);
					}
				}
			}
			break;
		}
	}

	public void onKeyReleased(int key){
	}

	/**
	 * -7 and -6 leave the round at any time, but only -7 stops the sound.
	 */
	public void onKeyPressed(int key){
		switch (key){
		case -7:
			SoundManager.stopAll();
			this.host.setTransitionMode(GameController.TRANSIT_BACK);
			this.host.setScreen(GameController.GAME_MENU);
			break;
		case -6:
			this.host.setTransitionMode(GameController.TRANSIT_BACK);
			this.host.setScreen(GameController.MAIN);
			break;
		}
		if (state == 1){
			// direction key codes or keypad 2/4/6/8, select with fire or 5
			switch (cursorMode) {
			case 0:
				switch (key) {
				case -5:
				case Canvas.KEY_NUM5:
					// Fire selects the cursor cell; the next direction key tries to swap it with
					// that neighbour.
					cursorMode = 2;
					break;
				case -4:
				case Canvas.KEY_NUM6:
					// The cursor stays within 0..7 on both axes.
					if (cursorX < 7)
						cursorX++;
					break;
				case -3:
				case Canvas.KEY_NUM4:
					if (cursorX > 0)
						cursorX--;
					break;
				case -2:
				case Canvas.KEY_NUM8:
					if (cursorY < 7)
						cursorY++;
					break;
				case -1:
				case Canvas.KEY_NUM2:
					if (cursorY > 0)
						cursorY--;
					break;
				}
				break;
			case 2:
				switch (key) {
				case -4:
				case Canvas.KEY_NUM6:
					trySwap(cursorX, cursorY, cursorX + 1, cursorY);
					break;
				case -3:
				case Canvas.KEY_NUM4:
					trySwap(cursorX, cursorY, cursorX - 1, cursorY);
					break;
				case -2:
				case Canvas.KEY_NUM8:
					trySwap(cursorX, cursorY, cursorX, cursorY + 1);
					break;
				case -1:
				case Canvas.KEY_NUM2:
					trySwap(cursorX, cursorY, cursorX, cursorY - 1);
					break;
				}
				break;
			}
		}
	}

	/**
	 * Image 8 holds two square frames side by side; (animTick % 16) / 8 shows each one for 8 play
	 * ticks, centred on the 21-pixel cell.
	 */
	private void drawHighlight(Renderer g, int x, int y){
		int size = g.getImageHeight(8);
		g.drawSprite(8, x - (size - 21) / 2, y - (size - 21) / 2, size, size, -size * ((animTick % 16) / 8), 0);
	}

	public void paint(Renderer g){
		try{
			// Frames of the game-over strip in image 15: frameOffsets are running sums of
			// frameWidths (85 + 91 = 176), and frameShifts move each frame left by its own amount.
			final int[] frameWidths = new int[]{ 85, 91, 94, 145, 108, 85 };
			final int[] frameOffsets = new int[]{ 0, 85, 176, 270, 415, 523 };
			final int[] frameShifts = new int[]{ 0, 3, 4, 30, 11, 0 };
			final int boardX = 4;
			final int boardY = 37;
			g.drawImage(3, 0, 0);
			if (state != 3)
				g.drawImage(16, 0, 208 - g.getImageHeight(16));
			g.drawSprite(30, 35, 0, 52, 38, -52 * levels[1], 0);
			g.drawSprite(29, 0, 0, 49, 41, -49 * levels[0], 0);
			g.drawSprite(31, 176 - 40, 0, 45, 38, -45 * levels[2], 0);
			for (int x = 0; x < 8; x++)
			{
				for (int y = 0; y < 8; y++)
				{
					// Cells are 21 pixels apart, counted from the board origin at (4, 37).
					grid[x][y].draw(g, x * 21 + boardX, y * 21 + boardY);
				}
			}
			// drawSprite leaves the clip on its last frame, so the full 176×208 screen is restored
			// before more drawing.
			g.setClip(0, 0, 176, 208);
			// While a cell is selected, its in-bounds neighbours are highlighted too.
			if (cursorMode == 2)
			{
				if (cursorX - 1 >= 0)
					drawHighlight(g, (cursorX - 1) * 21 + boardX, (cursorY) * 21 + boardY);
				if (cursorX + 1 < 8)
					drawHighlight(g, (cursorX + 1) * 21 + boardX, (cursorY) * 21 + boardY);
				if (cursorY - 1 >= 0)
					drawHighlight(g, (cursorX) * 21 + boardX, (cursorY - 1) * 21 + boardY);
				if (cursorY + 1 < 8)
					drawHighlight(g, (cursorX) * 21 + boardX, (cursorY + 1) * 21 + boardY);
			}
			drawHighlight(g, (cursorX) * 21 + boardX, (cursorY) * 21 + boardY);
			g.setClip(92, 7, g.getImageWidth(10), g.getImageHeight(10));
			g.drawImage(11, 92, 7);
			int barWidth = g.getImageWidth(10);
			int barHeight = g.getImageHeight(10);
			// The bar width scales with gauge, so 500 of 1000 shows half the bar.
			g.drawSprite(10, 92, 7, barWidth * gauge / 1000, barHeight, 0, 0);
			g.setClip(0, 0, 176, 208);
			String scr = "" + scores.score;
			// Pads to five digits, so 120 becomes 00120.
			for (; scr.length() < 5; scr = "0" + scr);
			font.drawString(g, 93, 18, scr);
			switch (state) {
			case 0:
				g.drawImage(13, 0, 0);
				g.drawImage(4, (176 - g.getImageWidth(4)) / 2, (208 - g.getImageHeight(4)) / 2);
				break;
			case 2:
				g.drawImage(13, 0, 0);
				g.drawImage(14, (176 - g.getImageWidth(14)) / 2, (208 - g.getImageHeight(14)) / 2);
				break;
			case 3:
				g.drawImage(13, 0, 0);
				int i = frame % 12;
				// bounce climbs 0, 1, 2 as frame advances, then holds at 2, leaving the banner 26
				// pixels down.
				bounce = bounce < 2 ? (i / 4) : 2;
				g.drawImage(5, (176 - g.getImageWidth(5)) / 2, bounce * 13);
				i = frame % 24;
				animIndex = animIndex < 5 ? (i / 4) : 5;
				g.drawSprite(15, 45 - frameShifts[animIndex], 208 - g.getImageHeight(15) - 18,
						frameWidths[animIndex], 98, -frameOffsets[animIndex], 0);
				break;
			}
			// The chain overlay stays up while falling matches are scored.
			if (chained){
				g.drawImage(13, 0, 0);
				g.drawImage(21, (176 - g.getImageWidth(21)) / 2, (208 - g.getImageHeight(21)) / 2);
			}
		}catch (Exception e){
			// Any drawing error, such as an image that failed to load, is printed and that frame
			// ends early.
			System.out.println("paint() Exception = > " + e.toString());
		}
	}

	/**
	 * Resets the score, fills the gauge and centres the cursor at (4, 4), with input locked until
	 * the intro ends.
	 */
	private void initBoard(){
		grid = new Tile[8][8];
		for (int x = 0; x < 8; x++)
		{
			for (int y = 0; y < 8; y++)
			{
				grid[x][y] = new Tile();
			}
		}
		boardState = 0;
		cursorX = 4;
		cursorY = 4;
		cursorMode = 1;
		gauge = 1000;
		scores.score = 0;
		setState(0);
	}

	/**
	 * Sets each state's countdown (25 ticks for the intro, 50 for reshuffle and game over);
	 * entering play unlocks the cursor.
	 */
	private void setState(int newState){
		switch (newState){
		case 0:
			this.host.getScreen().pause();
			timer = 25;
			break;
		case 1:
			this.host.getScreen().pause();
			cursorMode = 0;
			break;
		case 2:
			timer = 50;
			break;
		case 3:
			this.host.getScreen().pause();
			timer = 50;
			break;
		}
		this.state = newState;
	}

	/**
	 * Does nothing unless a cell is selected and the neighbour is on the board; otherwise both
	 * tiles start moving and input stays locked until the board settles.
	 */
	private void trySwap(int fromX, int fromY, int toX, int toY){
		if (cursorMode != 2) return;
		if (toX < 0 || toY < 0 || toX >= 8 || toY >= 8) return;
		firstX = fromX;
		firstY = fromY;
		secondX = toX;
		secondY = toY;
		grid[fromX][fromY].startMove(fromX, fromY, toX, toY);
		grid[toX][toY].startMove(toX, toY, fromX, fromY);
		boardState = 1;
		cursorMode = 1;
	}

	/**
	 * The first pass finds vertical triples in each column and the second horizontal triples in
	 * each row. Each triple scores separately, so a run of four counts as two triples: 20 points,
	 * or 40 when chained. Tiles are compared by type only, and any match sets board state 3.
	 */
	private boolean clearMatches(){
		boolean match = false;
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 6; j++)
			{
				if (grid[i][j].getType() == grid[i][j + 1].getType()
						&& grid[i][j].getType() == grid[i][j + 2].getType()){
					grid[i][j].startClear();
					grid[i][j + 1].startClear();
					grid[i][j + 2].startClear();
					gauge += 100;
					gauge = gauge > 1000 ? 1000 : gauge;
					scores.score += 10 * (chained ? 2 : 1);
					match = true;
				}
			}
		}
		for (int i = 0; i < 6; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				if (grid[i][j].getType() == grid[i + 1][j].getType()
						&& grid[i][j].getType() == grid[i + 2][j].getType()){
					grid[i][j].startClear();
					grid[i + 1][j].startClear();
					grid[i + 2][j].startClear();
					gauge += 100;
					gauge = gauge > 1000 ? 1000 : gauge;
					scores.score += 10 * (chained ? 2 : 1);
					match = true;
				}
			}
		}
		if (match) boardState = 3;
		return match;
	}

	private boolean noneClearing(){
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				if (grid[i][j].getState() == 4) return false;
			}
		}
		return true;
	}

	private boolean isAllIdle(){
		for (int i = 0; i < 8; i++)
		{
			for (int j = 0; j < 8; j++)
			{
				if (grid[i][j].getState() != 0) return false;
			}
		}
		return true;
	}

	private void swapGems(int x1, int y1, int x2, int y2){
		int tmp = grid[x1][y1].getType();
		grid[x1][y1].setType(grid[x2][y2].getType());
		grid[x2][y2].setType(tmp);
	}

	/**
	 * True as soon as any pattern fits anywhere on the board.
	 */
	private boolean hasPossibleMove(){
		for (int i = 0; i < patterns.length; i++)
		{
			if (matchesPattern(patternWidths[i], patternHeights[i], patterns[i]))
				return true;
		}
		return false;
	}

	/**
	 * r walks x and c walks y over every placement of the pattern's box inside the board.
	 */
	private boolean matchesPattern(byte width, byte height, byte[] cells){
		try{
			for (int r = 0; r <= 8 - width; r++)
			{
				for (int c = 0; c <= 8 - height; c++)
				{
					Tile t1 = grid[r + cells[0] % width][c + cells[0] / width];
					Tile t2 = grid[r + cells[1] % width][c + cells[1] / width];
					Tile t3 = grid[r + cells[2] % width][c + cells[2] / width];
					if (t1.getType() == t2.getType()
							&& t1.getType() == t3.getType())
						return true;
				}
			}
		}catch (Exception e){
			// Any indexing error counts as no match.
			return false;
		}
		return false;
	}
}
