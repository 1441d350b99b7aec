/*
 * Runs every state but the game itself: sound prompt, splash, title, main menu, both settings
 * menus, in-game menu, high scores, instructions, about and name entry. One instance serves one
 * state, and start, update, paint and the key handlers each switch on the controller's current
 * state. start builds the fonts and the items list for that state. selectedIndex then serves as
 * the chosen item, the top visible row or the letter slot, and the key handlers change it or move
 * on through setScreen.
 */
import javax.microedition.lcdui.Canvas;

public class MainScreen
    implements Screen {

    /**
     * panelY is (208 - 124) << 1 = 168, since subtraction binds tighter than the shift, then 168 /
     * 3 + 30 = 86; panelX is (176 - 140) / 2 = 18.
     */
    public MainScreen(GameController controller, HighScores highScores) {
        animTick = 0;
        idleTick = 0;
        frameCounter = 0;
        introDone = false;
        panelWidth = 140;
        panelHeight = 124;
        panelX = (176 - panelWidth) / 2;
        panelY = 208 - panelHeight << 1;
        panelY = (panelY / 3) + 30;
        // Five letter slots for name entry, each an index into the alphabet, all starting at 0.
        letterIndexes = new int[5];
        this.controller = controller;
        this.highScores = highScores;
    }

    /**
     * Must run before update or paint, since the fonts and items are made here; setScreen calls it
     * right after building the screen.
     */
    public void start() {
        textFont = new BitmapFont((short)2, HighScores.smallWidths, (byte)7, HighScores.smallChars);
        labelFont = new BitmapFont((short)18, HighScores.labelWidths, (byte)7, HighScores.labelChars);
        titleFont = new BitmapFont((short)2, HighScores.titleWidths, (byte)12, HighScores.titleChars);
        menuWidth = 92;
        // With the 7 pixel text font a menu row is 14 high; visibleRows is 124 / (12 + 1) = 9
        // title font rows, and menuX is (176 - 92) >> 1 = 42.
        rowHeight = textFont.getLineHeight() << 1;
        menuX = (176 - menuWidth) >> 1;
        menuY = 166;
        visibleRows = panelHeight / (titleFont.getLineHeight() + 1);
        switch(controller.getState()) {
        case GameController.TITLE:
            SoundManager.play(0, true);
            break;
           
        case GameController.MAIN:
            controller.getPainter().reset();
            System.gc();
            SoundManager.stopAll();
            SoundManager.play(0, true);
            // TRANSIT_BACK is set by BACK TO TITLE in the game menu; only then is RESUME GAME
            // offered.
            if(controller.getTransitionMode() == GameController.TRANSIT_BACK) {
            items = new String[] {
                "RESUME GAME", "NEW GAME", "HIGH SCORES", "SETTINGS", "INSTRUCTIONS", "ABOUT"
            };
            } else {
            items = new String[] {
                "NEW GAME", "HIGH SCORES", "SETTINGS", "INSTRUCTIONS", "ABOUT"
            };
            }
            break;
            
        case GameController.SETTINGS_MID_GAME:
        case GameController.SETTINGS:
            // Settings has the single SOUND item; its label shows the current setting and is
            // flipped in place until CONFIRM applies it.
            items = new String[1];
            items[0] = "SOUND";
            if(SoundManager.isSoundEnabled()) {
            items[0] += " ON";
            } else {
            items[0] += " OFF";
            }
            break;
            
        case GameController.GAME_MENU:
            items = new String[] {
                "RESUME GAME", "SETTINGS", "BACK TO TITLE"
            };
            break;
            
        case GameController.HIGH_SCORES:
            // paintHighScores reads getScores with the same row indexes, so it needs at least as
            // many scores as there are names.
            items = highScores.getNames();
            break;
            
        case GameController.INSTRUCTIONS:
            // Wrapped to 140 - 15 = 125 pixels; each resulting line is one scrolling row.
            items = textFont.wrapText("Instructions : \nTo create dog combos by creating lines of three or more identical Dogs' items.\n\nMore dog combos will gain you more bonus time!\n\nThe swap is ineligible when creating a line with less than three identical items.\n\nKey Pad Control :\n2,Up: Move cursor up\n\n8,Down: Move cursor down\n\n4,Left: Move cursor to the left\n\n6,Right: Move cursor to the right\n\n5: Lock the cursor on the item.\n\nPress 2,Up  8,Down  4,Left  6,Right key to swap positions.".toCharArray(), panelWidth - 10 - 5);
            break;
            
        case GameController.ABOUT:
            items = textFont.wrapText("Maple Games\nMaple Combo Match\nv.1.0.0\n\nProgram by Maple Games.\n(c) Maple Games 2005.\nAll rights reserved.".toCharArray(), panelWidth - 10 - 5);
            break;
            
        case GameController.ENTER_NAME:
            items = new String[] {
                "Your name: "
            };
            break;
        }
    }

    public void pause() {
        // setScreen calls this before leaving the state, whether or not this screen is kept.
        controller.getPainter().reset();
    }

    public void stopGame() {
        SoundManager.stopAll();
    }

    public void resume() {
        // Sound 0 restarts when the screen is shown again, except in GAME_MENU and
        // SETTINGS_MID_GAME.
        if(controller.getState() != GameController.GAME_MENU && controller.getState() != GameController.SETTINGS_MID_GAME)
        SoundManager.play(0, true);
    }

    public void update() {
        switch(controller.getState()) {
        case GameController.SPLASH:
            animTick++;
            // The splash lasts 51 updates, about two seconds at the 40 ms frame.
            if(animTick > 50)
                controller.setScreen(GameController.TITLE);
            break;

        case GameController.TITLE:
            animTick++;
            // animTick cycles 0 to 24 and paintPressKey shows its text only for 0 to 16, so the
            // prompt blinks; introDone turns on after 51 updates, and until then key presses are
            // ignored.
            animTick %= 25;
            idleTick++;
            if(idleTick > 50)
                introDone = true;
            break;

        case GameController.HIGH_SCORES:
        case GameController.INSTRUCTIONS:
        case GameController.ABOUT:
        case GameController.ENTER_NAME:
            // repeat a held key every few frames
            if(pendingKey != NO_KEY && keyDelay > 0) {
                keyDelay--;
                if(keyDelay == 0)
                    onKeyPressed(pendingKey);
            }
            // frameCounter advances only in these four states, which are the ones whose paint
            // calls drawBackground.
            frameCounter++;
            break;
        }
    }

    public void paint(Renderer painter) {
        switch(controller.getState()) {
        case GameController.SOUND:
            paintSoundPrompt(painter);
            break;

        case GameController.SPLASH:
            paintSplash(painter);
            break;

        case GameController.TITLE:
            paintPressKey(painter);
            break;

        case GameController.MAIN:
            paintMainMenu(painter);
            break;

        case GameController.SETTINGS:
        case GameController.SETTINGS_MID_GAME:
            paintSubMenu(painter);
            break;

        case GameController.GAME_MENU:
            paintConfirm(painter);
            break;

        case GameController.HIGH_SCORES:
            paintHighScores(painter);
            break;

        case GameController.INSTRUCTIONS:
            paintInstructions(painter);
            break;

        case GameController.ABOUT:
            paintAbout(painter);
            break;

        case GameController.ENTER_NAME:
            paintNameEntry(painter);
            break;
        }
    }

    private void paintSoundPrompt(Renderer painter) {
        painter.drawImage(3, 0, 0);
        // The y is (208 - 7) >> 1 = 100, as subtraction binds before the shift; alignment 1
        // centres the text on x 88.
        titleFont.drawAligned(painter, 88, 208 - textFont.getLineHeight() >> 1, "ENABLE SOUND?", (byte)1);
        drawSoftKeys(painter, "YES", "NO");
    }

    private void paintSplash(Renderer painter) {
        painter.setColorRgb(255, 255, 255);
        painter.fillRect(0, 0, 176, 208);
        // (176 - width) >> 1 shifts the difference, so image 0 is centred, and likewise
        // vertically.
        painter.drawImage(0, 176 - painter.getImageWidth(0) >> 1, 208 - painter.getImageHeight(0) >> 1);
    }

    private void paintPressKey(Renderer painter) {
        painter.drawImage(1, 0, 0);
        if(introDone) {
            drawMenuBox(painter, menuX, menuY, menuWidth, rowHeight);
            if(animTick <= 16)
                labelFont.drawAligned(painter, 88, menuY + 4, "PRESS ANY KEY", (byte)1);
        }
    }

    private void paintMainMenu(Renderer painter) {
        painter.drawImage(1, 0, 0);
        drawMenuBox(painter, menuX, menuY, menuWidth, rowHeight);
        // Only the selected item shows in the box; drawArrows marks whether there are more items
        // to the left or right.
        labelFont.drawAligned(painter, 88, menuY + 4, items[selectedIndex], (byte)1);
        drawArrows(painter);
        drawSoftKeys(painter, "SELECT", "EXIT");
    }

    private void paintSubMenu(Renderer painter) {
        // Inside the game (SETTINGS_MID_GAME) only the band from y 138 down is repainted; the rest
        // of the screen is not drawn here.
        if(controller.getState() == GameController.SETTINGS) {
            painter.drawImage(1, 0, 0);
        } else {
            painter.setColor(51 << 8);
            painter.fillRect(0, 138, 176, 71);
        }
        drawMenuBox(painter, menuX, menuY, menuWidth, rowHeight);
        labelFont.drawAligned(painter, 88, menuY + 4, items[selectedIndex], (byte)1);
        drawArrows(painter);
        drawSoftKeys(painter, "SELECT", "CONFIRM");
    }

    private void paintConfirm(Renderer painter) {
        painter.setColor(51 << 8);
        painter.fillRect(0, 138, 176, 71);
        painter.drawImage(19, (176 - painter.getImageWidth(19)) / 2, 69);
        drawMenuBox(painter, menuX, menuY, menuWidth, rowHeight);
        labelFont.drawAligned(painter, 88, menuY + 4, items[selectedIndex], (byte)1);
        drawArrows(painter);
        // The in-game menu draws over the lower band only, like SETTINGS_MID_GAME, and offers just
        // SELECT.
        drawSoftKeys(painter, "SELECT", null);
    }

    private void paintHighScores(Renderer painter) {
        painter.drawImage(23, 0, 0);
        painter.drawImage(26, (176 - painter.getImageWidth(26)) / 2, 10);
        drawBackground(painter);
        short scores[] = highScores.getScores();
        // At most visibleRows rows are drawn from selectedIndex, each 8 pixels below the last
        // (text line height 7 plus 1). The rank is drawn at panelX + 4 and the name 15 pixels
        // further, with the score right-aligned at 18 + 140 - 15 = 143.
        for(int i = selectedIndex; i < selectedIndex + visibleRows && i < items.length; i++) {
            titleFont.drawString(painter, panelX + 4, (panelY + 20) + (i - selectedIndex) * (textFont.getLineHeight() + 1), (i + 1) + ". ");
            titleFont.drawString(painter, (panelX + 4) + 15, (panelY + 20) + (i - selectedIndex) * (textFont.getLineHeight() + 1), items[i]);
            titleFont.drawAligned(painter, (panelX + panelWidth) - 15, (panelY + 20) + (i - selectedIndex) * (textFont.getLineHeight() + 1), "" + scores[i], (byte)2);
        }

        drawSoftKeys(painter, null, "BACK");
    }

    private void paintInstructions(Renderer painter) {
        painter.drawImage(23, 0, 0);
        painter.drawImage(24, (176 - painter.getImageWidth(24)) / 2, 10);
        drawBackground(painter);
        drawRows(painter, panelX, panelY, panelWidth, panelHeight);
        drawSoftKeys(painter, null, "BACK");
        if(selectedIndex != 0)
            titleFont.drawString(painter, panelX + panelWidth - 10, panelY, "^");
        // The down marker hides once selectedIndex reaches items.length - visibleRows, the lowest
        // scroll position handleHighScores allows.
        if(selectedIndex != items.length - visibleRows)
            titleFont.drawString(painter, panelX + panelWidth - 10, panelY + panelHeight - 50, "@");
    }

    private void paintAbout(Renderer painter) {
        painter.drawImage(23, 0, 0);
        painter.drawImage(25, (176 - painter.getImageWidth(25)) / 2, 10);
        drawBackground(painter);
        drawRows(painter, panelX, panelY, panelWidth, panelHeight);
        drawSoftKeys(painter, null, "BACK");
    }

    private void paintNameEntry(Renderer painter) {
        painter.drawImage(23, 0, 0);
        painter.drawImage(26, (176 - painter.getImageWidth(26)) / 2, 10);
        painter.drawImage(22, (176 - painter.getImageWidth(22)) / 2, panelY + 12 + 1 * (textFont.getLineHeight() + 1));
        drawBackground(painter);
        int cw = 10;
        titleFont.drawString(painter, panelX + 4, (panelY + 4) + 0 * (textFont.getLineHeight() + 1), items[0]);
        // The five letters are 10 pixels apart with centres at 68, 78, 88, 98 and 108, so the
        // middle one sits on x 88; the caret below follows selectedIndex.
        int x = (panelX + (panelWidth >> 1)) - ((4 * cw) >> 1);
        for(int i = 0; i < 5; i++)
            titleFont.drawAligned(painter, x + i * cw, (panelY + 14) + 1 * (textFont.getLineHeight() + 1), "" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndexes[i]), (byte)1);

        titleFont.drawAligned(painter, x + selectedIndex * cw, (panelY + 16) + 2 * (textFont.getLineHeight() + 1), "^", (byte)1);
        drawSoftKeys(painter, "CONFIRM", null);
    }

    private void drawBackground(Renderer painter) {
        // (frameCounter % 14) / 7 is 0 for counts 0 to 6 and 1 for 7 to 13, so the top band
        // switches between two 72 pixel steps every 7 counts.
        painter.drawSprite(27, 2, 35, 176, 72, 0, ((frameCounter % 14) / 7) * -72);
        int frameEnds[] = {
            50, 60
        };
        // The second sprite uses frame 0 below 50 and frame 1 from 50 to 59; at 60 no end matches
        // and frame stays 0. Past 60 the counter goes back to 0 and the cycle repeats.
        int frame = 0;
        for(int i = 0; i < frameEnds.length; i++) {
            if(frameCounter < frameEnds[i]) {
                frame = i;
                break;
            }
        }

        painter.drawSprite(28, 17, 45, 147, 29, 0, frame * -29);
        if(frameCounter > frameEnds[frameEnds.length - 1])
            frameCounter = 0;
    }

    private void drawRows(Renderer painter, int x, int y, int w, int h) {
        // Row r of the view is drawn at y + 4 + r * 8, the same spacing as paintHighScores.
        for(int i = selectedIndex; i < selectedIndex + visibleRows && i < items.length; i++)
            titleFont.drawString(painter, x + 4, (y + 4) + (i - selectedIndex) * (textFont.getLineHeight() + 1), items[i]);
    }

    private void drawMenuBox(Renderer painter, int x, int y, int w, int h) {
            painter.drawImage(22, x, y);
    }

    private void drawArrows(Renderer painter) {
        // The left arrow shows unless the first item is selected and the right one unless the last
        // is; the two come from sprite 20 at offsets 0 and -6.
        if(selectedIndex != 0)
            painter.drawSprite(20, (menuX - painter.getImageWidth(20) / 2) - 4, menuY + 3, 7, 8, 0, 0);
        if(selectedIndex != items.length - 1)
            painter.drawSprite(20, menuX + menuWidth + 5, menuY + 3, 7, 8, -6, 0);
    }

    private void drawSoftKeys(Renderer painter, String left, String right) {
        // Image 17 holds the left and right soft key backgrounds side by side. Each half is w wide
        // and drawn on the bottom edge, with the right one taken at offset -w. A null label leaves
        // that corner empty.
        int w = painter.getImageWidth(17) / 2;
        int h = painter.getImageHeight(17);
        if(left != null) {
            painter.drawSprite(17, 0, 208 - h, w, h, 0, 0);
            labelFont.drawAligned(painter, (w - 4) / 2, 208 - textFont.getLineHeight() - 1, left, (byte)1);
        }
        if(right != null) {
            painter.drawSprite(17, 176 - w, 208 - h, w, h, -w, 0);
            labelFont.drawAligned(painter, 176 - (w - 4) / 2, 208 - textFont.getLineHeight() - 1, right, (byte)1);
        }
    }

    public void onKeyReleased(int key) {
        // Any release clears the repeat, whichever key was held.
        pendingKey = NO_KEY;
    }

    /**
     * Nokia FullCanvas codes: -6 left soft key, -7 right soft key, -5 centre, -1 to -4 up, down,
     * left, right; the digit keys come as Canvas.KEY_NUM0 to KEY_NUM9.
     */
    public void onKeyPressed(int key) {
        // Every press arms the repeat that update runs in the scrolling and name entry states;
        // other states never read it.
        pendingKey = key;
        keyDelay = 5;
        switch(controller.getState()) {
        case GameController.SOUND:
            handleSoundMenu(key);
            break;

        case GameController.TITLE:
            if(introDone)
                controller.setScreen(GameController.MAIN);
            break;

        case GameController.MAIN:
            handleMainMenu(key);
            break;

        case GameController.SETTINGS:
        case GameController.SETTINGS_MID_GAME:
            handleSettingsMenu(key);
            break;

        case GameController.GAME_MENU:
            handleSubMenu(key);
            break;

        case GameController.HIGH_SCORES:
        case GameController.INSTRUCTIONS:
        case GameController.ABOUT:
            handleHighScores(key);
            break;

        case GameController.ENTER_NAME:
            handleNameEntry(key);
            break;
        }
    }

    private void handleSoundMenu(int key) {
        switch(key) {
        case -7:
            SoundManager.setSoundEnabled(false);
            controller.setScreen(GameController.SPLASH);
            break;

        case -6:
            SoundManager.setSoundEnabled(true);
            controller.setScreen(GameController.SPLASH);
            break;
        }
    }

    private void handleMainMenu(int key) {
        switch(key) {
        // EXIT sets finished, which ends both loops and then the MIDlet.
        case -7:
            controller.stop();
            break;

        // Left and right move through the items and stop at either end without wrapping.
        case -3:
        case Canvas.KEY_NUM4:
            if(selectedIndex > 0)
                selectedIndex--;
            break;

        case -4:
        case Canvas.KEY_NUM6:
            if(selectedIndex < items.length - 1)
                selectedIndex++;
            break;

        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            String item = items[selectedIndex];
            // Items are matched by label text, so a label changed in start must be changed here
            // too.
            if(item.equals("RESUME GAME")) {
                // TRANSIT_OVER makes setScreen skip construction, so screens[GAME] must still hold
                // the game in progress; TRANSIT_NONE builds a new one.
                controller.setTransitionMode(GameController.TRANSIT_OVER);
                SoundManager.stopAll();
                controller.setScreen(GameController.GAME);
            } else
            if(item.equals("NEW GAME")) {
                // TRANSIT_NONE also clears any TRANSIT_BACK left by BACK TO TITLE, so this switch
                // drops the main menu's slot.
                controller.setTransitionMode(GameController.TRANSIT_NONE);
                SoundManager.stopAll();
                controller.setScreen(GameController.GAME);
            } else
            if(item.equals("CONTINUE")) {
                SoundManager.stopAll();
                controller.setScreen(GameController.GAME);
            } else
            if(item.equals("HIGH SCORES"))
                controller.setScreen(GameController.HIGH_SCORES);
            else
            if(item.equals("SETTINGS"))
                controller.setScreen(GameController.SETTINGS);
            else
            if(item.equals("INSTRUCTIONS"))
                controller.setScreen(GameController.INSTRUCTIONS);
            else
            if(item.equals("ABOUT"))
                controller.setScreen(GameController.ABOUT);
            break;
        }
    }

    private void handleSettingsMenu(int key) {
        switch(key) {
        // CONFIRM applies the label, switching sound only when the label differs from the current
        // setting. From SETTINGS it returns to MAIN and starts sound 0 if sound was just turned
        // on. From SETTINGS_MID_GAME it returns to GAME_MENU.
        case -7:
            boolean prevSound = SoundManager.isSoundEnabled();
            if(!prevSound && items[0].endsWith(" ON"))
                SoundManager.setSoundEnabled(true);
            else
            if(prevSound && items[0].endsWith(" OFF"))
                SoundManager.setSoundEnabled(false);
            switch(controller.getState()) {
            case GameController.SETTINGS:
                if(!prevSound && items[0].endsWith(" ON"))
                    SoundManager.play(0, true);
                controller.setScreen(GameController.MAIN);
                break;

            case GameController.SETTINGS_MID_GAME:
                controller.setScreen(GameController.GAME_MENU);
                break;
            }
            break;

        case -3:
        case Canvas.KEY_NUM4:
            if(selectedIndex > 0)
                selectedIndex--;
            break;

        case -4:
        case Canvas.KEY_NUM6:
            if(selectedIndex < items.length - 1)
                selectedIndex++;
            break;

        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            // Selecting only flips the label between SOUND ON and SOUND OFF; the setting is
            // unchanged until CONFIRM.
            if(selectedIndex == 0) {
                if(items[0].endsWith(" OFF"))
                    items[0] = "SOUND ON";
                else
                    items[0] = "SOUND OFF";
            } else
            if(selectedIndex == 1) {
                if(items[1].endsWith(" OFF")) {
                    items[1] = "VIBRATION ON";
                    SoundManager.vibrate();
                } else {
                    items[1] = "VIBRATION OFF";
                }
            }
            break;
        }
    }

    private void handleSubMenu(int key) {
        switch(key) {
        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            String item = items[selectedIndex];
            if(item.equals("RESUME GAME")) {
                controller.setTransitionMode(GameController.TRANSIT_OVER);
                SoundManager.stopAll();
                controller.setScreen(GameController.GAME);
            } else
            if(item.equals("SETTINGS"))
                controller.setScreen(GameController.SETTINGS_MID_GAME);
            else
            if(item.equals("BACK TO TITLE")) {
                // TRANSIT_BACK keeps screens[GAME_MENU] in its slot on this switch and makes the main
                // menu offer RESUME GAME. The mode stays set until changed, so later switches keep
                // their old screens too.
                controller.setTransitionMode(GameController.TRANSIT_BACK);
                SoundManager.play(0, true);
                controller.setScreen(GameController.MAIN);
            }
            break;

        case -3:
        case Canvas.KEY_NUM4:
            if(selectedIndex > 0)
                selectedIndex--;
            break;

        case -4:
        case Canvas.KEY_NUM6:
            if(selectedIndex < items.length - 1)
                selectedIndex++;
            break;
        }
    }

    private void handleHighScores(int key) {
        switch(key) {
        case -7:
            // BACK returns to MAIN from all three viewing states.
            controller.setScreen(GameController.MAIN);
            break;

        case -1:
        case Canvas.KEY_NUM2:
            if(selectedIndex > 0)
                selectedIndex--;
            break;

        case -2:
        case Canvas.KEY_NUM8:
            // selectedIndex is the top visible row and stops at items.length - visibleRows; with
            // fewer items than visibleRows that limit is negative and the list never scrolls.
            if(selectedIndex < items.length - visibleRows)
                selectedIndex++;
            break;
        }
    }

    private void handleNameEntry(int key) {
        switch(key) {
        case -6:
        case -5:
        case Canvas.KEY_NUM5:
            String name = "";
            // The name always has five letters, so a slot left alone gives A.
            for(int i = 0; i < 5; i++)
                name += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(letterIndexes[i]);

            highScores.addScore(name);
            SoundManager.stopAll();
            SoundManager.play(0, true);
            controller.setScreen(GameController.HIGH_SCORES);
            break;

        case -3:
        case Canvas.KEY_NUM4:
            if(selectedIndex > 0)
                selectedIndex--;
            break;

        case -4:
        case Canvas.KEY_NUM6:
            // The caret moves across the five slots without wrapping.
            if(selectedIndex < letterIndexes.length - 1)
                selectedIndex++;
            break;

        case -1:
        case Canvas.KEY_NUM2:
            // Adding length - 1 before the modulo keeps the value positive while stepping back, so
            // A (0) becomes (0 + 25) % 26 = 25, which is Z.
            letterIndexes[selectedIndex] = (letterIndexes[selectedIndex] + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length() - 1) % "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
            break;

        case -2:
        case Canvas.KEY_NUM8:
            // Stepping forward wraps too, so Z (25) becomes 26 % 26 = 0, which is A.
            letterIndexes[selectedIndex] = (letterIndexes[selectedIndex] + 1) % "ABCDEFGHIJKLMNOPQRSTUVWXYZ".length();
            break;
        }
    }

    private GameController controller;
    private HighScores highScores;
    private BitmapFont textFont;
    private BitmapFont labelFont;
    private BitmapFont titleFont;
    private int animTick;
    private int idleTick;
    private int frameCounter;
    private boolean introDone;
    /**
     * Menu labels, score names or wrapped text lines, depending on the state this screen serves.
     */
    private String items[];
    private int letterIndexes[];
    private int selectedIndex;
    /**
     * pendingKey is the key being repeated, or NO_KEY after a release; keyDelay counts updates to
     * the next repeat.
     */
    private int pendingKey;
    private int keyDelay;
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    private int visibleRows;
    private int menuWidth;
    private int rowHeight;
    private int menuX;
    private int menuY;
    static final int NO_KEY = -9999;
}
