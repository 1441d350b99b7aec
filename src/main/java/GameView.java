/*
 * Full-screen canvas that repaints the game on its own thread every 40 ms and passes key events
 * and visibility changes to the game loop. Painting translates the renderer so that the fixed 176
 * by 208 layout sits centred on a larger screen. It then fills the borders around the layout with
 * bgColor.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameView extends FullCanvas implements Runnable {

    protected void hideNotify() {
        loop.paused = true;
        loop.onHide();
    }

    protected void showNotify() {
        // The first show, when not paused, centres the view with a white border; a show after a
        // hide clears paused and resumes the current screen.
        if(loop.paused) {
            loop.paused = false;
            loop.onShow();
        } else {
            centerView(true, 0xffffff);
        }
    }

    protected void paint(Graphics g) {
        g.setFont(font);
        Renderer painter=loop.getPainter();
        painter.setGraphics(g);
        painter.translate(offsetX, offsetY);
        loop.render();
        // The translation is undone and the clip widened to the whole canvas, so the border fills
        // land outside the layout area.
        if(offsetY > 0 || offsetX > 0) {
            painter.translate(-offsetX, -offsetY);
            painter.setClip(0, 0, getWidth(), getHeight());
            painter.setColor(bgColor);
        }
        if(offsetY > 0) {
            painter.fillRect(0, 0, loop.getCanvas().getWidth(), offsetY);
            painter.fillRect(0, offsetY + 208, loop.getCanvas().getWidth(), offsetY + 1);
        }
        if(offsetX > 0) {
            painter.fillRect(0, offsetY, offsetX, 208);
            painter.fillRect(offsetX + 176, offsetY, offsetX + 1, 208);
        }
    }

    protected void keyReleased(int i) {
        loop.onKeyReleased(i);
    }

    protected void keyPressed(int i) {
        loop.onKeyPressed(i);
    }

    protected GameView(GameLoop gameLoop) {
        frameDelay = 40;
        loop = gameLoop;
    }

    public void centerView(boolean center, int color) {
        if(center) {
            // On a 240 by 320 screen the offsets are 32 and 56; a screen smaller than the layout
            // gives negative offsets and no border fill.
            offsetX = (getWidth() - 176) / 2;
            offsetY = (getHeight() - 208) / 2;
            bgColor = color;
        } else {
            offsetX = 0;
            offsetY = 0;
        }
    }

    public void run() {
        while(!loop.finished) {
            if(!loop.paused) {
                repaint();
                serviceRepaints();
            }
            try {
                Thread.sleep(frameDelay);
            }
            catch(Exception _ex) {
            }
        }
    }

    private int offsetX;
    private int offsetY;
    private GameLoop loop;
    private int frameDelay;
    private int bgColor;
    protected final static Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

}
