/* Stand-in for the cocos2d-android engine: runs its actions one after another. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions_;
	private int current_;

	private CCSequence(CCFiniteTimeAction[] actions) {
		super(0);
		actions_ = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		current_ = 0;
		actions_[0].start(target);
	}

	// an action that ends hands on to the next at once
	@Override
	public void step(float dt) {
		actions_[current_].step(dt);
		while (actions_[current_].isDone() && current_ + 1 < actions_.length) {
			actions_[++current_].start(target_);
			actions_[current_].step(0);
		}
	}

	@Override
	public boolean isDone() {
		return current_ == actions_.length - 1 && actions_[current_].isDone();
	}

	@Override
	public void update(float t) {
	}
}
