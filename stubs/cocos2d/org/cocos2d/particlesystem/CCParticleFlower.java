/* Stand-in for the cocos2d-android engine: the flower particle effect. */
package org.cocos2d.particlesystem;

public class CCParticleFlower extends CCParticleSystem {
	public static CCParticleSystem node() {
		return new CCParticleFlower();
	}
}
