/*
 * Lets the player pick a level, cycle the level whose best times are listed, and toggle
 * subtraction mode, with a second state that shows a purchase panel. update routes input to
 * updateNormal or updateBuy by the state field, and present draws the matching UI. Level buttons
 * act on release: TOUCH_DOWN records the button, drags keep the highlight only over that same
 * button, and TOUCH_UP acts only on the button first pressed.
 */
package com.evmerel.mrabacuslite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input.KeyEvent;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;

import java.util.List;

/*
 * The SelectLevelScreen class shows various number of options
 * for selecting a level to play
 */

public class SelectLevelScreen extends Screen {
	
	enum ScreenState
	{
		Normal,
		Buy
	}
	ScreenState state = ScreenState.Normal;	
	
	enum Buttons
	{
		None,
		Level1,
		Level2,
		Level3
	}
	/**
	 * buttonPressed is the level button under the initial touch; buttonHover is the button
	 * currently under the finger, or None once it drags off. The pressed image is drawn only when
	 * both match.
	 */
	Buttons buttonPressed = Buttons.None;
	Buttons buttonHover = Buttons.None; 	
	
	AndroidGame myGame; // needed for the market
	/**
	 * Five rows of the current level's best-times list, rebuilt by prepareText on every draw.
	 */
	String[] lines = new String[5];

	public SelectLevelScreen(Game game)
	{
		super(game);
		
		myGame = (AndroidGame)game; // need to cast into AndroidGame
	}
	
	/**
	 * Level n reads highscores entries (n-1)*5 to (n-1)*5+4, e.g. level 2 reads 5 to 9. An empty
	 * slot (seconds -1) gives just the rank, such as "3. "; a filled one adds the time and a word,
	 * e.g. "1. 12.034 second", which drawText can render.
	 */
	private void prepareText()
	{
		for (int i = 0; i < 5; i++)
		{
			lines[i] = "" + (i+1) + ". ";
			if (Settings.highscores[(Settings.level - 1)*5 + i].seconds >= 0)
			{
				lines[i] += Settings.highscores[(Settings.level - 1)*5 + i];
				lines[i] += " second";				
			}
		}
	}

	@Override
	public void update(float deltaTime) 
	{
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		List<KeyEvent> keyEvents = game.getInput().getKeyEvents();		
		
		// Not an else-if: if updateNormal switches to Buy, updateBuy also runs in this same frame
		// on the same event list.
		if (state == ScreenState.Normal)
		{
			updateNormal(touchEvents, keyEvents);
		}
		
		if (state == ScreenState.Buy)
		{
			updateBuy(touchEvents);
		}
		
	}
		
	private void updateNormal(List<TouchEvent> touchEvents, List<KeyEvent> keyEvents) 
	{
		// Hardware keys on Android
		for (int i = 0; i < keyEvents.size(); i++) 
		{
			KeyEvent event = keyEvents.get(i);
			if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
			{				
				// Acts on key release only, so the press of the back key itself does nothing.
				if (event.type == KeyEvent.KEY_UP)
				{
					game.setScreen(new MainMenuScreen(game));
					if (Settings.soundEnabled)
					{
						Assets.click.play(1);
					}
					return;
				}
			}			
		}			
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);
			if (event.type == TouchEvent.TOUCH_DOWN)
			{
				// Only the first pointer is tracked; other fingers cannot press anything on this
				// screen.
				if (event.pointer == 0)
				{
					if (buttonPressed == Buttons.None)
					{
						if (inBounds(event, 21, 64, 80, 40))
						{
							buttonPressed = Buttons.Level1;
							buttonHover = Buttons.Level1;
						}
						if (inBounds(event, 119, 64, 80, 40))
						{
							buttonPressed = Buttons.Level2;
							buttonHover = Buttons.Level2;
						}
						if (inBounds(event, 218, 64, 80, 40))
						{
							buttonPressed = Buttons.Level3;
							buttonHover = Buttons.Level3;
						}
					}
					
					// The left arrow steps the level down and wraps 1 to 3; the right arrow below
					// wraps 3 to 1. These and the subtraction toggle act at once on touch down,
					// not on release.
					if (inBounds(event, 40, 155, 40, 50))
					{
						Settings.level--;
						if (Settings.level == 0)
						{
							Settings.level = 3;
						}
						if (Settings.soundEnabled)
						{
							Assets.click.play(1);
						}						
					}
					
					if (inBounds(event, 240, 155, 40, 50))
					{
						Settings.level++;
						if (Settings.level == 4)
						{
							Settings.level = 1;
						}
						if (Settings.soundEnabled)
						{
							Assets.click.play(1);
						}	
					}
					
					if (inBounds(event, 70, 110, 200, 40))
					{
						Settings.subtraction = !Settings.subtraction;
						if (Settings.soundEnabled)
						{
							Assets.click.play(1);
						}	
					}					
					
				}
			}
						
			if (event.type == TouchEvent.TOUCH_DRAGGED)
			{
				if (event.pointer == 0)
				{
					// Hover is cleared first and set again only over the button that was pressed,
					// so sliding onto a different button does not highlight it.
					buttonHover = Buttons.None;
					if (inBounds(event, 21, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level1)
						{
							buttonHover = Buttons.Level1;
						}				
					}
					if (inBounds(event, 119, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level2)
						{
							buttonHover = Buttons.Level2;
						}
					}
					if (inBounds(event, 218, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level3)
						{
							buttonHover = Buttons.Level3;
						}
					}	
					// don't want to turn subtraction on and off repeatedly as the finger is
					// dragged over the button
				}
			}
			
			if (event.type == TouchEvent.TOUCH_UP)
			{
				if (event.pointer == 0)
				{					
					// Level 1 sets the level and starts the game; levels 2 and 3 open the buy
					// panel instead.
					if (inBounds(event, 21, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level1)
						{
							Settings.level = 1;
							if (Settings.soundEnabled)
							{
								Assets.click.play(1);
							}
							game.setScreen(new GameScreen(game));
							return; // ends method
						}
					}
					if (inBounds(event, 119, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level2)
						{
							if (Settings.soundEnabled)
							{
								Assets.click.play(1);
							}							
							state = ScreenState.Buy;
							return; // ends method
						}
					}
					if (inBounds(event, 218, 64, 80, 40))
					{
						if (buttonPressed == Buttons.Level3)
						{
							if (Settings.soundEnabled)
							{
								Assets.click.play(1);
							}							
							state = ScreenState.Buy;
							return; // ends method
						}
					}
					buttonPressed = Buttons.None;
					buttonHover = Buttons.None;					
				}
			}
		}
		
	}
	

	private void updateBuy(List<TouchEvent> touchEvents) 
	{
		// we don't regard Hardware keys on Android
		
		int len = touchEvents.size();
		for (int i = 0; i < len; i++)
		{
			TouchEvent event = touchEvents.get(i);

			if (event.type == TouchEvent.TOUCH_DOWN)
			{
				// Touch down in the left box opens the store listing with an ACTION_VIEW intent;
				// if no app can handle it the exception is swallowed. Either box returns to the
				// Normal state.
				if (inBounds(event, 55, 188, 62, 40))
				{
					if (Settings.soundEnabled)
					{
						Assets.click.play(1);
					}					
					// start a market intent
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.evmerel.mrabacus"));
					try
					{
						myGame.startActivity(intent);
					}
					catch (ActivityNotFoundException e)
					{
						// no store app: stay on this screen
					}
					// return to the normal screen
					state = ScreenState.Normal;
				}
				
				if (inBounds(event, 175, 188, 92, 40))
				{
					if (Settings.soundEnabled)
					{
						Assets.click.play(1);
					}										
					// return to the normal screen
					state = ScreenState.Normal;
				}
			}			
		}
	}

	/**
	 * Bounds are exclusive on every side: for x 21 and width 80, event.x must be from 22 to 99.
	 */
	private boolean inBounds(TouchEvent event, int x, int y, int width, int height) 
    {
        if( event.x > x && event.x < x + width - 1 && 
            event.y > y && event.y < y + height - 1 ) 
            return true;
        else
            return false;
    }

	@Override
	public void present(float deltaTime) 
	{
		if (state == ScreenState.Normal)
		{
			drawNormalUI();
		}		
		
		// In the Buy state only the panel at (40,90) is drawn; the rest of the screen is not
		// redrawn.
		if (state == ScreenState.Buy)
		{
			drawBuyUI();
		}
			
	}

	private void drawNormalUI() 
	{
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.background, 0, 0);
		g.drawPixmap(Assets.selectLevelLabel, 30, 5);
		
		g.drawPixmap(Assets.digitRankingLabel, 100, 165);
		// The arrow sheet holds two 20x30 frames, left at srcX 0 and right at srcX 20. The number
		// sheet holds 13-pixel-wide digits, so level n is cut from srcX (n-1)*13, e.g. 26 for
		// level 3.
		g.drawPixmap(Assets.digitRankingArrows, 50, 165, 0, 0, 20, 30);
		g.drawPixmap(Assets.digitRankingArrows, 250, 165, 20, 0, 20, 30);
		switch (Settings.level)
		{
			case 1:
				g.drawPixmap(Assets.digitRankingNumbers, 88, 165, 0, 0, 13, 30);
				break;
			case 2:
				g.drawPixmap(Assets.digitRankingNumbers, 88, 165, 13, 0, 13, 30);
				break;
			case 3:
				g.drawPixmap(Assets.digitRankingNumbers, 88, 165, 26, 0, 13, 30);
				break;
			default:
				break;
		}
		
		// Each button sheet has the normal image in row y 0 and the pressed image in row y 40.
		if ((buttonPressed == Buttons.Level1) && (buttonHover == Buttons.Level1))
		{
			g.drawPixmap(Assets.selectlevel1button, 20, 65, 0, 40, 80, 40);			
		}
		else
		{
			g.drawPixmap(Assets.selectlevel1button, 20, 65, 0, 0, 80, 40);			
		}
		
		if ((buttonPressed == Buttons.Level2) && (buttonHover == Buttons.Level2))
		{
			g.drawPixmap(Assets.selectlevel2button, 120, 65, 0, 40, 80, 40);			
		}
		else
		{
			g.drawPixmap(Assets.selectlevel2button, 120, 65, 0, 0, 80, 40);			
		}	
		
		if ((buttonPressed == Buttons.Level3) && (buttonHover == Buttons.Level3))
		{
			g.drawPixmap(Assets.selectlevel3button, 220, 65, 0, 40, 80, 40);			
		}
		else
		{
			g.drawPixmap(Assets.selectlevel3button, 220, 65, 0, 0, 80, 40);			
		}		
		
		g.drawPixmap(Assets.subtraction, 100, 110);
		// The checkbox frame at srcY 40 is drawn when subtraction is on, and the frame at srcY 0
		// when it is off.
		if (Settings.subtraction)
		{
			g.drawPixmap(Assets.subCheck, 70, 110, 0, 40, 40, 40); 			
		}
		else
		{
			g.drawPixmap(Assets.subCheck, 70, 110, 0, 0, 40, 40);			
		}
		
		prepareText();
		int y = 200;		
		for (int i = 0; i < 5; i++)
		{
			drawText(g, lines[i], 30, y);
			y += 50;
		}		
	}
	

	private void drawBuyUI() 
	{
		Graphics g = game.getGraphics();

		g.drawPixmap(Assets.buyBackground, 40, 90);
		g.drawPixmap(Assets.buy, 40, 90);		
	}

	/**
	 * Draws a line glyph by glyph from the numbers sheet: a space advances 20 px without drawing,
	 * '.' is a 10-px glyph at srcX 200, a digit d is 20 px at srcX d*20, and an 's' draws a 105-px
	 * word image from srcX 230. For "1. 12.034 second", the letters after the 's' are never read.
	 */
	private void drawText(Graphics g, String line, int x, int y) 
	{
		int len = line.length();
		boolean end = false;
		for (int i = 0; i < len; i++)
		{
			char character = line.charAt(i);	
			
			if (end)
			{
				break;
			}
			
			if (character == ' ') 
			{
				x += 20;
				continue;
			}

			int srcX = 0;
			int srcWidth = 0;
			if (character == '.') 
			{
				srcX = 200;
				srcWidth = 10;
			} 
			else if (character == 's')
			{
				srcX = 230;
				srcWidth = 105;		
				end = true; // the whole word is drawn at once, so stop after this glyph
			}
			else
			{
				srcX = (character - '0') * 20;
				srcWidth = 20;
			}

			g.drawPixmap(Assets.numbers, x, y, srcX, 0, srcWidth, 32);
			x += srcWidth;
		}		
	}	

	public void pause() {

	}

	public void resume() {

	}

	public void dispose() {

	}

}
