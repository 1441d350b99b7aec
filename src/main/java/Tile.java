/**
 * One board cell: a gem type from GameController.randomInt(8), plus a state that tick counts down.
 * State 1 is a three-tick swap move, 3 a three-tick drop and 4 a ten-tick clear. Moves and drops
 * end in 2 and clears in 5; the owner sets 0 again. draw slides the type's 21-pixel frame 7 pixels
 * per tick, plays image 7 frames while clearing and draws nothing in state 5.
 */
public class Tile
{
	private int type;
	private byte state;
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private int moveTimer;
	private int dropTimer;
	private int clearTimer;

	public Tile(){
		this.randomize();
		this.state = 0;
	}

	public void randomize(){
		type = GameController.randomInt(8);
	}

	public void startMove(int fx, int fy, int tx, int ty){
		fromX = fx;
		fromY = fy;
		toX = tx;
		toY = ty;
		moveTimer = 3;
		state = 1;
	}

	public void startDrop(){
		dropTimer = 3;
		state = 3;
	}

	public void startClear(){
		clearTimer = 10;
		state = 4;
	}

	public void tick(){
		switch (state) {
		case 1:
			if (moveTimer > 0)
				if (--moveTimer == 0)
					state = 2;
			break;
		case 3:
			if (dropTimer > 0)
				if (--dropTimer == 0)
					state = 2;
			break;
		case 4:
			if (clearTimer > 0)
				if (--clearTimer == 0)
					state = 5;
			break;
		}
	}

	public void draw(Renderer r, int x, int y){
		switch (state) {
		case 0:
		case 2:
			r.drawSprite(6, x, y, 21, 21, -21 * type, 0);
			break;
		case 1:
			r.drawSprite(6, x + (toX - fromX) * ((3 - moveTimer) * 21 / 3),
					y + (toY - fromY) * ((3 - moveTimer) * 21 / 3), 21, 21, -21 * type, 0);
			break;
		case 3:
			r.drawSprite(6, x, y - dropTimer * 21 / 3, 21, 21, -21 * type, 0);
			break;
		case 4:
			r.drawSprite(7, x, y, 21, 21, -(10 - clearTimer) / 2 * 21, 0);
			break;
		}
	}

	public byte getState(){
		return state;
	}

	public void setState(byte state){
		this.state = state;
	}

	public int getType(){
		return type;
	}

	public void setType(int type){
		this.type = type;
	}
}
