/* Stand-in for the cocos2d-android engine: runs each action on its node every tick while the
 * node is running. */
package org.cocos2d.actions;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCActionManager {
	private static final CCActionManager sharedManager_ = new CCActionManager();

	private final List<CCFiniteTimeAction> actions_ = new ArrayList<CCFiniteTimeAction>();

	public static CCActionManager sharedManager() {
		return sharedManager_;
	}

	public void addAction(CCFiniteTimeAction action, CCNode target) {
		action.start(target);
		actions_.add(action);
	}

	public void removeAllActions() {
		actions_.clear();
	}

	public void removeAllActions(CCNode target) {
		actions_.removeIf(action -> action.getTarget() == target);
	}

	public void update(float dt) {
		for (CCFiniteTimeAction action : new ArrayList<CCFiniteTimeAction>(actions_)) {
			if (!actions_.contains(action) || !action.getTarget().isRunning())
				continue;
			action.step(dt);
			if (action.isDone())
				actions_.remove(action);
		}
	}
}
