/*
 * Works on a GameScene that is never added to the running scene. Each call to ballAnimate acts as
 * one tick. points rigs bounces to award whole points, ballAt places the ball for fault, net and
 * out calls, and playOut ticks until the point is over. The tests cover scoring through advantage,
 * games into sets and a match, double faults, net and out calls against the hitter, and the cap on
 * saved matches.
 */
package com.FenleFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;

// The rules that a match rests on, through GameScene's own methods: its tick (ballAnimate)
// settles each point.
public class RulesTest extends TennisTest {
	// a match with its scoreboard labels, as once the board has landed
	static GameScene newMatch() {
		GameScene game = new GameScene();
		// Creates the score labels that assertBoard reads; before the board lands in MatchTest,
		// m_pUserScoreLabel is null.
		game.setLevelInScoreBoard();
		return game;
	}

	/**
	 * One point per character: 'U' goes to the user, and any other character to the computer.
	 */
	static void points(GameScene game, String winners) {
		for (char winner : winners.toCharArray()) {
			endPointOnNextBounce(game, winner == 'U');
			game.ballAnimate();
		}
	}

	static void assertBoard(GameScene game, String user, String auto) {
		assertEquals(user, game.m_pUserScoreLabel.getString());
		assertEquals(auto, game.m_pAutoScoreLabel.getString());
	}

	// the ball in play at a ground point and height, moving along the court at vy
	static void ballAt(GameScene game, float x, float y, float vy, float z, boolean serve) {
		Global.BallInfo ball = game.m_sBallInfo;
		ball.m_bBallIsMoving = true;
		ball.m_bServeState = serve;
		ball.m_nBallFallNum = 0;
		ball.m_rFlyingTimerCount = 0;
		ball.m_rBallPosX = x;
		ball.m_rBallPosY = y;
		ball.m_rBallInitZ = z;
		ball.m_rBallSpeedX = 0;
		ball.m_rBallSpeedY = vy;
		ball.m_rBallSpeedZ = 0;
		game.m_sMyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_MOVE;
	}

	// ticks until the point is settled and the next serve waits
	static void playOut(GameScene game) {
		// Capped at 200 ticks, so a point that never settles fails the assert instead of looping
		// forever.
		for (int i = 0; i < 200 && game.m_sBallInfo.m_bBallIsMoving; i++)
			game.ballAnimate();
		assertFalse(game.m_sBallInfo.m_bBallIsMoving);
	}

	@Test
	public void pointsRunToFortyThenAdvantageAndAGameNeedsTwoClear() {
		GameScene game = newMatch();
		points(game, "U");
		assertBoard(game, "15", "0");
		points(game, "U");
		assertBoard(game, "30", "0");
		points(game, "U");
		assertBoard(game, "40", "0");
		points(game, "AAA");
		assertBoard(game, "40", "40");
		points(game, "U");
		// At 40-40 a user point shows "A" against a blank. A computer point then shows "A" on both
		// sides.
		assertBoard(game, "A", " ");
		points(game, "A");
		assertBoard(game, "A", "A");
		points(game, "U");
		assertBoard(game, "A", " ");
		// Advantage alone is not the game: the user needs the next point as well before
		// m_nUserLevelScore becomes 1 and the round is over.
		assertEquals(0, game.m_nUserLevelScore);
		points(game, "U");
		assertEquals(1, game.m_nUserLevelScore);
		assertTrue(game.m_bRoundOverState);

		// With the round over, a touch starts the next game, and a null event is enough here. Then
		// UUUAA leaves 40-30, so the game is won only on the following point.
		game.ccTouchesBegan(null);
		assertBoard(game, "0", "0");
		points(game, "UUUAA");
		assertEquals(1, game.m_nUserLevelScore);
		points(game, "U");
		assertEquals(2, game.m_nUserLevelScore);
		assertEquals(0, game.m_nAutoLevelScore);
	}

	@Test
	public void sixGamesWinASetAndTwoSetsTheMatch() {
		GameScene game = newMatch();
		// From four games at 40, one point makes five games. Another game at 40 makes six, which
		// wins set 1: the set count becomes 1, the games reset, and the next set is 2.
		game.m_nUserLevelScore = 4;
		game.m_nUserScore = 40;
		points(game, "U");
		assertEquals(5, game.m_nUserLevelScore);
		assertEquals(0, game.m_nUserTotalLevelScore);

		game.m_nUserScore = 40;
		points(game, "U");
		assertEquals(1, game.m_nUserTotalLevelScore);
		assertEquals(2, game.m_nTotalLevelNum);
		assertEquals(0, game.m_nUserLevelScore);
		// Set 1's column reads 6-0, and g_scoreInfo[0] keeps the 6.
		assertEquals("6", game.m_pUserTotalScore_1[0].getString());
		assertEquals("0", game.m_pAutoTotalScore_1[0].getString());
		assertEquals(6, Global.g_scoreInfo[0].m_nUserScore);

		// The computer winning set 2 from five games leaves the sets at 1-1, so the match has no
		// result yet.
		game.m_nAutoLevelScore = 5;
		game.m_nUserScore = 0;
		game.m_nAutoScore = 40;
		points(game, "A");
		assertEquals(1, game.m_nAutoTotalLevelScore);
		assertEquals("6", game.m_pAutoTotalScore_1[1].getString());
		assertNull(game.m_nGameResult);

		// Winning set 3 gives the computer the match. That means LOSE_STATE, a visible "GAME OVER"
		// label and set 3's 6 in g_scoreInfo[2].
		game.m_nAutoLevelScore = 5;
		game.m_nAutoScore = 40;
		points(game, "A");
		assertEquals(Global.GAME_RESULT.LOSE_STATE, game.m_nGameResult);
		assertTrue(shows(game, "GAME OVER"));
		assertEquals(6, Global.g_scoreInfo[2].m_nAutoScore);
	}

	@Test
	public void aFaultGivesASecondServeAndTwoLoseThePoint() {
		GameScene game = newMatch();
		// A serve landing at (80, 100) with no speed and no height lands on the first tick. That
		// first fault shows its label, and the point ends with the user's miss shown and no score.
		ballAt(game, 80, 100, 0, 0, true);
		game.ballAnimate();
		assertTrue(game.m_bFaultFlag);
		assertTrue(game.m_pBallFault.getVisible());
		playOut(game);
		assertTrue(game.m_pUserMiss.getVisible());
		assertBoard(game, "0", "0");

		// The same serve again is a second fault, which gives the computer 15.
		ballAt(game, 80, 100, 0, 0, true);
		playOut(game);
		assertBoard(game, "0", "15");

		// now serving from the right, into the far left service box
		ballAt(game, 120, 270, 0, 0, true);
		playOut(game);
		assertBoard(game, "15", "15");
	}

	@Test
	public void netAndOutCallsGoAgainstTheHitter() {
		GameScene game = newMatch();
		// A user shot at height 5 from y 235, moving up the court, is called at the net on the
		// first tick. The point goes to the computer, and the net label is hidden again after it.
		game.m_sMyInfo.m_nServeNum = 2;
		ballAt(game, 160, 235, 5, 5, false);
		game.ballAnimate();
		assertTrue(game.m_pBallNet.getVisible());
		playOut(game);
		assertBoard(game, "0", "15");
		assertFalse(game.m_pBallNet.getVisible());

		// A computer shot landing at x 10 is out on the left, so the point goes to the user. A
		// user shot landing at x 300 is out on the right, so it goes to the computer.
		game.m_fIsAutoHit = true;
		ballAt(game, 10, 100, -1, 0, false);
		game.ballAnimate();
		assertTrue(game.m_pLeftOut.getVisible());
		playOut(game);
		assertBoard(game, "15", "15");

		game.m_fIsAutoHit = false;
		game.m_sMyInfo.m_nServeNum = 2;
		ballAt(game, 300, 300, 1, 0, false);
		game.ballAnimate();
		assertTrue(game.m_pRightOut.getVisible());
		playOut(game);
		assertBoard(game, "15", "30");
	}

	@Test
	public void savedMatchesGrowToPlayerNumThenTheLastIsOverwritten() {
		GameScene game = newMatch();
		// Slot k first holds k + 1. The save past the cap goes onto the last slot, so SCORE_USER9
		// reads 11, not 10, while Count stays at PLAYER_NUM.
		for (int i = 1; i <= Global.PLAYER_NUM + 1; i++) {
			game.m_nUserTotalLevelScore = i;
			game.saveScoreInformation();
		}
		SharedPreferences prefs = activity.getSharedPreferences(Global.PLAY_NUM_XML_NAM, 0);
		assertEquals(Global.PLAYER_NUM, prefs.getInt("Count", 0));
		assertEquals(1, prefs.getInt("SCORE_USER0", 0));
		assertEquals(9, prefs.getInt("SCORE_USER8", 0));
		assertEquals(11, prefs.getInt("SCORE_USER9", 0));
		// A new GameScene reads the count back, and Global.g_gameResult holds the overwritten last
		// slot.
		assertEquals(Global.PLAYER_NUM, new GameScene().m_nPlayCount);
		assertEquals(11, Global.g_gameResult[9].score1);
	}
}
