/* Stand-in for the cocos2d-android engine: sound effects from raw resources through SoundPool. */
package org.cocos2d.sound;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.media.SoundPool;

public class SoundEngine {
	private static final SoundEngine sharedEngine_ = new SoundEngine();

	private final SoundPool soundPool_ = new SoundPool.Builder().setMaxStreams(4).build();
	// raw resource id -> SoundPool's sound id
	private final Map<Integer, Integer> soundIds_ = new HashMap<Integer, Integer>();

	public static SoundEngine sharedEngine() {
		return sharedEngine_;
	}

	public void preloadEffect(Context context, int resId) {
		if (!soundIds_.containsKey(resId))
			soundIds_.put(resId, soundPool_.load(context, resId, 1));
	}

	public void playEffect(Context context, int resId) {
		preloadEffect(context, resId);
		soundPool_.play(soundIds_.get(resId), 1, 1, 0, 0, 1);
	}
}
