/* Stand-in for the cocos2d-android engine: a sprite takes its size from its texture. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CCTexture2D texture_;
	private int opacity_ = 255;

	public static CCSprite sprite(String filepath) {
		CCSprite sprite = new CCSprite();
		sprite.setTexture(CCTextureCache.sharedTextureCache().addImage(filepath));
		return sprite;
	}

	public void setTexture(CCTexture2D texture) {
		texture_ = texture;
		// Unlike cocos2d-android, where setTexture keeps the sprite's size, this stub resizes the
		// sprite to the texture.
		contentSize_ = CGSize.make(texture.getWidth(), texture.getHeight());
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	public CGRect getTextureRect() {
		return CGRect.make(0, 0, contentSize_.width, contentSize_.height);
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}
}
