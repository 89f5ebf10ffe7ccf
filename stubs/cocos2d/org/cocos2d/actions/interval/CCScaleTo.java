/* Stand-in for the cocos2d-android engine: scales its node to a scale. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCFiniteTimeAction {
	private final float end_;
	private float startX_, startY_;

	private CCScaleTo(float duration, float scale) {
		super(duration);
		end_ = scale;
	}

	public static CCScaleTo action(float duration, float scale) {
		return new CCScaleTo(duration, scale);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		startX_ = target.getScaleX();
		startY_ = target.getScaleY();
	}

	@Override
	public void update(float t) {
		target_.setScaleX(startX_ * (1 - t) + end_ * t);
		target_.setScaleY(startY_ * (1 - t) + end_ * t);
	}
}
