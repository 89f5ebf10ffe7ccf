/*
 * Checks the main menu's layout and the shared screen values. It then follows each button the menu
 * offers: help and back, and the score list before and after matches are saved. It also covers the
 * sound toggle with its music and a hit effect, and each game mode leading to the loading screen.
 */
package com.FenleFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

// The main menu and the screens it opens. Screen points are y down: a button at GL y sits at
// 480 - y.
public class MenuTest extends TennisTest {
	@Test
	public void startShowsTheMainMenuWithItsFiveButtons() {
		HelloWorldScene menu = (HelloWorldScene) layer();
		assertEquals(5, menu.m_mainMenu.getChildren().size());
		// The 320x480 size and a y scale of 1 come from TennisTest's screen qualifiers. The Play
		// button at GL y 220 is why taps use screen y 260.
		assertEquals(320, Global.rScreenWidth, 0);
		assertEquals(480, Global.rScreenHeight, 0);
		assertEquals(1, Global.rScale_Y, 0);
		assertEquals(220, menu.m_playBt.getPosition().y, 0);
		assertEquals(10, Global.g_gameResult.length);
	}

	@Test
	public void helpOpensAndBackReturns() {
		// Screen y 395 is GL y 85, Help; screen (160, 450) is GL y 30, Back.
		tap(240, 395);
		assertTrue(layer() instanceof HelpScene);
		tap(160, 450);
		assertTrue(layer() instanceof HelloWorldScene);
	}

	@Test
	public void scoresListTheSavedMatchesAndBackReturns() {
		tap(240, 330);
		ScoreScene scores = (ScoreScene) layer();
		// A fresh run has saved no match, so row 0 has no name label.
		assertNull(scores.m_userNameLabel[0]);
		tap(160, 450);

		// A GameScene that is never shown saves a 2-0 match and then a 0-2 match, which the
		// reopened list shows as rows 0 and 1.
		GameScene match = new GameScene();
		match.m_nUserTotalLevelScore = 2;
		match.saveScoreInformation();
		match.m_nUserTotalLevelScore = 0;
		match.m_nAutoTotalLevelScore = 2;
		match.saveScoreInformation();
		tap(240, 330);
		scores = (ScoreScene) layer();
		assertEquals("PLAYER", scores.m_userNameLabel[0].getString());
		assertEquals("COMPUTER", scores.m_autoNameLabel[0].getString());
		assertEquals("2", scores.m_userScoreLabel[0].getString());
		assertEquals("0", scores.m_autoScoreLabel[0].getString());
		assertEquals("0", scores.m_userScoreLabel[1].getString());
		assertEquals("2", scores.m_autoScoreLabel[1].getString());
		assertNull(scores.m_userNameLabel[2]);

		// With three results counted and slot 2's user score changed to 7, ScoreScene's save
		// followed by reopening shows the 7 in row 2.
		Global.g_nPlayCount = 3;
		Global.g_gameResult[2].score1 = 7;
		scores.saveScoreInformation();
		tap(160, 450);
		tap(240, 330);
		assertEquals("7", ((ScoreScene) layer()).m_userScoreLabel[2].getString());
		tap(160, 450);
		assertTrue(layer() instanceof HelloWorldScene);
	}

	@Test
	public void soundButtonTurnsSoundOnAndOff() {
		// Gives every media source a 1000 ms length, so that Robolectric's media player can
		// prepare and play the background music.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Screen (300, 460) is GL (300, 20), the sound toggle; the music loops while sound is on.
		tap(300, 460);
		assertTrue(MySound.m_bSound);
		assertTrue(MySound.m_sBackgroundMusic.isPlaying());
		assertTrue(MySound.m_sBackgroundMusic.isLooping());

		// A hit in updateBallParam plays one of the two hit effects. The SoundPool is read from
		// SoundEngine's private soundPool_ field to see which one played.
		new GameScene().updateBallParam(false);
		SoundPool pool = ReflectionHelpers.getField(SoundEngine.sharedEngine(), "soundPool_");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tennis_hit_0)
				|| shadowOf(pool).wasResourcePlayed(R.raw.tennis_hit_1));

		tap(300, 460);
		assertFalse(MySound.m_bSound);
		assertFalse(MySound.m_sBackgroundMusic.isPlaying());
	}

	@Test
	public void playMenuSetsEachModeAndBackReturns() {
		// Mode buttons by ordinal at screen y 192, 240 and 288, that is GL y 288, 240 and 192.
		float[] buttonY = { 192, 240, 288 };
		for (Global.GAME_MODE mode : Global.GAME_MODE.values()) {
			tap(240, 260);
			tap(160, buttonY[mode.ordinal()]);
			assertEquals(mode, Global.g_gameMode);
			assertTrue(layer() instanceof LoadingScene);
			// Restarting the activity brings back the main menu for the next mode.
			endGame();
			startGame();
		}
		tap(240, 260);
		assertTrue(layer() instanceof PlayMenuScene);
		// Screen y 379 is GL y 101, the play menu's Back.
		tap(160, 379);
		assertTrue(layer() instanceof HelloWorldScene);
	}
}
