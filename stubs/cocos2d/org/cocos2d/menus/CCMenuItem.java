/* Stand-in for the cocos2d-android engine: a menu item calls its target's method when tapped. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	private Object target_;
	private String selector_;
	private boolean isEnabled_ = true;

	protected CCMenuItem(Object target, String selector) {
		target_ = target;
		selector_ = selector;
	}

	public void setIsEnabled(boolean enabled) {
		isEnabled_ = enabled;
	}

	public boolean isEnabled() {
		return isEnabled_;
	}

	/**
	 * This runs even for a disabled item, unlike cocos2d's CCMenuItem, which does nothing when
	 * disabled; only CCMenu's hit test checks isEnabled.
	 */
	public void activate() {
		if (target_ != null)
			invoke(target_, selector_);
	}
}
