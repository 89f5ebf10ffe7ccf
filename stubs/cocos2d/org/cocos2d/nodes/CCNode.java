/* Stand-in for the cocos2d-android engine: the node tree, with its schedules; nothing is drawn. */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	private static final int kCCNodeTagInvalid = -1;

	protected CGPoint position_ = CGPoint.ccp(0, 0);
	protected CGSize contentSize_ = CGSize.make(0, 0);
	private float scaleX_ = 1, scaleY_ = 1, rotation_;
	private boolean visible_ = true, isRunning_;
	private int zOrder_, tag_ = kCCNodeTagInvalid;
	private final List<CCNode> children_ = new ArrayList<CCNode>();
	// selector -> {interval, time elapsed since it last ran}
	private final Map<String, float[]> timers_ = new LinkedHashMap<String, float[]>();

	public void addChild(CCNode child) {
		addChild(child, 0, kCCNodeTagInvalid);
	}

	public void addChild(CCNode child, int z) {
		addChild(child, z, kCCNodeTagInvalid);
	}

	// children stay sorted by z, a new child after those of the same z
	public void addChild(CCNode child, int z, int tag) {
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder_ > z)
			i--;
		children_.add(i, child);
		child.zOrder_ = z;
		child.tag_ = tag;
		if (isRunning_)
			child.onEnter();
	}

	public CCNode getChildByTag(int tag) {
		for (CCNode child : children_)
			if (child.tag_ == tag)
				return child;
		return null;
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	// a null child, or one of another parent, is left alone
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children_.remove(child))
			return;
		detach(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		List<CCNode> children = new ArrayList<CCNode>(children_);
		children_.clear();
		for (CCNode child : children)
			detach(child, cleanup);
	}

	private void detach(CCNode child, boolean cleanup) {
		if (child.isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
	}

	// stops the node's actions and schedules, and its children's
	public void cleanup() {
		CCActionManager.sharedManager().removeAllActions(this);
		timers_.clear();
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.cleanup();
	}

	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
	}

	public void onExit() {
		isRunning_ = false;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
	}

	public boolean isRunning() {
		return isRunning_;
	}

	public void runAction(CCFiniteTimeAction action) {
		CCActionManager.sharedManager().addAction(action, this);
	}

	// calls the public method selector(float dt) every interval seconds while the node runs
	public void schedule(String selector, float interval) {
		timers_.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		timers_.remove(selector);
	}

	// the director's tick: runs the schedules that are due
	void tick(float dt) {
		for (String selector : new ArrayList<String>(timers_.keySet())) {
			float[] timer = timers_.get(selector);
			if (timer == null || !isRunning_)
				continue;
			timer[1] += dt;
			if (timer[1] >= timer[0]) {
				float elapsed = timer[1];
				timer[1] = 0;
				invoke(this, selector, elapsed);
			}
		}
	}

	// calls target's public method named selector with these arguments
	public static void invoke(Object target, String selector, Object... args) {
		for (Method method : target.getClass().getMethods()) {
			if (method.getName().equals(selector) && method.getParameterCount() == args.length) {
				try {
					method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("no method " + selector);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public void setPosition(CGPoint pos) {
		setPosition(pos.x, pos.y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public CGSize getContentSize() {
		return contentSize_;
	}

	public void setScaleX(float scale) {
		scaleX_ = scale;
	}

	public void setScaleY(float scale) {
		scaleY_ = scale;
	}

	public float getScaleX() {
		return scaleX_;
	}

	public float getScaleY() {
		return scaleY_;
	}

	/**
	 * Nothing in this stub reads the flag, since it draws nothing; in cocos2d-android an invisible
	 * node and its children are skipped when the scene is drawn.
	 */
	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	/**
	 * The angle is only stored here and nothing reads it; in cocos2d-android the node's drawing
	 * and its children are turned by it.
	 */
	public void setRotation(float rotation) {
		rotation_ = rotation;
	}
}
