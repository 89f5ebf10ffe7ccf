/*
 * Shows a score history screen: a background, a back button, and one row per stored game with the
 * player's and the computer's scores. The constructor reads the stored play count and per-game
 * scores from private shared preferences into the shared Global.g_gameResult array, then builds
 * labels from that array, so loading must come before display. saveScoreInformation writes the
 * same keys from Global.g_nPlayCount and Global.g_gameResult, and the back button returns to a
 * HelloWorldScene.
 */
package com.FenleFen;

import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor3B;

public class ScoreScene extends CCLayer
{
	/**
	 * Number of stored games read in loadScoreInformation; showScoreInforamaiton draws one row for
	 * each.
	 */
	int 		m_nPlayCount;
	/**
	 * One label per row; entries past the stored count stay null.
	 */
	CCLabel []  m_userScoreLabel = new CCLabel[Global.PLAYER_NUM];
	CCLabel []  m_autoScoreLabel = new CCLabel[Global.PLAYER_NUM];
	CCLabel []  m_userNameLabel  = new CCLabel[Global.PLAYER_NUM];
	CCLabel []  m_autoNameLabel  = new CCLabel[Global.PLAYER_NUM];
	CCMenuItemImage backBt;
	
	public void onExit() {
		super.onExit();
		removeAllChildren(true);
	}
	public ScoreScene()
	{
		CCTextureCache.sharedTextureCache().removeAllTextures();
		CCActionManager.sharedManager().removeAllActions();
		removeAllChildren(true);
		
		loadSprite();		
		loadButtons();
		loadScoreInformation();
		showScoreInforamaiton();
				
	}
	public void loadScoreInformation()
	{
		
		SharedPreferences myPrefs = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences(Global.PLAY_NUM_XML_NAM, Context.MODE_PRIVATE); 

		// A missing Count key yields 0, so with nothing saved no rows are loaded or shown.
		m_nPlayCount = myPrefs.getInt("Count",0);

		for(int i=0;i<m_nPlayCount;i++)
		{
			// Stops at the first absent result slot, leaving that slot and later ones untouched.
			if(Global.g_gameResult == null)break;
			if(Global.g_gameResult[i] == null)break;
			// Keys are numbered by row, so row 3 reads SCORE_USER3 and SCORE_AUTO3; a missing key
			// reads as 0.
			String xmlName = String.format("SCORE_USER%d", i);
			Global.g_gameResult[i].score1 = myPrefs.getInt(xmlName,0);
			xmlName = String.format("SCORE_AUTO%d", i);
			Global.g_gameResult[i].score2 = myPrefs.getInt(xmlName,0);			
		}
		

	}
	public void showScoreInforamaiton()
	{
		// Layout in unscaled units: name columns at x 70 and 210, score columns at 130 and 270,
		// first row at y 360 and each later row 25 lower, all multiplied by the screen scale; row
		// 2 lands at (360 - 50) times rScale_Y, that is 310 times rScale_Y.
		float nX_1 = 70 * Global.rScale_X;
		float nY   = 360 * Global.rScale_Y;
		float nX_2 = 210 * Global.rScale_X;
		float nStep = 25*Global.rScale_Y;

		for(int i=0;i<m_nPlayCount;i++)
		{
			if(Global.g_gameResult == null)break;
			if(Global.g_gameResult[i] == null)break;
			
			m_userNameLabel[i] = CCLabel.makeLabel("PLAYER", "Arial",Global.rScale_X * 15);
			m_autoNameLabel[i] = CCLabel.makeLabel("COMPUTER", "Arial",Global.rScale_X * 15);
			m_userNameLabel[i].setPosition(nX_1, nY - nStep*i);
			m_autoNameLabel[i].setPosition(nX_2, nY - nStep*i);
			// Only the name labels are tinted yellow; score labels keep the default label colour.
			m_autoNameLabel[i].setColor(ccColor3B.ccc3(255, 255, 0));					
			m_userNameLabel[i].setColor(ccColor3B.ccc3(255, 255, 0));					

			// Z order 3 draws the rows above the background at 0 and the menu at 2.
			addChild(m_userNameLabel[i],3); 
			addChild(m_autoNameLabel[i],3); 
			
			String sLog = String.format("%d", Global.g_gameResult[i].score1);
			m_userScoreLabel[i] = CCLabel.makeLabel(sLog, "Arial",Global.rScale_X * 15);
			
			sLog = String.format("%d", Global.g_gameResult[i].score2);
			m_autoScoreLabel[i] = CCLabel.makeLabel(sLog, "Arial",Global.rScale_X * 15);
			m_userScoreLabel[i].setPosition(130 * Global.rScale_X, nY - nStep*i);
			m_autoScoreLabel[i].setPosition(270 * Global.rScale_X, nY - nStep*i);
			
			addChild(m_userScoreLabel[i],3); 
			addChild(m_autoScoreLabel[i],3); 
		}
	}
	
	
	public void saveScoreInformation()
	{
		SharedPreferences myPrefs = CCDirector.sharedDirector().getActivity().getApplicationContext().getSharedPreferences(Global.PLAY_NUM_XML_NAM, Context.MODE_PRIVATE); 
		SharedPreferences.Editor prefsEditor = myPrefs.edit(); 

		
		// The count comes from Global.g_nPlayCount rather than the count loaded here, and uses the
		// same key that loadScoreInformation reads.
		prefsEditor.putInt("Count", Global.g_nPlayCount); 
		
		for(int i=0;i<Global.g_nPlayCount;i++)
		{
			// a missing result leaves without committing anything
			if(Global.g_gameResult == null)return;
			if(Global.g_gameResult[i] == null)return;
			String xmlName = String.format("SCORE_USER%d", i);
			prefsEditor.putInt(xmlName, Global.g_gameResult[i].score1); 
			xmlName = String.format("SCORE_AUTO%d", i);
			prefsEditor.putInt(xmlName, Global.g_gameResult[i].score2);			
		}
		
		// Nothing staged above reaches storage until this synchronous commit runs.
		prefsEditor.commit();   
	}
	public void goBack()
	{
		  CCScene ccScene = CCScene.node();
		  CCLayer menuLayer = new HelloWorldScene();

		  ccScene.addChild(menuLayer, 0);
		  CCDirector.sharedDirector().replaceScene(ccScene);  
		  // Moved off screen after the scene swap so the button can no longer be seen or tapped.
		  backBt.setPosition(-2000, -2000);

	}
    public void loadSprite()
    {
        CCSprite sp = CCSprite.sprite("bg_score.png");
        sp.setScaleX(Global.rNewScaleX);
        sp.setScaleY(Global.rNewScaleY);
        sp.setPosition(Global.rScreenWidth/2, Global.rScreenHeight/2);
        this.addChild(sp,0); 
    }
    
    public void loadButtons()
    {
    	    
    	backBt = CCMenuItemImage.item("btn_back_nml.png", "btn_back_act.png", this, "goBack");
	    backBt.setScaleX(Global.rNewScaleX);
	    backBt.setScaleY(Global.rNewScaleY);
	    // Centred horizontally, 30 scaled units above the bottom edge.
	    backBt.setPosition(Global.rScreenWidth/2, 30*Global.rScale_Y);

	    
		CCMenu menu = CCMenu.menu(backBt);
		// At the origin so the item position is read in layer coordinates rather than offset from
		// the menu's default centre.
		menu.setPosition(0, 0);

		this.addChild(menu, 2);
		
    }
}
