/* Stand-in for the cocos2d-android engine: a texture is its image's size in pixels. */
package org.cocos2d.opengl;

public class CCTexture2D {
	private final int width_, height_;

	public CCTexture2D(int width, int height) {
		width_ = width;
		height_ = height;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}
}
