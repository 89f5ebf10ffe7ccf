/*
 * Plays whole matches through the running scene, using TennisTest's taps, swipes and clock idling.
 * It checks the loading dots, the countdown and scoreboard slide, a served point, pause, the end
 * of a game and the end of a match with its saved result. To reach an ending quickly, tests set
 * GameScene's score fields directly and rig the next bounce with endPointOnNextBounce. They then
 * idle at least 0.1 seconds so the director's ticks settle the point.
 */
package com.FenleFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCLabel;
import org.junit.Test;

// From the loading screen to the end of a match, played through the running scene.
public class MatchTest extends TennisTest {
	// the countdown and the scoreboard's slide, until the match is under way
	GameScene startPlay() {
		GameScene game = startMatch();
		// After 6.5 seconds play is live: the tests below swipe and tap the pause button straight
		// away.
		idle(6.5f);
		return game;
	}

	@Test
	public void loadingAdvancesItsDotsThenStartsTheMatch() {
		// Screen (240, 260) is GL y 220, the Play button; (160, 240) is the second mode button,
		// Normal.
		tap(240, 260);
		tap(160, 240);
		LoadingScene loading = (LoadingScene) layer();
		// After 0.7 seconds one dot has been added. The match scene has not taken over by 4.1
		// seconds but has by 4.6.
		idle(0.7f);
		assertEquals(1, loading.m_nLoadingPointCount);
		assertTrue(loading.getChildren().contains(loading.m_pointSprite));
		idle(3.4f);
		assertTrue(layer() instanceof LoadingScene);
		idle(0.5f);
		assertTrue(layer() instanceof GameScene);
	}

	@Test
	public void matchCountsDownThenSlidesTheScoreboardIn() {
		GameScene game = startMatch();
		String[] counts = { "3", "2", "1", "0" };
		// Each count is read one second after the previous one, from 1.5 s to 4.5 s, while node 13
		// stays on screen.
		idle(0.5f);
		for (String count : counts) {
			idle(1.0f);
			assertEquals(count, game.m_timeLabel.getString());
			assertNotNull(game.getChildByTag(13));
		}
		// At 5.5 s node 13 is gone and the ball is shown. The pause button is still disabled, and
		// the user's score label does not exist yet.
		idle(1.0f);
		assertNull(game.getChildByTag(13));
		assertTrue(game.m_pBallSprite.getVisible());
		assertFalse(game.pauseBt.isEnabled());
		assertNull(game.m_pUserScoreLabel);
		// After 1.2 more seconds the board rests at GL y 430. Only then is pause enabled and the
		// score label made, with level "1-1".
		idle(1.2f);
		assertEquals(430, game.m_pScoreBoard.getPosition().y, 0);
		assertTrue(game.pauseBt.isEnabled());
		assertEquals("0", game.m_pUserScoreLabel.getString());
		assertEquals("1-1", ((CCLabel) game.getChildByTag(Global.LEVEL_LABEL)).getString());
	}

	@Test
	public void swipeServesAndAPointIsScored() {
		GameScene game = startPlay();
		// From screen (100, 400) to (170, 256), which is GL y 80 up to 224, in eight steps.
		swipe(100, 400, 170, 256);
		idle(0.1f);
		assertTrue(game.m_sBallInfo.m_bBallIsMoving);
		// Waits at most 60 half seconds (30 s), stopping as soon as either side has scored; the
		// first point reads "15".
		for (int i = 0; i < 60 && game.m_nUserScore + game.m_nAutoScore == 0; i++)
			idle(0.5f);
		assertTrue(shows(game, "15"));
	}

	@Test
	public void pauseShowsResumeAndMain() {
		GameScene game = startPlay();
		// Screen (298, 22) is GL (298, 458), the pause button. Node 13 holds the pause layer, and
		// m_nMoveTimeCount must not advance while it is shown.
		tap(298, 22);
		assertNotNull(game.getChildByTag(10));
		int ticks = game.m_nMoveTimeCount;
		idle(1);
		assertEquals(ticks, game.m_nMoveTimeCount);
		// Screen y 255 is Resume and y 325 is Main; after Resume the move counter runs again.
		tap(160, 255);
		assertNull(game.getChildByTag(10));
		idle(1);
		assertTrue(game.m_nMoveTimeCount > ticks);
		tap(298, 22);
		tap(160, 325);
		assertTrue(layer() instanceof HelloWorldScene);
	}

	@Test
	public void gameOverShowsTheSummaryAndATouchStartsTheNextGame() {
		GameScene game = startPlay();
		// At 40 points, a rigged user win closes the game. Node 21 is the summary, and nodes 27
		// and 28 read 1 and 0 after this first game.
		game.m_nUserScore = 40;
		endPointOnNextBounce(game, true);
		idle(0.1f);
		assertNotNull(game.getChildByTag(21));
		assertEquals("1", ((CCLabel) game.getChildByTag(27)).getString());
		assertEquals("0", ((CCLabel) game.getChildByTag(28)).getString());
		int ticks = game.m_nMoveTimeCount;
		idle(1);
		assertEquals(ticks, game.m_nMoveTimeCount);
		// Pausing and resuming while the summary is up must not restart the move counter.
		tap(298, 22);
		tap(160, 255);
		idle(1);
		assertEquals(ticks, game.m_nMoveTimeCount);

		// A single touch down, with no tap's idle after it, removes the summary and starts game
		// two. Game two shows "1-2" and a running counter.
		touch(MotionEvent.ACTION_DOWN, 160, 240);
		assertNull(game.getChildByTag(21));
		assertEquals("1-2", ((CCLabel) game.getChildByTag(Global.LEVEL_LABEL)).getString());
		idle(1);
		assertTrue(game.m_nMoveTimeCount > 0);
		assertTrue(game.m_pAutoSelected.getVisible());
	}

	@Test
	public void matchEndShowsTheResultAndSavesTheMatch() {
		GameScene game = startPlay();
		// One set, five games and 40 points: the rigged point wins the sixth game and so the
		// second set and the match. The match shows 2 : 0 sets and a 6.
		game.m_nUserTotalLevelScore = 1;
		game.m_nUserLevelScore = 5;
		game.m_nUserScore = 40;
		endPointOnNextBounce(game, true);
		idle(0.1f);
		assertEquals(Global.GAME_RESULT.WIN_STATE, game.m_nGameResult);
		assertTrue(shows(game, "PLAYER") && shows(game, "COMPUTER"));
		assertTrue(shows(game, "2") && shows(game, ":") && shows(game, "0"));
		assertTrue(shows(game, "6"));
		assertNotNull(game.ptAgainBt);

		// Screen (80, 450) is GL (80, 30), Again. By then one match is counted in the play-count
		// preferences, and a fresh GameScene runs.
		tap(80, 450);
		assertEquals(1, activity.getSharedPreferences(Global.PLAY_NUM_XML_NAM, 0).getInt("Count", 0));
		game = (GameScene) layer();
		idle(6.5f);
		// The same rig for the computer gives LOSE_STATE. Screen (230, 450) then returns to the
		// main menu, and (240, 330) opens the scores.
		game.m_nAutoTotalLevelScore = 1;
		game.m_nAutoLevelScore = 5;
		game.m_nAutoScore = 40;
		endPointOnNextBounce(game, false);
		idle(0.1f);
		assertEquals(Global.GAME_RESULT.LOSE_STATE, game.m_nGameResult);

		tap(230, 450);
		assertTrue(layer() instanceof HelloWorldScene);
		tap(240, 330);
		ScoreScene scores = (ScoreScene) layer();
		// Two saved matches: row 0 is the 2-0 win and row 1 the 0-2 loss; row 2 has no label.
		assertEquals("2", scores.m_userScoreLabel[0].getString());
		assertEquals("0", scores.m_autoScoreLabel[0].getString());
		assertEquals("2", scores.m_autoScoreLabel[1].getString());
		assertNull(scores.m_userNameLabel[2]);
	}
}
