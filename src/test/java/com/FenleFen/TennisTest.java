package com.FenleFen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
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
		Global.fSound = false;
		MySound.m_bSound = false;
		MySound.m_sBackgroundMusic = null;
		Global.g_gameMode = null;
		controller = Robolectric.buildActivity(TennisActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void endGame() {
		controller.pause().stop().destroy();
	}

	static void idle(float seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	// the layer of the running scene
	static CCNode layer() {
		return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.m_glSurfaceView.dispatchTouchEvent(event);
		event.recycle();
	}

	// a tap at a screen point (y down), then a tick for the scene change it may ask for
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(0.05f);
	}
}
