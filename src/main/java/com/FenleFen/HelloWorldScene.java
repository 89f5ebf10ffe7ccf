/*
 * Builds the title menu layer: a full-screen background plus a menu with start, score, help, sound
 * and one more image button, each scaled and placed with Global's scale factors. Each button names
 * a public method of this layer as a string, and the menu calls that method on tap. The navigation
 * methods replace the running scene with a new scene holding the target layer. The sound toggle
 * flips Global.fSound and keeps MySound's flag and the background music in step with it.
 * Global.gameInitialize must have run first, or every scale and position is 0.
 */
package com.FenleFen;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGSize;

// HelloWorld Layer
public class HelloWorldScene extends CCLayer
{
	CCMenuItemImage				m_helpBt;
	CCMenuItemImage				m_playBt;
	CCMenu						m_mainMenu;
	CCSprite					m_labelSprite;
	CCMenuItemImage				m_scoreBt;
	CCMenuItemToggle			m_soundBt;
	CCSprite 					m_birdSprite;
	CCSprite					m_toolSprite;
	CGSize						m_screenSize;
	float 						m_fScaleX;
	float 						m_fScaleY;
	float 						m_fImageScaleX;
	float 						m_fImageScaleY;
	CCMenuItemImage				gameCtBt;
	
	// cleanup resource...
	@Override
	public void onExit()
	{
		// Children are removed with cleanup after the base exit, so this layer's sprites and menu
		// are released once it leaves the stage.
		super.onExit();
		this.removeAllChildren(true);
	}

	// constructor
	public HelloWorldScene()
	{
		// Empties the shared texture cache and action manager before building, dropping textures
		// and actions left by the previous layer; the sprites created afterwards reload what they
		// need.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		this.removeAllChildren(true);
		
		loadSprite();
	}
	
	public void gamePlay(){
		// start to GamePlay...
		CCScene scene = CCScene.node();
		scene.addChild(new PlayMenuScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
		
		// Moves every button to (-2000, -2000), far outside any window, so none is visible while
		// the scene change completes.
		m_helpBt.setPosition(-2000, -2000);
		m_playBt.setPosition(-2000, -2000);
		m_scoreBt.setPosition(-2000, -2000);
		m_soundBt.setPosition(-2000, -2000);
		gameCtBt.setPosition(-2000, -2000);
	}

	/**
	 * Same steps as gamePlay, with ScoreScene as the target layer.
	 */
	public void showScore(){
		CCScene scene = CCScene.node();
		scene.addChild(new ScoreScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
		
		m_helpBt.setPosition(-2000, -2000);
		m_playBt.setPosition(-2000, -2000);
		m_scoreBt.setPosition(-2000, -2000);
		m_soundBt.setPosition(-2000, -2000);
		gameCtBt.setPosition(-2000, -2000);
	}

	/**
	 * Same steps as gamePlay, with HelpScene as the target layer.
	 */
	public void goHelp(){
		CCScene scene = CCScene.node();
		scene.addChild(new HelpScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
		
		m_helpBt.setPosition(-2000, -2000);
		m_playBt.setPosition(-2000, -2000);
		m_scoreBt.setPosition(-2000, -2000);
		m_soundBt.setPosition(-2000, -2000);
		gameCtBt.setPosition(-2000, -2000);
	}
	
	public void goGameCenter(){
		
	}
	
	/**
	 * Flips the global flag and passes it to MySound first, then pauses the music when sound is
	 * off or restarts the looping log_music track when it is on.
	 */
	public void setSoundState(){
		Global.fSound = (Global.fSound==true? false:true);
		MySound.setSound(Global.fSound);
		if (Global.fSound == false) {
			MySound.pauseBackgroundMusic();
		} else {
			// setSound has just set MySound's flag to true, so playBackgroundMusic does not return
			// early; it releases any earlier player and starts the track from the beginning.
			MySound.playBackgroundMusic(R.raw.log_music,true);
		}
	}

	// create background image 
	public void loadSprite(){
		CCSprite sp = CCSprite.sprite("bg_logo.png");
		sp.setScaleX(Global.rNewScaleX);
		sp.setScaleY(Global.rNewScaleY);		
		sp.setPosition(Global.rScreenWidth/2, Global.rScreenHeight/2);
		this.addChild(sp, 0);

		loadButtons();
	}

	// Button Sprite
	public void loadButtons(){
	
		// Example on a 320x480 window, where all scales are 1: nX = 240, nY = 240-20 = 220 and
		// nDeltaY = 70. That puts start at (240,220), score at (240,150) and help at (240, 80+5 =
		// 85).
		float nX = 240*Global.rScale_X;
		float nY = Global.rScreenHeight/2-(20*Global.rScale_Y);
		float nDeltaY = 70*Global.rScale_Y;
		
		// set Play Menu Button...
		m_playBt = CCMenuItemImage.item("btn_start_nml.png", "btn_start_act.png", this,"gamePlay");
		m_playBt.setScaleX(Global.rNewScaleX);
		m_playBt.setScaleY(Global.rNewScaleY);
		m_playBt.setPosition(nX, nY);
		
		// Set Score Button ...
		m_scoreBt = CCMenuItemImage.item("btn_score_nml.png", "btn_score_act.png", this,"showScore");
		m_scoreBt.setScaleX(Global.rNewScaleX);
		m_scoreBt.setScaleY(Global.rNewScaleY);	
		m_scoreBt.setPosition(nX, nY-nDeltaY);
		
		// Set Help Button ...
		m_helpBt = CCMenuItemImage.item("btn_help_nml.png", "btn_help_act.png", this,"goHelp");
		m_helpBt.setScaleX(Global.rNewScaleX);
		m_helpBt.setScaleY(Global.rNewScaleY);
		m_helpBt.setPosition(nX, nY-2*nDeltaY+((Global.rScale_Y)*5));
		
		// set sound effect button
		m_soundBt = CCMenuItemToggle.item(this, "setSoundState", 
				CCMenuItemImage.item("Sound_on.png", "Sound_off.png"),
				CCMenuItemImage.item("Sound_off.png", "Sound_on.png"));
		m_soundBt.setScaleX(Global.rNewScaleX);
		m_soundBt.setScaleY(Global.rNewScaleY);
		m_soundBt.setPosition(300*(Global.rScale_X), (Global.rScale_Y)*(20));
		
		// Index 0 shows Sound_on and index 1 shows Sound_off, so the toggle starts out matching
		// Global.fSound.
		if ( Global.fSound ) {
			m_soundBt.setSelectedIndex(0);
		} else {
			m_soundBt.setSelectedIndex(1);
		}

		// game Center Button...
		gameCtBt = CCMenuItemImage.item("btn_game_ct1.png","btn_game_ct2.png", this, "goGameCenter");
		gameCtBt.setScaleX(Global.rNewScaleX);
		gameCtBt.setScaleY(Global.rNewScaleY);
		gameCtBt.setPosition(250*(Global.rScale_X), (Global.rScale_Y)*(20));
		
		// set menu bar ...
		m_mainMenu = CCMenu.menu(m_playBt, m_scoreBt, m_helpBt, m_soundBt,gameCtBt);
		// At (0,0) the menu's origin matches the layer's, so the item positions set above act as
		// layer coordinates.
		m_mainMenu.setPosition(0, 0);
		addChild(m_mainMenu, 3);	
	}
}
