/* Stand-in for the cocos2d-android engine: an action that runs on its target for a duration,
 * handing update the share of it that has passed, from 0 to 1. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCFiniteTimeAction {
	protected CCNode target_;
	protected float duration_;
	private float elapsed_;

	protected CCFiniteTimeAction(float duration) {
		duration_ = duration;
	}

	public CCNode getTarget() {
		return target_;
	}

	public void start(CCNode target) {
		target_ = target;
		elapsed_ = 0;
	}

	public void step(float dt) {
		elapsed_ += dt;
		update(duration_ > 0 ? Math.min(1, elapsed_ / duration_) : 1);
	}

	public boolean isDone() {
		return elapsed_ >= duration_;
	}

	public abstract void update(float t);
}
