/*
 * Loads every image and sound the game uses into the static fields of Assets, then reads the
 * stored settings and switches to the main menu. All of the work happens in the first update call;
 * present, pause, resume and dispose do nothing, so this screen never draws anything itself.
 */
package com.evmerel.mrabacuslite;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;

/*
 * LoadingScreen is used for loading the assets
 */

public class LoadingScreen extends Screen {

	public LoadingScreen(Game game) {
		super(game);
	}

	/**
	 * Runs the whole load in one frame: pixmaps first, then sounds, then preferences, and only
	 * then hands over to MainMenuScreen, so the menu and later screens find Assets and Settings
	 * already filled.
	 */
	public void update(float deltaTime) {
		Graphics g = game.getGraphics();
		// Backgrounds, help pages and the last three images use RGB565, which has no alpha
		// channel; the others use ARGB4444, which keeps a 4-bit alpha channel so their transparent
		// areas stay see-through when drawn over a background.
		Assets.background = g.newPixmap("background.png",
				Graphics.PixmapFormat.RGB565);
		Assets.logo = g.newPixmap("logo.png", Graphics.PixmapFormat.ARGB4444);
		Assets.bead = g.newPixmap("bead.png", Graphics.PixmapFormat.ARGB4444);
		Assets.mainMenu = g.newPixmap("mainmenu.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.buttons = g.newPixmap("buttons.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.help1 = g.newPixmap("help1.png", Graphics.PixmapFormat.RGB565);
		Assets.help2 = g.newPixmap("help2.png", Graphics.PixmapFormat.RGB565);
		Assets.help3 = g.newPixmap("help3.png", Graphics.PixmapFormat.RGB565);
		Assets.help4 = g.newPixmap("help4.png", Graphics.PixmapFormat.RGB565);
		Assets.selectLevelLabel = g.newPixmap("selectlevellabel.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.selectlevel1button = g.newPixmap("selectlevel1button.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.selectlevel2button = g.newPixmap("selectlevel2button.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.selectlevel3button = g.newPixmap("selectlevel3button.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.subtraction = g.newPixmap("subtraction.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.subCheck = g.newPixmap("subcheck.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.numbers = g.newPixmap("numbers.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.reset = g
				.newPixmap("reset.png", Graphics.PixmapFormat.ARGB4444);
		Assets.pauseMenu = g.newPixmap("pausemenu.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.countDown = g.newPixmap("countdown.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.gameOver = g.newPixmap("gameover.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.digitRankingLabel = g.newPixmap("digitrankinglabel.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.digitRankingNumbers = g.newPixmap("digitrankingnumbers.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.digitRankingArrows = g.newPixmap("digitrankingarrows.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.neon = g.newPixmap("neon.png", Graphics.PixmapFormat.ARGB4444);
		Assets.bbkLogo = g.newPixmap("bbklogo.png",
				Graphics.PixmapFormat.ARGB4444);
		Assets.lite = g.newPixmap("lite.png", Graphics.PixmapFormat.ARGB4444);
		Assets.buy = g.newPixmap("buy.png", Graphics.PixmapFormat.ARGB4444);
		Assets.buyBackground = g.newPixmap("buybackground.png",
				Graphics.PixmapFormat.RGB565);
		Assets.spaceout = g.newPixmap("spaceout.png",
				Graphics.PixmapFormat.RGB565);
		Assets.sudokusolver = g.newPixmap("sudokusolver.png",
				Graphics.PixmapFormat.RGB565);
		Assets.worldcup = g.newPixmap("worldcup.png",
				Graphics.PixmapFormat.RGB565);

		Assets.click = game.getAudio().newSound("click.ogg");
		Assets.ding = game.getAudio().newSound("ding.ogg");
		Assets.chime = game.getAudio().newSound("chime.ogg");

		// The cast needs the Game to be an AndroidGame because loadPrefs reads SharedPreferences
		// through it; this runs before the main menu is created, so stored sound and subtraction
		// choices apply from the first menu frame.
		Settings.loadPrefs((AndroidGame) game);

		game.setScreen(new MainMenuScreen(game));
	}

	public void present(float deltaTime) {

	}

	public void pause() {

	}

	public void resume() {

	}

	/**
	 * Nothing to release here: the loaded assets stay in the static fields of Assets after this
	 * screen is replaced.
	 */
	public void dispose() {

	}
}
