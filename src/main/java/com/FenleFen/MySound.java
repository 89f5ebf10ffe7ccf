/*
 * Wraps audio behind static methods: a single Android MediaPlayer for background music and the
 * cocos2d SoundEngine for short effects, both gated by the m_bSound flag. setSound changes the
 * flag. playBackgroundMusic and playSoundEffect return early while it is false, and
 * isPlayingBackground reports false then. Because m_bSound starts false, nothing plays until
 * setSound(true) is called.
 */
package com.FenleFen;

import android.media.MediaPlayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class MySound {
	public static final int MUSIC_log_music 	= R.raw.log_music;
	public static final int GOAL_SOUND 			= R.raw.crowd_frantic_cheer;
	public static final int HIT1_SOUND 			= R.raw.tennis_hit_0;
	public static final int HIT2_SOUND 			= R.raw.tennis_hit_1;
	public static final int FAIL_SOUND 			= R.raw.crowd_groans;

	// background music
	public static MediaPlayer m_sBackgroundMusic	= null;
	
	public static boolean	m_bSound;
	
	static MySound mySound = null;
	
	public static boolean isPlayingBackground(){
		if ( m_sBackgroundMusic == null ) {
			return false;
		} else {
			if ( m_bSound == false ) return false;
		}
		return m_sBackgroundMusic.isPlaying();
	}
	
	public static void playBackgroundMusic(int musicResId, boolean looping) 
	{
		if ( m_bSound == false ) return;
		// The previous player is released before a new one is made, so only one music player is
		// held; only the log_music id then creates, loops as asked and starts a player.
		if (m_sBackgroundMusic != null) m_sBackgroundMusic.release();
		
		if(musicResId == R.raw.log_music)
		{
			m_sBackgroundMusic = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.log_music);
			m_sBackgroundMusic.setLooping(looping);
			m_sBackgroundMusic.start();
		}
	}
	
	public static void stopBackgroundMusic()
	{
		if ( m_sBackgroundMusic != null ) m_sBackgroundMusic.stop();
	}
	public static void pauseBackgroundMusic()
	{
		if ( m_sBackgroundMusic != null ) m_sBackgroundMusic.pause();
		
	}
	public static void playSoundEffect(int resID) {
		if ( m_bSound == false ) return;
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), 
				resID);
	}	
	
	public static void preloadSoundEffect() { // 创建播放池
		// Loads the four effect ids into SoundEngine ahead of their first play.
		SoundEngine.sharedEngine().
			preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), 
					GOAL_SOUND);
		
		SoundEngine.sharedEngine().
			preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), 
					HIT1_SOUND);
		
		SoundEngine.sharedEngine().
			preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), 
					HIT2_SOUND);
		
		SoundEngine.sharedEngine().
			preloadEffect(CCDirector.sharedDirector().getActivity().getApplicationContext(), 
					FAIL_SOUND);
	}	
	
	public boolean sound() {
		return m_bSound;
	}
	
	public static void setSound(Boolean sound) {
		// The Boolean argument is unboxed for the comparison; the guard only skips writing a value
		// that is already equal.
		if (m_bSound != sound) {
			m_bSound = sound;
		}
	}
	

}
