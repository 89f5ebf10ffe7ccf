/* Stand-in for the cocos2d-android engine: a particle system keeps its settings; nothing is drawn. */
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;

public class CCParticleSystem extends CCNode {
	private CCTexture2D texture_;
	private float speed_;

	public void setTexture(CCTexture2D texture) {
		texture_ = texture;
	}

	public void setSpeed(float speed) {
		speed_ = speed;
	}
}
