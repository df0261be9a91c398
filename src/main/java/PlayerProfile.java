/*
 * Runs the screen for one boss fight, from the loading screen through the talk intro and
 * best-of-three rounds to the next scene. The stage field (0 to 2) picks which of three enemies
 * and sprite sets are used. Each frame, update moves the talk states, then Felix's fightPhase,
 * then the current enemy's phase, and paint draws the scene from those same fields. The calls must
 * come in order: enter loads sprites and resets rounds before update or paint, and exit or
 * onRoundWon releases them, which is why later phases check for null.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerProfile extends BaseScreen {

	public Image cylinderPortraitImage;
	public Image felixPortraitImage;
	public Image professorPortraitImage;
	public Image vavoomPortraitImage;
	public Image barFrameImage;
	public Image barTopImage;
	public Image tileImage;
	public Image labelImage;
	public Image barSpecialImage;
	public Image iconImage;
	public Image panelImage;
	public Image enemyPortraitImage;
	public int panelTextOffset;
	public int panelY;
	public Mover panelMover;
	public Font font;
	public int maxOffsetX;
	public String playerName;
	public String enemyName;
	public int attackBarValue;
	public int attackBarMax;
	public int enemyHealth;
	public int enemyHealthMax;
	public int felixHealth;
	public int felixHealthMax;
	public int playerRounds;
	public int enemyRounds;
	public int score;
	public int hitCount;
	public int difficulty;
	public boolean talkPlaying;
	public int talkState;
	public int talkTimeout;
	// felixX and felixY are fixed point values with 10 fractional bits
	public int felixX;
	public int felixY;
	public int walkSpeed;
	public int fallSpeed;
	public int fightPhase;
	public int specialKind;
	public int stage;
	/**
	 * Indexed by stage, so its order must match the stage numbers used in every switch below: 0,
	 * 1, 2.
	 */
	public static final String[] characterNames = { StringConstants.textCylinder, StringConstants.textVavoom, StringConstants.textProfessor };
	public int cylinderPhase;
	public Mover cylinderMover;
	public boolean specialActive;
	public boolean specialHit;
	/**
	 * Each delay table has five entries, indexed by pickAttackIndex (0 at full enemy health, 4
	 * near zero). enter copies them into the per-difficulty arrays, doubling them for difficulty 0
	 * and halving them for difficulty 2.
	 */
	public static final int[] cylinderAttackDelaysMedium = { 2000, 1500, 1000, 700, 700 };
	/**
	 * The 1000000 entries at indices 0 and 1 set the bound for the special-move roll. So while the
	 * enemy's health is high, the drawn value must fall under one frame's delta out of that huge
	 * range.
	 */
	public static final int[] cylinderSpecialDelaysMedium = { 1000000, 1000000, 2000, 1500, 1500 };
	public int[] cylinderAttackDelays;
	public int[] cylinderSpecialDelays;
	public int vavoomPhase;
	public Mover vavoomMover;
	public BezierControls vavoomPath;
	public int vavoomSpeed;
	public int vavoomElapsed;
	public int vavoomStartX;
	public int vavoomStartY;
	public Point2D vavoomPoint;
	public boolean vavoomHit;
	/**
	 * Vavoom's tables are rolled in order each frame in phase 1: attack, then special, then walk.
	 * A later roll is only reached when the earlier ones fail.
	 */
	public static final int[] vavoomAttackDelaysMedium = { 2000, 1000, 500, 500, 400 };
	public static final int[] vavoomSpecialDelaysMedium = { 1000000, 1000000, 2000, 1000, 500 };
	public static final int[] vavoomWalkDelaysMedium = { 500, 1000, 1500, 2000, 2500 };
	public int[] vavoomAttackDelays;
	public int[] vavoomSpecialDelays;
	public int[] vavoomWalkDelays;
	public int professorPhase;
	public boolean professorAttacking;
	public Mover professorMover;
	public boolean professorHit;
	/**
	 * The professor's attack and special tables are flat after index 1. Above half health, the
	 * specials still use the large bound.
	 */
	public static final int[] professorAttackDelaysMedium = { 500, 500, 500, 500, 500 };
	public static final int[] professorSpecialDelaysMedium = { 1000000, 1000000, 500, 500, 500 };
	public int[] professorAttackDelays;
	public int[] professorSpecialDelays;
	public CountdownTimer talkTimer;
	public CountdownTimer phaseTimer;
	public Mover talkMover;
	public Mover bannerMover;
	public Mover titleMover;
	public Dialog2 dialogLines;
	public int loadingBarColor = 0;
	public int loadingOutlineColor = 0;
	public int loadingBorderColor = 0;
	public ProgressBar talkSprite;
	public Image titleImage;
	public Image titleBarImage;
	public Image subtitleImage;
	public Image backgroundImage;
	public SpriteFile felixSheet;
	public ProgressBar felixSprite;
	public ProgressBar felixWeaponSprite;
	public SpriteFile enemySheet;
	public ProgressBar attackSprite;
	public ProgressBar armCloseSprite;
	public ProgressBar armOpenSprite;
	public ProgressBar armShakingSprite;
	public ProgressBar sawSprite;
	public ProgressBar specialSprite;
	public ProgressBar rocketSprite;
	public ProgressBar shadowSprite;
	public ProgressBar damageSprite;
	public ProgressBar bodySprite;
	public ProgressBar superBodySprite;
	public ProgressBar armWaitSprite;
	public ProgressBar professorSprite;
	public ProgressBar weaponSprite;
	public ProgressBar vavoomSprite;
	public ProgressBar roundSprite;

	/**
	 * Loads every image and mover that stays the same across stages. Stage-specific sprites wait
	 * until enter, so this constructor only needs the shared game font and the screen width.
	 */
	public PlayerProfile() {
		// Only the first wrapped block of the pause text is kept. paint draws its lines over a
		// band when the screen is paused.
		dialogLines = Loader.load(StringConstants.textPaused, '|', '^', ((Game) GameEngine.instance).font, GameEngine.screenWidth)[0];

		cylinderPortraitImage = GraphicsUtil.loadImage("21");
		felixPortraitImage = GraphicsUtil.loadImage("22");
		professorPortraitImage = GraphicsUtil.loadImage("23");
		vavoomPortraitImage = GraphicsUtil.loadImage("24");
		barFrameImage = GraphicsUtil.loadImage("25");
		barTopImage = GraphicsUtil.loadImage("33");
		tileImage = GraphicsUtil.loadImage("50");
		labelImage = GraphicsUtil.loadImage("26");
		barSpecialImage = GraphicsUtil.loadImage("34");
		iconImage = GraphicsUtil.loadImage("12");
		font = ((Game) GameEngine.instance).font;
		Image panelSource = GraphicsUtil.loadImage("40");
		// The panel text is padded by a quarter of the source image's height above and below. For
		// example, a 40 px source with a 20 px font gives an offset of 10 and a nine-slice panel
		// 40 px tall.
		panelTextOffset = panelSource.getHeight() / 4;
		panelImage = NineSliceImages.createNineSlice(GraphicsUtil.scaleX(350), font.getHeight() + panelTextOffset * 2, panelSource);
		stage = 0;
		playerName = StringConstants.textFelix;
		talkTimer = new CountdownTimer();
		talkTimer.active = false;
		phaseTimer = new CountdownTimer();
		phaseTimer.active = false;
		panelMover = new Mover();
		bannerMover = new Mover();
		titleMover = new Mover();
		talkMover = new Mover();
		vavoomMover = new Mover();
		cylinderMover = new Mover();
		professorMover = new Mover();
		// panelY is used both as the panel's fixed y and as the x that panelMover slides to in
		// enter.
		panelY = GraphicsUtil.scaleX(25);
		// Same 10-fractional-bit fixed point as felixX. Felix's walk is clamped to 0..screenWidth
		// in whole pixels.
		maxOffsetX = GameEngine.screenWidth << 10;
		// The four control points form Vavoom's knockback arc, sampled by interpolateCurve in
		// update phase 3. The middle points rise to scaleY(-300), so the curve goes up and comes
		// back down to its start height.
		vavoomPath = new BezierControls(new Point2D(GraphicsUtil.scaleX(0), GraphicsUtil.scaleY(0)), new Point2D(GraphicsUtil.scaleX(100) << 10, GraphicsUtil.scaleY(-300) << 10), new Point2D(GraphicsUtil.scaleX(225) << 10,
				GraphicsUtil.scaleY(-300) << 10), new Point2D(GraphicsUtil.scaleX(350) << 10, GraphicsUtil.scaleY(0)));
		vavoomPoint = new Point2D();
		// These arrays are only sized here. Their values come from enter, which refills them from
		// the medium tables each time a stage begins.
		cylinderAttackDelays = new int[cylinderAttackDelaysMedium.length];
		cylinderSpecialDelays = new int[cylinderSpecialDelaysMedium.length];
		vavoomAttackDelays = new int[vavoomAttackDelaysMedium.length];
		vavoomSpecialDelays = new int[vavoomSpecialDelaysMedium.length];
		vavoomWalkDelays = new int[vavoomWalkDelaysMedium.length];
		professorAttackDelays = new int[professorAttackDelaysMedium.length];
		professorSpecialDelays = new int[professorSpecialDelaysMedium.length];
	}

	/**
	 * Starts a new run from the first enemy. The score is cleared, but hitCount is left as it is.
	 */
	public final void setLevel(int difficulty, String playerName) {
		this.stage = 0;
		this.playerName = playerName;
		this.difficulty = difficulty;
		this.score = 0;
	}

	/**
	 * Forces a collection, then prints a label with total, free and used heap. The calls sit just
	 * before each large sprite load.
	 */
	private static void PrintMemory(String source) {
		System.gc();
		System.out.println(source);
		System.out.println("tot mem: " + Runtime.getRuntime().totalMemory());
		System.out.println("free mem: " + Runtime.getRuntime().freeMemory());
		System.out.println("used mem: " + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
	}

	/**
	 * Picks the loading-screen title image and the three bar colours for the current stage.
	 * renderScene draws with them, so this must run first or the fields keep the last stage's
	 * values.
	 */
	public final void loadResources() {
		switch (stage) {
		case 0:
			titleImage = GraphicsUtil.loadImage("28");
			loadingBarColor = Colors.colorLightGray;
			loadingOutlineColor = Colors.colorYellow;
			loadingBorderColor = Colors.colorGray;
			break;
		case 1:
			titleImage = GraphicsUtil.loadImage("30");
			loadingBarColor = Colors.colorPeach;
			loadingOutlineColor = Colors.colorBronze;
			loadingBorderColor = Colors.colorBrass;
			break;
		case 2:
			titleImage = GraphicsUtil.loadImage("29");
			loadingBarColor = Colors.colorPanel;
			loadingOutlineColor = Colors.colorBlue;
			loadingBorderColor = Colors.colorMidGray;
			break;
		}
	}

	/**
	 * Drops the title image and loads the fight background. Sound 1 starts here, and exit stops
	 * playback.
	 */
	public final void unloadResources() {
		titleImage = null;
		loadBackground();
		GameEngine.sound.playSound(1);
	}

	/**
	 * Draws the loading screen: a fill, the stage title centred at scaled (500,500), and a bar
	 * from the engine's progressValue/progressMax in the colours loadResources chose.
	 */
	public final void renderScene(Graphics g) {
		BaseScreen.resetClip(g);
		g.setColor(GraphicsUtil.fillColor);
		g.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

		g.drawImage(titleImage, GraphicsUtil.scaleX(500), GraphicsUtil.scaleY(500), Graphics.HCENTER | Graphics.VCENTER);
		int barWidth = GraphicsUtil.scaleX(400);
		int barHeight = GraphicsUtil.scaleY(60);
		int barX = GraphicsUtil.scaleX(50);
		int barY = GraphicsUtil.scaleY(440);
		Game.drawBar(g, barX, barY, barWidth, barHeight, GameEngine.instance.progressValue, GameEngine.instance.progressMax, loadingOutlineColor, loadingBorderColor, loadingBarColor, loadingBarColor);
	}

	/**
	 * Builds everything one stage needs: the enemy sprites, the difficulty-scaled delay tables,
	 * Felix's sprites and the intro movers. It then starts round one.
	 */
	public final void enter() throws Exception {
		// The three enemy movers start at the same origin. The enemy sprites below take their
		// first positions from these before any update moves them.
		cylinderMover.setOrigin(0, 20);
		vavoomMover.setOrigin(0, 20);
		professorMover.setOrigin(0, 20);
		// Passes a number for each stage to the engine's setState; other stage values pass
		// nothing.
		switch (stage) {
		case 0:
			GameEngine.instance.setState(38);
			break;
		case 1:
			GameEngine.instance.setState(27);
			break;
		case 2:
			GameEngine.instance.setState(31);
			break;
		}
		titleBarImage = GraphicsUtil.loadImage("53");
		subtitleImage = GraphicsUtil.loadImage("54");
		// An out-of-range stage would throw here.
		enemyName = characterNames[stage];
		switch (stage) {
		case 0:
			PrintMemory("ballon");
			talkSprite = new ProgressBar("3");
			PrintMemory("enemy");
			enemySheet = new SpriteFile("8");
			attackSprite = new ProgressBar(enemySheet);
			attackSprite.setAnimation("attack");
			attackSprite.setPosition(cylinderMover.x, cylinderMover.y);
			armCloseSprite = new ProgressBar(enemySheet);
			armCloseSprite.setAnimation("armClose");
			armCloseSprite.setPosition(cylinderMover.x, cylinderMover.y);
			armOpenSprite = new ProgressBar(enemySheet);
			armOpenSprite.setAnimation("armOpen");
			armOpenSprite.setPosition(cylinderMover.x, cylinderMover.y);
			armShakingSprite = new ProgressBar(enemySheet);
			armShakingSprite.setAnimation("armShaking");
			armShakingSprite.setPosition(cylinderMover.x, cylinderMover.y);

			sawSprite = new ProgressBar(enemySheet);
			sawSprite.setAnimation("saw");
			sawSprite.setPosition(cylinderMover.x, cylinderMover.y);

			specialSprite = new ProgressBar(enemySheet);
			specialSprite.setPosition(cylinderMover.x, cylinderMover.y);

			damageSprite = new ProgressBar(enemySheet);
			damageSprite.setAnimation("damage");
			damageSprite.setPosition(cylinderMover.x, cylinderMover.y);

			bodySprite = new ProgressBar(enemySheet);
			bodySprite.setAnimation("body");
			bodySprite.setPosition(cylinderMover.x, cylinderMover.y);

			superBodySprite = new ProgressBar(enemySheet);
			superBodySprite.setAnimation("superbody");
			superBodySprite.setPosition(cylinderMover.x, cylinderMover.y);

			armWaitSprite = new ProgressBar(enemySheet);
			armWaitSprite.setAnimation("armwait");
			armWaitSprite.setPosition(cylinderMover.x, cylinderMover.y);

			rocketSprite = new ProgressBar(enemySheet);
			rocketSprite.setAnimation("rocket");
			rocketSprite.setPosition(cylinderMover.x, cylinderMover.y);

			shadowSprite = new ProgressBar(enemySheet);
			shadowSprite.setAnimation("shadow");
			shadowSprite.setPosition(cylinderMover.x, cylinderMover.y);
			break;
		case 1:
			PrintMemory("ballon");
			talkSprite = new ProgressBar("5");
			PrintMemory("enemy");
			vavoomSprite = new ProgressBar("48");
			vavoomSprite.setPosition(vavoomMover.x, vavoomMover.y);
			break;
		case 2:
			PrintMemory("ballon");
			talkSprite = new ProgressBar("4");
			PrintMemory("enemy");
			enemySheet = new SpriteFile("41");
			professorSprite = new ProgressBar(enemySheet);
			weaponSprite = new ProgressBar(enemySheet);
			professorSprite.setPosition(professorMover.x, professorMover.y);
			weaponSprite.setPosition(professorMover.x, professorMover.y);
			break;
		}
		// Scales each delay table by difficulty. For example, Cylinder's first attack delay of
		// 2000 becomes 4000 on difficulty 0, 1000 on difficulty 2, and stays 2000 on any other
		// value.
		for (int i = 0; i < cylinderAttackDelays.length; i++) {
			cylinderAttackDelays[i] = cylinderAttackDelaysMedium[i];
			if (difficulty == 0) {
				cylinderAttackDelays[i] *= 2;
			}
			if (difficulty == 2) {
				cylinderAttackDelays[i] /= 2;
			}
		}
		for (int i = 0; i < cylinderSpecialDelays.length; i++) {
			cylinderSpecialDelays[i] = cylinderSpecialDelaysMedium[i];
			if (difficulty == 0) {
				cylinderSpecialDelays[i] *= 2;
			}
			if (difficulty == 2) {
				cylinderSpecialDelays[i] /= 2;
			}
		}
		for (int i = 0; i < vavoomAttackDelays.length; i++) {
			vavoomAttackDelays[i] = vavoomAttackDelaysMedium[i];
			if (difficulty == 0) {
				vavoomAttackDelays[i] *= 2;
			}
			if (difficulty == 2) {
				vavoomAttackDelays[i] /= 2;
			}
		}
		for (int i = 0; i < vavoomSpecialDelays.length; i++) {
			vavoomSpecialDelays[i] = vavoomSpecialDelaysMedium[i];
			if (difficulty == 0) {
				vavoomSpecialDelays[i] *= 2;
			}
			if (difficulty == 2) {
				vavoomSpecialDelays[i] /= 2;
			}
		}
		for (int i = 0; i < vavoomWalkDelays.length; i++) {
			vavoomWalkDelays[i] = vavoomWalkDelaysMedium[i];
			if (difficulty == 0) {
				vavoomWalkDelays[i] *= 2;
			}
			if (difficulty == 2) {
				vavoomWalkDelays[i] /= 2;
			}
		}
		for (int i = 0; i < professorAttackDelays.length; i++) {
			professorAttackDelays[i] = professorAttackDelaysMedium[i];
			if (difficulty == 0) {
				professorAttackDelays[i] *= 2;
			}
			if (difficulty == 2) {
				professorAttackDelays[i] /= 2;
			}
		}
		for (int i = 0; i < professorSpecialDelays.length; i++) {
			professorSpecialDelays[i] = professorSpecialDelaysMedium[i];
			if (difficulty == 0) {
				professorSpecialDelays[i] *= 2;
			}
			if (difficulty == 2) {
				professorSpecialDelays[i] /= 2;
			}
		}

		PrintMemory("felix");
		felixSheet = new SpriteFile("16");
		felixSprite = new ProgressBar(felixSheet);
		// Felix's body and weapon sprites share one sheet and the same frame delay, so their
		// animations stay in step while both are drawn.
		felixSprite.setFrameDelay(33);
		felixWeaponSprite = new ProgressBar(felixSheet);
		felixWeaponSprite.setFrameDelay(33);
		// The talk mover enters from scaled x 1000, holds at 0 and then leaves to the left. update
		// case 4 rebuilds the same path for the round banner.
		talkMover.reset();
		talkMover.setOrigin(GraphicsUtil.scaleX(1000), GraphicsUtil.scaleY(0));
		talkMover.addHoldWaypoint(0, 0, 800, 1000, 2);
		talkMover.addWaypoint(-GraphicsUtil.scaleX(1000), 0, 800);
		talkMover.setSpeed(1);

		bannerMover.reset();
		bannerMover.setOrigin(GraphicsUtil.scaleX(1000), GraphicsUtil.scaleY(400));
		// The subtitle and title bars slide in, hold centred for the hold time given, then slide
		// off. They only move when onRoundWon or onRoundLost sets their step and speed.
		bannerMover.addHoldWaypoint((GraphicsUtil.scaleX(1000) - subtitleImage.getWidth()) / 2, GraphicsUtil.scaleY(200), 200, 2000, 2);
		bannerMover.addWaypoint(-GraphicsUtil.scaleX(1000) - subtitleImage.getWidth(), GraphicsUtil.scaleY(400), 200);

		titleMover.reset();
		titleMover.setOrigin(GraphicsUtil.scaleX(1000), GraphicsUtil.scaleY(400));
		titleMover.addHoldWaypoint((GraphicsUtil.scaleX(1000) - titleBarImage.getWidth()) / 2, GraphicsUtil.scaleY(200), 800, 2000, 2);
		titleMover.addWaypoint(-GraphicsUtil.scaleX(1000) - titleBarImage.getWidth(), GraphicsUtil.scaleY(400), 800);

		// The portrait panel slides in from scaleX(-500) over 1500. resetRound and onRound* rewind
		// or freeze it with setStep and setSpeed.
		panelMover.reset();
		panelMover.setOrigin(-GraphicsUtil.scaleX(500), panelY);
		panelMover.addWaypoint(panelY, panelY, 1500);
		playerRounds = 0;
		enemyRounds = 0;

		// Every wait in the talk sequence uses this 2000 timeout.
		talkTimeout = 2000;
		// resetRound calls startTalk, which sets talkState to 4. The talkState = 0 below overrides
		// it, so only the first round plays the two dialogue states; later rounds skip straight to
		// the round banner.
		resetRound();
		// Felix starts centred at the floor height used throughout, both stored in fixed point.
		felixX = GraphicsUtil.scaleX(500) << 10;
		felixY = GraphicsUtil.scaleY(1000) << 10;
		talkState = 0;
		walkSpeed = 150;
		fallSpeed = 25;
	}

	private void clearBackground() {
		backgroundImage = null;
	}

	private void loadBackground() {
		backgroundImage = GraphicsUtil.loadImage("19");
	}

	/**
	 * Resets health, the attack bar and phases for a new round. Enemy health depends on stage and
	 * difficulty, and it starts the pre-round talk.
	 */
	private void resetRound() {
		switch (stage) {
		case 0:
			enemyHealthMax = 1300;
			enemyPortraitImage = cylinderPortraitImage;
			cylinderPhase = 0;
			break;
		case 1:
			enemyHealthMax = 1000;
			enemyPortraitImage = vavoomPortraitImage;
			vavoomPhase = 0;
			break;
		case 2:
			enemyHealthMax = 800;
			enemyPortraitImage = professorPortraitImage;
			professorPhase = 0;
			break;
		}
		// Runs before the health values are set. It only resets sprites or plans movement for
		// phase 0.
		updateEnemyAnimation();
		attackBarMax = 15360;
		felixHealthMax = 1000;
		// Worked values for Cylinder (1300): difficulty 0 gives enemy 650, bar 7680, Felix 1000.
		// Difficulty 2 gives enemy 975, bar 30720, Felix 250. Any other value gives enemy 975, bar
		// 23040, Felix 500.
		if (difficulty == 0) {
			enemyHealthMax /= 2;
			attackBarMax /= 2;
		} else
			if (difficulty == 2) {
				enemyHealthMax -= enemyHealthMax / 4;
				attackBarMax *= 2;
				felixHealthMax /= 4;
			} else {
				enemyHealthMax -= enemyHealthMax / 4;
				attackBarMax += attackBarMax / 2;
				felixHealthMax /= 2;
			}
		// attackBarValue grows by each frame's delta in update. With a bar of 23040, it fills in
		// that many milliseconds of play.
		attackBarValue = 0;
		felixHealth = felixHealthMax;
		enemyHealth = enemyHealthMax;
		fightPhase = 0;
		updateSpriteAnimation();
		// Restarting the talk also puts Felix back at floor height, and panelMover is rewound so
		// the panel slides in again.
		startTalk();
		panelMover.setStep(0);
	}

	/**
	 * Stops sound and lets go of every image and sprite this stage loaded, including the round-end
	 * sprite.
	 */
	public final void exit() throws Exception {
		GameEngine.sound.stopPlayback();
		clearBackground();
		titleBarImage = null;
		subtitleImage = null;

		if (felixSheet != null) {
			felixSheet.clear();
		}
		felixSheet = null;

		if (felixSprite != null) {
			felixSprite.release();
		}
		felixSprite = null;
		if (felixWeaponSprite != null) {
			felixWeaponSprite.release();
		}
		felixWeaponSprite = null;
		if (roundSprite != null) {
			roundSprite.release();
		}
		roundSprite = null;

		disposeSprites();
	}

	/**
	 * Releases and clears each enemy sprite and the shared enemy sheet. Each field is
	 * null-checked, so a second call after onRoundWon has emptied them skips those fields.
	 */
	private void disposeSprites() {
		if (attackSprite != null) {
			attackSprite.release();
		}
		attackSprite = null;

		if (armCloseSprite != null) {
			armCloseSprite.release();
		}
		armCloseSprite = null;

		if (armOpenSprite != null) {
			armOpenSprite.release();
		}
		armOpenSprite = null;

		if (armShakingSprite != null) {
			armShakingSprite.release();
		}
		armShakingSprite = null;

		if (sawSprite != null) {
			sawSprite.release();
		}
		sawSprite = null;

		if (specialSprite != null) {
			specialSprite.release();
		}
		specialSprite = null;

		if (damageSprite != null) {
			damageSprite.release();
		}
		damageSprite = null;

		if (bodySprite != null) {
			bodySprite.release();
		}
		bodySprite = null;

		if (rocketSprite != null) {
			rocketSprite.release();
		}
		rocketSprite = null;

		if (shadowSprite != null) {
			shadowSprite.release();
		}
		shadowSprite = null;
		
		if (superBodySprite != null) {
			superBodySprite.release();
		}
		superBodySprite = null;

		if (armWaitSprite != null) {
			armWaitSprite.release();
		}
		armWaitSprite = null;

		if (professorSprite != null) {
			professorSprite.release();
		}
		professorSprite = null;

		if (weaponSprite != null) {
			weaponSprite.release();
		}
		weaponSprite = null;

		if (vavoomSprite != null) {
			vavoomSprite.release();
		}
		vavoomSprite = null;

		if (enemySheet != null) {
			enemySheet.clear();
		}
		enemySheet = null;
	}

	/**
	 * Draws the background, the enemy layers for its phase, Felix for fightPhase, the intro
	 * overlays, both status panels and the pause text. An exception anywhere inside the try skips
	 * the rest of the frame.
	 */
	public final void paint(Graphics g) throws Exception {
		try {
			g.setClip(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

			// draw background picture, if loaded, else fill the screen
			if (backgroundImage != null) {
				g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			} else {
				g.setColor(GraphicsUtil.fillColor);
				g.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
			}
			// Cylinder is drawn as stacked layers (shadow, rocket, body, arms, saw), all placed at
			// the mover's position. The phase decides which arm and body layers appear.
			switch (stage) {
			case 0:
				switch (cylinderPhase) {
				case 0:
				case 1:
				case 5:
					shadowSprite.draw(g);
					rocketSprite.draw(g);
					bodySprite.draw(g);
					armCloseSprite.draw(g);
					armWaitSprite.draw(g);
					sawSprite.draw(g);
					break;
				case 2:
					shadowSprite.draw(g);
					rocketSprite.draw(g);
					damageSprite.draw(g);
					armWaitSprite.draw(g);
					armShakingSprite.draw(g);
					sawSprite.draw(g);
					break;
				case 3:
				case 4:
					// specialActive is set once Cylinder comes within range during an attack.
					// Before that, the attack phases show the same idle layers as phase 1.
					if (specialActive) {
						shadowSprite.draw(g);
						rocketSprite.draw(g);
						bodySprite.draw(g);
						armOpenSprite.draw(g);
						attackSprite.draw(g);
						if (this.cylinderPhase == 4) {
							specialSprite.draw(g);
						}
					} else {
						shadowSprite.draw(g);
						rocketSprite.draw(g);
						bodySprite.draw(g);
						armCloseSprite.draw(g);
						armWaitSprite.draw(g);
						sawSprite.draw(g);
					}
					break;
				case 6:
					// After the second round win, onRoundWon releases the enemy sprites, so the
					// end phases check for null before drawing.
					if (damageSprite != null) {
						shadowSprite.draw(g);
						rocketSprite.draw(g);
						damageSprite.draw(g);
						armWaitSprite.draw(g);
						armShakingSprite.draw(g);
						sawSprite.draw(g);
					}
					break;
				case 7:
					if (bodySprite != null) {
						shadowSprite.draw(g);
						rocketSprite.draw(g);
						bodySprite.draw(g);
						armCloseSprite.draw(g);
						armWaitSprite.draw(g);
						sawSprite.draw(g);
					}
					break;
				}
				break;
			case 1:
				switch (vavoomPhase) {
				default:
					vavoomSprite.draw(g);
					break;
				case 8:
				case 9:
					// Vavoom uses one sprite whose animation changes, so only the phases after a
					// round test it for null.
					if (vavoomSprite != null) {
						vavoomSprite.draw(g);
					}
					break;
				}
				break;
			case 2:
				switch (professorPhase) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 7:
					professorSprite.draw(g);
					break;
				case 8:
				case 9:
					if (professorSprite != null) {
						professorSprite.draw(g);
					}
					break;
				case 6:
				case 4:
					professorSprite.draw(g);
					// The weapon layer only appears once the professor's body animation has
					// finished. This matches update, which only advances the weapon sprite after
					// that point.
					if (this.professorSprite.done) {
						weaponSprite.draw(g);
					}
					break;
				}
				break;
			}
			// Strike phases draw the weapon sprite. Special phases draw it under the body, and
			// phase 8 adds the round-end sprite when one was loaded.
			switch (fightPhase) {
			case 0:
			case 1:
			case 3:
			case 4:
			case 9:
				felixSprite.draw(g);
				break;
			case 2:
			case 6:
				felixWeaponSprite.draw(g);
				break;
			case 5:
			case 7:
				felixWeaponSprite.draw(g);
				felixSprite.draw(g);
				break;
			case 8:
				if (roundSprite != null) {
					roundSprite.draw(g);
					felixSprite.draw(g);
				} else {
					felixSprite.draw(g);
				}
				break;
			}
			// The talk sprite is hidden while talkTimer runs, so it only shows once a wait has
			// ended.
			if (talkPlaying) {
				if (talkTimer.isFinished()) {
					talkSprite.draw(g, talkMover.x, talkMover.y);
				}
			}

			// The banner and title are drawn until their mover reports finished.
			if (!bannerMover.finished) {
				g.drawImage(subtitleImage, bannerMover.x, bannerMover.y, Graphics.TOP | Graphics.LEFT);
			}
			if (!this.titleMover.finished) {
				g.drawImage(titleBarImage, titleMover.x, titleMover.y, Graphics.TOP | Graphics.LEFT);
			}

			// paint player images and info
			int panelOffsetX = panelMover.x;
			// The enemy portrait is right-anchored at leftPanelX and the player's is left-anchored
			// at rightPanelX. Both move with panelMover.x, so the panels slide in from opposite
			// edges.
			int leftPanelY = panelY;
			int leftPanelX = enemyPortraitImage.getWidth() + panelOffsetX;
			int rightPanelX = GameEngine.screenWidth - enemyPortraitImage.getWidth() - panelOffsetX;
			int leftPanelBarY = leftPanelY + enemyPortraitImage.getHeight();
			int specialBarY = leftPanelBarY + barFrameImage.getHeight();
			int tileY = specialBarY + barTopImage.getHeight();
			int barIconWidth = iconImage.getWidth();
			// The icon is centred vertically on the bar frame. The name panel is centred on the
			// portrait's height.
			int barIconOffset = (barFrameImage.getHeight() - iconImage.getHeight()) >> 1;
			// All vertical offsets use the player portrait's height, so both portraits are assumed
			// to be the same height.
			int panelIconYOffset = (felixPortraitImage.getHeight() - panelImage.getHeight()) >> 1;
			int halfPanelWidth = panelImage.getWidth() >> 1;
			g.drawImage(enemyPortraitImage, leftPanelX, leftPanelY, Graphics.TOP | Graphics.RIGHT);
			g.drawImage(panelImage, leftPanelX, leftPanelY + panelIconYOffset, Graphics.LEFT | Graphics.TOP);
			font.drawString(g, enemyName, leftPanelX + halfPanelWidth, leftPanelY + panelIconYOffset + panelTextOffset, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(barFrameImage, leftPanelX, leftPanelBarY, Graphics.TOP | Graphics.RIGHT);
			drawHealthBar(g, iconImage, labelImage, enemyHealth, enemyHealthMax, leftPanelX, leftPanelBarY + barIconOffset);
			int tileCount = 0;
			// One tile for each round won, stepping right from the enemy's bar.
			for (tileCount = enemyRounds; tileCount-- > 0;) {
				g.drawImage(tileImage, leftPanelX, tileY, Graphics.TOP | Graphics.RIGHT);
				leftPanelX += tileImage.getWidth();
			}
			g.drawImage(felixPortraitImage, rightPanelX, leftPanelY, Graphics.LEFT | Graphics.TOP);
			g.drawImage(panelImage, rightPanelX, leftPanelY + panelIconYOffset, Graphics.RIGHT | Graphics.TOP);
			font.drawString(g, playerName, rightPanelX + halfPanelWidth - panelImage.getWidth(), leftPanelY + panelIconYOffset + panelTextOffset, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(barFrameImage, rightPanelX, leftPanelBarY, Graphics.LEFT | Graphics.TOP);
			drawHealthBar(g, iconImage, labelImage, felixHealth, felixHealthMax, rightPanelX - barIconWidth, leftPanelBarY + barIconOffset);
			g.drawImage(barTopImage, rightPanelX, specialBarY, Graphics.LEFT | Graphics.TOP);
			drawHealthBar(g, iconImage, barSpecialImage, attackBarValue, attackBarMax, rightPanelX - barIconWidth, specialBarY + barIconOffset);
			// The player's tiles step left, mirroring the enemy side.
			for (tileCount = playerRounds; tileCount-- > 0;) {
				g.drawImage(tileImage, rightPanelX, tileY, Graphics.LEFT | Graphics.TOP);
				rightPanelX -= tileImage.getWidth();
			}

			// pause text overlay
			if (paused) {
				// Each pause line takes font height plus one pixel. The band is centred vertically
				// and spans the full width.
				int h = font.getHeight();
				int textHeight = dialogLines.lineCount * (h + 1);
				int y = (GameEngine.screenHeight - textHeight) / 2;
				g.setColor(GraphicsUtil.panelColor);
				g.fillRect(0, y, GameEngine.screenWidth, textHeight);
				for (int i = 0; i < dialogLines.lineCount; i++) {
					font.drawString(g, dialogLines.lines[i].text, dialogLines.lines[i].xOffset, y + i * (h + 1), Graphics.TOP | Graphics.LEFT);
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * The width of frameImage sets the bar size. The left fillWidth pixels show fillImage and the
	 * rest show frameImage, each drawn clipped so they do not overlap.
	 */
	private void drawHealthBar(Graphics g, Image frameImage, Image fillImage, int value, int max, int x, int y) {
		int width = frameImage.getWidth();
		int height = frameImage.getHeight();

		// min 1/5 of bar is filled
		int fillWidth = value * width / max;
		// For max of 5 or more, any non-zero value fills at least a fifth. With width 100 and max
		// 1000, a value of 1 gives 0*4/5+20 = 20 px, and a full value gives 80+20 = 100 px.
		if (max >= 5) {
			fillWidth = value * width / max * 4 / 5 + width / 5;
		}
		// Zero always draws an empty bar, even after the one-fifth minimum.
		if (value == 0) {
			fillWidth = 0;
		}
		if (fillWidth > 0) {
			BaseScreen.resetClip(g);
			// The clip is reset before each clipRect, because clipRect intersects with the current
			// clip.
			g.clipRect(x, y, fillWidth, height);
			g.drawImage(fillImage, x, y, Graphics.LEFT | Graphics.TOP);
		}
		if (fillWidth < width) {
			BaseScreen.resetClip(g);
			// The frame clip starts where the fill ends. This region runs past x+width, but the
			// image is only width pixels wide.
			g.clipRect(x + fillWidth, y, width, height);
			g.drawImage(frameImage, x, y, Graphics.LEFT | Graphics.TOP);
		}

		BaseScreen.resetClip(g);
	}

	/**
	 * Jumps straight to the round-banner wait (state 4), skipping the dialogue states. This is
	 * also what a button press during the dialogue does.
	 */
	private void startTalk() {
		talkPlaying = true;
		talkState = 4;
		talkTimer.start(talkTimeout);
		felixY = GraphicsUtil.scaleY(1000) << 10;
	}

	/**
	 * One frame of game logic. delta is the elapsed time used by every timer, sprite, mover and
	 * fixed-point step below. A hit on the enemy breaks out of the stage switch so the closing
	 * updateEnemyAnimation runs; other frames return early.
	 */
	public final void update(int delta) throws Exception {
		// Checked before the pause test, so returning to the menu works even while paused.
		if (this.isTalkDone()) {
			// back to the menu
			Game game = (Game) GameEngine.instance;
			game.setScene(game.menuScene);
			return;
		}
		if (this.paused) {
			return;
		}
		// The panel mover keeps stepping during the talk so the panels slide in behind it.
		panelMover.step(delta);
		// intro stuff
		if (talkPlaying) {
			// Talk states: 0 to 3 alternate between a wait and the enemy's line, then Felix's
			// reply. 4 to 5 show the round banner on talkMover's path, and 6 to 7 show the fight
			// banner. Leaving 7 starts play.
			switch (talkState) {
			// The talkSprite was created in enter for this stage. The animation names below must
			// exist in it.
			case 0:
				talkTimer.advance(delta);
				if (talkTimer.isFinished()) {
					talkState++;
					switch (stage) {
					case 0:
						talkSprite.setAnimation("cylinderTalk");
						break;
					case 1:
						talkSprite.setAnimation("vavoomTalk");
						break;
					case 2:
						talkSprite.setAnimation("professorTalk");
						break;
					}
					talkMover.setOrigin(0, 0);
				}
				break;
			// Odd states play an animation until done. The even states that follow restart the
			// timer, which paint uses to hide the sprite during the wait.
			case 1:
				talkSprite.advance(delta);
				if (talkSprite.done) {
					talkState++;
					talkTimer.start(talkTimeout);
				}
				break;
			case 2:
				talkTimer.advance(delta);
				if (talkTimer.isFinished()) {
					switch (stage) {
					case 0:
						talkSprite.setAnimation("cylinderFelix");
						break;
					case 1:
						talkSprite.setAnimation("vavoomFelix");
						break;
					case 2:
						talkSprite.setAnimation("professorFelix");
						break;
					}
					talkState++;
					talkMover.setOrigin(0, 0);
				}
				break;
			case 3:
				talkSprite.advance(delta);
				if (talkSprite.done) {
					talkState++;
					talkTimer.start(talkTimeout);
				}
				break;
			// The dialogue sprite is released here and replaced by the round banner sprite.
			// PrintMemory logs heap use before the load.
			case 4:
				talkTimer.advance(delta);
				if (talkTimer.isFinished()) {
					if (talkSprite != null) {
						talkSprite.release();
					}
					talkSprite = null;
					PrintMemory("round");
					talkSprite = new ProgressBar("43");
					// The number of rounds already played picks the banner, so the third round of
					// a 1-1 match shows round3.
					switch (enemyRounds + playerRounds) {
					case 0:
						talkSprite.setAnimation("round1");
						break;
					case 1:
						talkSprite.setAnimation("round2");
						break;
					case 2:
						talkSprite.setAnimation("round3");
						break;
					}
					talkState++;
					talkMover.reset();
					talkMover.setOrigin(GraphicsUtil.scaleX(1000), 0);
					talkMover.addHoldWaypoint(0, 0, 800, 1000, 2);
					talkMover.addWaypoint(-GraphicsUtil.scaleX(1000), 0, 800);
					talkMover.setSpeed(1);
				}
				break;
			// The banner only advances while the mover carries it in, holds it and carries it off.
			// The next wait starts once the mover finishes.
			case 5:
				talkSprite.advance(delta);
				talkMover.step(delta);
				if (talkMover.finished) {
					talkTimer.start(talkTimeout);
					talkState++;
				}
				break;
			// The background image is dropped while the fight banner plays and reloaded when state
			// 7 ends.
			case 6:
				talkTimer.advance(delta);
				if (talkTimer.isFinished()) {
					felixY = GraphicsUtil.scaleY(1000) << 10;
					if (talkSprite != null) {
						talkSprite.release();
					}
					talkSprite = null;
					clearBackground();
					PrintMemory("fight");
					talkSprite = new ProgressBar("17");
					talkSprite.setAnimation("fight");
					talkMover.setOrigin(0, 0);
					talkState++;
					panelMover.setStep(0);
					panelMover.setSpeed(1);
				}
				break;
			// Ending the talk puts all three enemy phase fields to 1, not just this stage's. The
			// enemy animation is refreshed before Felix's is set to phase 1.
			case 7:
				talkSprite.advance(delta);
				if (talkSprite.done) {
					talkPlaying = false;
					cylinderPhase = 1;
					vavoomPhase = 1;
					professorPhase = 1;
					talkSprite.release();
					talkSprite = null;
					PrintMemory("begin");
					loadBackground();
					updateEnemyAnimation();
					fightPhase = 1;
					updateSpriteAnimation();
				}
				break;
			}
			if (GameEngine.instance.buttonPressed) {
				// only cancel beginning dialog
				if (talkState < 4) {
					GameEngine.instance.buttonPressed = false;
					startTalk();
				}
			}
		}
		// normal play stuff
		boolean felixStriking = false;
		// Felix's sprites and the attack bar advance every unpaused frame, including during the
		// talk, while fightPhase is still 0.
		felixSprite.advance(delta);
		if (felixWeaponSprite != null) {
			felixWeaponSprite.advance(delta);
		}
		// The bar fills at one unit per millisecond and is capped at attackBarMax.
		attackBarValue += delta;
		if (attackBarValue > attackBarMax) {
			attackBarValue = attackBarMax;
		}

		// fightPhase values used: 0 is pre-fight, 1 is free control, 2 and 6 are a strike and its
		// follow-through, 3 is taking damage, 4 is a dodge, 5 and 7 are a special and its
		// follow-through, 8 is a won round and 9 is a lost one.
		switch (fightPhase) {
		case 0:
			// felixY is lowered and then clamped to the floor value, so in this phase it stays at
			// floor height.
			felixY -= fallSpeed * delta;
			if (this.felixY < GraphicsUtil.scaleY(1000) << 10) {
				this.felixY = GraphicsUtil.scaleY(1000) << 10;
			}
			felixSprite.setPosition((felixX >> 10) + 20, felixY >> 10);
			break;
		case 1:
			// walkSpeed is in 1/1024 px per ms. At delta 33, felixX moves 150*33 = 4950 units,
			// about 4.8 px, clamped to 0..maxOffsetX.
			switch (GameEngine.instance.horizontalAxis) {
			case -1:
				felixX -= walkSpeed * delta;
				if (this.felixX < 0) {
					this.felixX = 0;
				}
				break;
			case 1:
				felixX += walkSpeed * delta;
				if (felixX > maxOffsetX) {
					felixX = maxOffsetX;
				}
				break;
			default:
				break;
			}
			// Pressing the button uses it up and starts a normal strike.
			if (GameEngine.instance.buttonPressed) {
				GameEngine.instance.buttonPressed = false;
				fightPhase = 2;
				updateSpriteAnimation();
			}
			// A vertical value of -1 starts a special if the bar is at least half full. A full bar
			// gives specialKind 20 and half or more gives 10. The bar is emptied either way; below
			// half, the input is used up and nothing happens.
			if (GameEngine.instance.verticalAxis == -1) {
				GameEngine.instance.verticalAxis = 0;
				if (attackBarValue == attackBarMax) {
					fightPhase = 5;
					this.specialKind = 20;
					updateSpriteAnimation();
					this.attackBarValue = 0;
				} else if (attackBarValue >= attackBarMax >> 1) {
					fightPhase = 5;
					this.specialKind = 10;
					updateSpriteAnimation();
					this.attackBarValue = 0;
				}
			}
			// A vertical value of 1 starts a dodge no matter how full the attack bar is.
			if (GameEngine.instance.verticalAxis == 1) {
				GameEngine.instance.verticalAxis = 0;
				fightPhase = 4;
				updateSpriteAnimation();
			}
			// In free control, the sprites' y is set to the unshifted floor height and x is the
			// fixed-point x plus a 20 px offset.
			felixSprite.setPosition((felixX >> 10) + 20, GraphicsUtil.scaleY(1000));
			if (felixWeaponSprite != null) {
				felixWeaponSprite.setPosition((felixX >> 10) + 20, GraphicsUtil.scaleY(1000));
			}
			break;
		// Strike phases set felixStriking, which the hit tests after the enemy switch need. In
		// phases 2 and 5, a finished weapon animation moves on to the follow-through without a
		// hit.
		case 2:
			felixStriking = true;
			if (this.felixWeaponSprite.done) {
				fightPhase = 6;
				updateSpriteAnimation();
			}
			break;
		case 3:
		case 4:
			// A repeated dodge press, given only in phase 4, cuts the animation back to at most
			// half its length. updateSpriteAnimation then restarts the dodge animation.
			if (GameEngine.instance.verticalAxis == 1 && this.fightPhase == 4) {
				if (felixSprite.animTime >= felixSprite.animLength >> 1) {
					felixSprite.animTime = felixSprite.animLength >> 1;
				}
				GameEngine.instance.verticalAxis = 0;
				updateSpriteAnimation();
			}

			// Once the damage or dodge animation ends, Felix either loses the round at zero health
			// or returns to free control.
			if (felixSprite.done) {
				if (this.felixHealth == 0) {
					onRoundLost();
				} else {
					this.fightPhase = 1;
					updateSpriteAnimation();
				}
			}
			break;
		case 5:
			felixStriking = true;
			if (this.felixWeaponSprite.done) {
				this.fightPhase = 7;
				updateSpriteAnimation();
			}
			break;
		case 6:
			felixStriking = true;
			if (this.felixWeaponSprite.done) {
				this.fightPhase = 1;
				updateSpriteAnimation();
			}
			break;
		case 7:
			felixStriking = true;
			if (this.felixWeaponSprite.done) {
				fightPhase = 1;
				updateSpriteAnimation();
			}
			break;
		// Round-won phase: the banner slides and a 3000 timer runs. With fewer than two wins the
		// next round starts; at two wins, the scene moves on once the enemy's defeat sprite has
		// finished.
		case 8: {
			bannerMover.step(delta);
			phaseTimer.advance(delta);
			if (roundSprite != null) {
				roundSprite.advance(delta);
			}
			if (this.phaseTimer.isFinished()) {
				if (playerRounds < 2) {
					this.resetRound();
					break;
				}
				// Stages 0 and 1 raise stage and re-enter this same screen for the next enemy.
				// After stage 2 the intro scene runs with isSimple set.
				if (this.playerRounds == 2 && this.roundSprite.done) {
					Game game = (Game) GameEngine.instance;
					switch (this.stage) {
					case 0:
						this.stage = 1;
						game.setScene(game.playerProfile);
						return;
					case 1:
						this.stage = 2;
						game.setScene(game.playerProfile);
						return;
					case 2:
						game.introScene.isSimple = true;
						game.setScene(game.introScene);
						return;
					}
				}
			}
			break;
		}
		// Round-lost phase: the title bar slides during a 10000 timer. After two losses the intro
		// scene runs with isSimple cleared; otherwise a new round starts.
		case 9: {
			this.titleMover.step(delta);
			this.phaseTimer.advance(delta);
			if (this.phaseTimer.isFinished()) {
				if (enemyRounds != 2) {
					this.resetRound();
					break;
				}
				Game game = (Game) GameEngine.instance;
				game.introScene.isSimple = false;
				game.setScene(game.introScene);
			}
			break;
		}
		}
		// enemyHittable is set by the phases where the enemy can be struck. It is combined with
		// felixStriking and a sprite collision after each stage's phase switch.
		boolean enemyHittable = false;
		switch (stage) {
		case 0:
			if (this.bodySprite != null) {
				// The mover wanders to a random x whenever it arrives, except in phase 0 and while
				// an active special is in phase 4 or 5. During those it stays still so the
				// special's sprite does not slide.
				if (cylinderPhase != 0 && (!specialActive || cylinderPhase != 4 && this.cylinderPhase != 5) && this.cylinderMover.step(delta)) {
					this.cylinderMover.setOrigin(this.cylinderMover.x, this.cylinderMover.y);
					this.cylinderMover.addWaypoint(GraphicsUtil.scaleX(GraphicsUtil.randomRange(-500, 100)), this.cylinderMover.y, 1024);
				}
				bodySprite.advance(delta);
				bodySprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				armCloseSprite.advance(delta);
				armCloseSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				armWaitSprite.advance(delta);
				armWaitSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				sawSprite.advance(delta);
				sawSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				damageSprite.advance(delta);
				damageSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				armShakingSprite.advance(delta);
				armShakingSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				armOpenSprite.advance(delta);
				armOpenSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				attackSprite.advance(delta);
				attackSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				specialSprite.advance(delta);
				specialSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				rocketSprite.advance(delta);
				rocketSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);
				shadowSprite.advance(delta);
				shadowSprite.setPosition(this.cylinderMover.x, this.cylinderMover.y);

				// The body animation is looped by restarting it whenever it finishes.
				if (this.bodySprite.done) {
					this.bodySprite.setAnimation("body");
					this.bodySprite.reset();
				}
			}
			// Cylinder phases: 1 roams and rolls attacks, 2 takes damage, 3 and 4 are attack and
			// special, 5 is the special's follow-through, 6 is defeated and 7 has won.
			switch (cylinderPhase) {
			case 1: {
				// The attack index grows as health falls. Together with the tables, this sets how
				// often each move can trigger.
				int phase = pickAttackIndex();
				enemyHittable = true;
				// An attack triggers when the random draw bounded by the table entry comes out
				// below this frame's delta. The special is only rolled if the attack roll fails.
				if (GraphicsUtil.random(cylinderAttackDelays[phase]) < delta) {
					cylinderPhase = 3;
					updateEnemyAnimation();
				} else
					if (GraphicsUtil.random(cylinderSpecialDelays[phase]) < delta) {
						cylinderPhase = 4;
						updateEnemyAnimation();
					}
				break;
			}
			// After the damage animation, zero health ends the round as a win for Felix; otherwise
			// roaming resumes.
			case 2:
				if (damageSprite.done) {
					if (enemyHealth == 0) {
						cylinderPhase = 6;
						onRoundWon();
					} else {
						cylinderPhase = 1;
					}
					updateEnemyAnimation();
				}
				break;
			// Phases 3 and 4 first close in without animating the attack. Once specialActive is
			// set, they check for a hit against the attack or special sprite.
			case 3:
			case 4:
				enemyHittable = true;
				if (specialActive) {
					// specialHit keeps a single move from dealing damage on more than one frame.
					// updateEnemyAnimation clears it each time phase 3 or 4 begins.
					boolean collided = this.felixSprite.collidesWith(this.cylinderPhase == 3 ? this.attackSprite : this.specialSprite);
					if (collided && !specialHit) {
						specialHit = true;
						this.fightPhase = 3;
						// The attack deals 13 and the special 40. A hit special then goes on to
						// phase 5's success animation.
						this.felixHealth -= (this.cylinderPhase == 3) ? 13 : 40;
						if (this.felixHealth < 0) {
							this.felixHealth = 0;
						}
						updateSpriteAnimation();
						if (this.cylinderPhase == 4) {
							this.cylinderPhase = 5;
							updateEnemyAnimation();
						}
					} else {
						// A miss returns the attack to roaming, or sends the special on to phase
						// 5.
						boolean done = this.cylinderPhase == 4 ? this.specialSprite.done : this.attackSprite.done;
						if (done) {
							this.cylinderPhase = (this.cylinderPhase == 3) ? 1 : 5;
							updateEnemyAnimation();
						}
					}
				} else {
					// The distance is measured from Felix's sprite x minus half its width to the
					// mover's x. The move only starts when within scaleX(200) and the mover is
					// heading toward Felix: dx and distance have opposite signs.
					int felixCenter = (this.felixSprite.x >> 10) - (this.felixSprite.width >> 1);
					int distance = this.cylinderMover.x - felixCenter;
					if (Math.abs(distance) < GraphicsUtil.scaleX(200) && this.cylinderMover.dx * distance < 0) {
						this.specialActive = true;
						updateEnemyAnimation();
					}
				}
				break;
			case 5:
				if (this.specialSprite.done) {
					this.cylinderPhase = 1;
					updateEnemyAnimation();
				}
				break;
			}
			// fightPhase != 8 is tested before collidesWith. After the winning round, bodySprite
			// and the rest have been released, so the test is needed. A hit sets phase 2 before
			// onEnemyHit so Felix's success animation is chosen.
			if (felixWeaponSprite != null && fightPhase != 8 && felixWeaponSprite.collidesWith(bodySprite) && enemyHittable && felixStriking) {
				this.cylinderPhase = 2;
				onEnemyHit();
				break;
			}
			// Frames without a hit end here and skip the closing updateEnemyAnimation.
			return;
		case 1:
			// vavoomSprite is released after the second win, hence the null check.
			if (vavoomSprite != null) {
				vavoomSprite.advance(delta);
			}
			// Vavoom phases: 1 idles and rolls moves, 2 walks, 3 is knocked back along the arc, 4
			// dodges, 5 and 7 approach and attack or special, 6 is a hit attack, 8 and 9 end the
			// round.
			switch (vavoomPhase) {
			case 1: {
				int phase = pickAttackIndex();
				// The three rolls use the same draw-below-delta rule. Walking is rolled last, so
				// it only happens when neither attack triggers that frame.
				if (GraphicsUtil.random(vavoomAttackDelays[phase]) < delta) {
					vavoomPhase = 5;
					updateEnemyAnimation();
				} else
					if (GraphicsUtil.random(vavoomSpecialDelays[phase]) < delta) {
						vavoomPhase = 7;
						updateEnemyAnimation();
					} else
						if (GraphicsUtil.random(vavoomWalkDelays[phase]) < delta) {
							vavoomPhase = 2;
							updateEnemyAnimation();
						}
				enemyHittable = true;
				break;
			}
			// The walk target was set by updateEnemyAnimation. When the mover arrives, Vavoom
			// returns to idle.
			case 2:
				if (vavoomMover.step(delta)) {
					vavoomPhase = 1;
					updateEnemyAnimation();
				}
				vavoomSprite.setPosition(vavoomMover.x, vavoomMover.y);
				enemyHittable = true;
				break;
			// vavoomElapsed runs from 0 to 1024 as the curve parameter. Only posX is multiplied by
			// vavoomSpeed (±1 or ±2) to pick direction and distance. The start position is then
			// added and the result shifted out of fixed point.
			case 3:
				vavoomElapsed += delta;
				vavoomPoint.interpolateCurve(vavoomPath, vavoomElapsed);
				vavoomPoint.posX *= vavoomSpeed;
				vavoomPoint.posX += vavoomStartX;
				vavoomPoint.posY += vavoomStartY;
				vavoomSprite.setPosition(vavoomPoint.posX >> 10, vavoomPoint.posY >> 10);
				// At the end of the arc, zero health ends the round; otherwise Vavoom walks again.
				if (vavoomElapsed >= 1024) {
					if (enemyHealth == 0) {
						this.vavoomPhase = 8;
						onRoundWon();
						updateEnemyAnimation();
					} else {
						this.vavoomPhase = 2;
						updateEnemyAnimation();
					}
				}
				break;
			case 4:
			case 6:
				if (this.vavoomSprite.done) {
					this.vavoomPhase = 1;
					updateEnemyAnimation();
				}
				break;
			// Vavoom walks toward Felix in 200 px legs until within scaleX(100). It then plays
			// attackMiss or special, and damage is checked against the sprite until the animation
			// ends.
			case 5:
			case 7:
				enemyHittable = true;
				if (vavoomHit) {
					if (this.felixSprite.collidesWith(vavoomSprite)) {
						felixHealth -= (vavoomPhase == 5) ? 20 : 50;
						// A hit attack switches to phase 6's success animation. The special stays
						// in phase 7, and damage is applied on each frame the sprites overlap.
						vavoomPhase = (vavoomPhase == 5) ? 6 : vavoomPhase;
						fightPhase = 3;
						if (this.felixHealth < 0) {
							this.felixHealth = 0;
						}
						if (vavoomPhase == 6) {
							updateEnemyAnimation();
						}
						updateSpriteAnimation();
					}
					if (this.vavoomSprite.done) {
						this.vavoomPhase = 1;
						updateEnemyAnimation();
					}
				} else {
					// Whenever the current leg ends, a new one is started 200 px toward Felix from
					// where the mover stands.
					int felixCenter = (felixSprite.x >> 10) - (felixSprite.width >> 1);
					int distance = this.vavoomMover.x - felixCenter;
					if (Math.abs(distance) < GraphicsUtil.scaleX(100)) {
						vavoomHit = true;
						if (vavoomPhase == 5) {
							vavoomSprite.setAnimation("attackMiss");
						} else {
							vavoomSprite.setAnimation("special");
						}
						vavoomSprite.reset();
					} else {
						if (vavoomMover.step(delta)) {
							int oldX = vavoomMover.x;
							int oldY = vavoomMover.y;
							vavoomMover.reset();
							vavoomMover.setOrigin(oldX, oldY);
							vavoomMover.walkTo(distance < 0 ? oldX + GraphicsUtil.scaleX(200) : oldX - GraphicsUtil.scaleX(200), oldY);
						}
					}
					vavoomSprite.setPosition(vavoomMover.x, vavoomMover.y);
				}
				break;
			}
			// When struck, Vavoom dodges (phase 4) about half the time, taking no damage. Both
			// outcomes break so the closing updateEnemyAnimation starts the new animation.
			if (this.felixWeaponSprite != null && fightPhase != 8 && this.felixWeaponSprite.collidesWith(vavoomSprite) && enemyHittable && felixStriking) {
				if (GraphicsUtil.randomRange(1, 2) == 1) {
					this.vavoomPhase = 4;
					break;
				}
				this.vavoomPhase = 3;
				onEnemyHit();
				break;
			}
			return;
		case 2:
			// The professor's sprite stops advancing after a win, when disposeSprites has released
			// it.
			if (fightPhase != 8) {
				professorSprite.advance(delta);
			}
			// Only set when the phase 1 walk reaches its target. It decides whether an otherwise
			// unhittable professor can still be struck below.
			boolean wasAttacking = false;
			switch (professorPhase) {
			// Professor phases: 1 walks and rolls moves, 2 takes damage, 3 dodges, 4 and 6 are
			// attack and special, 5 is a counterattack, 7 ends an attack, 8 and 9 end the round.
			case 1: {
				int phase = pickAttackIndex();
				if (GraphicsUtil.random(professorAttackDelays[phase]) < delta) {
					professorPhase = 4;
					updateEnemyAnimation();
				} else
					if (GraphicsUtil.random(professorSpecialDelays[phase]) < delta) {
						professorPhase = 6;
						updateEnemyAnimation();
					} else
						if (professorMover.step(delta)) {
							professorPhase = 1;
							updateEnemyAnimation();
							wasAttacking = true;
						}
				professorSprite.setPosition(professorMover.x, professorMover.y);
				weaponSprite.setPosition(professorMover.x, professorMover.y);
				break;
			}
			case 2:
				if (professorSprite.done) {
					if (enemyHealth == 0) {
						professorPhase = 8;
						onRoundWon();
						updateEnemyAnimation();
					} else {
						professorPhase = 1;
						updateEnemyAnimation();
					}
				}

				break;
			case 3:
				if (professorSprite.done) {
					// After a dodge, the professor either resumes walking or, on the other branch,
					// counterattacks through phase 5.
					professorPhase = (GraphicsUtil.random(2) == 0) ? 1 : 5;
					updateEnemyAnimation();
				}
				break;
			// These phases approach like Vavoom until within scaleX(100), then play the body
			// attack. The weapon sprite only advances after the body animation finishes.
			// professorHit limits damage (35, or 70 for the special) to one hit per attack.
			case 4:
			case 6:
				// professorAttacking is false on entry from phase 1 and true when entered from
				// phase 5. In that case the approach is skipped.
				if (professorAttacking) {
					if (professorSprite.done) {
						weaponSprite.advance(delta);
						if (weaponSprite.done) {
							professorPhase = 7;
							updateEnemyAnimation();
						} else {
							if (felixSprite.collidesWith(weaponSprite) && !professorHit) {
								professorHit = true;
								fightPhase = 3;
								felixHealth -= (professorPhase == 6) ? 70 : 35;
								if (felixHealth < 0) {
									felixHealth = 0;
								}
								updateSpriteAnimation();
							}
						}
					}
				} else {
					int felixCenter = (felixSprite.x >> 10) - (felixSprite.width >> 1);
					int distance = professorMover.x - felixCenter;
					if (Math.abs(distance) < GraphicsUtil.scaleX(100)) {
						professorAttacking = true;
						if (professorPhase == 4) {
							professorSprite.setAnimation("attack");
							weaponSprite.setAnimation("weaponAttack");
						} else {
							professorSprite.setAnimation("attack");
							weaponSprite.setAnimation("weaponSpecial");
						}
						professorSprite.reset();
						weaponSprite.reset();
					} else {
						if (professorMover.step(delta)) {
							int oldX = professorMover.x;
							int oldY = professorMover.y;
							professorMover.reset();
							professorMover.setOrigin(oldX, oldY);
							professorMover.walkTo(distance < 0 ? oldX + GraphicsUtil.scaleX(200) : oldX - GraphicsUtil.scaleX(200), oldY);
						}
					}
					professorSprite.setPosition(professorMover.x, professorMover.y);
					weaponSprite.setPosition(professorMover.x, professorMover.y);
				}
				enemyHittable = true;
				break;
			case 7:
				if (professorSprite.done) {
					professorPhase = 1;
					updateEnemyAnimation();
				}
				enemyHittable = true;
				break;
			}
			// A hittable professor takes the hit about half the time and otherwise dodges. An
			// unhittable one ignores the strike unless it just finished a walk, and even then is
			// hit only on a 1 in 10 roll.
			if (felixWeaponSprite != null && fightPhase != 8 && felixWeaponSprite.collidesWith(professorSprite) && felixStriking) {
				if (enemyHittable) {
					if (GraphicsUtil.randomRange(1, 2) != 1) {
						professorPhase = 2;
						onEnemyHit();
						break;
					}
				} else {
					if (!wasAttacking) {
						return;
					}
					if (GraphicsUtil.randomRange(1, 10) == 1) {
						professorPhase = 2;
						onEnemyHit();
						break;
					}
				}
				// Any strike that does not land sends the professor into the dodge phase.
				professorPhase = 3;
				break;
			}
			return;
		default:
			return;
		}
		// Only reached through a break from the stage switch, after a hit or dodge has changed the
		// enemy's phase.
		updateEnemyAnimation();
	}

	/**
	 * Called when Felix's damage animation ends at zero health. It scores hits only, freezes the
	 * panel, starts the title bar and a 10000 timer, and puts the enemy in its winning phase.
	 */
	private void onRoundLost() {
		// The score is a tenth of the hit count times difficulty plus one. For example, 25 hits on
		// difficulty 2 add 2*3 = 6.
		int hitScore = this.hitCount / 10;
		this.score += hitScore * (this.difficulty + 1);
		this.panelMover.setStep(1);
		this.panelMover.setSpeed(0);
		this.titleMover.setStep(0);
		this.titleMover.setSpeed(1);
		this.phaseTimer.start(10000);
		this.fightPhase = 9;
		this.enemyRounds++;
		switch (stage) {
		case 0:
			cylinderPhase = 7;
			break;
		case 1:
			vavoomPhase = 9;
			break;
		case 2:
			professorPhase = 9;
			break;
		}
		updateEnemyAnimation();
	}

	/**
	 * Called when the enemy's defeat animation ends at zero health. It adds score, freezes the
	 * panel, shows the banner with a 3000 timer, and sets fightPhase 8. On the second win it swaps
	 * the enemy sprites for a single round-end sprite.
	 */
	private void onRoundWon() {
		// Up to 15 points for remaining health plus a tenth of the hit count, times difficulty
		// plus one. For example, 250 of 500 health gives 7, and 25 hits give 2, so difficulty 1
		// adds 9*2 = 18.
		int score1 = this.felixHealth * 15 / this.felixHealthMax;
		int score2 = this.hitCount / 10;
		this.score += (score1 + score2) * (this.difficulty + 1);

		this.panelMover.setStep(1);
		this.panelMover.setSpeed(0);
		this.bannerMover.setStep(0);
		this.bannerMover.setSpeed(1);
		this.phaseTimer.start(3000);
		this.fightPhase = 8;
		updateSpriteAnimation();
		// Enemy sprites are released here, which is why paint and update check them for null from
		// fightPhase 8 on.
		if (++this.playerRounds == 2) {
			disposeSprites();
			switch (stage) {
			case 0:
				this.roundSprite = new ProgressBar("9");
				this.roundSprite.setAnimation("cyli");
				break;
			case 1:
				this.roundSprite = new ProgressBar("49");
				this.roundSprite.setAnimation("vavo");
				break;
			case 2:
				this.roundSprite = new ProgressBar("42");
				this.roundSprite.setAnimation("prof");
				break;
			}
		}
	}

	// 0 at full health up to 4 when health is nearly gone
	private int pickAttackIndex() {
		// The +1 keeps the index at 0 at full health. With a max of 975, 975*5/976 is 4, so 4-4 =
		// 0. Without it the quotient would be 5 and the index -1. Health 500 gives 2500/976 = 2,
		// index 2; health 0 gives index 4.
		return 4 - enemyHealth * 5 / (enemyHealthMax + 1);
	}

	/**
	 * Counts the hit and moves Felix from strike to follow-through. It deals 37 for a strike, or
	 * 81 or 305 for the two specials, and clamps health at 0. Callers must set the enemy's damage
	 * phase first so updateSpriteAnimation picks the success animation.
	 */
	private void onEnemyHit() {
		this.hitCount++;
		// From any fightPhase other than 2 or 5, the hit is counted but deals no damage.
		switch (fightPhase) {
		case 2:
			this.fightPhase = 6;
			updateSpriteAnimation();
			enemyHealth -= 37;
			break;
		case 5:
			switch (specialKind) {
			case 10:
				this.fightPhase = 7;
				updateSpriteAnimation();
				enemyHealth -= 81;
				break;
			case 20:
				this.fightPhase = 7;
				updateSpriteAnimation();
				enemyHealth -= 305;
				break;
			}
			break;
		}
		if (enemyHealth < 0) {
			enemyHealth = 0;
		}
	}

	/**
	 * Sets and restarts Felix's body or weapon animation for the current fightPhase. Phases 2 and
	 * 5 start the miss versions. Phases 6 and 7 switch to the success versions only when an enemy
	 * is in its damage phase.
	 */
	private void updateSpriteAnimation() {
		switch (fightPhase) {
		case 0:
		case 1:
		case 8:
			this.felixSprite.setAnimation("wait");
			this.felixSprite.reset();
			break;
		case 2:
			this.felixSprite.setAnimation("wait");
			this.felixSprite.reset();
			this.felixWeaponSprite.setAnimation("weaponAttackMiss");
			this.felixWeaponSprite.reset();
			break;
		case 3:
		case 9:
			this.felixSprite.setAnimation("damage");
			this.felixSprite.reset();
			break;
		case 4:
			this.felixSprite.setAnimation("dodge");
			this.felixSprite.reset();
			break;
		case 5:
			switch (specialKind) {
			case 10:
				this.felixSprite.setAnimation("special1");
				this.felixSprite.reset();
				this.felixWeaponSprite.setAnimation("weapon1Miss");
				this.felixWeaponSprite.reset();
				break;
			case 20:
				this.felixSprite.setAnimation("special2");
				this.felixSprite.reset();
				this.felixWeaponSprite.setAnimation("weapon2Miss");
				this.felixWeaponSprite.reset();
				break;
			}
			break;
		// When no enemy phase shows a hit, the miss animation is left finished. update then sees
		// it done on the next frame and returns Felix to free control.
		case 6:
			if ((this.cylinderPhase != 2 && this.vavoomPhase != 3) && this.professorPhase != 2) {
				return;
			}
			this.felixWeaponSprite.setAnimation("weaponAttackSuccess");
			this.felixWeaponSprite.reset();
			break;
		case 7:
			if ((this.cylinderPhase != 2 && this.vavoomPhase != 3) && this.professorPhase != 2) {
				return;
			}
			switch (this.specialKind) {
			case 10:
				this.felixWeaponSprite.setAnimation("weapon1Success");
				this.felixWeaponSprite.reset();
				break;
			case 20:
				this.felixWeaponSprite.setAnimation("weapon2Success");
				this.felixWeaponSprite.reset();
				break;
			}
			break;
		}
	}

	/**
	 * Applies the current enemy phase: it resets or sets animations and, for phases that start
	 * movement or an attack, sets up the mover and flags. It is called after each phase change.
	 */
	private void updateEnemyAnimation() {
		switch (stage) {
		case 0:
			// After onRoundWon releases the Cylinder sprites, the resets are skipped. The later
			// phase cases run only for phases that still have their sprites.
			if (this.bodySprite != null) {
				this.bodySprite.reset();
				this.armCloseSprite.reset();
				this.armWaitSprite.reset();
				this.sawSprite.reset();
				this.damageSprite.reset();
				this.armShakingSprite.reset();
				this.armOpenSprite.reset();
				this.attackSprite.reset();
				this.specialSprite.reset();
			}
			switch (this.cylinderPhase) {
			case 2:
				this.bodySprite.setAnimation("superbody");
				this.bodySprite.reset();
				break;
			case 3:
			case 4:
				specialHit = false;
				if (specialActive) {
					this.specialSprite.setAnimation("specialMiss");
					this.specialSprite.reset();
				}
				break;
			case 5:
				if (specialActive) {
					this.specialSprite.setAnimation("specialSuccess");
					this.specialSprite.reset();
				}
				break;
			// Leaving the attack phases clears specialActive, so the next attack has to close in
			// again before it can hit.
			default:
				specialActive = false;
				break;
			}
			break;
		case 1:
			switch (vavoomPhase) {
			default:
				break;
			case 0:
			case 1:
			case 9:
				vavoomSprite.setAnimation("wait");
				vavoomSprite.reset();
				break;
			case 2:
				// Starts a walk from the sprite's current pixel x to a random scaled x in
				// -500..100. The duration is drawn from 300..1000.
				vavoomMover.setOrigin(vavoomSprite.x >> 10, vavoomMover.y);
				vavoomMover.addWaypoint(GraphicsUtil.scaleX(GraphicsUtil.randomRange(-500, 100)), vavoomMover.y, GraphicsUtil.randomRange(300, 1000));
				vavoomSprite.setAnimation("walking");
				vavoomSprite.reset();
				break;
			// Picks a knockback direction and size of ±1 or ±2. It saves the fixed-point start
			// position and restarts the arc for update phase 3.
			case 3:
				vavoomSpeed = (GraphicsUtil.random(2) == 0) ? 1 : -1;
				vavoomSpeed *= GraphicsUtil.random(2) + 1;
				vavoomElapsed = 0;
				vavoomStartX = vavoomSprite.x;
				vavoomStartY = vavoomSprite.y;
				vavoomSprite.setAnimation("damage");
				vavoomSprite.reset();
				break;
			case 4:
				vavoomSprite.setAnimation("dodge");
				vavoomSprite.reset();
				break;
			case 6:
				vavoomSprite.setAnimation("attackSuccess");
				vavoomSprite.reset();
				break;
			case 5:
			case 7:
				// Marking the mover finished makes update start a fresh 200 px leg toward Felix on
				// the first approach frame. vavoomHit is cleared so the move can connect again.
				vavoomMover.setOrigin(vavoomSprite.x >> 10, vavoomMover.y);
				vavoomMover.finished = true;
				vavoomHit = false;
				vavoomSprite.setAnimation("walking");
				vavoomSprite.reset();
				break;
			}
			break;
		case 2:
			switch (professorPhase) {
			default:
				break;
			case 0:
			case 9:
				professorSprite.setAnimation("wait");
				professorSprite.reset();
				break;
			case 1:
				// The professor walks from its sprite's pixel x to a random scaled x in -500..100.
				// update phase 1 picks a new target each time it arrives.
				professorMover.setOrigin(professorSprite.x >> 10, professorMover.y);
				professorMover.walkTo(GraphicsUtil.scaleX(GraphicsUtil.randomRange(-500, 100)), professorMover.y);
				professorSprite.setAnimation("walking");
				professorSprite.reset();
				break;
			case 2:
				professorSprite.setAnimation("damage");
				professorSprite.reset();
				break;
			case 3:
				professorSprite.setAnimation("dodge");
				professorSprite.reset();
				break;
			// The counterattack turns itself into phase 4 with professorAttacking already true, so
			// update skips the approach. It plays the fast attack pair at once.
			case 5:
				professorHit = false;
				professorAttacking = true;
				professorMover.setOrigin(professorSprite.x >> 10, professorMover.y);
				professorMover.finished = true;
				professorPhase = 4;
				professorSprite.setAnimation("fastattack");
				weaponSprite.setAnimation("weaponfastattack");
				professorSprite.reset();
				weaponSprite.reset();
				break;
			// Clears the attack flags and marks the mover finished, so update begins walking
			// toward Felix at once. The weapon animation is only started later, once the professor
			// is in range.
			case 4:
			case 6:
				professorAttacking = false;
				professorHit = false;
				professorMover.setOrigin(professorSprite.x >> 10, professorMover.y);
				professorMover.finished = true;
				professorSprite.setAnimation("walking");
				weaponSprite.setAnimation("weaponAttack");
				professorSprite.reset();
				weaponSprite.reset();
				break;
			case 7:
				professorSprite.setAnimation("endAttack");
				professorSprite.reset();
				break;
			}
			break;
		}
	}
}
