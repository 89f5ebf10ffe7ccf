/*
 * Shows a loading screen with an animated dot sprite, then starts the game layer after a fixed
 * delay. A timer set in the constructor calls timeEvent every 0.2 s, and every third tick swaps
 * the dot image. Once the tick count passes LOADIN_DELAY_TIME, the timer stops and playGame
 * replaces the scene with a GameScene.
 */
package com.FenleFen;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

// LoadingScene
public class LoadingScene extends CCLayer
{
	CCSprite sp;
	CCSprite load;
	CCSprite m_pointSprite;
	int m_nDelayTime;
	int m_nLoadingPointCount;
	
	/**
	 * Counted in timer ticks, not seconds: at 0.2 s per tick, the switch happens on tick 21, about
	 * 4.2 s after start.
	 */
	public static float LOADIN_DELAY_TIME = 20;

	// cleanup resource...
	@Override
	public void onExit()
	{
		super.onExit();
		this.removeAllChildren(true);
	}

	// constructor
	public LoadingScene()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		this.removeAllChildren(true);
		
		m_nDelayTime = 0;
		m_nLoadingPointCount = 0;
		loadSprite();
		
		this.schedule("timeEvent", 0.2f);		
	}
	
	public void timeEvent(float dt) {
		m_nDelayTime++;
		// Every third tick (0.6 s) the frame advances; m_nLoadingPointCount%3 yields 1, 2, 0, 1
		// and so on, so the first swap replaces point_0.png with point_1.png.
		if (m_nDelayTime%3 == 0) {
			m_nLoadingPointCount++;
			int nFrame = m_nLoadingPointCount%3;
			String pointName = String.format("point_%d.png", nFrame);
			// A new sprite replaces the old one, so the old position and scale are read first and
			// reapplied to keep the dot in place.
			CGPoint cgpTemp = m_pointSprite.getPosition();
			float rTempScale_x = m_pointSprite.getScaleX();
			float rTempScale_y = m_pointSprite.getScaleY();
			this.removeChild(m_pointSprite, true);
			m_pointSprite = CCSprite.sprite(pointName);
			m_pointSprite.setScaleX(rTempScale_x);
			m_pointSprite.setScaleY(rTempScale_y);
			m_pointSprite.setPosition(cgpTemp);
			this.addChild(m_pointSprite, 2);
		}
		
		if(m_nDelayTime > LOADIN_DELAY_TIME) {
			// Unscheduling before playGame stops the timer from firing again and starting a second
			// game scene.
			this.unschedule("timeEvent");
			playGame();
		}
	}
	
	// create background sprite
	public void loadSprite() {
		sp = CCSprite.sprite("load.png");
		sp.setScaleX(Global.rNewScaleX);
		sp.setScaleY(Global.rNewScaleY);
		sp.setPosition(Global.rScreenWidth/2, Global.rScreenHeight/2);
		addChild(sp, 0);

		load = CCSprite.sprite("loading_ch.png");
		load.setScaleX(Global.rNewScaleX);
		load.setScaleY(Global.rNewScaleY);
		load.setPosition(Global.rScreenWidth/2, (50)*(Global.rScale_X));
		addChild(load, 2);
		
		m_pointSprite = CCSprite.sprite("point_0.png");
		m_pointSprite.setScaleX(Global.rNewScaleX);
		m_pointSprite.setScaleY(Global.rNewScaleY);
		m_pointSprite.setPosition((Global.rScreenWidth/2)+(80*Global.rScale_X), 40*(Global.rScale_Y));
		addChild(m_pointSprite, 2);
	}

	// start to GamePlay...
	public void playGame() {

		CCScene scene = CCScene.node();
		scene.addChild(new GameScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
	}
}
