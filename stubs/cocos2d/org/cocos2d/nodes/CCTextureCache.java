/* Stand-in for the cocos2d-android engine: textures by file name, read from the app's assets. */
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import android.graphics.BitmapFactory;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static final CCTextureCache sharedTextureCache_ = new CCTextureCache();

	private final Map<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		return sharedTextureCache_;
	}

	// an image that the assets lack throws at once
	public CCTexture2D addImage(String path) {
		CCTexture2D texture = textures_.get(path);
		if (texture == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Only the image's size is read here; cocos2d-android decodes the pixels into a GL
			// texture.
			options.inJustDecodeBounds = true;
			try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, options);
			} catch (IOException e) {
				throw new RuntimeException("cannot open " + path, e);
			}
			texture = new CCTexture2D(options.outWidth, options.outHeight);
			textures_.put(path, texture);
		}
		return texture;
	}

	// a sprite that uses the texture keeps it
	public void removeTexture(CCTexture2D texture) {
		textures_.values().remove(texture);
	}

	public void removeAllTextures() {
		textures_.clear();
	}
}
