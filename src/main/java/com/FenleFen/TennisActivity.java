/*
 * Runs the game in one Activity. onCreate puts the engine's GL view on screen and hands it to the
 * shared director. It then readies Global's values and MySound's effects and runs a scene whose
 * first child is HelloWorldScene. The later lifecycle calls pause, resume and end that same
 * director in step with the Activity.
 */
package com.FenleFen;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

// starts the game: the engine's view, the shared values and sounds, then the main menu
public class TennisActivity extends Activity
{
	/**
	 * Kept as a field so that touches can be dispatched to this view, which is what
	 * TennisTest.touch does.
	 */
	CCGLSurfaceView m_glSurfaceView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(m_glSurfaceView);
		CCDirector.sharedDirector().attachInView(m_glSurfaceView);

		Global.gameInitialize();
		Global.updateValue();
		MySound.preloadSoundEffect();

		CCScene scene = CCScene.node();
		scene.addChild(new HelloWorldScene(), 0);
		CCDirector.sharedDirector().runWithScene(scene);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The director is a process-wide singleton that outlives this Activity, so ending it stops
		// its ticks and exits the running scene before any later onCreate starts again.
		CCDirector.sharedDirector().end();
	}
}
