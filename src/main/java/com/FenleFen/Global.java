/*
 * Holds the game's shared state as static fields: game enums, screen size and scale factors, court
 * geometry, speeds, tuning constants and score arrays, plus small record classes for ball, player
 * and score data. gameInitialize reads the window size from the director and derives the scale
 * factors. updateValue then allocates the score arrays and converts fixed layout numbers into
 * screen units using those factors, so it must run after gameInitialize. newScene uses reflection
 * to build a slide transition chosen by index. Every field is static and mutable, so each reader
 * sees whatever the last caller wrote.
 */
package com.FenleFen;

import java.lang.reflect.Constructor;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCSlideInLTransition;
import org.cocos2d.transitions.CCSlideInRTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGSize;

public class Global {

	// super tennis gamePlay global header file...

	public enum GAME_LEVEL
	{
		LEVEL_ONE,
		LEVEL_TWO,
		LEVEL_THREE,
	};

	public enum GAME_RESULT
	{
		WIN_STATE,
		LOSE_STATE
	};

	public enum GAME_MODE
	{ 
		EASY,				// easy
		NORMAL,			//	normal
		HARD,				// hard
	};

	// Define Ball GAME_STATE
	public enum GAME_STATE
	{
		NORMAL_STATE,
		GOAL_STATE,
	};

	// Define PLAYER_STATE
	public enum PLAYER_STATE
	{
		PLAYER_STAND,
		PLAYER_MOVE,
		PLAYER_HIT
	};

	public static GAME_MODE				g_gameMode;

	public static float		BALL_INIT_POS_Z;
	public static float		PLAYER_SPEED_EASY;
	public static float		PLAYER_SPEED_MEDIUM;
	public static float		PLAYER_SPEED_HARD;
	public static float     ENEMY_SPEED_EASY;
	public static float     ENEMY_SPEED_MEDIUM;
	public static float     ENEMY_SPEED_HARD;
	public static float     ENEMY_SPEED_EASY_PAD;
	public static float     ENEMY_SPEED_MEDIUM_PAD;
	public static float     ENEMY_SPEED_HARD_PAD;
	public static float		ARENA_BOTTOM_POS_Y;
	public static float		ARENA_BOTTOM_POS_LEFT_X;
	public static float		ARENA_BOTTOM_POS_RIGHT_X;
	public static float		BOTTOM_SERVICE_COURT_BOTTOM;
	public static float		BOTTOM_SERVICE_COURT_TOP;
	public static float		MIDDLE_LINE;
	public static float		NET_HIGH;
	public static float		TOP_SERVICE_COURT_BOTTOM;
	public static float		TOP_SERVICE_COURT_TOP;				// constant values...
	public static float		ARENA_TOP_POS_Y ;
	public static float		ARENA_TOP_POS_LEFT_X;
	public static float	    ARENA_TOP_POS_RIGHT_X;

	public static float		rScreenWidth = 0;
	public static float		rScreenHeight = 0;

	/**
	 * rScale_X and rScale_Y compare the window to a 320x480 layout, and rScale_PX and rScale_PY
	 * compare it to a 768x1024 layout; all four stay 0 until gameInitialize runs.
	 */
	public static float 		rScale_X = 0;
	public static float 		rScale_Y = 0;
	public static float 		rScale_PX = 0;
	public static float 		rScale_PY = 0;
	
	/**
	 * Both arrays stay null until updateValue allocates them, sized by ROUND_COUNT and PLAYER_NUM.
	 */
	public static GAME_SCORE_INFO		g_scoreInfo[];						// scores in each round...
	public static GAME_RESULT_SCORE_INFO[] 	g_gameResult;

	public static boolean		fSound;
	
	public static float 		rNewScaleX = 0;
	public static float 		rNewScaleY = 0;
	
	// Define Autorotation Type
	public static float			kGameAutorotationNone = 0;
	public static float			kGameAutorotationCCDirector = 1;
	public static float			kGameAutorotationUIViewController = 2;


	/**
	 * Sets the length of g_gameResult when updateValue allocates it.
	 */
	public static int PLAYER_NUM = 10;
	public static String PLAY_NUM_XML_NAM = "PLAY_NUM";
	
	public static float MOVE_BUTTON_MIN_X = 20;
	public static float MOVE_BUTTON_MAX_X = 80;
	public static float MOVE_BUTTON_MIN_Y = 20;
	public static float MOVE_BUTTON_MAX_Y = 80;
	public static float TENNIS_TOOL_MOVE_SPEED_1 = 8;
	public static float MOVE_ACTION_TIMER_INTERVAL = 0.018f;
	public static float MOVE_ACTION_TIMER_INTERVAL_P = 0.01f;
	public static float START_GAME_DELAY_TIME = 3;
	/**
	 * Sets the length of g_scoreInfo when updateValue allocates it.
	 */
	public static int ROUND_COUNT = 3;
	
	public static float LIGHT_SPRITE_COUNT = 30.0f;
	public static float RAKET_IMAGE_NUM = 9.0f;
	public static float BALL_IMAGE_NUM = 6.0f;
	public static float LIGHT_DELAY_TIME = 50.0f;
	
	public static float FINAL_IMAGE_SIZE = 0.4f;
	public static float FINAL_BALL_SIZE = 0.2f;

	public static float ACCELERATION_COEFF = 1.6f;
	public static float ACCELERATION_COEFF_ = 1.9f;
	
	public static float HIT_THRESOLD = 6.0f;
	public static float MAX_TOUCH_COUNT = 15.0f;
	
	public static float BALL_SPEED_RESISTANCE = 1.5f;
	
	public static int g_nPlayCount = 0;

	public static int COLOR_SPRITE_AUTO = 0;
	public static int COLOR_SPRITE_USER = 1;
	
	public static int PAUSE_MENU_TAG = 2;
	
	public static int LEVEL_LABEL = 3;
	
	/**
	 * Order matters to newScene: index 0 builds a slide-in from the right and index 1 a slide-in
	 * from the left.
	 */
	static Class<?>[] transitions = {CCSlideInRTransition.class, CCSlideInLTransition.class};

	public static int g_nSelectedStadium = 0;

	// builds the transition at nIndex by reflection; null if it cannot be created
	static CCTransitionScene newScene(float duration, CCScene scene, int nIndex) {
		// getConstructor matches parameter types exactly, so the lookup uses the scene's runtime
		// class; duration is boxed to Float and unboxed again by newInstance. Any exception ends
		// in a null result, including an index outside 0..1, a null scene or no matching
		// constructor, so callers must check for null.
		CCTransitionScene nextTransition = null;

		try {
			Class<?> c = transitions[nIndex];
			Class[] partypes = new Class[]{float.class, scene.getClass()};
			Constructor<?> ctor = c.getConstructor(partypes);
			Object[] arglist = new Object[]{duration, scene};
			nextTransition = (CCTransitionScene)ctor.newInstance(arglist);
		} catch (Exception e) {
			nextTransition = null;
		}

		return nextTransition;
	}
	
	/**
	 * Every scale factor comes from winSize, so this must run once the director has a window; it
	 * always returns true.
	 */
	public static boolean gameInitialize() {
		
		CGSize size = CCDirector.sharedDirector().winSize();
		rScreenWidth = size.width;
		rScreenHeight = size.height;
		// by how many times the current screen is bigger than the original screen
		rScale_X = rScreenWidth / 320.0f;
		// Example: a 640x960 window gives rScale_X = 2.0 and rScale_Y = 2.0, while rScale_PX =
		// 640/768 ≈ 0.833 and rScale_PY = 960/1024 = 0.9375.
		rScale_Y = rScreenHeight / 480.0f;
		
		rScale_PX = rScreenWidth / 768.0f;
		rScale_PY = rScreenHeight / 1024.0f;

		// scale...
		rNewScaleX = rScreenWidth / 320.0f;
		rNewScaleY = rScreenHeight / 480.0f;
		
		return true;
	}
	
	/**
	 * Each call allocates fresh score arrays, dropping earlier scores, and fills every slot so no
	 * entry is null. The court values are fixed numbers in a 768x1024 layout scaled by rScale_PX
	 * and rScale_PY, so this must follow gameInitialize; called before it, all of them come out 0.
	 */
	public static void updateValue() {
		
		g_scoreInfo = new GAME_SCORE_INFO[ROUND_COUNT];
		g_gameResult = new GAME_RESULT_SCORE_INFO[PLAYER_NUM];
		
		for (int i=0; i<PLAYER_NUM; i++) {
			g_gameResult[i] = new GAME_RESULT_SCORE_INFO();
		}			
		for ( int i =0; i < ROUND_COUNT;i++ ) {
			g_scoreInfo[i] = new GAME_SCORE_INFO();
		}
		
		BALL_INIT_POS_Z = 100*rScale_PX;
		
		// All three player speeds use the same base of 25, so only the enemy speeds vary by
		// difficulty here.
		PLAYER_SPEED_EASY = 25*rScale_PY;
		PLAYER_SPEED_MEDIUM = 25*rScale_PY;
		PLAYER_SPEED_HARD = 25*rScale_PY;
		
		// Example: with rScale_PY = 0.9375, ENEMY_SPEED_HARD = 16*0.9375 = 15 and MIDDLE_LINE =
		// 510*0.9375 ≈ 478.1.
		ENEMY_SPEED_EASY = 8*rScale_PY;
		ENEMY_SPEED_MEDIUM = 11*rScale_PY;
		ENEMY_SPEED_HARD = 16*rScale_PY;
		
		// The _PAD series is a second, faster set of enemy speeds: 12/15/18 against 8/11/16.
		ENEMY_SPEED_EASY_PAD = 12*rScale_PY;
		ENEMY_SPEED_MEDIUM_PAD = 15*rScale_PY;
		ENEMY_SPEED_HARD_PAD = 18*rScale_PY;
		
		// X values scale with rScale_PX and Y values with rScale_PY; the bottom edge spans
		// 70..695, wider than the top edge at 230..535.
		ARENA_BOTTOM_POS_Y = 145*rScale_PY;
		ARENA_BOTTOM_POS_LEFT_X = 70*rScale_PX;
		ARENA_BOTTOM_POS_RIGHT_X = 695*rScale_PX;
		BOTTOM_SERVICE_COURT_BOTTOM = 145*rScale_PY;
		BOTTOM_SERVICE_COURT_TOP = 315*rScale_PY;
		MIDDLE_LINE = 510*rScale_PY;
		NET_HIGH = 50*rScale_PY;
		TOP_SERVICE_COURT_BOTTOM = 645*rScale_PY;
		TOP_SERVICE_COURT_TOP = 725*rScale_PY;				// constant values...
		ARENA_TOP_POS_Y = 725*rScale_PY;
		ARENA_TOP_POS_LEFT_X = 230*rScale_PX;
		ARENA_TOP_POS_RIGHT_X = 535*rScale_PX;
	}
	
	/**
	 * Points for the user side and the auto side in one round; updateValue keeps one entry per
	 * round.
	 */
	public static class GAME_SCORE_INFO {
		public int m_nUserScore = 0;
		public int m_nAutoScore = 0;
	};
	
	public static class GAME_RESULT_SCORE_INFO
	{
		int score1;	
		int score2; 
	};
	
	public static class BallInfo {
		float	m_rBallPosX; float		m_rBallPosY; 	float		m_rBallPosZ;						// ball position & speed
		float 	m_rBallSpeedX; float 	m_rBallSpeedY; float		m_rBallSpeedZ;			
		float	m_rBallInitSpeed;								// ball initial speed value...

		float	m_rBallInitZ;									
		float	m_rFlyingTimerCount;
		float	m_rBallSizeRate;
		boolean	m_bIsServeBall;										// ball status
		boolean	m_bBallIsMoving; 
		boolean	m_bServeState; 
		int		m_nBallFallNum;										// whether ball touched..
	};
	
	public static class PlayerInfo {
		PLAYER_STATE	m_playerState;			// player state...
		float	m_rHitPower; 
		float	m_rHitAngleCos; float m_rHitAngleSin;
		
		int	m_nHitDirect;

		float	m_rTargetX; float m_rTargetY;					// where the ball will fall...
		int	m_nPlayerAnimateIdx;	
		float	m_rPlayerPosX; float	m_rPlayerPosY;
		float	m_rPlayerSpeedX; float	m_rPlayerSpeedY;
		int		m_nServeNum;
		float   m_rPlayerSizeRate;
		boolean	m_bWinFlag;													// win or failed...
		boolean	m_bUpFlag;
	};

	public enum PLAY_START_DIRECTION						// default serve direction...
	{
		USER_PLAY,
		AUTO_PLAY,
	};
	
	public enum SOUND_TYPE
	{
		GOAL_SOUND,
		HIT1_SOUND,
		HIT2_SOUND,
		FAIL_SOUND,
	};
	
};
