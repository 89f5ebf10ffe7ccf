/* Stand-in for the cocos2d-android engine: moves its node in a straight line to a point. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCFiniteTimeAction {
	private final CGPoint end_;
	private CGPoint start_;

	private CCMoveTo(float duration, CGPoint pos) {
		super(duration);
		end_ = pos;
	}

	public static CCMoveTo action(float duration, CGPoint pos) {
		return new CCMoveTo(duration, pos);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		start_ = target.getPosition();
	}

	// at t = 1 this is exactly the end point
	@Override
	public void update(float t) {
		target_.setPosition(start_.x * (1 - t) + end_.x * t, start_.y * (1 - t) + end_.y * t);
	}
}
