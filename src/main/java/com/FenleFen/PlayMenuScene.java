/*
 * Shows the difficulty selection screen: a scaled background sprite and a menu of four image
 * buttons whose taps call back into this layer by method name. Each of the three play callbacks
 * stores its mode in Global.g_gameMode and swaps the running scene for one holding a new
 * LoadingScene, while the back callback swaps in a HelloWorldScene instead. Every callback also
 * parks all four buttons far off screen. Everything is built once in the constructor, with the
 * background at z 0 beneath the menu at z 1.
 */
package com.FenleFen;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class PlayMenuScene  extends CCLayer
{
	/**
	 * Kept as fields so each callback can reach all four buttons and move them away after a
	 * choice.
	 */
	CCMenuItemImage btnNormal ;
	CCMenuItemImage btnBack;
	CCMenuItemImage btnEasy;
	CCMenuItemImage btnHard;
	
	/**
	 * Releases every child with cleanup once the director takes this layer off the stage, so no
	 * sprites or menu outlive the scene change.
	 */
	public void onExit() {
		super.onExit();
		removeAllChildren(true);
	}
	public PlayMenuScene()
	{
		// Empties the shared texture cache and stops every scheduled action across the app before
		// building, so nothing from the previous screen stays loaded; any texture used afterwards
		// is loaded again from file.
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		removeAllChildren(true);
		
		loadSprite();		
		loadButtons();
		
	}
	public void playGame_Easy()
	{
		// Set before the next scene is created so the chosen mode is already in Global when
		// loading begins.
		Global.g_gameMode = Global.GAME_MODE.EASY;

		// Coordinates of -2000 put the button outside any screen, so it is neither drawn nor hit
		// by touches while the scene change completes.
		btnEasy.setPosition(-2000, -2000);
		btnNormal.setPosition(-2000, -2000);
		btnHard.setPosition(-2000, -2000);
		btnBack.setPosition(-2000, -2000);

		CCScene ccScene = CCScene.node();
		ccScene.addChild(new LoadingScene(),0);
		CCDirector.sharedDirector().replaceScene(ccScene);
       
	}
    public void playGame_Normal()
    {
    		Global.g_gameMode = Global.GAME_MODE.NORMAL;
			CCScene ccScene = CCScene.node();
			ccScene.addChild(new LoadingScene(),0);
			CCDirector.sharedDirector().replaceScene(ccScene);
			
			btnEasy.setPosition(-2000, -2000);
			btnNormal.setPosition(-2000, -2000);
			btnHard.setPosition(-2000, -2000);
			btnBack.setPosition(-2000, -2000);
       
    }
    public void playGame_Hard()
    {
    	Global.g_gameMode = Global.GAME_MODE.HARD;
		CCScene ccScene = CCScene.node();
		ccScene.addChild(new LoadingScene(),0);
		CCDirector.sharedDirector().replaceScene(ccScene);
		
		btnEasy.setPosition(-2000, -2000);
		btnNormal.setPosition(-2000, -2000);
		btnHard.setPosition(-2000, -2000);
		btnBack.setPosition(-2000, -2000);
		
    }
    public void goMainMenu()
    {
    	  CCScene ccScene = CCScene.node();
		  CCLayer menuLayer = new HelloWorldScene();

		  ccScene.addChild(menuLayer, 0);
		  CCDirector.sharedDirector().replaceScene(ccScene);   
     
		  btnEasy.setPosition(-2000, -2000);
		  btnNormal.setPosition(-2000, -2000);
		  btnHard.setPosition(-2000, -2000);
		  btnBack.setPosition(-2000, -2000);
    }
    public void loadSprite()
    {
        CCSprite sp = CCSprite.sprite("select_bg.png");
        sp.setScaleX(Global.rNewScaleX);
        sp.setScaleY(Global.rNewScaleY);
        sp.setPosition(Global.rScreenWidth/2, Global.rScreenHeight/2);
        this.addChild(sp,0); 
    }
    public void loadButtons()
    {
   
	    // The last argument is the name of the method the menu item invokes on this layer when
	    // tapped, so renaming any of the four callbacks breaks its button.
	    btnEasy = CCMenuItemImage.item("btn_easy_nml.png", "btn_easy_act.png", this, "playGame_Easy");
	    btnEasy.setScaleX(Global.rNewScaleX * 0.7f);
    	btnEasy.setScaleY(Global.rNewScaleY * 0.7f);
    	// Play buttons sit centred at 60, 50 and 40 percent of the screen height, drawn at 0.7 of
    	// the background scale; on a 480-pixel-high screen that is y 288, 240 and 192.
    	btnEasy.setPosition(Global.rScreenWidth * 0.5f , Global.rScreenHeight * 0.6f);
	   
	    btnNormal = CCMenuItemImage.item("btn_normal_nml.png", "btn_normal_act.png", this, "playGame_Normal");
	    btnNormal.setScaleX(Global.rNewScaleX * 0.7f);
	    btnNormal.setScaleY(Global.rNewScaleY * 0.7f);
	    btnNormal.setPosition(Global.rScreenWidth * 0.5f, Global.rScreenHeight * 0.5f);
	   
	    btnHard = CCMenuItemImage.item("btn_hard_nml.png", "btn_hard_act.png", this, "playGame_Hard");
	    btnHard.setScaleX(Global.rNewScaleX * 0.7f);
	    btnHard.setScaleY(Global.rNewScaleY * 0.7f);
	    btnHard.setPosition(Global.rScreenWidth * 0.5f , Global.rScreenHeight * 0.4f);
	    
	    btnBack = CCMenuItemImage.item("btn_back_nml.png", "btn_back_act.png", this, "goMainMenu");
	    btnBack.setScaleX(Global.rNewScaleX);
	    btnBack.setScaleY(Global.rNewScaleY);
	    btnBack.setPosition(Global.rScreenWidth * 0.5f , Global.rScreenHeight * 0.21f);
	    
		CCMenu menu = CCMenu.menu(btnEasy, btnNormal, btnHard, btnBack);
		// A menu centres itself by default; placing it at the origin makes the item positions
		// above plain layer coordinates.
		menu.setPosition(0, 0f);
		this.addChild(menu, 1);
		
    }

}
