/* Stand-in for the cocos2d-android engine: the director runs the scenes on the main thread's
 * Looper, about 60 ticks a second, and hands the view's touches to menus and layers. */
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.actions.CCActionManager;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector sharedDirector_ = new CCDirector();

	private Activity activity_;
	private CGSize winSize_;
	private CCScene runningScene_, nextScene_;
	private CCMenu touchedMenu_;
	private final Handler handler_ = new Handler(Looper.getMainLooper());
	private long lastTick_;
	private final Runnable tick_ = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			float dt = (now - lastTick_) / 1000.0f;
			lastTick_ = now;
			handler_.postDelayed(this, 1000 / 60);
			mainLoop(dt);
		}
	};

	public static CCDirector sharedDirector() {
		return sharedDirector_;
	}

	// the view's activity runs full screen, so the screen's size is the window's
	public void attachInView(View view) {
		activity_ = (Activity) view.getContext();
		DisplayMetrics metrics = activity_.getResources().getDisplayMetrics();
		winSize_ = CGSize.make(metrics.widthPixels, metrics.heightPixels);
	}

	public Activity getActivity() {
		return activity_;
	}

	public CGSize winSize() {
		return winSize_;
	}

	public CCScene getRunningScene() {
		return runningScene_;
	}

	public CGPoint convertToGL(CGPoint uiPoint) {
		return CGPoint.ccp(uiPoint.x, winSize_.height - uiPoint.y);
	}

	public void runWithScene(CCScene scene) {
		end();
		runningScene_ = scene;
		scene.onEnter();
		resume();
	}

	// the switch happens at the next tick
	public void replaceScene(CCScene scene) {
		nextScene_ = scene;
	}

	public void pause() {
		handler_.removeCallbacks(tick_);
	}

	public void resume() {
		pause();
		lastTick_ = SystemClock.uptimeMillis();
		handler_.postDelayed(tick_, 1000 / 60);
	}

	// stops the ticks; the running scene and its children exit
	public void end() {
		pause();
		nextScene_ = null;
		exitRunningScene();
	}

	private void exitRunningScene() {
		if (runningScene_ != null) {
			runningScene_.onExit();
			runningScene_.cleanup();
		}
		runningScene_ = null;
		touchedMenu_ = null;
	}

	private void mainLoop(float dt) {
		if (nextScene_ != null) {
			CCScene scene = nextScene_;
			nextScene_ = null;
			exitRunningScene();
			runningScene_ = scene;
			scene.onEnter();
		}
		for (CCNode node : runningNodes())
			node.tick(dt);
		CCActionManager.sharedManager().update(dt);
	}

	private List<CCNode> runningNodes() {
		List<CCNode> nodes = new ArrayList<CCNode>();
		if (runningScene_ != null)
			nodes.add(runningScene_);
		for (int i = 0; i < nodes.size(); i++)
			nodes.addAll(nodes.get(i).getChildren());
		return nodes;
	}

	// a touch that goes down on a menu's item belongs to that menu; the rest go to the layers
	// that take touches
	public boolean onTouchEvent(MotionEvent event) {
		CGPoint point = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		int action = event.getActionMasked();
		List<CCNode> nodes = runningNodes();
		if (action == MotionEvent.ACTION_DOWN) {
			for (CCNode node : nodes)
				if (node instanceof CCMenu && ((CCMenu) node).touchBegan(point)) {
					touchedMenu_ = (CCMenu) node;
					return true;
				}
		} else if (touchedMenu_ != null) {
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				touchedMenu_.touchEnded(point);
				touchedMenu_ = null;
			}
			return true;
		}
		for (CCNode node : nodes) {
			if (!(node instanceof CCLayer) || !((CCLayer) node).isTouchEnabled_ || !node.isRunning())
				continue;
			CCLayer layer = (CCLayer) node;
			if (action == MotionEvent.ACTION_DOWN)
				layer.ccTouchesBegan(event);
			else if (action == MotionEvent.ACTION_MOVE)
				layer.ccTouchesMoved(event);
			else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				layer.ccTouchesEnded(event);
		}
		return true;
	}
}
