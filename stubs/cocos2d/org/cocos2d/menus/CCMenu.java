/* Stand-in for the cocos2d-android engine: a menu claims a touch that goes down on one of its
 * enabled, visible items and activates the item when the touch comes up on it. */
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem_;
	private int opacity_ = 255;

	public static CCMenu menu(CCMenuItem... items) {
		CCMenu menu = new CCMenu();
		for (CCMenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/**
	 * Only the value is kept. Unlike cocos2d's CCMenu, which passes the opacity on to every item,
	 * the items here keep their own.
	 */
	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	public boolean touchBegan(CGPoint point) {
		selectedItem_ = itemForTouch(point);
		return selectedItem_ != null;
	}

	public void touchEnded(CGPoint point) {
		CCMenuItem item = selectedItem_;
		selectedItem_ = null;
		if (item != null && itemForTouch(point) == item)
			item.activate();
	}

	// items are centred on their positions, which count from the menu's
	private CCMenuItem itemForTouch(CGPoint point) {
		if (!getVisible())
			return null;
		for (CCNode child : getChildren()) {
			CCMenuItem item = (CCMenuItem) child;
			CGSize size = item.getContentSize();
			float w = size.width * item.getScaleX(), h = size.height * item.getScaleY();
			CGPoint pos = item.getPosition();
			CGRect rect = CGRect.make(position_.x + pos.x - w / 2, position_.y + pos.y - h / 2, w, h);
			if (item.isEnabled() && item.getVisible() && CGRect.containsPoint(rect, point))
				return item;
		}
		return null;
	}
}
