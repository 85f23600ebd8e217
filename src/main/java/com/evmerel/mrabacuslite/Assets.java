/*
 * Holds the game's images and sounds in static fields, so screens can draw and play them without
 * passing references around. These fields start out null and must be assigned before any screen
 * draws or plays through them. GameScreen reads them every frame, and it checks
 * Settings.soundEnabled before it plays any sound.
 */
package com.evmerel.mrabacuslite;

import com.badlogic.androidgames.framework.Pixmap;
import com.badlogic.androidgames.framework.Sound;

public class Assets {
    public static Pixmap background;
    public static Pixmap logo;
    public static Pixmap mainMenu;
    public static Pixmap buttons;
    public static Pixmap bead;
    public static Pixmap neon;
    public static Pixmap numbers;
    public static Pixmap countDown;
    public static Pixmap pauseMenu;
    public static Pixmap gameOver;
    public static Pixmap selectlevel1button;
    public static Pixmap selectlevel2button;
    public static Pixmap selectlevel3button;
    public static Pixmap subtraction;
    public static Pixmap bbkLogo;
    public static Pixmap digitRankingLabel;
    public static Pixmap digitRankingArrows;
    public static Pixmap digitRankingNumbers;
    public static Pixmap selectLevelLabel;
    public static Sound click;
    public static Sound chime;
    public static Sound ding;
    public static Pixmap help1, help2, help3, help4;
    public static Pixmap buy;
    public static Pixmap spaceout, worldcup, sudokusolver;
    public static Pixmap lite,reset;
    public static Pixmap buyBackground;
    public static Pixmap subCheck;
}
