/*
 * Keeps the sound and subtraction flags, the selected level and a 15-slot best-time table as
 * static fields that screens read and change directly. loadPrefs and savePrefs move them through
 * SharedPreferences, load and save use a line-per-value file from FileIO, and addScore keeps each
 * level's five slots sorted fastest first.
 */
package com.evmerel.mrabacuslite;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.androidgames.framework.FileIO;
import com.badlogic.androidgames.framework.impl.AndroidGame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/*
 * The Settings class loads and saves user's setting's and
 * ranking listing information
 */

public class Settings 
{
	public static SharedPreferences prefs;
	public static String prefName = "Mr.AbacusLite";
	
    public static boolean soundEnabled = true;
    public static int noOfHighscores1 = 0; // how many highscores we have for level 1 (at most 5)
    public static int noOfHighscores2 = 0; // how many highscores we have for level 2 (at most 5)
    public static int noOfHighscores3 = 0; // how many highscores we have for level 3 (at most 5)
    public static RoundTime[] highscores = 
    {
    	new RoundTime(-1, 0),  // there are 3 levels: the first 5 elements are allocated to level 1,
    	// the next 5 to level 2 etc.
    	new RoundTime(-1, 0),  
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0),
    	new RoundTime(-1, 0)
    };
    public static boolean subtraction = false;
    public static int level = 1;
    	
	/**
	 * Each value is read with the same default its field starts with, so a first run with no saved
	 * data leaves sound on, no scores and subtraction off. Score keys are "highscores" + slot +
	 * "1" for seconds and + "2" for millis, e.g. slot 3 uses highscores31 and highscores32. The
	 * loop covers slots 0 to 4, the level-1 block, and the other ten entries keep their current
	 * values.
	 */
	public static void loadPrefs(AndroidGame game)
	{
		prefs = game.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		
		// Retrieve whether sound is set to enabled
	    soundEnabled = prefs.getBoolean("soundEnabled", true);
	    
	    // Retrieve highscore related data
	    noOfHighscores1 = prefs.getInt("noOfHighscores1", 0);
	    noOfHighscores2 = prefs.getInt("noOfHighscores2", 0);
	    noOfHighscores3 = prefs.getInt("noOfHighscores3", 0);
	    for (int i = 0; i < 5; i++)
	    {
	    	String pref1 = "highscores" + i + "1";
	    	String pref2 = "highscores" + i + "2";
	    	highscores[i] = new RoundTime(prefs.getInt(pref1, -1), prefs.getInt(pref2, 0));
	    }
	    
	    // Retrieve whether subtraction is enabled
	    subtraction = prefs.getBoolean("subtraction", false);	    
	}
	
	
	/**
	 * Expects one value per line in the order save writes them: the sound flag, the three counts,
	 * seconds and millis for all 15 slots, then the subtraction flag, 35 lines in all. On a read
	 * or parse error the rest is skipped, and fields already read keep their new values; a missing
	 * line reaches Integer.parseInt as null and ends in NumberFormatException.
	 */
	public static void load(FileIO files) 
	{
		BufferedReader in = null;
		try 
		{
			in = new BufferedReader(new InputStreamReader(files.readFile(".mrabacuslite")));
			soundEnabled = Boolean.parseBoolean(in.readLine());
			noOfHighscores1 = Integer.parseInt(in.readLine());
			noOfHighscores2 = Integer.parseInt(in.readLine());
			noOfHighscores3 = Integer.parseInt(in.readLine());
			for (int i = 0; i < 5 * 3; i++)
			{
				highscores[i].seconds = Integer.parseInt(in.readLine());
			    highscores[i].millis = Integer.parseInt(in.readLine());
			}
			subtraction = Boolean.parseBoolean(in.readLine());
		} 
		catch (IOException e) 
		{			
		} 
		catch (NumberFormatException e) 
		{
		} 
		finally 
		{
			try 
			{
				if (in != null)
					in.close();
			} 
			catch (IOException e) 
			{				
			}
		}
	}	
	
	/**
	 * Writes the same keys that loadPrefs reads; commit writes them synchronously.
	 */
	public static void savePrefs(AndroidGame game)
	{
		prefs = game.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		// Save preferences
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("soundEnabled", soundEnabled);
		editor.putInt("noOfHighscores1", noOfHighscores1);
		editor.putInt("noOfHighscores2", noOfHighscores2);
		editor.putInt("noOfHighscores3", noOfHighscores3);
		for (int i = 0; i < 5; i++)
	    {
	    	String pref1 = "highscores" + i + "1";
	    	String pref2 = "highscores" + i + "2";
	    	editor.putInt(pref1, highscores[i].seconds);
	    	editor.putInt(pref2, highscores[i].millis);
	    }
		editor.putBoolean("subtraction", subtraction);		
		editor.commit();
	    	
	}
	
	/**
	 * A newline is written before each value after the first, so the file has no trailing newline.
	 */
	public static void save(FileIO files) 
	{
		BufferedWriter out = null;
		try 
		{
			out = new BufferedWriter(new OutputStreamWriter(files.writeFile(".mrabacuslite")));
			out.write(Boolean.toString(soundEnabled));
			out.write("\n");
			out.write(Integer.toString(noOfHighscores1));
			out.write("\n");
			out.write(Integer.toString(noOfHighscores2));
			out.write("\n");
			out.write(Integer.toString(noOfHighscores3));			
			for (int i = 0; i < 5 * 3; i++)
			{
				out.write("\n");
				out.write(Integer.toString(highscores[i].seconds));
				out.write("\n");
				out.write(Integer.toString(highscores[i].millis));
			}
			out.write("\n");
			out.write(Boolean.toString(subtraction));
		} 
		catch (IOException e) 
		{
		}
		finally 
		{
			try 
			{
				if (out != null)
					out.close();
			}
			catch (IOException e) 
			{
			}
		}
	}	
	
	/**
	 * The current level's count grows to at most 5, but the code works from the count as it was
	 * before the increment, which is the number of filled slots. Below five, the new time goes
	 * before the first stored time that is strictly greater, shifting the rest down one, so a tie
	 * goes after the older equal time. Example: level 2 holding 10.500 and 12.000 in slots 5 and
	 * 6, adding 11.000: slot 5 is not greater but slot 6 is, so 12.000 moves to slot 7 and 11.000
	 * takes slot 6. The score object itself is stored.
	 */
	public static void addScore(RoundTime score)
	{
		int noOfHighscores = 0;
		switch (Settings.level)
		{
			case 1:
				noOfHighscores = noOfHighscores1;
				if (noOfHighscores1 < 5)
				{
					noOfHighscores1++;
				}
				break;
			case 2:
				noOfHighscores = noOfHighscores2;
				if (noOfHighscores2 < 5)
				{
					noOfHighscores2++;
				}
				break;
			case 3:
				noOfHighscores = noOfHighscores3;
				if (noOfHighscores3 < 5)
				{
					noOfHighscores3++;
				}
				break;
		}
		
		int startIndex = (Settings.level - 1) * 5;
		
		if (noOfHighscores < 5)
		{
			boolean added = false;
			
		    for (int i = startIndex; i < startIndex + noOfHighscores; i++) 
		    {
		        if (highscores[i].isGreaterThan(score)) 
		        {
		            for (int j = startIndex + noOfHighscores; j > i; j--) 		            	
		            {
		                highscores[j] = highscores[j - 1];
		            }
		            highscores[i] = score;
		            added = true;
		            break;
		        }
		    }
		    
		    if (!added)
			{
		    	highscores[startIndex + noOfHighscores] = score;
			}		    
		}
		else // already 5 slots filled - so need to check for replacement
		{
		    // With five slots filled, a time slower than or equal to every entry is not stored;
		    // otherwise the last entry of the level's block drops off the end.
		    for (int i = startIndex; i < startIndex + 5; i++) 
		    {
		        if (highscores[i].isGreaterThan(score)) 
		        {
		            for (int j = startIndex + 4; j > i; j--) 		            	
		            {
		                highscores[j] = highscores[j - 1];
		            }
		            highscores[i] = score;		            
		            break;
		        }
		    }			
		}
	}	
}
