/* Stand-in for the cocos2d-android engine: a menu item that steps through its items when tapped. */
package org.cocos2d.menus;

import org.cocos2d.types.CGSize;

public class CCMenuItemToggle extends CCMenuItem {
	private final CCMenuItem[] items_;
	private int selectedIndex_;

	private CCMenuItemToggle(Object target, String selector, CCMenuItem[] items) {
		super(target, selector);
		items_ = items;
	}

	public static CCMenuItemToggle item(Object target, String selector, CCMenuItem... items) {
		return new CCMenuItemToggle(target, selector, items);
	}

	/**
	 * Only the index changes, whereas cocos2d's toggle also swaps which item is shown.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex_ = index;
	}

	@Override
	public CGSize getContentSize() {
		return items_[selectedIndex_].getContentSize();
	}

	@Override
	public void activate() {
		setSelectedIndex((selectedIndex_ + 1) % items_.length);
		super.activate();
	}
}
