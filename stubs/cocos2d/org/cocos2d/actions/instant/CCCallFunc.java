/* Stand-in for the cocos2d-android engine: calls the target's method once. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object selectorTarget_;
	private final String selector_;

	private CCCallFunc(Object target, String selector) {
		super(0);
		selectorTarget_ = target;
		selector_ = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void update(float t) {
		CCNode.invoke(selectorTarget_, selector_);
	}
}
