/* Stand-in for the cocos2d-android engine: the slide-in transition. */
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCSlideInLTransition extends CCTransitionScene {
	public CCSlideInLTransition(float t, CCScene scene) {
		super(t, scene);
	}
}
