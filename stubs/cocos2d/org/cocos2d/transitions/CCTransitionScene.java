/* Stand-in for the cocos2d-android engine: a transition runs the scene it brings in; no
 * animation is played. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	/**
	 * t is ignored here; in cocos2d-android it is the animation's length in seconds.
	 */
	protected CCTransitionScene(float t, CCScene scene) {
		addChild(scene);
	}
}
