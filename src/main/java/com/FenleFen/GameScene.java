/*
 * Runs one tennis match between the user and a computer opponent on a cocos2d layer. The
 * constructor builds every sprite, and a one-second countdown then starts a repeating moveAction
 * tick. Each tick moves the ball over a perspective court, with x and y on the ground and a
 * separate height z pulled down by gravity, then steps both rackets toward their targets. The user
 * swipes to swing, collected from touch began through touch ended. Whenever either racket's hit
 * box meets the ball, updateBallParam launches it and gives the other player a landing target to
 * run to. ballAnimate judges each landing and turns points into games and sets, writing results to
 * Global.g_scoreInfo and, when the scene ends, to SharedPreferences; all players, ball and flags
 * live in shared fields.
 */
package com.FenleFen;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleFlower;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameScene extends CCLayer {
	/**
	 * Number of matches already stored in preferences under "Count"; it picks the
	 * SCORE_USER/SCORE_AUTO slot that saveScoreInformation writes.
	 */
	int m_nPlayCount;
	/**
	 * Game number within the current set. Zero or an odd value makes the user serve; an even value
	 * from 2 up makes the computer serve.
	 */
	int m_nGameLevel; // Game level.
	/**
	 * Ticks spent in the crowd's goal animation since the last point was won; moveAction resets it
	 * once it passes Global.LIGHT_DELAY_TIME.
	 */
	int m_nGoalTime; // For goal time.
	/**
	 * While true, touches record no swipe; it stays true through the countdown and for a few ticks
	 * after a new set starts.
	 */
	boolean m_bGameReadyState; // For game ready.
	/**
	 * Stays true until the score board has finished sliding in, so moveAction builds the board
	 * labels exactly once.
	 */
	boolean m_bScoreBoardState; // For level view flag.
	/**
	 * True while a game or set summary popup is up; a touch then starts the next game instead of
	 * starting a swipe.
	 */
	boolean m_bRoundOverState;
	/**
	 * Index of the next spinning-ball frame; animationBallTexture wraps it at
	 * Global.BALL_IMAGE_NUM.
	 */
	int m_nBallNum; // For Using animation image.
	boolean m_bGoal; // For game goal flag.
	int m_nTime; // For time to remove count, ready scene.
	/**
	 * When true, a user hit takes the smash trajectory in updateBallParam and always plays the
	 * second hit sound.
	 */
	boolean m_bSmashState; // For Smash button state.
	CCSprite m_pSmashButton;
	CCSprite m_pAutoTennisTool, m_pTennisTool;
	/**
	 * Flash sprites that start at scale 0; lightAction pulses five of them while the user
	 * celebrates a point.
	 */
	CCSprite[] m_lightSprite = new CCSprite[(int) Global.LIGHT_SPRITE_COUNT];
	/**
	 * Tells which side launched the ball last, true for the computer; an out ball on the user's
	 * half is charged to that hitter.
	 */
	boolean m_fIsAutoHit;
	CCSprite m_pStadium, m_pScoreBoard, m_pUserSelected, m_pAutoSelected;
	/**
	 * One label per set on the board, filled by scoreView with the games won in that set; computer
	 * row here, user row below.
	 */
	CCLabel[] m_pAutoTotalScore_1 = new CCLabel[Global.ROUND_COUNT];
	CCLabel[] m_pUserTotalScore_1 = new CCLabel[Global.ROUND_COUNT];
	CCLabel m_readyLabel, m_timeLabel, m_pAutoMiss, m_pUserMiss;
	CCFiniteTimeAction m_ReadyAction, m_scoreBoardAction;
	int m_nCrowdFrame;
	/**
	 * NORMAL_STATE or GOAL_STATE; selects which crowd animation crowdAction plays and how many
	 * frames it cycles.
	 */
	Global.GAME_STATE m_nGloalState;
	CCSprite m_pCrowdSprite; // For draw people.
	/**
	 * Shared state of the computer, the ball and the user; every physics, hit and scoring method
	 * reads and writes these three records.
	 */
	Global.PlayerInfo m_sEnemyInfo = new Global.PlayerInfo();
	Global.BallInfo m_sBallInfo = new Global.BallInfo();
	Global.PlayerInfo m_sMyInfo = new Global.PlayerInfo();
	/**
	 * Gravity per tick used in the height parabola; updateBallParam swaps it per mode and for
	 * smashes, initBallParam restores the base value.
	 */
	float m_rGravityCoe;
	/**
	 * Racket swing frames for the user and the computer, three lists each for left, right and
	 * straight swings, indexed by m_nPlayerAnimateIdx.
	 */
	ArrayList<CCTexture2D> m_arrMyImageLeft;
	ArrayList<CCTexture2D> m_arrMyImageRight;
	ArrayList<CCTexture2D> m_arrMyImageStright;
	ArrayList<CCTexture2D> m_arrEnemyImageLeft;
	ArrayList<CCTexture2D> m_arrEnemyImageRight;
	ArrayList<CCTexture2D> m_arrEnemyImageStright;
	/**
	 * Touch-down point of the current swipe; the lift point is compared with it for hit direction
	 * and angle.
	 */
	CGPoint m_ptPrevFinger;
	/**
	 * Set when a serve lands, or is predicted to land, outside its service box; while set, net
	 * detection and racket returns are skipped.
	 */
	boolean m_bFaultFlag;
	/**
	 * Set on every launch and cleared at the first bounce; the computer only starts its swing
	 * while this is true.
	 */
	boolean m_bHitAbleFlag;
	/**
	 * Points collected while the finger moves; null when no swipe is in progress, which keeps
	 * ccTouchesMoved from recording.
	 */
	ArrayList<CGPoint> m_arrPoint;
	CGPoint m_ptPrevFinger1;
	CGPoint m_TennisToolPosition;
	CCSprite m_pBallSprite, m_pBallShadow, m_pBallNet, m_pBallFault,
			m_pLeftOut, m_pRightOut;
	float m_fTennisToolSpeed;
	/**
	 * Tick counters: the first delays the computer's serve by 50 ticks, the second waits 40 ticks
	 * after the ball has settled before the point is scored.
	 */
	int m_nFirstHitDelayCount, m_nLastDelayCount;

	// For Scores;
	CCLabel m_pAutoScoreLabel, m_pUserScoreLabel;
	/**
	 * Ticks since the current set began; every fifth tick advances the crowd animation.
	 */
	int m_nMoveTimeCount;
	/**
	 * Three score levels per side: points in the current game (0, 15, 30, 40, then steps of 7 for
	 * advantage), games in the current set, and sets won.
	 */
	int m_nAutoScore, m_nUserScore, m_nAutoLevelScore, m_nUserLevelScore,
			m_nAutoTotalLevelScore, m_nUserTotalLevelScore;
	/**
	 * m_nTotalLevelNum is the current set starting at 1. m_nServeDirect counts scored points and
	 * its parity picks the serving half. m_nGameScore holds a value written on a win.
	 */
	int m_nTotalLevelNum, m_nServeDirect, m_nGameScore;
	/**
	 * Becomes true when the first summary popup appears; it stops setLevelInScoreBoard from
	 * building the board labels a second time.
	 */
	boolean m_bGameHistoryState;
	CCMenuItemImage ptAgainBt, resumeBt, mainBt, pauseBt;
	Global.GAME_RESULT m_nGameResult;

	/**
	 * Builds the whole scene in dependency order and schedules the countdown; gameplay itself only
	 * starts from readyGameAction.
	 */
	public GameScene() {
		// Without this flag cocos2d would not deliver the ccTouches callbacks below.
		isTouchEnabled_ = true;
		m_nGameLevel = 0;
		m_nGoalTime = 0;
		m_bGameReadyState = true;
		m_bScoreBoardState = true; // Init State;
		m_fIsAutoHit = false;
		m_nCrowdFrame = 0;
		m_nMoveTimeCount = 0;
		m_nAutoScore = 0;
		m_nUserScore = 0;
		m_nAutoLevelScore = 0;
		m_nUserLevelScore = 0;
		m_nAutoTotalLevelScore = 0;
		m_nUserTotalLevelScore = 0;
		m_nTotalLevelNum = 1;
		m_nServeDirect = 0;
		m_bGameHistoryState = false;
		m_bGoal = false;
		m_bSmashState = false;
		m_nBallNum = 0;
		m_nTime = (int) Global.START_GAME_DELAY_TIME;
		m_nGloalState = Global.GAME_STATE.NORMAL_STATE;

		// Order matters: initGameParam runs last because it uses the selection markers from
		// loadSprite, the ball sprite and frame lists from addTennisTool. Its setScore call finds
		// the score labels still null and does nothing.
		loadSprite();
		loadOtherResource();
		loadButtons();
		loadLightSprite();
		addTennisTool();
		loadScoreInformation();
		initGameParam();

		// Fires once a second; readyGameAction unschedules itself and starts moveAction when the
		// countdown ends.
		schedule("readyGameAction", 1.0f);
	}

	/**
	 * Scales Math.random() to a whole number from 0 to 10000 and takes it modulo nLimit, so the
	 * result lies in 0..nLimit-1; for nLimit 3 a draw of 0.4567 gives 4567 % 3 = 1. nLimit must be
	 * positive, since a zero makes the modulo throw ArithmeticException.
	 */
	private int randBelowInteger(int nLimit) {
		double randD = Math.random();
		long randI = Math.round(10000.0 * randD);
		return (int) (randI % nLimit);
	}

	/**
	 * Loads Global.RAKET_IMAGE_NUM frames into each of six lists, using L_, R_ and m_ file
	 * prefixes, and drops each texture from the shared cache after storing it. It then creates
	 * both racket sprites and the ball.
	 */
	public void addTennisTool() {
		m_arrMyImageLeft = new ArrayList<CCTexture2D>();
		m_arrMyImageRight = new ArrayList<CCTexture2D>();
		m_arrMyImageStright = new ArrayList<CCTexture2D>();
		// The loops overwrite this name each pass; after the third loop it holds the last straight
		// frame, which is the image the user's racket sprite starts with.
		String fileName = "m_racket0000.png";

		int i;
		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("L_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrMyImageLeft.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("R_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrMyImageRight.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("m_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrMyImageStright.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		m_pTennisTool = CCSprite.sprite(fileName);
		m_pTennisTool.setScaleX(Global.rNewScaleX); // Not final size;
		m_pTennisTool.setScaleY(Global.rNewScaleY);// Not final size;
		m_pTennisTool.setPosition(Global.rScreenWidth / 2.0f,
				Global.rScale_Y * 80.0f);// Init position;
		// Z order 5 draws the user's racket above the stadium (0), the computer racket (1) and the
		// ball shadow (1).
		addChild(m_pTennisTool, 5);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pTennisTool.getTexture());
		m_TennisToolPosition = CGPoint.ccp(Global.rScreenWidth / 2.0f,
				Global.rScale_Y * 80.0f);
		setTennisToolMoveSpeed();
		m_arrEnemyImageLeft = new ArrayList<CCTexture2D>();
		m_arrEnemyImageRight = new ArrayList<CCTexture2D>();
		m_arrEnemyImageStright = new ArrayList<CCTexture2D>();

		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("L_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrEnemyImageLeft.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("R_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrEnemyImageRight.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		for (i = 0; i < Global.RAKET_IMAGE_NUM; i++) {
			fileName = String.format("m_racket000%d.png", i);
			CCTexture2D tmpTexture = CCTextureCache.sharedTextureCache()
					.addImage(fileName);
			m_arrEnemyImageStright.add(tmpTexture);
			CCTextureCache.sharedTextureCache().removeTexture(tmpTexture);
		}

		// The computer starts at the far end, so its racket is shrunk by Global.FINAL_IMAGE_SIZE,
		// the same factor playerAnimate applies at the far baseline.
		m_pAutoTennisTool = CCSprite.sprite("m_racket0001.png");
		m_pAutoTennisTool.setScaleX(Global.rNewScaleX
				* Global.FINAL_IMAGE_SIZE); // Not final size;
		m_pAutoTennisTool.setScaleY(Global.rNewScaleY * Global.FINAL_IMAGE_SIZE);// Not final size;
		m_pAutoTennisTool.setPosition(Global.rScreenWidth * 2.0f / 5.0f,
				Global.TOP_SERVICE_COURT_TOP);// Init position;
		addChild(m_pAutoTennisTool, 1);
		// The ball shares z order 5 with the user's racket and is hidden during the countdown by
		// readyGameAction.
		m_pBallSprite = CCSprite.sprite("ball_01.png");
		m_pBallSprite.setScaleX(Global.rNewScaleX);
		m_pBallSprite.setScaleY(Global.rNewScaleY);
		m_pBallSprite.setPosition(Global.rScreenWidth / 2.0f,
				110.0f * Global.rScale_Y);
		addChild(m_pBallSprite, 5);
	}

	public void setTennisToolMoveSpeed() {
		m_fTennisToolSpeed = Global.TENNIS_TOOL_MOVE_SPEED_1 * Global.rScale_X;
	}

	/**
	 * Run by the score board's slide-in action, because loadButtons leaves the pause button
	 * disabled until the board is in place.
	 */
	public void enablePauseBtn() {
		pauseBt.setIsEnabled(true);
	}

	/**
	 * Slides the board from y 550 down to y 430 (both scaled by rScale_Y) over one second, then
	 * enables pause through a CCCallFunc in the same sequence.
	 */
	public void scoreBoardAction() {
		m_pScoreBoard.setPosition(Global.rScale_X * 125, Global.rScale_Y * 550);
		m_scoreBoardAction = CCMoveTo.action(1.0f, CGPoint
				.ccp(Global.rScale_X * 125, Global.rScale_Y * 430));
		m_pScoreBoard.runAction(CCSequence.actions(m_scoreBoardAction,
				CCCallFunc.action(this, "enablePauseBtn")));
	}

	/**
	 * Compares the board's y exactly with 430 * rScale_Y, so it only reports true once the move
	 * action has set its final point; moveAction polls it every tick.
	 */
	public boolean isCheckFinishStateScoreBoardAction() {
		CGPoint pt = m_pScoreBoard.getPosition();
		if (pt.y == 430.0f * Global.rScale_Y)
			return true;
		else
			return false;
	}

	/**
	 * Builds the board labels on its first call only. It also advances m_nGameLevel from 0 to 1,
	 * so the first game shows "1-1".
	 */
	public void setLevelInScoreBoard() {
		if (!m_bGameHistoryState) {
			CCLabel level;
			m_nGameLevel++;
			String str;
			// Set number, then game number; set 2, game 3 reads "2-3". The label is tagged
			// LEVEL_LABEL so ccTouchesBegan can find it and rewrite it.
			str = String.format("%d-%d", m_nTotalLevelNum, m_nGameLevel);
			level = CCLabel.makeLabel(str, "Arial", 18.0f * Global.rScale_X);
			level.setColor(ccColor3B.ccc3(64, 0, 0));
			level.setPosition(125.0f * Global.rScale_X, 425.0f * Global.rScale_Y);
			addChild(level, 4, Global.LEVEL_LABEL);

			str = String.format("%d", m_nAutoScore);
			m_pAutoScoreLabel = CCLabel.makeLabel(str, "Arial",
					25.0f * Global.rScale_X);
			m_pAutoScoreLabel.setPosition(165.0f
					* Global.rScale_X, 410.0f
					* Global.rScale_Y);
			addChild(m_pAutoScoreLabel, 4);

			str = "miss";
			m_pAutoMiss = CCLabel.makeLabel(str, "Arial",
					15.0f * Global.rScale_X);
			m_pAutoMiss.setPosition(195.0f
					* Global.rScale_X, 410.0f
					* Global.rScale_Y);
			m_pAutoMiss.setColor(ccColor3B.ccRED);
			addChild(m_pAutoMiss, 4);
			// Both miss labels stay hidden until ballAnimate shows one for a point that ended with
			// no winner flag set.
			m_pAutoMiss.setVisible(false);

			str = String.format("%d", m_nUserScore);
			m_pUserScoreLabel = CCLabel.makeLabel(str, "Arial",
					25.0f * Global.rScale_X);
			m_pUserScoreLabel.setPosition(85.0f
					* Global.rScale_X, 410.0f
					* Global.rScale_Y);
			addChild(m_pUserScoreLabel, 4);

			str = "miss";
			m_pUserMiss = CCLabel.makeLabel(str, "Arial",
					15.0f * Global.rScale_X);
			m_pUserMiss.setPosition(55.0f
					* Global.rScale_X, 410.0f
					* Global.rScale_Y);
			m_pUserMiss.setColor(ccColor3B.ccRED);
			addChild(m_pUserMiss, 4);
			m_pUserMiss.setVisible(false);

			// One slot per set, 20 scaled units apart from x 140; slot 2 sits at x 180 * rScale_X.
			// Computer labels use y 458, user labels y 472, and they start blank until scoreView
			// fills them.
			for (int i = 0; i < Global.ROUND_COUNT; i++) {
				m_pAutoTotalScore_1[i] = CCLabel.makeLabel(" ", "Arial",
						12.0f * Global.rScale_X);
				m_pAutoTotalScore_1[i]
						.setPosition(140.0f
								* Global.rScale_X
								+ i * 20 * Global.rScale_X, 458.0f
								* Global.rScale_Y);
				addChild(m_pAutoTotalScore_1[i], 4);
				m_pAutoTotalScore_1[i].setColor(ccColor3B.ccRED);

				m_pUserTotalScore_1[i] = CCLabel.makeLabel(" ", "Arial",
						12.0f * Global.rScale_X);
				m_pUserTotalScore_1[i]
						.setPosition(140.0f
								* Global.rScale_X
								+ i * 20 * Global.rScale_X, 472.0f
								* Global.rScale_Y);
				addChild(m_pUserTotalScore_1[i], 4);
				m_pUserTotalScore_1[i].setColor(ccColor3B.ccRED);
			}

		}
	}

	/**
	 * Shows the countdown backdrop with tag 13 and the number label; readyGameAction removes both
	 * when the count runs out.
	 */
	public void gameStartDelay() {
		CCSprite sp = CCSprite.sprite("bg_ready.png");
		sp.setScaleX(Global.rNewScaleX);
		sp.setScaleY(Global.rNewScaleY);
		sp.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f);
		addChild(sp, 10, 13);
		
		String str;
		str = String.format("%d", m_nTime);
		m_timeLabel = CCLabel.makeLabel(str, "Arial", 30.0f * Global.rScale_X);
		m_timeLabel.setPosition(Global.rScreenWidth / 2.0f + 30.0f
				* Global.rScale_X, Global.rScreenHeight / 2.0f - 15.0f
				* Global.rScale_Y);
		addChild(m_timeLabel, 11);
	}

	/**
	 * Stops the tick loop and shows the game summary: popup with tag 21, user games with tag 27
	 * and computer games with tag 28. m_bRoundOverState routes the next touch to start the
	 * following game.
	 */
	public void setRoundOverState() {
		m_bGameHistoryState = true;
		m_bRoundOverState = true;
		unschedule("moveAction");
		CCSprite sp_bg = CCSprite.sprite("popup02.png");
		sp_bg.setScaleX(Global.rNewScaleX);
		sp_bg.setScaleY(Global.rNewScaleY);
		sp_bg.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f);
		addChild(sp_bg, 5, 21);
		
		String str;

		str = String.format("%d", m_nUserLevelScore);
		CCLabel label4 = CCLabel.makeLabel(str, "Arial", Global.rScale_X * 20.0f);
		label4.setPosition(Global.rScreenWidth / 2.0f + Global.rScale_X * 80.0f, Global.rScreenHeight / 2.0f - Global.rScale_Y * 5.0f);
		addChild(label4, 6, 27);

		str = String.format("%d", m_nAutoLevelScore);
		CCLabel label5 = CCLabel.makeLabel(str, "Arial", Global.rScale_X * 20.0f);
		label5.setPosition(Global.rScreenWidth / 2.0f + Global.rScale_X * 80.0f, 200.0f * Global.rScale_Y);
		addChild(label5, 6, 28);
	}
	/**
	 * Takes down the summary popup by child tag before ccTouchesBegan restarts play.
	 */
	public void removeRoundOverState() {
		removeChild(getChildByTag(21), true);
		removeChild(getChildByTag(22), true);
		removeChild(getChildByTag(25), true);
		removeChild(getChildByTag(26), true);
		removeChild(getChildByTag(27), true);
		removeChild(getChildByTag(28), true);
		removeChild(getChildByTag(23), true);
		removeChild(getChildByTag(24), true);
	}
	/**
	 * Ends the match: stores the final set, stops the loop, dims the court and shows the set
	 * tally, then a win or lose banner, the per-set table and the replay and menu buttons.
	 */
	public void gameCompleteState() {
		updateScoreInfo();
		unschedule("moveAction");
		setOpacityFunc();
		setGameResult();
		m_pUserSelected.setVisible(false);
		m_pUserSelected.setPosition(-2000, -2333);
		m_pAutoSelected.setVisible(false);
		m_pAutoSelected.setPosition(-2000, -2333);
		// Parking the pause button far off-screen keeps it from being tapped under the result
		// screen.
		pauseBt.setPosition(-2000, -2333);
		if (m_nGameResult == Global.GAME_RESULT.LOSE_STATE) {
			String str;
			str = "GAME OVER";
			CCLabel gameOverLabel = CCLabel.makeLabel(str, "Arial",
					35.0f * Global.rNewScaleX);
			gameOverLabel.setPosition(Global.rScreenWidth / 2.0f, 410.0f
					* Global.rScale_Y);
			gameOverLabel.setColor(ccColor3B.ccRED);
			addChild(gameOverLabel, 10);
		} else {
			// Reached for WIN_STATE, which setGameResult also gives on equal set totals.
			sendScoreToGameCenter();
			CCSprite conSp = CCSprite.sprite("win01.png");
			conSp.setScaleX(Global.rNewScaleX);
			conSp.setScaleY(Global.rNewScaleY);
			conSp.setPosition(Global.rScreenWidth / 2.0f, 380.0f
					* Global.rScale_Y);
			addChild(conSp, 9);
			CCSprite winSymbol = CCSprite.sprite("win.png");
			winSymbol.setScaleX(Global.rNewScaleX);
			winSymbol.setScaleY(Global.rNewScaleY);
			winSymbol.setPosition(Global.rScreenWidth / 2.0f, 240.0f
					* Global.rScale_Y);
			addChild(winSymbol, 10);

			// A flower particle effect with the fire texture plays behind the win symbol at z 9.
			CCParticleSystem particle = CCParticleFlower.node();
			addChild(particle, 9);
			particle.setPosition(Global.rScreenWidth / 2.0f, 240.0f
					* Global.rScale_Y);
			particle.setTexture(CCTextureCache.sharedTextureCache().addImage(
					"fire.png"));
			particle.setSpeed(230.0f);
			particle.setScaleX(0.2f);
			particle.setScaleY(0.2f);
		}

		CCLabel playerLabel = CCLabel.makeLabel("PLAYER", "Arial",
				18.0f * Global.rNewScaleX);
		playerLabel.setPosition(90.0f * Global.rScale_X, Global.rScreenHeight
				/ 2.0f + 110.0f * Global.rScale_Y);
		playerLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		addChild(playerLabel, 10);

		CCLabel autoLabel = CCLabel.makeLabel("COMPUTER", "Arial",
				18.0f * Global.rNewScaleX);
		autoLabel.setPosition(250.0f * Global.rScale_X, Global.rScreenHeight
				/ 2.0f + 110.0f * Global.rScale_Y);
		autoLabel.setColor(ccColor3B.ccc3(255, 255, 0));
		addChild(autoLabel, 10);

		// Lists each finished set's games from Global.g_scoreInfo beneath the PLAYER and COMPUTER
		// headings.
		showScore();

		loadGameCompleteButton();
		String str;
		if (m_nGameResult == Global.GAME_RESULT.WIN_STATE) {
			str = "win02.png";
		} else {
			str = "lose.png";
		}
		CCSprite loseSp = CCSprite.sprite(str);
		loseSp.setScaleX(Global.rNewScaleX);
		loseSp.setScaleY(Global.rNewScaleY);
		loseSp.setPosition(Global.rScreenWidth / 2.0f, 90.0f
				* Global.rScale_Y);
		addChild(loseSp, 10);
	}

	/**
	 * The slot index is sets played minus 1, so callers must increment a set total first. Example:
	 * user 1 set, computer 0 gives slot 0. Only slots below ROUND_COUNT are written.
	 */
	public void updateScoreInfo() {
		if (Global.g_scoreInfo != null) {
			int n = (m_nUserTotalLevelScore + m_nAutoTotalLevelScore - 1);
			Log.d("updateScore", String.format("%d", n));
			if (n < Global.ROUND_COUNT) {
				// A slot that Global.g_scoreInfo has left null is skipped rather than created.
				if (Global.g_scoreInfo[m_nUserTotalLevelScore
						+ m_nAutoTotalLevelScore - 1] != null) {
					Global.g_scoreInfo[m_nUserTotalLevelScore
							+ m_nAutoTotalLevelScore - 1].m_nUserScore = m_nUserLevelScore;
					Global.g_scoreInfo[m_nUserTotalLevelScore
							+ m_nAutoTotalLevelScore - 1].m_nAutoScore = m_nAutoLevelScore;
				}
			}
		}
	}

	/**
	 * The computer wins only with strictly more sets; equal totals count as a user win. The set
	 * tally is drawn large as "user : computer" at y 250.
	 */
	public void setGameResult() {
		if (m_nAutoTotalLevelScore > m_nUserTotalLevelScore) {
			m_nGameResult = Global.GAME_RESULT.LOSE_STATE;

		} else {
			m_nGameResult = Global.GAME_RESULT.WIN_STATE;
		}
		String str = String.format("%d", m_nUserTotalLevelScore);
		CCLabel usLabel = CCLabel.makeLabel(str, "Arial", 40.0f
				* Global.rScale_X);
		usLabel.setColor(ccColor3B.ccc3(0, 255, 0));
		usLabel.setPosition(120.0f
				* Global.rScale_X, 250.0f
				* Global.rScale_Y);
		addChild(usLabel, 10);
		CCLabel compareLabel = CCLabel.makeLabel(":", "Arial", 40.0f
				* Global.rScale_X);
		compareLabel.setPosition(170.0f
				* Global.rScale_X, 250.0f
				* Global.rScale_Y);
		compareLabel.setColor(ccColor3B.ccc3(0, 255, 0));
		addChild(compareLabel, 10);

		str = String.format("%d", m_nAutoTotalLevelScore);
		CCLabel autoLabel = CCLabel.makeLabel(str, "Arial", 40.0f
				* Global.rScale_X);
		autoLabel.setPosition(220.0f
				* Global.rScale_X, 250.0f
				* Global.rScale_Y);
		autoLabel.setColor(ccColor3B.ccc3(0, 255, 0));
		addChild(autoLabel, 10);

	}

	/**
	 * Dims the court to opacity 70 of 255 behind a popup. resetOpacityFunc must restore exactly
	 * the same nodes, so the two lists have to change together.
	 */
	public void setOpacityFunc() {
		m_pStadium.setOpacity(70);
		m_pCrowdSprite.setOpacity(70);
		m_pScoreBoard.setOpacity(70);
		m_pAutoScoreLabel.setOpacity(70);
		m_pUserScoreLabel.setOpacity(70);
		m_pTennisTool.setOpacity(70);
		m_pAutoTennisTool.setOpacity(70);
		m_pBallSprite.setOpacity(70);
		m_pBallNet.setOpacity(70);
		m_pBallFault.setOpacity(70);
		m_pBallShadow.setOpacity(70);
		
		// The pause menu is dimmed only when a child tagged Global.COLOR_SPRITE_USER is present.
		CCSprite sp = (CCSprite)getChildByTag(Global.COLOR_SPRITE_USER);
		if (sp != null) {
			sp.setOpacity(70);
			CCMenu menu = (CCMenu)getChildByTag(Global.PAUSE_MENU_TAG);
			if (menu != null) {
				menu.setOpacity(70);
			}
		}
	}

	/**
	 * Restores full opacity after a pause; it is the counterpart of setOpacityFunc.
	 */
	public void resetOpacityFunc() {
		m_pStadium.setOpacity(255);
		m_pCrowdSprite.setOpacity(255);
		m_pScoreBoard.setOpacity(255);
		m_pAutoScoreLabel.setOpacity(255);
		m_pUserScoreLabel.setOpacity(255);
		m_pTennisTool.setOpacity(255);
		m_pAutoTennisTool.setOpacity(255);
		m_pBallSprite.setOpacity(255);
		m_pBallNet.setOpacity(255);
		m_pBallFault.setOpacity(255);
		m_pBallShadow.setOpacity(255);
		CCSprite sp = (CCSprite)getChildByTag(Global.COLOR_SPRITE_USER);
		if (sp != null) {
			sp.setOpacity(255);
			CCMenu menu = (CCMenu)getChildByTag(Global.PAUSE_MENU_TAG);
			if (menu != null) {
				menu.setOpacity(255);
			}
		}
	}

	/**
	 * Writes one row per set, 60 scaled units apart, starting 70 above screen centre; row 1 lands
	 * at centre + 10. It stops at the first null slot, so slots must be filled in order.
	 */
	public void showScore() {
		float nX1 = 90.0f * Global.rScale_X;
		float nY1 = Global.rScreenHeight / 2.0f + 70.0f * Global.rScale_Y;
		float nDY = 60 * Global.rScale_Y;
		float nX2 = 250 * Global.rScale_X;
		for (int i = 0; i < Global.ROUND_COUNT; i++) {
			if (Global.g_scoreInfo != null) {
				if (Global.g_scoreInfo[i] != null) {
					String str = String.format("%d",
							Global.g_scoreInfo[i].m_nUserScore);
					CCLabel userScoreLabel = CCLabel.makeLabel(str, "Arial",
							25 * Global.rScale_X);
					userScoreLabel.setPosition(nX1, nY1 - i * nDY);
					addChild(userScoreLabel, 10);

					str = String.format("%d",
							Global.g_scoreInfo[i].m_nAutoScore);
					CCLabel autoScoreLabel = CCLabel.makeLabel(str, "Arial",
							25 * Global.rScale_X);
					autoScoreLabel.setPosition(nX2, nY1 - i * nDY);
					addChild(autoScoreLabel, 10);
				} else {
					break;
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Again calls playAgain and Main calls goMenu. The menu sits at 0,0 so each item's position is
	 * in layer coordinates.
	 */
	public void loadGameCompleteButton() {
		ptAgainBt = CCMenuItemImage.item("again_bt_01.png",
				"again_bt_02.png", this, "playAgain");
		ptAgainBt.setScaleX(Global.rNewScaleX);
		ptAgainBt.setScaleY(Global.rNewScaleY);
		ptAgainBt.setPosition(80.0f * Global.rScale_X, 30.0f * Global.rScale_Y);
		
		mainBt = CCMenuItemImage.item("main_bt_0.png",
				"main_bt_1.png", this, "goMenu");
		
		mainBt.setScaleX(Global.rNewScaleX);
		mainBt.setScaleY(Global.rNewScaleY);
		mainBt.setPosition(230.0f * Global.rScale_X, 30.0f * Global.rScale_Y);

		CCMenu menu = CCMenu.menu(ptAgainBt, mainBt);
		menu.setPosition(0, 0);
		addChild(menu, 11);

	}

	/**
	 * The null checks are needed because initGameParam calls this from the constructor before the
	 * labels exist. The user label is only refreshed when the computer label exists too.
	 */
	public void setScore() {
		String score;
		if (m_pAutoScoreLabel != null) {
			score = String.format("%d", m_nAutoScore);
			m_pAutoScoreLabel.setString(score);
			if (m_pUserScoreLabel != null) {
				score = String.format("%d", m_nUserScore);
				m_pUserScoreLabel.setString(score);
			}
		}
	}

	/**
	 * Writes the current set's game counts into slot m_nTotalLevelNum - 1. Callers run it before
	 * incrementing the set number, and set numbers above 3 write nothing.
	 */
	public void scoreView() {
		switch (m_nTotalLevelNum) {
		case 1:
			if (m_pAutoTotalScore_1 != null) {
				m_pAutoTotalScore_1[0].setString(String.format("%d",
						m_nAutoLevelScore));
				if (m_pUserTotalScore_1 != null) {
					m_pUserTotalScore_1[0].setString(String.format("%d",
							m_nUserLevelScore));
				}
			}
			break;
		case 2:
			if (m_pAutoTotalScore_1 != null) {
				m_pAutoTotalScore_1[1].setString(String.format("%d",
						m_nAutoLevelScore));
				if (m_pUserTotalScore_1 != null) {
					m_pUserTotalScore_1[1].setString(String.format("%d",
							m_nUserLevelScore));
				}
			}
			break;
		case 3:
			if (m_pAutoTotalScore_1 != null) {
				m_pAutoTotalScore_1[2].setString(String.format("%d",
						m_nAutoLevelScore));
				if (m_pUserTotalScore_1 != null) {
					m_pUserTotalScore_1[2].setString(String.format("%d",
							m_nUserLevelScore));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * One game tick. It updates the crowd and the celebration, builds the board labels once the
	 * slide ends, then moves the ball before the players. That order lets the hit tests in
	 * playerAnimate see this tick's ball position.
	 */
	public void moveAction(float dt) {
		m_nMoveTimeCount++;
		if (m_nMoveTimeCount % 5 == 0) {
			// Clearing the ready flag here rather than at restart means swipes only register from
			// the fifth tick of a new game.
			m_bGameReadyState = false;
			crowdAction();
			CCTextureCache.sharedTextureCache().removeTexture(
					m_pCrowdSprite.getTexture());
		}
		if (m_bGoal) {
			m_nGloalState = Global.GAME_STATE.GOAL_STATE;
			m_nGoalTime++;
			// Lights flash only when the user won the point; a computer point just switches the
			// crowd animation.
			if (m_sMyInfo.m_bUpFlag) {
				lightAction();
			}
		}
		// With LIGHT_DELAY_TIME of N, the goal animation lasts N + 1 ticks before the crowd
		// returns to normal.
		if (m_nGoalTime > Global.LIGHT_DELAY_TIME) {
			m_nGoalTime = 0;
			m_nGloalState = Global.GAME_STATE.NORMAL_STATE;
			m_bGoal = false;
		}
		if (isCheckFinishStateScoreBoardAction() && m_bScoreBoardState) {
			m_bScoreBoardState = false;
			setLevelInScoreBoard();
		}
		ballAnimate();
		playerAnimate();
	}

	/**
	 * Countdown tick. The first call builds the display, and later calls show the remaining count
	 * until it drops below -1. With a start value N the label shows N down to 0, and play begins
	 * on tick N + 2.
	 */
	public void readyGameAction(float dt) {
		m_pBallSprite.setVisible(false);
		if (m_nTime == Global.START_GAME_DELAY_TIME) {
			gameStartDelay();
			m_nTime--;
		}
		else {
			String str = String.format("%d", m_nTime);
			if (m_nTime >= 0) {
				m_timeLabel.setString(str);
			}
			m_nTime--;
			if (m_nTime < -1) {
				removeChild(m_readyLabel, true);
				removeChild(m_timeLabel, true);
				removeChild(getChildByTag(14), true);
				
				removeChild(getChildByTag(13), true);
				m_pBallSprite.setVisible(true);
				unschedule("readyGameAction");
				// A screen width of exactly 768 selects MOVE_ACTION_TIMER_INTERVAL_P as the tick
				// period; any other width uses MOVE_ACTION_TIMER_INTERVAL.
				if (Global.rScreenWidth == 768.0f)
					schedule("moveAction",
							Global.MOVE_ACTION_TIMER_INTERVAL_P);
				else
					schedule("moveAction", Global.MOVE_ACTION_TIMER_INTERVAL);
				// The board slides in only now, and moveAction builds its labels once the slide
				// has landed.
				scoreBoardAction();
				m_bGameReadyState = false;
			}
		}
	}

	/**
	 * Normal play alternates two crowd frames and the goal state cycles four. A crowd frame count
	 * of 7 in normal play gives 7 % 2 = 1, which loads normal_ani_man01.png.
	 */
	public void crowdAction() {
		m_nCrowdFrame++;
		int nFrame = 0;
		if (m_nGloalState == Global.GAME_STATE.NORMAL_STATE)
			nFrame = m_nCrowdFrame % 2;
		else if (m_nGloalState == Global.GAME_STATE.GOAL_STATE)
			nFrame = m_nCrowdFrame % 4;

		String fileName = null;
		if (m_nGloalState == Global.GAME_STATE.NORMAL_STATE)
			fileName = String.format("normal_ani_man0%d.png", nFrame);
		else if (m_nGloalState == Global.GAME_STATE.GOAL_STATE)
			fileName = String.format("cry_ani_man0%d.png", nFrame);
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(
				fileName);
		m_pCrowdSprite.setTexture(tex);
	}

	/**
	 * Draws indices until five distinct ones are found, then grows each chosen light to 1.5 *
	 * rScale_X and shrinks it back to 0 over 0.04 s each. The rejection loop needs at least five
	 * light sprites to finish.
	 */
	private void lightAction() {
		int nCount = 0;
		int[] indexs = new int[5];
		while (nCount < 5) {
			boolean bExist = false;
			int rd = randBelowInteger((int) Global.LIGHT_SPRITE_COUNT);
			for (int i = 0; i < nCount; i++) {
				if (indexs[i] == rd) {
					bExist = true;
					break;
				}
			}
			if (!bExist) {
				indexs[nCount++] = rd;
			}
		}
		for (int k = 0; k < nCount; k++) {
			int idx = indexs[k];
			CCFiniteTimeAction ac1 = CCScaleTo.action(0.04f, Global.rScale_X
					* 1.5f);
			CCFiniteTimeAction ac2 = CCScaleTo.action(0.04f, 0);
			m_lightSprite[idx].runAction(CCSequence.actions(ac1, ac2));
		}
	}

	/**
	 * Builds the button's rectangle in a top-left-origin frame by flipping y against 480 *
	 * rScale_Y, sized with rScale_PX/PY, and tests the point against it.
	 */
	public boolean isTouchSmashImage(CGPoint pt) {
		CGPoint pt1 = m_pSmashButton.getPosition();
		CGSize size = m_pSmashButton.getContentSize();
		float nW = size.width * Global.rScale_PX;
		float nH = size.height * Global.rScale_PY;
		CGRect rect = CGRect
				.make(pt1.x - (nW / 2.0f),
						Global.rScale_Y * 480.0f - pt1.y - (nH / 2.0f), nW, nH);
		if (CGRect.containsPoint(rect, pt))
			return true;
		return false;
	}

	/**
	 * Serves two roles. During play it starts a swipe; while a summary is showing it starts the
	 * next game instead.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent ev) {
		if(!m_bRoundOverState)
		{
			WrapMotionEvent event = WrapMotionEvent.wrap(ev);
			int nPointNum = event.getPointerCount();
			for(int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
			{
				CGPoint touchPoint = CGPoint.ccp(event.getX(), event.getY());
				CGPoint location = CCDirector.sharedDirector().convertToGL(
						touchPoint);
				// During the countdown and the first ticks of a game no swipe starts, so
				// ccTouchesMoved and ccTouchesEnded ignore the finger too.
				if (!m_bGameReadyState) {
					m_ptPrevFinger = CGPoint.ccp(location.x, location.y);
					m_arrPoint = new ArrayList<CGPoint>();
				}
			}
			return true;
		}

		// After a game that did not end the set, m_nGameLevel keeps its value, so game 3 becomes
		// 4, the label reads "1-4" and the even number hands the serve to the computer. After a
		// set, m_nGameLevel was zeroed, so this makes it 1.
		m_nGameLevel++;
		String str = String.format("%d-%d", m_nTotalLevelNum, m_nGameLevel);
		CCLabel level = (CCLabel)getChildByTag(Global.LEVEL_LABEL);
		
		level.setString(str);

		// Blocks swipes until moveAction clears the flag on its fifth tick.
		m_bGameReadyState = true; // Init State;

		removeRoundOverState();
		// Also clears m_bRoundOverState, so the next touch begins a swipe again.
		initGameParam();

		if (Global.rScreenWidth == 768.0f)
			schedule("moveAction", Global.MOVE_ACTION_TIMER_INTERVAL_P);
		else
			schedule("moveAction", Global.MOVE_ACTION_TIMER_INTERVAL);
		return true;
	}

	/**
	 * Appends each move point only while a swipe is open; m_arrPoint is null before touch-down and
	 * after lift.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent ev) {
		WrapMotionEvent event = WrapMotionEvent.wrap(ev);
		int nPointNum = event.getPointerCount();
		for(int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
		{
			CGPoint location = CGPoint.ccp(event.getX(), event.getY());
			location = CCDirector.sharedDirector().convertToGL(location);
			if (!m_bGameReadyState) {
				if (m_arrPoint != null)
					m_arrPoint.add(location);
			}
		}
		return true;
	}

	/**
	 * Turns a swipe into a hit. The path length is the sum of segment lengths between recorded
	 * points. The hit power is the straight distance from the first to the last recorded point,
	 * and the angle runs from touch-down to lift.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent ev) {
		WrapMotionEvent event = WrapMotionEvent.wrap(ev);
		int nPointNum = event.getPointerCount();
		for(int nPointIdx = 0; nPointIdx < nPointNum; nPointIdx++)
		{
			CGPoint location = CGPoint.ccp(event.getX(), event.getY());
			location = CCDirector.sharedDirector().convertToGL(location);
			if(!m_bGameReadyState && m_arrPoint != null)
			{
				float dist = 0.0f;
				if(m_arrPoint.size() > 0)
				{
					for(int i = 0; i < m_arrPoint.size() - 1; i++)
					{
						m_ptPrevFinger1 = m_arrPoint.get(i);
						CGPoint tmpPt = m_arrPoint.get(i + 1);
						dist += (float)Math.pow(Math.pow((tmpPt.x - m_ptPrevFinger1.x), 2) + Math.pow((tmpPt.y - m_ptPrevFinger1.y), 2), 0.5f);
					}
					CGPoint pt1 = m_arrPoint.get(0);
					CGPoint pt2 = m_arrPoint.get(m_arrPoint.size() - 1);
					float dist1 = (float)Math.pow((Math.pow((pt2.x - pt1.x), 2) + Math.pow((pt2.y - pt1.y), 2)), 0.5f);

					// Short swipes under Global.HIT_THRESOLD are dropped. A long one marks the
					// user as swinging, and playerAnimate plays the swing and checks for contact.
					if(dist >= Global.HIT_THRESOLD)
					{
						m_sMyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_HIT;

						if(location.x > m_ptPrevFinger.x)
							m_sMyInfo.m_nHitDirect = 1;
						else if(location.x < m_ptPrevFinger.x)
							m_sMyInfo.m_nHitDirect = -1;
						else
							m_sMyInfo.m_nHitDirect = 0;

						m_sMyInfo.m_rHitPower = dist1;
						// The hit angle is a unit vector from touch-down to lift: moving from
						// (100,100) to (130,140) gives distance 50, cos 0.6, sin 0.8 and direction
						// 1.
						dist = (float)Math.pow((Math.pow((location.x - m_ptPrevFinger.x), 2) + Math.pow((location.y - m_ptPrevFinger.y), 2)), 0.5f);

						m_sMyInfo.m_rHitAngleCos = (location.x - m_ptPrevFinger.x) / dist;
						m_sMyInfo.m_rHitAngleSin = (location.y - m_ptPrevFinger.y) / dist;
					}
				}
				// Closing the swipe here means a later lift with no touch-down in between does
				// nothing.
				m_arrPoint = null;
			}
		}
		return true;
	}

	/**
	 * Stores the finished match before swapping in a fresh GameScene, so the new scene's
	 * loadScoreInformation sees the updated count.
	 */
	public void playAgain() {
		saveScoreInformation();
		m_nGameResult = null; // stored, so onExit does not store it again
		CCScene scene = CCScene.node();
        scene.addChild(new GameScene(), 0);
        CCDirector.sharedDirector().replaceScene(scene);
        
        ptAgainBt.setPosition( -2000.0f,-2000.0f );
        if (resumeBt != null)
            resumeBt.setPosition( -2000.0f,-2000.0f );
        mainBt.setPosition( -2000.0f,-2000.0f );
	}

	/**
	 * Freezes play by unscheduling the tick. The popup takes tag 10 and the resume/main menu tag
	 * 11, which resumeGame removes.
	 */
	public void pauseGame() {
		unschedule("moveAction");
		setOpacityFunc();
		m_pUserSelected.setVisible(false);
		m_pAutoSelected.setVisible(false);
		pauseBt.setIsEnabled(false);

		CCSprite sp = CCSprite.sprite("pause_bg.png");
		sp.setScaleX(Global.rNewScaleX);
		sp.setScaleY(Global.rNewScaleY);
		sp.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f);
		addChild(sp, 5, 10);
		
		resumeBt = CCMenuItemImage.item("resume_0.png", "resume_1.png",
				this, "resumeGame");
		resumeBt.setScaleX(Global.rNewScaleX);
		resumeBt.setScaleY(Global.rNewScaleY);
		resumeBt.setPosition(Global.rScreenWidth / 2.0f, 225.0f
				* Global.rScale_Y);
		
		mainBt = CCMenuItemImage.item("main_bt_0.png", "main_bt_1.png",
				this, "goMenu");
		
		mainBt.setScaleX(Global.rNewScaleX);
		mainBt.setScaleY(Global.rNewScaleY);
		mainBt.setPosition(Global.rScreenWidth / 2.0f, 155.0f
				* Global.rScale_Y);

		CCMenu menu = CCMenu.menu(resumeBt, mainBt);
		menu.setPosition(0, 0);
		addChild(menu, 11, 11);
	}

	/**
	 * Removes the pause popup and its menu, restores opacity and parks any buttons off-screen. The
	 * pause button is enabled again.
	 */
	public void resumeGame() {
		// Over a round's summary the loop stays stopped until the next touch starts the game.
		if (!m_bRoundOverState) {
			if (Global.rScreenWidth == 768.0f)
				schedule("moveAction", Global.MOVE_ACTION_TIMER_INTERVAL_P);
			else
				schedule("moveAction", Global.MOVE_ACTION_TIMER_INTERVAL);
		}
		resetOpacityFunc();
		removeChild(getChildByTag(10), true);
		removeChild(getChildByTag(11), true);
		if (ptAgainBt != null)
			ptAgainBt.setPosition(-2000.0f, -2000.0f);
		if (resumeBt != null)
			resumeBt.setPosition(-2000.0f, -2000.0f);
		if (mainBt != null)
			mainBt.setPosition(-2000.0f, -2000.0f);
		if (pauseBt != null)
			pauseBt.setIsEnabled(true);
	}

	/**
	 * Switching scenes runs this layer's onExit, which saves the match only if it reached a
	 * result.
	 */
	public void goMenu() {
		CCScene scene = CCScene.node();
		scene.addChild(new HelloWorldScene(), 0);
		CCDirector.sharedDirector().replaceScene(scene);
		if (ptAgainBt != null)
			ptAgainBt.setPosition(-2000.0f, -2000.0f);
		if (resumeBt != null)
			resumeBt.setPosition(-2000.0f, -2000.0f);
		if (mainBt != null)
			mainBt.setPosition(-2000.0f, -2000.0f);
		if (pauseBt != null)
			pauseBt.setIsEnabled(true);
	}

	/**
	 * Writes set totals under SCORE_USERn and SCORE_AUTOn. Below Global.PLAYER_NUM the count grows
	 * by one and the new slot is count - 1: a count of 2 becomes 3 and slot 2 is written. At the
	 * limit, slot m_nPlayCount - 1 is overwritten instead.
	 */
	public void saveScoreInformation() {
		if (m_nPlayCount >= Global.PLAYER_NUM) {
			SharedPreferences p = CCDirector.sharedDirector().getActivity()
					.getApplicationContext()
					.getSharedPreferences(Global.PLAY_NUM_XML_NAM, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = p.edit();
			String fileName = String.format("SCORE_USER%d", m_nPlayCount - 1);
			ed.putInt(fileName, m_nUserTotalLevelScore);

			fileName = String.format("SCORE_AUTO%d", m_nPlayCount - 1);
			ed.putInt(fileName, m_nAutoTotalLevelScore);

			ed.commit();
		} else {
			m_nPlayCount++;
			SharedPreferences p = CCDirector.sharedDirector().getActivity()
					.getApplicationContext()
					.getSharedPreferences(Global.PLAY_NUM_XML_NAM, Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = p.edit();
			ed.putInt("Count", m_nPlayCount);
			String fileName = String.format("SCORE_USER%d", m_nPlayCount - 1);
			ed.putInt(fileName, m_nUserTotalLevelScore);

			fileName = String.format("SCORE_AUTO%d", m_nPlayCount - 1);
			ed.putInt(fileName, m_nAutoTotalLevelScore);

			ed.commit();
		}
	}

	/**
	 * Reads the stored count and copies each match's totals into Global.g_gameResult, score1 for
	 * the user and score2 for the computer. It stops at a null array or at the first null slot.
	 */
	private void loadScoreInformation() {
		SharedPreferences p = CCDirector.sharedDirector().getActivity()
				.getApplicationContext()
				.getSharedPreferences(Global.PLAY_NUM_XML_NAM, Context.MODE_PRIVATE);
		m_nPlayCount = 0;
		m_nPlayCount = p.getInt("Count", 0);
		for (int i = 0; i < m_nPlayCount; i++) {
			if (Global.g_gameResult != null) {
				if (Global.g_gameResult[i] != null) {
					String fileName = String.format("SCORE_USER%d", i);
					Global.g_gameResult[i].score1 = p.getInt(fileName, 0);

					fileName = String.format("SCORE_AUTO%d", i);
					Global.g_gameResult[i].score2 = p.getInt(fileName, 0);
				} else {
					break;
				}
			} else {
				break;
			}
		}
	}

	/**
	 * Resets a game to its first point with the user marked as server. initPlayerParam must run
	 * before initBallParam because the ball starts at the server's position.
	 */
	public void initGameParam() {
		m_bRoundOverState = false;
		m_nAutoScore = 0;
		m_nUserScore = 0;
		m_nMoveTimeCount = 0;
		m_nServeDirect = 0;
		m_fIsAutoHit = false;
		setScore();
		
		m_sMyInfo.m_bWinFlag = true;
		m_sMyInfo.m_bUpFlag = false;
		m_sEnemyInfo.m_bWinFlag = false;
		m_sMyInfo.m_nServeNum = 0;
		m_sEnemyInfo.m_nServeNum = 0;
		m_sBallInfo.m_bBallIsMoving = false;

		initPlayerParam();
		initBallParam();
	}

	/**
	 * Zeroes bounces and flight time so the next height parabola starts from t = 0 and uses the
	 * launch height.
	 */
	public void initBall() {
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount = 0;
	}

	/**
	 * Readies a serve. It restores base gravity, clears the fault, shows the still ball frame and
	 * zeroes velocity. The ball goes to the user on game 0 or an odd game, to the computer on game
	 * 2, 4 and so on, with the board marker moved to match.
	 */
	public void initBallParam() {
		m_rGravityCoe = Global.ACCELERATION_COEFF;
		m_bFaultFlag = false;
		m_pBallSprite.setRotation(0.0f);

		m_nBallNum = 0;
		animationBallTexture(0);

		m_nFirstHitDelayCount = 0;
		m_nLastDelayCount = 0;
		m_sBallInfo.m_bIsServeBall = true;
		m_sBallInfo.m_bServeState = true;
		m_sBallInfo.m_nBallFallNum = 0;
		m_sBallInfo.m_rFlyingTimerCount = 0.0f;
		m_sBallInfo.m_bBallIsMoving = false;

		m_sBallInfo.m_rBallSpeedX = 0;
		m_sBallInfo.m_rBallSpeedY = 0;
		m_sBallInfo.m_rBallSpeedZ = 0;

		if (m_nGameLevel % 2 == 1 || m_nGameLevel == 0) {
			m_sBallInfo.m_rBallPosX = m_sMyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sMyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = Global.BALL_INIT_POS_Z;
			m_sBallInfo.m_rBallInitZ = Global.BALL_INIT_POS_Z;
			m_pUserSelected.setVisible(true);
			m_pAutoSelected.setVisible(false);
		} else {
			m_sBallInfo.m_rBallPosX = m_sEnemyInfo.m_rPlayerPosX;
			m_sBallInfo.m_rBallPosY = m_sEnemyInfo.m_rPlayerPosY;
			m_sBallInfo.m_rBallPosZ = Global.BALL_INIT_POS_Z;
			m_sBallInfo.m_rBallInitZ = Global.BALL_INIT_POS_Z;
			m_pUserSelected.setVisible(false);
			m_pAutoSelected.setVisible(true);
		}
	}

	/**
	 * Places both players for the next point by the parity of m_nServeDirect. Odd puts the user at
	 * 3/4 of the width and the computer at 2/5; even puts them at 1/4 and 3/5, so after three
	 * scored points the user serves from the right.
	 */
	public void initPlayerParam() {
		if (m_sMyInfo.m_bWinFlag) {
			if (m_nServeDirect % 2 == 1) {
				m_sMyInfo.m_rPlayerPosX = Global.rScreenWidth * 3.0f / 4.0f;
				m_sMyInfo.m_rPlayerPosY = Global.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;
				m_sEnemyInfo.m_rPlayerPosX = Global.rScreenWidth
						* 2.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = Global.TOP_SERVICE_COURT_TOP
						+ 20.0f * Global.rScale_Y;
				m_sEnemyInfo.m_nHitDirect = 1;
			} else {
				m_sMyInfo.m_rPlayerPosX = Global.rScreenWidth / 4.0f;
				m_sMyInfo.m_rPlayerPosY = Global.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1;
				m_sEnemyInfo.m_rPlayerPosX = Global.rScreenWidth
						* 3.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = Global.TOP_SERVICE_COURT_TOP
						+ 20.0f * Global.rScale_Y;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		} else {
			if (m_nServeDirect % 2 == 1) {
				m_sMyInfo.m_rPlayerPosX = Global.rScreenWidth * 3.0f / 4.0f;
				m_sMyInfo.m_rPlayerPosY = Global.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = -1;
				m_sEnemyInfo.m_rPlayerPosX = Global.rScreenWidth
						* 2.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = Global.TOP_SERVICE_COURT_TOP
						+ 20.0f * Global.rScale_Y;
				m_sEnemyInfo.m_nHitDirect = 1;
			} else {
				m_sMyInfo.m_rPlayerPosX = Global.rScreenWidth / 4.0f;
				m_sMyInfo.m_rPlayerPosY = Global.BOTTOM_SERVICE_COURT_BOTTOM;
				m_sMyInfo.m_nHitDirect = 1;
				m_sEnemyInfo.m_rPlayerPosX = Global.rScreenWidth
						* 3.0f / 5.0f;
				m_sEnemyInfo.m_rPlayerPosY = Global.TOP_SERVICE_COURT_TOP
						+ 20.0f * Global.rScale_Y;
				m_sEnemyInfo.m_nHitDirect = -1;
			}
		}

		// Shows the frame for the old swing index before both index and direction are reset just
		// below.
		switch (m_sMyInfo.m_nHitDirect) {
		case -1:
			m_pTennisTool.setTexture(m_arrMyImageLeft
					.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		case 0:
			m_pTennisTool.setTexture(m_arrMyImageStright
					.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		case 1:
			m_pTennisTool.setTexture(m_arrMyImageRight
					.get(m_sMyInfo.m_nPlayerAnimateIdx));
			break;
		default:
			break;
		}
		switch (m_sEnemyInfo.m_nHitDirect) {
		case -1:
			m_pAutoTennisTool.setTexture(m_arrEnemyImageLeft
					.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		case 0:
			m_pAutoTennisTool.setTexture(m_arrEnemyImageStright
					.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		case 1:
			m_pAutoTennisTool.setTexture(m_arrEnemyImageRight
					.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
			break;
		default:
			break;
		}

		m_sMyInfo.m_nPlayerAnimateIdx = 0;
		m_sMyInfo.m_nHitDirect = 0;
		m_sMyInfo.m_rTargetX = m_sMyInfo.m_rPlayerPosX;
		m_sMyInfo.m_rTargetY = m_sMyInfo.m_rPlayerPosY;

		// If the user won the last point both serve counts restart. Otherwise the computer's
		// restarts when the user holds the serve flag, and both restart when the computer does.
		if (m_sMyInfo.m_bUpFlag) {
			m_sMyInfo.m_nServeNum = 0;
			m_sEnemyInfo.m_nServeNum = 0;
		} else {
			if (m_sMyInfo.m_bWinFlag) {
				m_sEnemyInfo.m_nServeNum = 0;
			}
			if (m_sEnemyInfo.m_bWinFlag) {
				m_sMyInfo.m_nServeNum = 0;
				m_sEnemyInfo.m_nServeNum = 0;
			}
		}

		m_sMyInfo.m_bUpFlag = false;

		m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
		m_sEnemyInfo.m_nHitDirect = 0;
		m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
		m_sEnemyInfo.m_rTargetY = m_sEnemyInfo.m_rPlayerPosY;

		// The next point's server is fixed by game parity, overriding whatever flags the last
		// point left.
		if (m_nGameLevel % 2 == 1 || m_nGameLevel == 0) {
			m_sMyInfo.m_bWinFlag = true;
			m_sEnemyInfo.m_bWinFlag = false;
		} else {
			m_sEnemyInfo.m_bWinFlag = true;
			m_sMyInfo.m_bWinFlag = false;
		}
	}

	/**
	 * Flag 0 shows ball_01.png. Any other flag cycles ball_01 through ball_0N, where N is
	 * Global.BALL_IMAGE_NUM: with N = 4, an index of 4 wraps to 0 and shows ball_01. The index is
	 * advanced after every call, including flag 0.
	 */
	public void animationBallTexture(int nFlag) {
		String strFileName;

		if (nFlag == 0) {
			strFileName = "ball_01.png";
		} else {
			if (m_nBallNum > Global.BALL_IMAGE_NUM - 1)
				m_nBallNum = 0;
			strFileName = String.format("ball_0%d.png", m_nBallNum + 1);
		}

		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(
				strFileName);
		m_pBallSprite.setTexture(texture);
		m_nBallNum++;
	}

	/**
	 * Advances the ball one tick while it is in flight, then judges any landing. It always redraws
	 * ball and shadow with perspective scaling, even when the ball is still.
	 */
	public void ballAnimate() {
		if (m_sBallInfo.m_bBallIsMoving) {
			if (m_sBallInfo.m_nBallFallNum < 4) {
				animationBallTexture(1);
			}

			// Outside the serve, a ball past the far baseline has its ground speed halved each
			// tick, so it stops near the back of the court.
			if (m_sBallInfo.m_rBallPosY > Global.ARENA_TOP_POS_Y
					&& !m_sBallInfo.m_bServeState) {
				m_sBallInfo.m_rBallSpeedX *= 0.5f;
				m_sBallInfo.m_rBallSpeedY *= 0.5f;
			}

			m_sBallInfo.m_rFlyingTimerCount++;
			m_sBallInfo.m_rBallPosX = m_sBallInfo.m_rBallPosX
					+ m_sBallInfo.m_rBallSpeedX;
			m_sBallInfo.m_rBallPosY = m_sBallInfo.m_rBallPosY
					+ m_sBallInfo.m_rBallSpeedY;
			// Height is a parabola, z = z0 + vz*t - g*t²/2: z0 20, vz 10, g 1 and t 4 give 20 + 40
			// - 8 = 52. After the first bounce z0 is dropped, so each later arc starts from the
			// ground.
			if (m_sBallInfo.m_nBallFallNum == 0)
				m_sBallInfo.m_rBallPosZ = (float) (m_sBallInfo.m_rBallInitZ
						+ m_sBallInfo.m_rBallSpeedZ
						* m_sBallInfo.m_rFlyingTimerCount - (0.5f * m_rGravityCoe * Math
						.pow(m_sBallInfo.m_rFlyingTimerCount, 2.0)));
			else
				m_sBallInfo.m_rBallPosZ = (float) (m_sBallInfo.m_rBallSpeedZ
						* m_sBallInfo.m_rFlyingTimerCount - (0.5f * m_rGravityCoe * Math
						.pow(m_sBallInfo.m_rFlyingTimerCount, 2.0)));

			// Once a hittable ball crosses the middle line heading away from the user faster than
			// 2 per tick, the computer starts its swing with a random direction of -1, 0 or 1.
			if (m_sBallInfo.m_rBallPosY > Global.MIDDLE_LINE
					&& m_sBallInfo.m_rBallSpeedY > 2.0
					&& m_bHitAbleFlag
					&& m_sBallInfo.m_nBallFallNum < 2) {
				m_sEnemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_HIT;
				m_sEnemyInfo.m_nHitDirect = randBelowInteger(3) - 1;
			}

			// Net hit detection.
			if (m_sBallInfo.m_rBallPosY < (Global.MIDDLE_LINE + 10.0f
					* Global.rScale_Y)
					&& m_sBallInfo.m_rBallPosY > (Global.MIDDLE_LINE - 10.0f
							* Global.rScale_Y)
					&& m_sBallInfo.m_rBallPosX > 180.0f * Global.rScale_PX
					&& m_sBallInfo.m_rBallPosX < 590.0f * Global.rScale_PX
					&& m_sBallInfo.m_rBallPosZ < Global.NET_HIGH
					&& !m_pBallNet.getVisible() && !m_bFaultFlag) {
				// Within 10 scaled units of MIDDLE_LINE, between x 180 and 590 (scaled by
				// rScale_PX) and below NET_HIGH, the ball hits the net. It snaps to the line and
				// bounces back, and the net marker blocks a second detection.
				m_pBallNet.setVisible(true); // Net color image.
				m_sBallInfo.m_rBallPosY = Global.MIDDLE_LINE;

				if (m_sBallInfo.m_rBallSpeedY > 0) {
					// && binds tighter than ||, so the test reads (no bounce yet and serve count
					// above 1) or more than one bounce; positive y speed means the user hit it, so
					// the user loses the point.
					if ((m_sBallInfo.m_nBallFallNum == 0)
							&& m_sMyInfo.m_nServeNum > 1
							|| m_sBallInfo.m_nBallFallNum > 1) {
						m_sMyInfo.m_bWinFlag = false;
						m_sMyInfo.m_bUpFlag = false;
						m_sEnemyInfo.m_bWinFlag = true;
					}
				} else {
					if ((m_sBallInfo.m_nBallFallNum == 0)
							&& (m_sEnemyInfo.m_nServeNum > 1)
							|| m_sBallInfo.m_nBallFallNum > 1) {
						m_sMyInfo.m_bWinFlag = true;
						m_sMyInfo.m_bUpFlag = true;
						m_sEnemyInfo.m_bWinFlag = false;
					}
				}
				m_sBallInfo.m_rBallSpeedX *= -1;
				m_sBallInfo.m_rBallSpeedY *= -1;
			}

			// Every landing restarts the flight timer and counts a bounce, then damps velocity.
			// The first two bounces slow the ball mostly along y when the computer struck it, or
			// speed y up by 1.2 otherwise; from the third bounce a vertical speed of 15 drops to
			// 3.
			if (m_sBallInfo.m_rBallPosZ <= 0) {
				m_bHitAbleFlag = false;
				m_sBallInfo.m_rFlyingTimerCount = 0;
				m_sBallInfo.m_nBallFallNum++;
				if (m_sBallInfo.m_nBallFallNum < 3) {
					if ((!m_sMyInfo.m_bWinFlag && !m_sBallInfo.m_bBallIsMoving)
							|| (m_sEnemyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_HIT && !m_sEnemyInfo.m_bWinFlag)) {
						m_sBallInfo.m_rBallSpeedX *= 0.7;
						m_sBallInfo.m_rBallSpeedY *= 0.3;
						m_sBallInfo.m_rBallSpeedZ *= 0.9;
					} else {
						m_sBallInfo.m_rBallSpeedX *= 0.7;
						m_sBallInfo.m_rBallSpeedY *= 1.2;
						m_sBallInfo.m_rBallSpeedZ *= 0.7;
					}
				} else {
					m_sBallInfo.m_rBallSpeedX *= 0.3;
					m_sBallInfo.m_rBallSpeedY *= 0.3;
					m_sBallInfo.m_rBallSpeedZ *= 0.2;
				}

				// Crowd effect sound.
				if (m_sBallInfo.m_nBallFallNum == 2) {
					if (m_sMyInfo.m_bUpFlag) {
						MySound.playSoundEffect(R.raw.crowd_frantic_cheer);
					} else {
						if (m_sEnemyInfo.m_bWinFlag) {
							MySound.playSoundEffect(R.raw.crowd_groans);
						}
					}
				}

				// The first landing decides serves, faults, ins and outs; later bounces only damp
				// the ball.
				if (m_sBallInfo.m_nBallFallNum == 1) {
					m_sMyInfo.m_nServeNum++;
					m_sEnemyInfo.m_nServeNum++;

					// Service Goal test.
					if (m_sBallInfo.m_bServeState) {
						// A user serve must land cross court in the far service box: past the
						// middle line, short of TOP_SERVICE_COURT_BOTTOM, and between the centre
						// and the sideline. The sideline's x is interpolated between its bottom
						// and top ends by the ball's y.
						if (m_sMyInfo.m_bWinFlag) {
							// Left side;
							if (m_sMyInfo.m_rPlayerPosX < Global.rScreenWidth / 2.0f) {
								if (((m_sBallInfo.m_rBallPosY > Global.MIDDLE_LINE) && (m_sBallInfo.m_rBallPosY < Global.TOP_SERVICE_COURT_BOTTOM))
										&& (m_sBallInfo.m_rBallPosX > Global.rScreenWidth / 2.0f)
										&& (m_sBallInfo.m_rBallPosX < (Global.ARENA_BOTTOM_POS_RIGHT_X - (Global.ARENA_BOTTOM_POS_RIGHT_X - Global.ARENA_TOP_POS_RIGHT_X)
												* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
												/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y)))) {
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false;
									m_bGoal = true;
									m_nGoalTime = 0;
								} else {
									m_bFaultFlag = true;
								}
							}
							// Right side
							else {
								if (((m_sBallInfo.m_rBallPosY > Global.MIDDLE_LINE) && (m_sBallInfo.m_rBallPosY < Global.TOP_SERVICE_COURT_BOTTOM))
										&& (m_sBallInfo.m_rBallPosX < (Global.rScreenWidth / 2.0f))
										&& (m_sBallInfo.m_rBallPosX > Global.ARENA_BOTTOM_POS_LEFT_X + (Global.ARENA_TOP_POS_LEFT_X - Global.ARENA_BOTTOM_POS_LEFT_X)
												* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
												/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false;
									m_bGoal = true;
									m_nGoalTime = 0;
								}

								else {
									m_bFaultFlag = true;
								}
							}
						} else {
							// Enemy service.
							if (m_sEnemyInfo.m_rPlayerPosX < Global.rScreenWidth / 2.0f) {
								if (((m_sBallInfo.m_rBallPosY < Global.MIDDLE_LINE) && (m_sBallInfo.m_rBallPosY > Global.BOTTOM_SERVICE_COURT_TOP))
										&& (m_sBallInfo.m_rBallPosX > Global.rScreenWidth / 2.0f)
										&& (m_sBallInfo.m_rBallPosX < (Global.ARENA_BOTTOM_POS_RIGHT_X - (Global.ARENA_BOTTOM_POS_RIGHT_X - Global.ARENA_TOP_POS_RIGHT_X)
												* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
												/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y)))) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
									m_bGoal = true;
									m_nGoalTime = 0;
								} else {
									m_bFaultFlag = true;
								}
							} else {
								if (((m_sBallInfo.m_rBallPosY < Global.MIDDLE_LINE) && (m_sBallInfo.m_rBallPosY > Global.BOTTOM_SERVICE_COURT_TOP))
										&& (m_sBallInfo.m_rBallPosX < (Global.rScreenWidth / 2.0f))
										&& (m_sBallInfo.m_rBallPosX > Global.ARENA_BOTTOM_POS_LEFT_X + (Global.ARENA_TOP_POS_LEFT_X - Global.ARENA_BOTTOM_POS_LEFT_X)
												* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
												/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
									m_bGoal = true;
									m_nGoalTime = 0;
								} else {
									m_bFaultFlag = true;
								}
							}
						}
					}

					// A fault while the computer serves with a serve count below 2 clears all
					// winner flags, so the point is replayed; from then on the user wins. A user
					// fault while moving keeps the serve below count 2 and otherwise gives the
					// point to the computer.
					if (m_bFaultFlag) {
						if (m_sEnemyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_HIT
								&& !m_sMyInfo.m_bWinFlag) {
							if (m_sEnemyInfo.m_nServeNum < 2) {
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;

								if (!m_pBallNet.getVisible()
										&& !m_pLeftOut.getVisible()
										&& !m_pRightOut.getVisible())
									m_pBallFault.setVisible(true);
							} else {
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = true;
								m_sEnemyInfo.m_bWinFlag = false;

								if (!m_pBallNet.getVisible()) {
									m_pBallFault.setVisible(true);
								}
							}
						}
						else if (m_sMyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_MOVE) {
							if (m_sMyInfo.m_nServeNum < 2) {
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = false;

								if (!m_pBallNet.getVisible()
										&& !m_pLeftOut.getVisible()
										&& !m_pRightOut.getVisible())
									m_pBallFault.setVisible(true);
							} else {
								m_sMyInfo.m_bWinFlag = false;
								m_sMyInfo.m_bUpFlag = false;
								m_sEnemyInfo.m_bWinFlag = true;

								if (!m_pBallNet.getVisible()
										&& !m_pLeftOut.getVisible()
										&& !m_pRightOut.getVisible()) {
									m_pBallFault.setVisible(true);
								}
							}
						}
					} else {
						// With the net marker showing, the user keeps a point it already holds,
						// and the computer takes it once the user's serve count exceeds 1.
						if (m_pBallNet.getVisible()) {
							if (m_sMyInfo.m_bWinFlag) {
								m_bGoal = true;
								m_nGoalTime = 0;
								m_sMyInfo.m_bUpFlag = true;
							} else {
								if (m_sMyInfo.m_nServeNum > 1) {
									m_sEnemyInfo.m_bWinFlag = true;
								}
							}
						} else {
							// A rally ball landing on the computer's half, short of the far
							// baseline and inside both interpolated sidelines, wins the point for
							// the user.
							if (!m_sBallInfo.m_bServeState
									&& m_sBallInfo.m_rBallPosY > Global.MIDDLE_LINE
									&& m_sBallInfo.m_rBallPosY < Global.ARENA_TOP_POS_Y
									&& m_sBallInfo.m_rBallPosX > Global.ARENA_BOTTOM_POS_LEFT_X
											+ (Global.ARENA_TOP_POS_LEFT_X - Global.ARENA_BOTTOM_POS_LEFT_X)
											* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
											/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y)
									&& (m_sBallInfo.m_rBallPosX < Global.ARENA_BOTTOM_POS_RIGHT_X - (Global.ARENA_BOTTOM_POS_RIGHT_X - Global.ARENA_TOP_POS_RIGHT_X)
											* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
											/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = true;
								m_sEnemyInfo.m_bWinFlag = false;
								m_bGoal = true;
								m_nGoalTime = 0;
							}
							else if (!m_sBallInfo.m_bServeState
									&& m_sBallInfo.m_rBallSpeedY <= 0
									&& m_sBallInfo.m_rBallPosY < Global.MIDDLE_LINE
									&& (m_sBallInfo.m_rBallPosY < Global.ARENA_BOTTOM_POS_Y
											|| (m_sBallInfo.m_rBallPosX < Global.rScreenWidth
													/ 2.0f
													- 290.0f
													* Global.rScale_PX
													* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
															* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y) / (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) || m_sBallInfo.m_rBallPosX > (Global.rScreenWidth / 2.0f + 290.0f
													* Global.rScale_PX
													* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
															* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y) / (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))))) {
								if (!m_fIsAutoHit) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
									m_bGoal = false;
								} else {
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = true;
									m_sEnemyInfo.m_bWinFlag = false;
									m_bGoal = true;
									m_nGoalTime = 0;
								}
							}
							else if (!m_sBallInfo.m_bServeState
									&& m_sBallInfo.m_rBallSpeedY <= 0
									&& m_sBallInfo.m_rBallPosY > Global.MIDDLE_LINE
									&& (m_sBallInfo.m_rBallPosX < (Global.rScreenWidth / 2.0f - 290.0f
											* Global.rScale_PX
											* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
													* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y) / (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) || (m_sBallInfo.m_rBallPosX > Global.rScreenWidth / 2.0f + 290.0f
											* Global.rScale_PX
											* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
													* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y) / (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))))) {
								m_sMyInfo.m_bWinFlag = true;
								m_sMyInfo.m_bUpFlag = true;
								m_sEnemyInfo.m_bWinFlag = false;
								m_bGoal = true;
								m_nGoalTime = 0;
							} else if (!m_sMyInfo.m_bUpFlag) {
								if (m_sMyInfo.m_nServeNum > 1
										&& (m_sMyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_MOVE)
										&& m_sMyInfo.m_bWinFlag) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
								} else if ((m_sMyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_MOVE)
										&& m_sMyInfo.m_bWinFlag) {
									m_sMyInfo.m_bWinFlag = true;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = false;
								} else if (!m_sMyInfo.m_bWinFlag
										&& m_sEnemyInfo.m_nServeNum < 2
										&& m_bFaultFlag) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = false;
								} else if (!m_sMyInfo.m_bWinFlag) {
									m_sMyInfo.m_bWinFlag = false;
									m_sMyInfo.m_bUpFlag = false;
									m_sEnemyInfo.m_bWinFlag = true;
								}
							}
						}
					}

					// Unless the net was hit, an out marker is placed beside the landing point.
					// The left marker also covers landings past either baseline.
					if (!m_pBallNet.getVisible()) {
						if ((m_sBallInfo.m_rBallPosX < (Global.ARENA_BOTTOM_POS_LEFT_X + (Global.ARENA_TOP_POS_LEFT_X - Global.ARENA_BOTTOM_POS_LEFT_X)
								* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y) / (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y)))
								|| (m_sBallInfo.m_rBallPosY > (Global.ARENA_TOP_POS_Y))
								|| (m_sBallInfo.m_rBallPosY < (Global.ARENA_BOTTOM_POS_Y))) {

							if (!m_pBallFault.getVisible())
								m_pLeftOut.setVisible(true); // Left out;
							m_pLeftOut.setPosition(m_sBallInfo.m_rBallPosX - 20
									* Global.rScale_X, m_sBallInfo.m_rBallPosY + 10
									* Global.rScale_Y);
							m_pLeftOut.setScaleX(Global.rNewScaleX);
							m_pLeftOut.setScaleY(Global.rNewScaleY);
						} else if (m_sBallInfo.m_rBallPosX > Global.ARENA_BOTTOM_POS_RIGHT_X
								- (Global.ARENA_BOTTOM_POS_RIGHT_X - Global.ARENA_TOP_POS_RIGHT_X)
								* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
								/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y)) {

							if (!m_pBallFault.getVisible())
								m_pRightOut.setVisible(true); // Right out;
							m_pRightOut.setPosition(m_sBallInfo.m_rBallPosX + 20
									* Global.rScale_X, m_sBallInfo.m_rBallPosY + 10
									* Global.rScale_Y);
							m_pRightOut.setScaleX(Global.rNewScaleX);
							m_pRightOut.setScaleY(Global.rNewScaleY);
						}
					}

					// The serve phase ends at the first landing, so later landings use the rally
					// rules above.
					m_sBallInfo.m_bServeState = false;
					// Service state is false;
				}

				// After seven bounces the ball has nearly stopped; 40 more ticks pass before the
				// point is scored and the court reset.
				if (m_sBallInfo.m_nBallFallNum > 6) {

					m_nLastDelayCount++;
					if (m_nLastDelayCount >= 40) {
						// A miss label shows for whichever side holds no win flag while neither
						// has won outright.
						if (!m_sMyInfo.m_bUpFlag && m_sMyInfo.m_bWinFlag
								&& !m_sEnemyInfo.m_bWinFlag) {
							m_pUserMiss.setVisible(true);
						} else if (!m_sMyInfo.m_bUpFlag
								&& !m_sMyInfo.m_bWinFlag
								&& !m_sEnemyInfo.m_bWinFlag) {
							m_pAutoMiss.setVisible(true);
						}

						if (m_sMyInfo.m_bUpFlag) {
							m_pUserMiss.setVisible(false);
							m_pAutoMiss.setVisible(false);
							// Points step 0, 15, 30, 40 by adding 15, 15 and 10; beyond 40 they
							// add 7, so 40 becomes 47 (advantage) and then 54. Only a scored point
							// advances m_nServeDirect, switching the serving half.
							if (m_nUserScore == 0 || m_nUserScore == 15) {
								m_nUserScore += 15;
							} else {
								if (m_nUserScore < 40) {
									m_nUserScore += 10;
								} else {
									m_nUserScore += 7;
								}
							}
							m_nServeDirect++;
						} else if (m_sEnemyInfo.m_bWinFlag) {
							m_pUserMiss.setVisible(false);
							m_pAutoMiss.setVisible(false);
							if (m_nAutoScore == 0 || m_nAutoScore == 15) {
								m_nAutoScore += 15;
							} else {
								if (m_nAutoScore < 40) {
									m_nAutoScore += 10;
								} else {
									m_nAutoScore += 7;
								}
							}
							m_nServeDirect++;
						}

						// A game is won when one side passes 40 while the other is under 40 (47
						// against 30), or both reach 40 and differ by more than 7. From 40-40 two
						// straight points give 54-40, while 54-47 is only advantage.
						if ((m_nAutoScore > 40 && m_nUserScore < 40)
								|| (m_nAutoScore < 40 && m_nUserScore > 40)
								|| (m_nAutoScore >= 40 && m_nUserScore >= 40 && Math
										.abs(m_nAutoScore - m_nUserScore) > 7)) {
							if ((m_nAutoScore - m_nUserScore) > 0) {
								m_nAutoLevelScore++;
							} else {
								m_nUserLevelScore++;
							}

							// More than 5 games (so 6) wins a set, and more than 1 set (so 2) ends
							// the match through gameCompleteState. Otherwise the summary shows and
							// the game counts restart. scoreView runs before m_nTotalLevelNum++ so
							// the finished set fills its own slot. Setting m_nGameLevel to 0 makes
							// the next touch start game 1, served by the user.
							if (m_nAutoLevelScore > 5) {
								scoreView();
								m_nTotalLevelNum++;
								m_nAutoTotalLevelScore++;
								m_pUserSelected.setVisible(false);
								m_pAutoSelected.setVisible(false);
								if (m_nAutoTotalLevelScore > 1)
									gameCompleteState();
								else {
									updateScoreInfo();
									setRoundOverState();
									m_nUserLevelScore = 0;
									m_nAutoLevelScore = 0;
								}
								m_nGameLevel = 0;

							} else if (m_nUserLevelScore > 5) {
								scoreView();
								m_nTotalLevelNum++;
								m_nUserTotalLevelScore++;
								m_pUserSelected.setVisible(false);
								m_pAutoSelected.setVisible(false);
								if (m_nUserTotalLevelScore > 1)
									gameCompleteState();
								else
								{
									updateScoreInfo();
									setRoundOverState();
									m_nUserLevelScore = 0;
									m_nAutoLevelScore = 0;
								}
								m_nGameLevel = 0;
							}
							// Level point.
							else {
								// A game that does not finish the set still shows its count on the
								// board and waits for a touch to start the next game.
								scoreView();
								setRoundOverState();
							}

						}

						// Markers are cleared before the next point is set up.
						m_pLeftOut.setVisible(false);
						m_pRightOut.setVisible(false);
						m_pBallNet.setVisible(false);
						m_pBallFault.setVisible(false);

						// Below 45 the numbers are shown. At deuce or advantage the leader gets
						// "A" and the other a blank, and equal scores show "A" on both: 47 against
						// 40 shows "A" for the computer.
						if (m_nAutoScore < 45 && m_nUserScore < 45) {
							m_pAutoScoreLabel.setString(String.format("%d",
									m_nAutoScore));
							m_pUserScoreLabel.setString(String.format("%d",
									m_nUserScore));
						} else if (m_nAutoScore >= 40 && m_nUserScore >= 40) {
							if (m_nAutoScore > m_nUserScore) {
								m_pAutoScoreLabel.setString("A");
								m_pUserScoreLabel.setString(" ");
							} else if (m_nAutoScore == m_nUserScore) {
								m_pAutoScoreLabel.setString("A");
								m_pUserScoreLabel.setString("A");
							} else if (Math.abs(m_nAutoScore - m_nUserScore) < 10) {
								m_pAutoScoreLabel.setString(" ");
								m_pUserScoreLabel.setString("A");
							}
						}

						// Re-places players and ball for the next point with the flags this point
						// left.
						initPlayerParam();
						initBallParam();
					}

				}
			}
		}

		// Ball size.
		m_sBallInfo.m_rBallSizeRate = 1.0f - (1.0f - Global.FINAL_BALL_SIZE)
				* (m_sBallInfo.m_rBallPosY - Global.ARENA_BOTTOM_POS_Y)
				/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y);
		m_pBallSprite.setPosition(
				m_sBallInfo.m_rBallPosX,
				m_sBallInfo.m_rBallPosY + m_sBallInfo.m_rBallPosZ
						* m_sBallInfo.m_rBallSizeRate);
		m_pBallSprite.setScaleX(m_sBallInfo.m_rBallSizeRate * Global.rNewScaleX);
		m_pBallSprite.setScaleY(m_sBallInfo.m_rBallSizeRate * Global.rNewScaleY);

		m_pBallShadow.setPosition(m_sBallInfo.m_rBallPosX,
				m_sBallInfo.m_rBallPosY);
		m_pBallShadow.setScaleX(Global.rNewScaleX * m_sBallInfo.m_rBallSizeRate);
		m_pBallShadow.setScaleY(Global.rNewScaleY * m_sBallInfo.m_rBallSizeRate);

	}

	/**
	 * Launches the ball for whoever hit it. A user hit (isAuto false) turns swipe power and angle
	 * into ball velocity, then sets the computer's run target and speed. A computer hit picks a
	 * random angle and power, then sets the user's target and speed.
	 */
	public void updateBallParam(boolean isAuto) {
		m_bHitAbleFlag = true;
		m_fIsAutoHit = isAuto;

		// A coin flip chooses between the two hit sounds; a smash always plays the second.
		int nRand = randBelowInteger(2);
		if (nRand == 0 && !m_bSmashState)
			MySound.playSoundEffect(R.raw.tennis_hit_0);
		else
			MySound.playSoundEffect(R.raw.tennis_hit_1);

		float angle = 0;

		if (!isAuto) {
			if (Global.rScale_X == 1) {
				// Swipe power is clamped to 150..300 px and mapped linearly into a band set by
				// court depth. At rScale_X 1 a 225 px swipe from behind the baseline gives
				// (225-150)/150*3 + 13 = 14.5.
				if (m_sMyInfo.m_rHitPower < 150.0f)
					m_sMyInfo.m_rHitPower = 150.0f;

				if (m_sMyInfo.m_rHitPower > 300.0f)
					m_sMyInfo.m_rHitPower = 300.0f;

				if (m_sMyInfo.m_rPlayerPosY <= Global.BOTTOM_SERVICE_COURT_BOTTOM) {

					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 3.0f + 13.0f;
					if (m_sMyInfo.m_rHitPower > 16.0f)
						m_sMyInfo.m_rHitPower = 16.0f;
					if (m_sMyInfo.m_rHitPower < 13.0f)
						m_sMyInfo.m_rHitPower = 13.0f;

				} else if (m_sMyInfo.m_rPlayerPosY < Global.BOTTOM_SERVICE_COURT_TOP
						- 50.0f * Global.rScale_Y) {
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 3.0f + 12.0f;
					if (m_sMyInfo.m_rHitPower > 15.0f)
						m_sMyInfo.m_rHitPower = 15.0f;
					if (m_sMyInfo.m_rHitPower < 12.0f)
						m_sMyInfo.m_rHitPower = 12.0f;
				} else {
					m_sMyInfo.m_rHitPower = (float) ((m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 2.5 + 10.0);
					if (m_sMyInfo.m_rHitPower > 14.0f)
						m_sMyInfo.m_rHitPower = 14.0f;
					if (m_sMyInfo.m_rHitPower < 11.0f)
						m_sMyInfo.m_rHitPower = 11.0f;
				}

				// Only a user serve starts the ball moving here, and its power is held within
				// 13..16.
				if (m_sBallInfo.m_bIsServeBall) {
					m_sBallInfo.m_bBallIsMoving = true;
					if (m_sMyInfo.m_rHitPower > 16.0f)
						m_sMyInfo.m_rHitPower = 16.0f;
					if (m_sMyInfo.m_rHitPower < 13.0f)
						m_sMyInfo.m_rHitPower = 13.0f;
				}
			} else {
				if (m_sMyInfo.m_rHitPower < 150.0f)
					m_sMyInfo.m_rHitPower = 150.0f;

				if (m_sMyInfo.m_rHitPower > 300.0f)
					m_sMyInfo.m_rHitPower = 300.0f;

				if (m_sMyInfo.m_rPlayerPosY <= Global.BOTTOM_SERVICE_COURT_BOTTOM) {

					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 7.0f + 23.0f;
					if (m_sMyInfo.m_rHitPower > 30.0f)
						m_sMyInfo.m_rHitPower = 30.0f;
					if (m_sMyInfo.m_rHitPower < 23.0f)
						m_sMyInfo.m_rHitPower = 23.0f;
				} else if (m_sMyInfo.m_rPlayerPosY < Global.BOTTOM_SERVICE_COURT_TOP
						- 50.0f * Global.rScale_Y) {
					m_sMyInfo.m_rHitPower = (m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 7.0f + 19.0f;
					if (m_sMyInfo.m_rHitPower > 26.0f)
						m_sMyInfo.m_rHitPower = 26.0f;
					if (m_sMyInfo.m_rHitPower < 19.0f)
						m_sMyInfo.m_rHitPower = 19.0f;
				} else {
					m_sMyInfo.m_rHitPower = (float) ((m_sMyInfo.m_rHitPower - 150.0f)
							/ 150.0f * 4.5 + 15.0);
					if (m_sMyInfo.m_rHitPower > 19.5f)
						m_sMyInfo.m_rHitPower = 19.5f;
					if (m_sMyInfo.m_rHitPower < 15.0f)
						m_sMyInfo.m_rHitPower = 15.0f;
				}

				if (m_sBallInfo.m_bIsServeBall) {
					m_sBallInfo.m_bBallIsMoving = true;
					if (m_sMyInfo.m_rHitPower > 26.5f)
						m_sMyInfo.m_rHitPower = 26.5f;
					if (m_sMyInfo.m_rHitPower < 24.5f)
						m_sMyInfo.m_rHitPower = 24.5f;
				}
			}
			if (Global.g_gameMode == Global.GAME_MODE.HARD) {
				m_sMyInfo.m_rHitPower *= 1.0f;
			}

			// A smash sends the ball at full power along the ground with vertical speed 1.3 ×
			// power and 1.5 × gravity. A normal shot uses 0.6 × power and vertical 1.5 × power:
			// power 14 gives ground speed 8.4 and vertical 21.
			if ((m_sEnemyInfo.m_playerState != Global.PLAYER_STATE.PLAYER_HIT)
					&& m_bSmashState) {

				m_sBallInfo.m_rBallInitSpeed = m_sMyInfo.m_rHitPower;
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed
						* m_sMyInfo.m_rHitAngleCos;
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed
						* m_sMyInfo.m_rHitAngleSin;
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.3f;

				if (Global.g_gameMode != Global.GAME_MODE.HARD)
					m_rGravityCoe = Global.ACCELERATION_COEFF * 1.5f;
				else
					m_rGravityCoe = Global.ACCELERATION_COEFF_ * 1.5f;

			} else {
				m_sBallInfo.m_rBallInitSpeed = m_sMyInfo.m_rHitPower * 0.6f;
				m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed
						* m_sMyInfo.m_rHitAngleCos;
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed
						* m_sMyInfo.m_rHitAngleSin;
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower * 1.5f;

				if (Global.g_gameMode != Global.GAME_MODE.HARD)
					m_rGravityCoe = Global.ACCELERATION_COEFF;
				else
					m_rGravityCoe = Global.ACCELERATION_COEFF_;
			}
			// On scaled screens vertical speed is simply the power, whatever branch ran above.
			if (Global.rScale_X != 1.0f) {
				m_sBallInfo.m_rBallSpeedZ = m_sMyInfo.m_rHitPower;
			}

			// The new arc starts from the ball's current height, and t restarts at 0.
			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			m_sBallInfo.m_rFlyingTimerCount = 0.0f;
			// 2·vz/g is the time for the arc to come back to its launch height; vz 21 and g 1.5
			// give 28 ticks. The computer aims a few ticks past that along the ball's ground
			// velocity.
			float tmpFlyingTime = ((m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe) * 2);

			m_sEnemyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX
					* (9.0f + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sEnemyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY
					* (7.0f + tmpFlyingTime) + m_sBallInfo.m_rBallPosY;

			// Subtracting the 7-tick lead gives the predicted landing y. A cross-court serve
			// predicted beyond TOP_SERVICE_COURT_BOTTOM is marked a fault, and the computer does
			// not move.
			if (m_sBallInfo.m_bIsServeBall
					&& ((m_sMyInfo.m_rPlayerPosX > Global.rScreenWidth / 2.0f
							&& m_sEnemyInfo.m_rTargetX < Global.rScreenWidth / 2.0f && m_sEnemyInfo.m_rTargetY
							- 7.0f * m_sBallInfo.m_rBallSpeedY > Global.TOP_SERVICE_COURT_BOTTOM) || (m_sMyInfo.m_rPlayerPosX < Global.rScreenWidth / 2.0f
							&& m_sEnemyInfo.m_rTargetX > Global.rScreenWidth / 2.0f && m_sEnemyInfo.m_rTargetY
							- 7.0f * m_sBallInfo.m_rBallSpeedY > Global.TOP_SERVICE_COURT_BOTTOM))) {
				m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
				m_bFaultFlag = true;
			}

			// The target is kept between the far service line and the far baseline, and inside
			// ±330 * rScale_PX narrowed by perspective at that depth.
			if (m_sEnemyInfo.m_rTargetY < Global.TOP_SERVICE_COURT_BOTTOM)
				m_sEnemyInfo.m_rTargetY = Global.TOP_SERVICE_COURT_BOTTOM;

			if (m_sEnemyInfo.m_rTargetY > Global.ARENA_TOP_POS_Y)
				m_sEnemyInfo.m_rTargetY = Global.ARENA_TOP_POS_Y;

			if (m_sEnemyInfo.m_rTargetX < Global.rScreenWidth / 2.0f - 330.0f
					* Global.rScale_PX
					* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
							* (m_sEnemyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
							/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
				m_sEnemyInfo.m_rTargetX = Global.rScreenWidth / 2.0f - 330.0f
						* Global.rScale_PX
						* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
								* (m_sEnemyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
								/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y));
			}

			if (m_sEnemyInfo.m_rTargetX > Global.rScreenWidth / 2.0f + 330.0f
					* Global.rScale_PX
					* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
							* (m_sEnemyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
							/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
				m_sEnemyInfo.m_rTargetX = Global.rScreenWidth / 2.0f + 330.0f
						* Global.rScale_PX
						* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
								* (m_sEnemyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
								/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y));
			}

			// Player speed is the mode's constant times the unit vector toward the target: a
			// target 30 right and 40 up with speed 5 moves the player (3, 4) per tick.
			float tmpDist = (float) Math.pow(Math.pow(
					(m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX), 2)
					+ Math.pow(
							(m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY),
							2), 0.5f);

			// rScale_X of exactly 1 uses the plain speed constants; any other scale uses the _PAD
			// ones.
			if (Global.rScale_X == 1) {
				if (Global.g_gameMode == Global.GAME_MODE.EASY) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_EASY
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_EASY
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				} else if (Global.g_gameMode == Global.GAME_MODE.NORMAL) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_MEDIUM
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_MEDIUM
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				} else if (Global.g_gameMode == Global.GAME_MODE.HARD) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_HARD
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_HARD
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				}
			} else {
				if (Global.g_gameMode == Global.GAME_MODE.EASY) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_EASY_PAD
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_EASY_PAD
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				} else if (Global.g_gameMode == Global.GAME_MODE.NORMAL) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_MEDIUM_PAD
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_MEDIUM_PAD
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				} else if (Global.g_gameMode == Global.GAME_MODE.HARD) {

					m_sEnemyInfo.m_rPlayerSpeedX = Global.ENEMY_SPEED_HARD_PAD
							* (m_sEnemyInfo.m_rTargetX - m_sEnemyInfo.m_rPlayerPosX)
							/ tmpDist;
					m_sEnemyInfo.m_rPlayerSpeedY = Global.ENEMY_SPEED_HARD_PAD
							* (m_sEnemyInfo.m_rTargetY - m_sEnemyInfo.m_rPlayerPosY)
							/ tmpDist;
				}
			}
		}

		else {

			// Angles are degrees from the +x axis and vertical speed uses -sin, so every angle
			// from 0 to 180 sends the ball toward the user. EASY picks 45..135; NORMAL picks
			// 55..134 from the left half and 35..125 from the right.
			if (Global.g_gameMode == Global.GAME_MODE.EASY) {
				angle = 45.0f + randBelowInteger(91);
			} else if (Global.g_gameMode == Global.GAME_MODE.NORMAL) {
				if (m_sBallInfo.m_rBallPosX < Global.rScreenWidth / 2.0f) {
					angle = 55.0f + randBelowInteger(80);
				} else {
					angle = 35.0f + randBelowInteger(91);
				}
			} else if (Global.g_gameMode == Global.GAME_MODE.HARD) {

				// HARD measures angles from horizontal against the near corners' x and the far
				// baseline's y. The shot angle is 10 + right angle + random(180 - left - right -
				// 15): with 30 and 40 that spans 50..144. That random range must stay positive.
				float rangele_left, rangele_right;

				float rdif_x_0, rdif_x_1, rdif_y;
				float rdiff_left, rdiff_right;
				rdif_x_0 = Math.abs(m_sBallInfo.m_rBallPosX
						- Global.ARENA_BOTTOM_POS_LEFT_X);
				rdif_x_1 = Math.abs(m_sBallInfo.m_rBallPosX
						- Global.ARENA_BOTTOM_POS_RIGHT_X);
				rdif_y = Math.abs(m_sBallInfo.m_rBallPosY - Global.ARENA_TOP_POS_Y);

				rdiff_left = (float) Math.sqrt(Math.pow(rdif_x_0, 2)
						+ Math.pow(rdif_y, 2));
				rdiff_right = (float) Math.sqrt(Math.pow(rdif_x_1, 2)
						+ Math.pow(rdif_y, 2));
				rangele_left = (float) ((float) Math.acos(rdif_x_0 / rdiff_left)
						* 180.0f / Math.PI);

				rangele_right = (float) ((float) Math.acos(rdif_x_1 / rdiff_right)
						* 180.0f / Math.PI);

				angle = 10.0f + rangele_right
						+ randBelowInteger((int) (180 - rangele_left
								- rangele_right - 15));

				// Balls struck left of centre are held to 40..100 degrees and those right of
				// centre to 110..150; within 20 scaled units of centre the angle is not clamped.
				if (m_sBallInfo.m_rBallPosX < Global.rScreenWidth / 2.0f
						- 20.0f * Global.rScale_X) {

					if (angle > 100.0f)
						angle = 100.0f;
					if (angle < 40.0f)
						angle = 40.0f;
				} else if (m_sBallInfo.m_rBallPosX > Global.rScreenWidth / 2.0f
						+ 20.0f * Global.rScale_X) {

					if (angle < 110.0f)
						angle = 110.0f;
					if (angle > 150.0f)
						angle = 150.0f;
				}
			}
			angle = (float) (angle * Math.PI / 180.0);

			m_sEnemyInfo.m_rHitAngleSin = 0.0f;
			m_sEnemyInfo.m_rHitAngleCos = 0.0f;
			m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
			m_sEnemyInfo.m_rHitAngleCos = (float) Math.cos(angle);

			// At scale 1 rally power is 7.5 plus 0..5.99; a serve is forced to 14.
			if (Global.rScale_X == 1) {
				m_sEnemyInfo.m_rHitPower = randBelowInteger(600);
				m_sEnemyInfo.m_rHitPower /= 100.0f;
				m_sEnemyInfo.m_rHitPower += 7.5f;

				if (m_sBallInfo.m_bIsServeBall) {
					if (m_sEnemyInfo.m_rHitPower > 14.0f) {
						m_sEnemyInfo.m_rHitPower = 14.0f;
					} else if (m_sEnemyInfo.m_rHitPower < 14.0f) {
						m_sEnemyInfo.m_rHitPower = 14.0f;
					}

					if (Global.g_gameMode != Global.GAME_MODE.EASY
							&& m_sBallInfo.m_bIsServeBall) {
						if (m_sEnemyInfo.m_rHitPower < 14.0f) {
							m_sEnemyInfo.m_rHitPower = 14.0f;
						} else if (m_sEnemyInfo.m_rHitPower > 14.0f) {
							m_sEnemyInfo.m_rHitPower = 14.0f;
						}
					}

					// A computer serve starts the ball moving and goes cross court. From the left
					// half an angle of 100..120 has cos below 0, and negating it sends the ball
					// right; from the right, 60..80 is negated to go left.
					m_sBallInfo.m_bIsServeBall = false;
					m_sBallInfo.m_bBallIsMoving = true;
					if (m_sEnemyInfo.m_rPlayerPosX < Global.rScreenWidth / 2.0f) {
						if (Global.g_gameMode == Global.GAME_MODE.HARD)
							angle = 110.0f + randBelowInteger(15);
						else
							angle = 100.0f + randBelowInteger(21);
						angle = (float) (angle / 180.0f * Math.PI);
						m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
						m_sEnemyInfo.m_rHitAngleCos = (float) Math.cos(angle);
						m_sEnemyInfo.m_rHitAngleCos *= -1;
					} else {
						if (Global.g_gameMode == Global.GAME_MODE.HARD)
							angle = 60 + randBelowInteger(15);
						else
							angle = 60 + randBelowInteger(21);
						angle = (float) (angle / 180.0f * Math.PI);
						m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
						m_sEnemyInfo.m_rHitAngleCos = (float) Math.cos(angle);
						m_sEnemyInfo.m_rHitAngleCos *= -1;
					}
				}
			} else {
				// On scaled screens rally power is 15 plus 0..7.49. Serves are held within
				// 20.5..22.5 and use 50..64 degrees, with cos negated from the right half so they
				// cross court.
				m_sEnemyInfo.m_rHitPower = randBelowInteger(750);
				m_sEnemyInfo.m_rHitPower /= 100.0f;

				if (Global.rScale_X == 1.0f)
					m_sEnemyInfo.m_rHitPower += 10.0f;
				else
					m_sEnemyInfo.m_rHitPower += 15.0f;

				if (m_sBallInfo.m_bIsServeBall) {
					if (m_sEnemyInfo.m_rHitPower > 22.5f) {
						m_sEnemyInfo.m_rHitPower = 22.5f;
					} else if (m_sEnemyInfo.m_rHitPower < 20.5f) {
						m_sEnemyInfo.m_rHitPower = 20.5f;
					}

					m_sBallInfo.m_bIsServeBall = false;
					m_sBallInfo.m_bBallIsMoving = true;
					angle = (float) ((50.0f + randBelowInteger(15)) / 180.0f * Math.PI);

					m_sEnemyInfo.m_rHitAngleSin = (float) Math.sin(angle);
					m_sEnemyInfo.m_rHitAngleCos = (float) Math.cos(angle);

					if (m_sEnemyInfo.m_rPlayerPosX > Global.rScreenWidth / 2.0f)
						m_sEnemyInfo.m_rHitAngleCos *= -1;
				}

			}
			// Bounces and flight time restart because a computer hit begins a fresh arc.
			initBall();
			
			// Rally ground speed depends on the computer's target: beyond the far service line it
			// is 0.6 × power. Otherwise it is 0.8 × power after a slow ball (under 3) and 0.5 ×
			// power after a faster one; a serve keeps the previous value until the clamps below.
			if(m_sEnemyInfo.m_rTargetY > Global.TOP_SERVICE_COURT_BOTTOM && !m_sBallInfo.m_bServeState) {
				m_sBallInfo.m_rBallInitSpeed = (float)(m_sEnemyInfo.m_rHitPower * 0.6);								
			} else if(!m_sBallInfo.m_bServeState) {
				if(m_sBallInfo.m_rBallInitSpeed < 3.0f) {
					m_sBallInfo.m_rBallInitSpeed = (float)(m_sEnemyInfo.m_rHitPower * 0.8);
				} else {
					m_sBallInfo.m_rBallInitSpeed = (float)(m_sEnemyInfo.m_rHitPower * 0.5);
				}
			}
			
			// Serve speed is held to 7..8 at scale 1 (14..14.5 otherwise). A rally shot from
			// within 50 of the far baseline gets at least 5 (10 otherwise), so it can reach the
			// user.
			if(Global.rScale_Y == 1.0f)
			{
				if(m_sBallInfo.m_bServeState)
				{
					if(m_sBallInfo.m_rBallInitSpeed < 7.0f) m_sBallInfo.m_rBallInitSpeed = 7.0f;
					else if(m_sBallInfo.m_rBallInitSpeed > 8.0f) m_sBallInfo.m_rBallInitSpeed = 8.0f;
				}
				else if(!m_sBallInfo.m_bServeState && m_sBallInfo.m_rBallPosY > Global.ARENA_TOP_POS_Y - 50.0f * Global.rScale_Y)
				{
					if(m_sBallInfo.m_rBallInitSpeed < 5.0f) m_sBallInfo.m_rBallInitSpeed = 5.0f;
				}
			}
			else
			{
				if(m_sBallInfo.m_bServeState)
				{
					if(m_sBallInfo.m_rBallInitSpeed < 14.0f) m_sBallInfo.m_rBallInitSpeed = 14.0f;
					else if(m_sBallInfo.m_rBallInitSpeed > 14.5) m_sBallInfo.m_rBallInitSpeed = 14.5f;
				}
				else if(!m_sBallInfo.m_bServeState && m_sBallInfo.m_rBallPosY > Global.ARENA_TOP_POS_Y - 50.0f * Global.rScale_Y)
				{
					if(m_sBallInfo.m_rBallInitSpeed < 10.0f) m_sBallInfo.m_rBallInitSpeed = 10.0f;
				}
			}
			
			// HARD speeds the ball by 1.3; both branches then use ACCELERATION_COEFF_ for gravity.
			if (Global.g_gameMode == Global.GAME_MODE.HARD) {
				m_sBallInfo.m_rBallInitSpeed *= 1.3f;
				m_rGravityCoe = Global.ACCELERATION_COEFF_;
			} else
				m_rGravityCoe = Global.ACCELERATION_COEFF_;

			m_sBallInfo.m_rBallSpeedX = m_sBallInfo.m_rBallInitSpeed
					* m_sEnemyInfo.m_rHitAngleCos;
			
			// In a HARD rally, hitting from near the far service line makes y speed 1.2 × and
			// vertical 1.2 × power; from deeper y speed is 1.3 × and vertical equals power. Other
			// cases use vertical 1.5 × power.
			if(!m_sBallInfo.m_bServeState && Global.g_gameMode == Global.GAME_MODE.HARD) {
				if(m_sEnemyInfo.m_rPlayerPosY < Global.TOP_SERVICE_COURT_BOTTOM + 50.0f * Global.rScale_Y) {
					m_sBallInfo.m_rBallSpeedY = 1.2f * m_sBallInfo.m_rBallInitSpeed
							* m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = 1.2f * m_sEnemyInfo.m_rHitPower;
				}
				else {
					m_sBallInfo.m_rBallSpeedY = 1.3f * m_sBallInfo.m_rBallInitSpeed
							* m_sEnemyInfo.m_rHitAngleSin * -1;
					m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower;
				}
					
			} else {
				
				m_sBallInfo.m_rBallSpeedY = m_sBallInfo.m_rBallInitSpeed
						* m_sEnemyInfo.m_rHitAngleSin * -1;
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower * 1.5f;
				
			}
			if (Global.rScale_X != 1.0f) {
				m_sBallInfo.m_rBallSpeedZ = m_sEnemyInfo.m_rHitPower;
			}

			m_sBallInfo.m_rBallInitZ = m_sBallInfo.m_rBallPosZ;
			m_sBallInfo.m_rFlyingTimerCount = 0.0f;

			// The user's target uses the same flight time with leads of 10 and 8 ticks. It is kept
			// between the near baseline and BOTTOM_SERVICE_COURT_TOP and inside the perspective
			// sidelines.
			float tmpFlyingTime = ((m_sBallInfo.m_rBallSpeedZ / m_rGravityCoe) * 2);
			m_sMyInfo.m_rTargetX = m_sBallInfo.m_rBallSpeedX
					* (10.0f + tmpFlyingTime) + m_sBallInfo.m_rBallPosX;
			m_sMyInfo.m_rTargetY = m_sBallInfo.m_rBallSpeedY
					* (8.0f + tmpFlyingTime) + m_sBallInfo.m_rBallPosY;

			if (m_sMyInfo.m_rTargetY < Global.ARENA_BOTTOM_POS_Y)
				m_sMyInfo.m_rTargetY = Global.ARENA_BOTTOM_POS_Y;

			if (m_sMyInfo.m_rTargetY > Global.BOTTOM_SERVICE_COURT_TOP)
				m_sMyInfo.m_rTargetY = Global.BOTTOM_SERVICE_COURT_TOP;

			if (m_sMyInfo.m_rTargetX < Global.rScreenWidth / 2.0f - 330.0f
					* Global.rScale_PX
					* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
							* (m_sMyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
							/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
				m_sMyInfo.m_rTargetX = Global.rScreenWidth / 2.0f - 330.0f
						* Global.rScale_PX
						* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
								* (m_sMyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
								/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y));
			}

			if (m_sMyInfo.m_rTargetX > Global.rScreenWidth / 2.0f + 330.0f
					* Global.rScale_PX
					* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
							* (m_sMyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
							/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y))) {
				m_sMyInfo.m_rTargetX = Global.rScreenWidth / 2.0f + 330.0f
						* Global.rScale_PX
						* (1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
								* (m_sMyInfo.m_rTargetY - Global.ARENA_BOTTOM_POS_Y)
								/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y));
			}

			float tmpDist = (float) Math.pow(Math.pow(
					(m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX), 2)
					+ Math.pow(
							(m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY),
							2), 0.5f);

			// The user's racket runs toward the predicted landing on its own at the mode's player
			// speed; swiping only decides the swing.
			if (Global.g_gameMode == Global.GAME_MODE.EASY) {

				m_sMyInfo.m_rPlayerSpeedX = Global.PLAYER_SPEED_EASY
						* (m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX)
						/ tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = Global.PLAYER_SPEED_EASY
						* (m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY)
						/ tmpDist;
			} else if (Global.g_gameMode == Global.GAME_MODE.NORMAL) {

				m_sMyInfo.m_rPlayerSpeedX = Global.PLAYER_SPEED_MEDIUM
						* (m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX)
						/ tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = Global.PLAYER_SPEED_MEDIUM
						* (m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY)
						/ tmpDist;
			} else if (Global.g_gameMode == Global.GAME_MODE.HARD) {

				m_sMyInfo.m_rPlayerSpeedX = Global.PLAYER_SPEED_HARD
						* (m_sMyInfo.m_rTargetX - m_sMyInfo.m_rPlayerPosX)
						/ tmpDist;
				m_sMyInfo.m_rPlayerSpeedY = Global.PLAYER_SPEED_HARD
						* (m_sMyInfo.m_rTargetY - m_sMyInfo.m_rPlayerPosY)
						/ tmpDist;
			}

			// Removing six ticks of lead from a computer serve's target estimates its landing. One
			// landing short of BOTTOM_SERVICE_COURT_TOP is marked a fault at launch.
			if (m_sBallInfo.m_bServeState && m_sBallInfo.m_nBallFallNum == 0) {
				if (m_sMyInfo.m_rTargetY - 6.0f * m_sBallInfo.m_rBallSpeedY < Global.BOTTOM_SERVICE_COURT_TOP) {
					m_sEnemyInfo.m_rTargetX = m_sEnemyInfo.m_rPlayerPosX;
					m_bFaultFlag = true;
				}
			}
		}
	}

	/**
	 * Steps both rackets toward their targets, runs swing animations with their hit tests, and
	 * fires the computer's delayed serve. Steps snap onto the target when they would overshoot:
	 * from 100 with speed 6 and target 110, x goes 106, then 110.
	 */
	public void playerAnimate() {
		if (m_sMyInfo.m_rTargetX != m_sMyInfo.m_rPlayerPosX
				|| m_sMyInfo.m_rTargetY != m_sMyInfo.m_rPlayerPosY) {
			if ((m_sMyInfo.m_rPlayerSpeedX >= 0)
					&& (m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX) >= m_sMyInfo.m_rTargetX)
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			else if ((m_sMyInfo.m_rPlayerSpeedX < 0)
					&& (m_sMyInfo.m_rPlayerPosX + m_sMyInfo.m_rPlayerSpeedX) <= m_sMyInfo.m_rTargetX)
				m_sMyInfo.m_rPlayerPosX = m_sMyInfo.m_rTargetX;
			else
				m_sMyInfo.m_rPlayerPosX += m_sMyInfo.m_rPlayerSpeedX;

			if ((m_sMyInfo.m_rPlayerSpeedY >= 0)
					&& (m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY) >= m_sMyInfo.m_rTargetY)
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			else if ((m_sMyInfo.m_rPlayerSpeedY < 0)
					&& (m_sMyInfo.m_rPlayerPosY + m_sMyInfo.m_rPlayerSpeedY) <= m_sMyInfo.m_rTargetY)
				m_sMyInfo.m_rPlayerPosY = m_sMyInfo.m_rTargetY;
			else
				m_sMyInfo.m_rPlayerPosY += m_sMyInfo.m_rPlayerSpeedY;
		}

		// A swing plays only once the racket stands on its target. One frame shows per tick, and
		// each frame tests the ball against the upper half of the sprite, the middle half of its
		// width.
		if (m_sMyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_HIT
				&& (m_sMyInfo.m_rPlayerPosX == m_sMyInfo.m_rTargetX && m_sMyInfo.m_rPlayerPosY == m_sMyInfo.m_rTargetY)) {
			switch (m_sMyInfo.m_nHitDirect) {
			case -1:
				m_pTennisTool.setTexture(m_arrMyImageLeft
						.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_pTennisTool.setTexture(m_arrMyImageStright
						.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			case 1:
				m_pTennisTool.setTexture(m_arrMyImageRight
						.get(m_sMyInfo.m_nPlayerAnimateIdx));
				break;
			default:
				break;
			}

			m_sMyInfo.m_nPlayerAnimateIdx++;
			// Rectangles and the ball point use a frame flipped against 480 * rScale_Y, so both
			// sides of the containment test share one orientation.
			CGRect tmpRect = CGRect.make(m_pTennisTool.getPosition().x
					- m_pTennisTool.getTextureRect().size.width
					* m_pTennisTool.getScaleX() * 0.5f / 2.0f, Global.rScale_Y
					* 480.0f - m_pTennisTool.getPosition().y
					- m_pTennisTool.getTextureRect().size.height
					* m_pTennisTool.getScaleX() / 2.0f,
					m_pTennisTool.getTextureRect().size.width
							* m_pTennisTool.getScaleX() / 2.0f,
					m_pTennisTool.getTextureRect().size.height
							* m_pTennisTool.getScaleY() / 2.0f);

			// A return needs the ball travelling toward the user with fewer than two bounces and
			// no out, net or fault marker. It resets bounces, bumps the computer's serve count and
			// relaunches the ball.
			if (CGRect.containsPoint(tmpRect, CGPoint
					.ccp(m_pBallSprite.getPosition().x, Global.rScale_Y * 480.0f
							- m_pBallSprite.getPosition().y))
					&& m_sBallInfo.m_rBallSpeedY <= 0
					&& m_sBallInfo.m_nBallFallNum < 2 && !m_pLeftOut.getVisible()
					&& !m_pRightOut.getVisible() && !m_pBallNet.getVisible()
					&& !m_bFaultFlag) {
				m_sBallInfo.m_nBallFallNum = 0;
				m_sEnemyInfo.m_bWinFlag = false;
				m_sEnemyInfo.m_nServeNum++;
				updateBallParam(false);
			}
			// After the last frame the racket returns to moving; a swipe is needed to swing again.
			if (m_sMyInfo.m_nPlayerAnimateIdx >= Global.RAKET_IMAGE_NUM) {
				m_sMyInfo.m_nPlayerAnimateIdx = 0;
				m_sMyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_MOVE;
			}
		}

		// The racket shrinks with depth like the ball, down to Global.FINAL_IMAGE_SIZE at the far
		// baseline.
		m_sMyInfo.m_rPlayerSizeRate = 1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
				* (m_sMyInfo.m_rPlayerPosY - Global.ARENA_BOTTOM_POS_Y)
				/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y);
		m_pTennisTool.setPosition(m_sMyInfo.m_rPlayerPosX,
				m_sMyInfo.m_rPlayerPosY);
		m_pTennisTool.setScaleX(m_sMyInfo.m_rPlayerSizeRate * Global.rNewScaleX);
		m_pTennisTool.setScaleY(m_sMyInfo.m_rPlayerSizeRate * Global.rNewScaleY);

		CCTextureCache.sharedTextureCache().removeTexture(
				m_pTennisTool.getTexture());

		// Enemy
		if (m_sEnemyInfo.m_rTargetX != m_sEnemyInfo.m_rPlayerPosX
				|| m_sEnemyInfo.m_rTargetY != m_sEnemyInfo.m_rPlayerPosY) {
			if ((m_sEnemyInfo.m_rPlayerSpeedX >= 0)
					&& (m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX) >= m_sEnemyInfo.m_rTargetX)
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else if ((m_sEnemyInfo.m_rPlayerSpeedX < 0)
					&& (m_sEnemyInfo.m_rPlayerPosX + m_sEnemyInfo.m_rPlayerSpeedX) <= m_sEnemyInfo.m_rTargetX)
				m_sEnemyInfo.m_rPlayerPosX = m_sEnemyInfo.m_rTargetX;
			else
				m_sEnemyInfo.m_rPlayerPosX += (m_sEnemyInfo.m_rPlayerSpeedX * m_sEnemyInfo.m_rPlayerSizeRate);

			if ((m_sEnemyInfo.m_rPlayerSpeedY >= 0)
					&& (m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY) >= m_sEnemyInfo.m_rTargetY)
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			else if ((m_sEnemyInfo.m_rPlayerSpeedY < 0)
					&& (m_sEnemyInfo.m_rPlayerPosY + m_sEnemyInfo.m_rPlayerSpeedY) <= m_sEnemyInfo.m_rTargetY)
				m_sEnemyInfo.m_rPlayerPosY = m_sEnemyInfo.m_rTargetY;
			else
				m_sEnemyInfo.m_rPlayerPosY += (m_sEnemyInfo.m_rPlayerSpeedY * m_sEnemyInfo.m_rPlayerSizeRate);
		}

		// When the computer holds the serve and the ball is still, it serves after 50 ticks unless
		// a fault is pending. The counter only resets in initBallParam.
		if (!m_sMyInfo.m_bWinFlag && (m_sBallInfo.m_bBallIsMoving != true)
				&& (m_sBallInfo.m_nBallFallNum < 2)) {
			m_nFirstHitDelayCount++;

			if (m_nFirstHitDelayCount >= 50) {
				m_sEnemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_HIT;
				m_sBallInfo.m_nBallFallNum = 0;
				m_sMyInfo.m_bUpFlag = false;
				if (!m_bFaultFlag)
					updateBallParam(true);
			}
		}

		if (m_sEnemyInfo.m_playerState == Global.PLAYER_STATE.PLAYER_HIT
				&& (m_sEnemyInfo.m_rPlayerPosX == m_sEnemyInfo.m_rTargetX && m_sEnemyInfo.m_rPlayerPosY == m_sEnemyInfo.m_rTargetY)) {

			// In HARD the hit box spans the full racket width and 0.7 of its height, while other
			// modes use a half-height box lower on the sprite. The ball must be moving away from
			// the user.
			switch (m_sEnemyInfo.m_nHitDirect) {
			case -1:
				m_pAutoTennisTool.setTexture(m_arrEnemyImageLeft
						.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			case 0:
				m_pAutoTennisTool.setTexture(m_arrEnemyImageStright
						.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			case 1:
				m_pAutoTennisTool.setTexture(m_arrEnemyImageRight
						.get(m_sEnemyInfo.m_nPlayerAnimateIdx));
				break;
			default:
				break;
			}
			m_sEnemyInfo.m_nPlayerAnimateIdx++;

			CGRect tmpRect;
			if (Global.g_gameMode == Global.GAME_MODE.HARD) {
				tmpRect = CGRect.make((m_pAutoTennisTool.getPosition().x
						- m_pAutoTennisTool.getContentSize().width
						* m_pAutoTennisTool.getScaleX() / 2.0f),
						(480 * Global.rScale_Y - m_pAutoTennisTool.getPosition().y - m_pAutoTennisTool
								.getContentSize().height
								* m_pAutoTennisTool.getScaleX() / 2.0f),

						m_pAutoTennisTool.getContentSize().width
								* m_pAutoTennisTool.getScaleX(),
						0.7f
								* m_pAutoTennisTool.getContentSize().height
								* m_pAutoTennisTool.getScaleY());
			} else {
				tmpRect = CGRect.make((m_pAutoTennisTool.getPosition().x
						- m_pAutoTennisTool.getContentSize().width
						* m_pAutoTennisTool.getScaleX() / 2.0f),
						(480 * Global.rScale_Y - m_pAutoTennisTool.getPosition().y - m_pAutoTennisTool
								.getContentSize().height
								* m_pAutoTennisTool.getScaleX() / 4.0f),

						m_pAutoTennisTool.getContentSize().width
								* m_pAutoTennisTool.getScaleX(),
						m_pAutoTennisTool.getContentSize().height
								* m_pAutoTennisTool.getScaleY() / 2.0f);
			}

			if (CGRect.containsPoint(tmpRect, CGPoint
					.ccp(m_pBallSprite.getPosition().x, Global.rScale_Y * 480.0f
							- m_pBallSprite.getPosition().y))
					&& m_sBallInfo.m_rBallSpeedY > 0
					&& m_sBallInfo.m_nBallFallNum < 2 && !m_pLeftOut.getVisible()
					&& !m_pRightOut.getVisible() && !m_pBallNet.getVisible()
					&& !m_bFaultFlag) {
				m_sBallInfo.m_nBallFallNum = 0;
				m_sMyInfo.m_bUpFlag = false;
				m_sMyInfo.m_nServeNum++;
				updateBallParam(true);

				// A successful return ends the serve phase and stops the swing at once, so one
				// swing cannot hit twice.
				m_sBallInfo.m_bServeState = false;
				m_sEnemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_MOVE;
				m_sEnemyInfo.m_nPlayerAnimateIdx = 0;
			}

			// When the frames run out, the computer stops swinging only if the ball has bounced
			// twice, faulted or gone out; otherwise the swing repeats, waiting for the ball.
			if (m_sEnemyInfo.m_nPlayerAnimateIdx >= Global.RAKET_IMAGE_NUM) {
				m_sEnemyInfo.m_nPlayerAnimateIdx = 0;

				if (m_sBallInfo.m_nBallFallNum > 1 || m_bFaultFlag
						|| m_pLeftOut.getVisible() || m_pRightOut.getVisible())
					m_sEnemyInfo.m_playerState = Global.PLAYER_STATE.PLAYER_MOVE;
			}
		}

		// Scale and position for the computer's racket are set here; its texture comes from the
		// swing frames or the last reset.
		m_sEnemyInfo.m_rPlayerSizeRate = 1.0f - (1.0f - Global.FINAL_IMAGE_SIZE)
				* (m_sEnemyInfo.m_rPlayerPosY - Global.ARENA_BOTTOM_POS_Y)
				/ (Global.ARENA_TOP_POS_Y - Global.ARENA_BOTTOM_POS_Y);
		m_pAutoTennisTool.setPosition(m_sEnemyInfo.m_rPlayerPosX,
				m_sEnemyInfo.m_rPlayerPosY);
		m_pAutoTennisTool.setScaleX(m_sEnemyInfo.m_rPlayerSizeRate
				* Global.rNewScaleX);
		m_pAutoTennisTool.setScaleY(m_sEnemyInfo.m_rPlayerSizeRate
				* Global.rNewScaleY);

		CCTextureCache.sharedTextureCache().removeTexture(
				m_pAutoTennisTool.getTexture());

	}

	public void sendScoreToGameCenter() {
		m_nGameScore = 6000;
	}

	/**
	 * Stadium and crowd sit at z 0, and the board at z 3 starts above the screen at y 550 for its
	 * slide-in.
	 */
	public void loadSprite() {
		m_pStadium = CCSprite.sprite("bg_game.png");
		m_pStadium.setScaleX(Global.rNewScaleX);
		m_pStadium.setScaleY(Global.rNewScaleY);
		m_pStadium.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f - Global.rScale_Y * 60.0f);
		addChild(m_pStadium, 0);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pStadium.getTexture());

		m_pCrowdSprite = CCSprite.sprite("normal_ani_man00.png");
		m_pCrowdSprite.setScaleX(Global.rNewScaleX);
		m_pCrowdSprite.setScaleY(Global.rNewScaleY);
		m_pCrowdSprite.setPosition(Global.rScreenWidth / 2.0f,
				Global.rScreenHeight - Global.rScale_Y * 60.0f);
		addChild(m_pCrowdSprite, 0);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pCrowdSprite.getTexture());

		m_pScoreBoard = CCSprite.sprite("bg_nmb.png");
		m_pScoreBoard.setScaleX(Global.rNewScaleX);
		m_pScoreBoard.setScaleY(Global.rNewScaleY);
		m_pScoreBoard.setPosition(125.0f * Global.rScale_X,
				550.0f * Global.rScale_Y);
		addChild(m_pScoreBoard, 3);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pScoreBoard.getTexture());

		// Both selection markers are children of the board at 8% and 92% of its width, in its
		// local coordinates, so they slide in with it.
		m_pUserSelected = CCSprite.sprite("selected player.png");
		m_pUserSelected.setScaleX(1.0f);
		m_pUserSelected.setScaleY(1.0f);
		m_pUserSelected.setPosition(0.08f * m_pScoreBoard.getContentSize().width,
				m_pScoreBoard.getContentSize().height * 0.52f);
		m_pScoreBoard.addChild(m_pUserSelected, 2);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pScoreBoard.getTexture());
		m_pUserSelected.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pUserSelected.getTexture());

		m_pAutoSelected = CCSprite.sprite("selected player.png");
		m_pAutoSelected.setScaleX(1.0f);
		m_pAutoSelected.setScaleY(1.0f);
		m_pAutoSelected.setPosition(0.92f * m_pScoreBoard.getContentSize().width,
				m_pScoreBoard.getContentSize().height * 0.52f);
		m_pScoreBoard.addChild(m_pAutoSelected, 7);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pScoreBoard.getTexture());
		m_pAutoSelected.setVisible(false);
		CCTextureCache.sharedTextureCache().removeTexture(
				m_pAutoSelected.getTexture());
	}

	/**
	 * The shadow and out markers start off-screen, and the net and fault markers sit above centre
	 * hidden; ballAnimate shows and moves them.
	 */
	public void loadOtherResource() {
		m_pBallShadow = CCSprite.sprite("shadow_ball.png");
		m_pBallShadow.setScaleX(Global.rNewScaleX);
		m_pBallShadow.setScaleY(Global.rNewScaleY);
		m_pBallShadow.setPosition(Global.rScale_X * -100, Global.rScale_Y * 50);
		addChild(m_pBallShadow, 1);

		m_pBallNet = CCSprite.sprite("net_label.png");
		m_pBallNet.setScaleX(Global.rNewScaleX);
		m_pBallNet.setScaleY(Global.rNewScaleY);
		m_pBallNet.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f + 30.0f
				* Global.rScale_Y);
		addChild(m_pBallNet, 10);
		m_pBallNet.setVisible(false);

		m_pBallFault = CCSprite.sprite("fault.png");
		m_pBallFault.setScaleX(Global.rNewScaleX);
		m_pBallFault.setScaleY(Global.rNewScaleY);
		m_pBallFault.setPosition(Global.rScreenWidth / 2.0f, Global.rScreenHeight / 2.0f + 30.0f
				* Global.rScale_Y);
		addChild(m_pBallFault, 10);
		m_pBallFault.setVisible(false);

		m_pLeftOut = CCSprite.sprite("tip01.png");
		m_pLeftOut.setScaleX(Global.rNewScaleX);
		m_pLeftOut.setScaleY(Global.rNewScaleY);
		m_pLeftOut.setPosition(Global.rScale_X * -100, Global.rScale_Y * 50);
		addChild(m_pLeftOut, 10);
		m_pLeftOut.setVisible(false);

		m_pRightOut = CCSprite.sprite("tip02.png");
		m_pRightOut.setScaleX(Global.rNewScaleX);
		m_pRightOut.setScaleY(Global.rNewScaleY);
		m_pRightOut.setPosition(Global.rScale_X * -100, Global.rScale_Y * 50);
		addChild(m_pRightOut, 10);
		m_pRightOut.setVisible(false);
	}

	/**
	 * The pause menu carries Global.PAUSE_MENU_TAG so the dimming methods can find it; its button
	 * stays disabled until the board has slid in.
	 */
	public void loadButtons() {
		pauseBt = CCMenuItemImage.item("btn_pause_nml.png", "btn_pause_act.png",
				this, "pauseGame");
		pauseBt.setScaleX(Global.rNewScaleX);
		pauseBt.setScaleY(Global.rNewScaleY);
		pauseBt.setPosition(298.0f * Global.rScale_X,
				458.0f * Global.rScale_Y);

		CCMenu menu = CCMenu.menu(pauseBt);
		menu.setPosition(0, 0);
		addChild(menu, 2, Global.PAUSE_MENU_TAG);
		pauseBt.setIsEnabled(false);
	}

	/**
	 * Scatters the lights around (screen centre, 400 * rScale_Y): up to 149 scaled units left or
	 * right and 19 up or down, with n choosing the quadrant. nRandX 100 with n 1 places a light at
	 * centre - 100 * rScale_X.
	 */
	public void loadLightSprite() {
		for (int i = 0; i < Global.LIGHT_SPRITE_COUNT; i++) {
			int nRandX = randBelowInteger(150);
			int nRandY = randBelowInteger(20);
			int n = randBelowInteger(4);
			m_lightSprite[i] = CCSprite.sprite("light.png");
			// Scale 0 hides each light until lightAction pulses it; z 20 draws the lights above
			// everything else.
			m_lightSprite[i].setScaleX(0);
			m_lightSprite[i].setScaleY(0);

			CGPoint pt = null;
			if (n == 0) {
				pt = CGPoint.ccp(Global.rScreenWidth / 2.0f + nRandX
						* Global.rScale_X, Global.rScale_Y * 400.0f + nRandY
						* Global.rScale_Y);
			} else if (n == 1) {
				pt = CGPoint.ccp(Global.rScreenWidth / 2.0f - nRandX
						* Global.rScale_X, Global.rScale_Y * 400.0f - nRandY
						* Global.rScale_Y);
			} else if (n == 2) {
				pt = CGPoint.ccp(Global.rScreenWidth / 2.0f + nRandX
						* Global.rScale_X, Global.rScale_Y * 400.0f - nRandY
						* Global.rScale_Y);
			} else if (n == 3) {
				pt = CGPoint.ccp(Global.rScreenWidth / 2.0f - nRandX
						* Global.rScale_X, Global.rScale_Y * 400.0f + nRandY
						* Global.rScale_Y);
			}
			m_lightSprite[i].setPosition(pt.x, pt.y);
			addChild(m_lightSprite[i], 20);
		}
	}

	/**
	 * Empties the frame lists, saves a finished match that playAgain has not stored and removes
	 * all children with cleanup.
	 */
	@Override
	public void onExit() {
		super.onExit();
		if (m_arrEnemyImageLeft != null) {
			m_arrEnemyImageLeft.removeAll(m_arrEnemyImageLeft);
			m_arrEnemyImageLeft = null;
		}
		if (m_arrEnemyImageRight != null) {
			m_arrEnemyImageRight.removeAll(m_arrEnemyImageRight);
			m_arrEnemyImageRight = null;
		}
		if (m_arrEnemyImageStright != null) {
			m_arrEnemyImageStright.removeAll(m_arrEnemyImageStright);
			m_arrEnemyImageStright = null;
		}

		if (m_arrMyImageLeft != null) {
			m_arrMyImageLeft.removeAll(m_arrMyImageLeft);
			m_arrMyImageLeft = null;
		}
		if (m_arrMyImageRight != null) {
			m_arrMyImageRight.removeAll(m_arrMyImageRight);
			m_arrMyImageRight = null;
		}
		if (m_arrMyImageStright != null) {
			m_arrMyImageStright.removeAll(m_arrMyImageStright);
			m_arrMyImageStright = null;
		}

		// m_nGameResult is only set when the match ends, so leaving mid-match stores nothing.
		if (m_nGameResult != null)
			saveScoreInformation();
		removeAllChildren(true);
	}
}
