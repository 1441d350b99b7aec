/*
 * Caches images by numeric id and draws them through the current MIDP Graphics. Each image loads
 * lazily from /<id>.png, else from the packed /image.dat. setGraphics must be called with the
 * frame's Graphics before any drawing. Sprites are strips: drawSprite clips to one frame's
 * rectangle and draws the whole image shifted by a negative offset.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Renderer
{
	private Image[] images;
	private Graphics g = null;
	private DirectGraphics dg = null;
	private GameView view;

	protected Renderer(short numImages, GameView view){
		this.images = new Image[numImages];
		this.view = view;
	}

	public void loadImage(int id){
		try{
			if (images[id] == null)
				images[id] = Image.createImage("/" + id + ".png");
		}catch (Exception ex) {
			// image.dat begins with a count n, then n+1 offsets measured from the end of that
			// header, because skip is relative to the current position; image id spans offsets id
			// to id+1. Any failure leaves the slot null.
			try{
				DataInputStream ds = Storage.openResource("/image.dat");
				int index[] = new int[ds.readInt() + 1];
				if (id < index.length - 1){
					for (int i = 0; i < index.length; i++)
						index[i] = ds.readInt();
					byte[] imgTemp = new byte[index[id + 1] - index[id]];
					ds.skip(index[id]);
					ds.read(imgTemp);
					images[id] = Image.createImage(imgTemp, 0, imgTemp.length);
				}
				ds.close();
			}catch(Exception exr) {}
		}
	}

	private Image getImage(int id){
		if (images[id] == null)
			this.loadImage(id);
		return images[id];
	}

	public int getImageWidth(int id){
		return this.getImage(id).getWidth();
	}

	public int getImageHeight(int id){
		return this.getImage(id).getHeight();
	}

	/**
	 * Drops every cached image so each reloads on next use.
	 */
	public void reset(){
		images = new Image[images.length];
	}

	protected void setGraphics(Graphics g){
		this.g = g;
		this.dg = DirectUtils.getDirectGraphics(g);
	}

	public void drawImage(int id, int x, int y){
		g.drawImage(this.getImage(id), x, y, 0);
	}

	/**
	 * E.g. a tile of type 3 passes x = -63, so only its fourth 21-pixel frame shows through the
	 * clip.
	 */
	public void drawSprite(int id, int clipX, int clipY, int width, int height, int x, int y){
		this.setClip(clipX, clipY, width, height);
		this.drawImage(id, clipX + x, clipY + y);
	}

	public void fillRect(int x, int y, int width, int height){
		g.fillRect(x, y, width, height);
	}

	public void setClip(int x, int y, int width, int height){
		g.setClip(x, y, width, height);
		g.clipRect(x, y, width, height);
	}

	public void setColorRgb(int r, int g, int b){
		this.g.setColor(r, g, b);
	}

	public void setColor(int rgb){
		g.setColor(rgb);
	}

	public void translate(int x, int y){
		g.translate(x, y);
	}
}
