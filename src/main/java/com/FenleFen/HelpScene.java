/*
 * Shows the help screen: a scaled full-screen background and a single back button centred near the
 * bottom. Like the title layer, its constructor clears the shared texture cache and actions before
 * building. goBack replaces the running scene with a fresh HelloWorldScene and then parks the back
 * button off screen.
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

// Help Layer
public class HelpScene extends CCLayer
{
	CCMenuItemImage backBt;

	// cleanup resource...
	@Override
	public void onExit()
	{
		super.onExit();
		this.removeAllChildren(true);
	}
	
	// constructor
	public HelpScene()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		this.removeAllChildren(true);
		
		loadSprite();
		loadButtons();
	}

	// create background sprite
	public void loadSprite() {
		CCSprite sp = CCSprite.sprite("bg_help.png");
		sp.setScaleX(Global.rNewScaleX);
		sp.setScaleY(Global.rNewScaleY);
		sp.setPosition(Global.rScreenWidth/2, Global.rScreenHeight/2);
		addChild(sp, 0);
	}

	// create button sprite
	public void loadButtons(){

		// Set back button
		backBt = CCMenuItemImage.item("btn_back_nml.png", "btn_back_act.png", this,"goBack");
		backBt.setScaleX(Global.rNewScaleX);
		backBt.setScaleY(Global.rNewScaleY);
		// Centred horizontally, 30 units up on a 480-high layout scaled by rScale_Y; for example,
		// 60 on a 960-high window.
		backBt.setPosition(Global.rScreenWidth/2, 30*(Global.rScale_Y));

		CCMenu menu = CCMenu.menu(backBt);
		menu.setPosition(0, 0);
		this.addChild(menu, 1);
	}

	public void goBack(){
		// start to back game launch screen
		CCScene scene = CCScene.node();
		scene.addChild(new HelloWorldScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
		
		backBt.setPosition(-2000, -2000);		
	}
}
