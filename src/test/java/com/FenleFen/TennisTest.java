/*
 * Base class for the tests. Each test starts TennisActivity through Robolectric after clearing
 * statics that an earlier test may have left in Global and MySound, and destroys it afterwards.
 * The helpers turn screen points into MotionEvents on the activity's GL view, so the director's
 * own touch routing runs. They also advance the main Looper, on which the director posts its
 * ticks.
 */
package com.FenleFen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// Starts the game as a player does, on the 320x480 screen the scenes are laid out for.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp")
public abstract class TennisTest {
	ActivityController<TennisActivity> controller;
	TennisActivity activity;

	@Before
	public void startGame() {
		// Statics survive from test to test in one JVM, so sound is switched off, the music player
		// is dropped and no mode or play count carries over.
		Global.fSound = false;
		MySound.m_bSound = false;
		MySound.m_sBackgroundMusic = null;
		Global.g_gameMode = null;
		Global.g_nPlayCount = 0;
		controller = Robolectric.buildActivity(TennisActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void endGame() {
		// Destroying the activity ends the shared director, so no tick of this test's scene runs
		// in the next test.
		controller.pause().stop().destroy();
	}

	static void idle(float seconds) {
		// Runs whatever is posted within the span. The director reposts every 1000 / 60 = 16 ms,
		// so idle(1) runs about 62 ticks, each with dt from the advanced SystemClock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	// whether a visible label of the layer reads text
	static boolean shows(CCNode layer, String text) {
		for (CCNode child : layer.getChildren())
			if (child instanceof CCLabel && text.equals(((CCLabel) child).getString()) && child.getVisible())
				return true;
		return false;
	}

	// the layer of the running scene
	static CCNode layer() {
		// Scenes hold their layer as child 0, as TennisActivity adds HelloWorldScene.
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same, and the meta state is 0.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.m_glSurfaceView.dispatchTouchEvent(event);
		event.recycle();
	}

	// a swipe between screen points, in eight moves
	void swipe(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 8; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	// Play, Normal, then the loading screen until the match scene runs
	GameScene startMatch() {
		tap(240, 260);
		tap(160, 240);
		for (int i = 0; i < 100 && !(layer() instanceof GameScene); i++)
			idle(0.05f);
		return (GameScene) layer();
	}

	// the next time the ball lands ends the point: it has bounced enough and the flags name the
	// winner
	static void endPointOnNextBounce(GameScene game, boolean userWins) {
		game.m_sBallInfo.m_bBallIsMoving = true;
		game.m_sBallInfo.m_nBallFallNum = 7;
		game.m_nLastDelayCount = 39;
		game.m_sBallInfo.m_rBallSpeedZ = 0;
		game.m_sMyInfo.m_bUpFlag = userWins;
		game.m_sMyInfo.m_bWinFlag = userWins;
		game.m_sEnemyInfo.m_bWinFlag = !userWins;
	}

	// a tap at a screen point (y down), then a tick for the scene change it may ask for
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// 0.05 s is about three ticks, enough for a replaceScene, which switches only at the next
		// tick.
		idle(0.05f);
	}
}
