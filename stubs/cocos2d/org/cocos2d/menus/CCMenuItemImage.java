/* Stand-in for the cocos2d-android engine: a menu item as large as its normal image. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	private CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		contentSize_ = CCSprite.sprite(normal).getContentSize();
		CCSprite.sprite(selected); // both images load, so a missing one throws at once
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}
