package com.FenleFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.cocos2d.menus.CCMenu;
import org.junit.Test;

public class MenuTest extends TennisTest {
	@Test
	public void startShowsTheMainMenuWithItsFiveButtons() {
		assertTrue(layer() instanceof HelloWorldScene);
		HelloWorldScene menu = (HelloWorldScene) layer();
		assertEquals(5, menu.m_mainMenu.getChildren().size());
		assertEquals(320, Global.rScreenWidth, 0);
		assertEquals(480, Global.rScreenHeight, 0);
		assertEquals(220, menu.m_playBt.getPosition().y, 0.01);
	}

	@Test
	public void helpOpensAndBackReturns() {
		tap(240, 395);
		assertTrue(layer() instanceof HelpScene);
		tap(160, 480 - 30);
		assertTrue(layer() instanceof HelloWorldScene);
	}
}
