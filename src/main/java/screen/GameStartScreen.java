/*
 * Runs one round of a two-way block-sorting game on a scene2d stage: seven stacked rows, where the
 * bottom row must be cleared with the matching left or right move. Progress follows the static
 * MainGame.state. It moves from GAME_MENU to GAME_PREPARE when the start animation of pressAction
 * finishes, to GAME_START on the first correct move, and to GAME_OVER on a wrong move. Moves come
 * from arrow keys through keyDown, or on Android from SBRC pans, which only set flags that render
 * consumes through checkoutSlide. render also draws the per-state overlays that are not stage
 * actors, and the end animation hands score, player id, name and the isHonour flags to
 * GameOverScreen.
 */
package screen;

import actors.BackGround;
import actors.Blocks;
import actors.GState;
import actors.Score;
import actors.TimeBoard;
import actors.UserHandle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.bravoro.game.redwhiteblock.android.MainGame;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactories;
import bravoro.sbrc.DisconnectReason;
import bravoro.sbrc.Identity;
import bravoro.sbrc.SbrcManager;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.events.TapEvent;

import java.util.HashMap;
import java.util.Map;

import utils.Assets;

public class GameStartScreen implements InputProcessor,// 界面游戏主屏幕
		Screen {
	/**
	 * Each new instance resets this to false; in GAME_OVER it picks the time-up image and block
	 * over the lose ones, both in render and in the action that render schedules.
	 */
	public static boolean timeover;// 静态boolean变量，判断游戏限时是否结束

	/**
	 * Pan x recorded at kBegin and compared with the kEnd x in onPan; y is never tracked.
	 */
	private float beginX;// 开始位置的X值（注意：只管X值变化哦）
	/**
	 * Type of the row built at y=380, which ends up as the last child of blockGroup and so is the
	 * first row checkLeft or checkRight judges; in GAME_PREPARE, render shows the left hint for 1
	 * and the right hint for 0, matching the type each check accepts.
	 */
	private int firstType;// 开始游戏之初，第一行block的类型

	private String name;// SBRC传来的玩家昵称
	private Preferences pre;// 本地持久化数据

	private final Map<String, Integer> honour = new HashMap<String, Integer>();// 勋章的本地持久化数据
	/**
	 * Indices set here: 0 when the end animation finishes, 1 on an SBRC start tap, 4 to 6 for
	 * score thresholds, 7 on a perfect move; the array is passed as is to GameOverScreen.
	 */
	private final boolean[] isHonour = new boolean[8];// 勋章墙进入的数据，默认都为false

	private final MainGame mgame;// mgame引用
	private String playerUuid;// sbrc中传来的玩家uuid

	private final BackGround bg;// 背景类对象引用
	private final UserHandle uh;// 用户操作类对象引用
	private final TimeBoard timeboard;// TimeBoard类对象引用
	private final Score score;// Score类对象引用

	private final Stage stage;// 舞台
	private final Group blockGroup;// Blocks类对象的舞台
	private final GState gstate;// GState类对象引用

	private final TextureRegion startBt;// 开始按钮贴图
	private final Image pressStart;// 开始UI的Image类对象引用
	/**
	 * Both start paths act only while this is 0 and then increment it; nothing here lowers it, so
	 * a screen starts at most once.
	 */
	private int presstimes;// 开始前的press次数（暂时性只允许：0和1）

	private final TextureRegion blockLose;// GAME OVER时的block贴图
	private final TextureRegion blockTimeUp;// TIME UP时的block贴图
	private final Image lose;// lose的Image类对象引用
	private final Image timeup;// time up的Image类对象引用

	private final TextureRegion leftpress;// left press的贴图
	private final TextureRegion rightpress;// right press的贴图
	private final Image leftIcon;// left press的ICON
	private final Image rightIcon;// right press的ICON

	/**
	 * Grows on every GAME_OVER frame; only the first of those frames adds the end action, so the
	 * image animation and screen switch are scheduled once.
	 */
	private int loseTimes;// GAME OVER之后，设置Image对象和相应动作的次数（暂时性只允许发生1次）

	/**
	 * Set by onPan when a swipe ends and cleared by checkoutSlide once judged; a flag is only
	 * acted on while its counter below is 0, and onPan sets that counter to 0 with the flag.
	 */
	private boolean slideOverL;// 判断滑动操作到左边
	private boolean slideOverR;// 判断滑动操作到右边

	private int slideTimeL;// 左滑动次数（防止快速滑动造成的多次checkLeft()）
	private int slideTimeR;// 右滑动次数（防止快速滑动造成的多次checkRight()）

	/**
	 * Null off Android, which also skips registering the SBRC client below.
	 */
	private SbrcManager sbrcManager;// Sbrc处理对象（仅Android平台使用）

	public GameStartScreen(final MainGame game, String uuid) {
		mgame = game;
		playerUuid = uuid;
		// From here on key events go to keyDown of this screen.
		Gdx.input.setInputProcessor(this);// 设置输入的监听类对象实例

		bg = new BackGround();
		uh = new UserHandle();
		timeboard = new TimeBoard();
		score = new Score();

		// Every position in this class is in these 1920x1080 units, stretched to the window.
		stage = new Stage(new StretchViewport(1920.0F, 1080.0F));
		stage.addActor(bg);
		// The stage draws in insertion order, so background and user handle sit under the blocks,
		// and gstate, added after blockGroup, sits over them.
		stage.addActor(uh);

		blockGroup = new Group();// 存放所有block的Group
		// Needs blockGroup created first, since it fills it and adds it to the stage.
		genBlocksWhenStart();// 开始时，生成7个block对象的方块

		gstate = new GState(timeboard);// GState需要timeboard引用
		stage.addActor(gstate);

		startBt = Assets.mainTextureAtlas.findRegion("startbutton");// 获取、初始化开始按钮贴图对象实例
		pressStart = new Image(
				Assets.mainTextureAtlas.findRegion("presstart"));
		pressStart.setPosition(788.0F, 160.0F);
		// A centered origin makes the pulse in pressAction shrink and grow around the middle of
		// the image.
		pressStart.setOrigin(pressStart.getWidth() / 2,
				pressStart.getHeight() / 2);
		presstimes = 0;// 开始前的press次数默认为0

		blockLose = Assets.mainTextureAtlas.findRegion("blocklose");// 获取、初始化GAME OVER的block贴图对象实例
		blockTimeUp = Assets.mainTextureAtlas.findRegion("blocktimeover");// 获取、初始化TIME UP的block贴图对象实例
		lose = new Image(Assets.mainTextureAtlas.findRegion("lose"));
		lose.setPosition(710.0F, 400.0F);
		lose.setOrigin(lose.getWidth() / 2, lose.getHeight() / 2);
		timeup = new Image(Assets.mainTextureAtlas.findRegion("timeover"));// 获取、初始化time up贴图对象实例
		timeup.setPosition(440.0F, 460.0F);
		timeup.setOrigin(timeup.getWidth() / 2, timeup.getHeight() / 2);

		leftpress = Assets.mainTextureAtlas.findRegion("leftslide");// 获取、初始化左press的贴图对象实例
		rightpress = Assets.mainTextureAtlas.findRegion("rightslide");// 获取、初始化右press的贴图对象实例
		leftIcon = new Image(Assets.mainTextureAtlas.findRegion("left"));
		rightIcon = new Image(Assets.mainTextureAtlas.findRegion("right"));
		// Each icon is centered on the same x as its hint texture in render: 420 for left, 1500
		// for right.
		leftIcon.setPosition(
				420.0F - leftIcon.getWidth() / 2,
				460.0F);
		rightIcon.setPosition(
				1500.0F - rightIcon.getWidth() / 2,
				460.0F);
		// Each icon swings 35 units out and back every 0.5 s; they are not stage actors, so they
		// only move while render calls act on them in GAME_PREPARE.
		leftIcon.addAction(Actions.forever(Actions.sequence(// 持续左右晃动处理leftIcon
				Actions.moveBy(-35, 0, 0.25f), Actions.moveBy(35, 0, 0.25f))));
		rightIcon
				.addAction(Actions
						.forever(Actions.sequence(
								Actions.moveBy(35, 0, 0.25f),
								Actions.moveBy(-35, 0, 0.25f))));

		loseTimes = 0;// GAME OVER提示标语显示的Image对象和相应动作设置次数默认为0

		slideOverL = false;// 默认无向左的滑动
		slideOverR = false;// 默认无向右的滑动
		slideTimeL = 0;// 默认未向左滑动
		slideTimeR = 0;// 默认未向右滑动

		timeover = false;// 默认没有时间到

		checkSaveDatas();// 检查、校验本地持久化数据并初始化相应持久化数据

		// A screen built during GAME_PREPARE shows time and score at once; otherwise pressAction
		// adds them when the start animation ends.
		if (MainGame.state == MainGame.State.GAME_PREPARE) {// 判断其是否是游玩过程中又新生成了游戏界面【判断结果：新生成，则添加时间显示和分数显示到舞台上】
			stage.addActor(timeboard);
			stage.addActor(score);
		}

		if (Gdx.app.getType() == Application.ApplicationType.Android) { // 如果是Android平台的话
			sbrcManager = SbrcManager.instance; // 获取SBRC引用
			sbrcManager.runWhenReady(new Runnable() { // 初始化SBRC
						@Override
						public void run() {
							sbrcManager.subscribe(362);
							sbrcManager.setLongPressDuration(3L);// 长按时长设置
							sbrcManager.enableMultipleTapDelay(true);
						}
					});
		} else { // 否则
			sbrcManager = null;
		}

		// One Client instance serves every connected device.
		if (sbrcManager != null) {
			sbrcManager.setClientFactory(ClientFactories
					.singleton(new Client() {
						@Override
						public void onConnect(Identity identity) {
							super.onConnect(identity);
						}

						@Override
						public void onTap(TapEvent e) {
							super.onTap(e);
							// The first device to tap becomes the player; onPan later compares its
							// stored id, so pans from other devices are ignored.
							if (MainGame.state == MainGame.State.GAME_MENU) {// 菜单界面点击，进入游戏
								if (presstimes == 0) {// 只响应第一次点击
									presstimes++;
									playerUuid = e.deviceId.toString();
									name = sbrcManager.identity(e.deviceId).nickname;
									pressAction();

									isHonour[1] = true;// 触发勋章
								}
							}
						}

						@Override
						public void onPan(PanEvent e) {
							super.onPan(e);
							if ((MainGame.state == MainGame.State.GAME_START || MainGame.state == MainGame.State.GAME_PREPARE)
									&& e.deviceId.toString().equals(playerUuid)) {// 只响应对应uuid的设备
								// Only flags are set here; the move itself is judged in render
								// through checkoutSlide.
								if (e.state == PanState.kBegin) {// 这里只设置布尔值，滑动操作在render中处理
									beginX = e.x;
								} else if (e.state == PanState.kEnd) {
									// Example: begin x 100 and end x 130 give 100 - 130 = -30, a
									// right swipe; end x 80 gives 20, a left swipe; any difference
									// strictly between -15 and 15 is dropped.
									if (beginX - e.x <= -15.0F) {// 滑动距离超过15视为一次滑动
										slideOverR = true;// 设置不同的布尔值
										slideTimeR = 0;
									} else if (beginX - e.x >= 15.0F) {// 同上
										slideOverL = true;
										slideTimeL = 0;
									}
								}
							}
						}

						@Override
						public void onDisconnect(Identity identity,
								DisconnectReason reason) {
							super.onDisconnect(identity, reason);
						}
					}));
		}
	}

	/**
	 * Rows go at y = i*75 + 380, from 380 up to 830; toBack moves each new row to index 0, so the
	 * bottom row (i = 0) ends as the last child, which the checks read.
	 */
	private void genBlocksWhenStart() {// 生成7行block
		for (int i = 0; i < 7; i++) {
			final Blocks actor = new Blocks(new Vector2(960.0F,// 利用Blocks生成block对象类
					i * 75 + 380));// 注意380是底部block的起始位置
			blockGroup.addActor(actor);// 添加该新生产出来的行参数block到blocks的舞台
			actor.toBack();
			if (i == 0) {// 记录第一行block的类型
				firstType = actor.getType();
			}
		}
		stage.addActor(blockGroup);// 将blocks的舞台添加到stage舞台上显示
	}

	/**
	 * Only missing keys are written, so an existing high score, name and honour values are kept;
	 * honour1 to honour8 are set to 0 only on the run that also creates "honours".
	 */
	private void checkSaveDatas() {
		pre = Gdx.app.getPreferences("info");
		if (!pre.contains("score")) {
			pre.putInteger("score", 0);// 初始化最高分数为0
			pre.flush();
		}
		if (!pre.contains("name")) {
			pre.putString("name", "无名");// 初始化默认名字
			pre.flush();
		}
		if (!pre.contains("honours")) {
			pre.putString("honours", "");// 初始化勋章数据
			for (int i = 0; i < 8; i++) {
				honour.put("honour" + (i + 1), 0);
			}
			pre.put(honour);
			pre.flush();
		}
	}

	/**
	 * If both flags are set in one frame, the left swipe is judged now and the right one stays
	 * pending for the next frame.
	 */
	private void checkoutSlide() {// 处理滑动触发的左右判断
		if (slideOverL && slideTimeL == 0) {
			slideTimeL++;
			if (GState.isPerfectTime == false) {
				checkLeft();
			} else {
				perfectCheck(1);
			}
			slideOverL = false;
			slideTimeL = 0;
		} else if (slideOverR && slideTimeR == 0) {
			slideTimeR++;
			if (GState.isPerfectTime == false) {
				checkRight();
			} else {
				perfectCheck(2);
			}
			slideOverR = false;
			slideTimeR = 0;
		}
	}

	/**
	 * Moves the stack down by one row while keeping seven children.
	 */
	private void genBlock() {
		blockGroup.setPosition(0, 0);// 将其归位
		for (final Actor child : blockGroup.getChildren()) {// 所有block下移一行
			child.addAction(Actions.sequence(Actions.moveBy(0,
					-75.0F, 0.1F)));
		}
		// With 7 children, y = 6*75 + 380 = 830: the new row takes the old top row's spot as that
		// row slides to 755, and it gets no move action itself.
		final Blocks actor = new Blocks(new Vector2(960.0F,// 添加新block在y末
				(blockGroup.getChildren().size - 1) * 75
						+ 380));
		blockGroup.addActor(actor);
		actor.toBack();
		// After toBack the new row is index 0, so the last child removed is the bottom row just
		// judged; the old second row, sliding down to 380, becomes the next one checked.
		blockGroup
				.removeActor(blockGroup.getChildren()
						.get(blockGroup.getChildren().size - 1));// 移除最底部一行的block对象
		if (!GState.isPerfectTime) {// 非完美时刻时
			gstate.addStateAction();// 增加GState类对象-State动作
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();// stage舞台actor的动作激活
		stage.draw();// stage舞台绘制

		if (MainGame.state == MainGame.State.GAME_START // 游戏进行中处理滑动
				|| MainGame.state == MainGame.State.GAME_PREPARE) {
			// Pending swipes are judged here, once per frame, rather than inside onPan.
			checkoutSlide();
		}

		if (MainGame.state == MainGame.State.GAME_MENU) {// 菜单界面
			stage.getBatch().begin();
			stage.getBatch().draw(startBt,// 绘制开始按钮
					960 - startBt.getRegionWidth() / 2,
					380.0F);
			// pressStart is not on the stage, so this act call is what runs pressAction and so
			// reaches GAME_PREPARE.
			pressStart.act(Gdx.graphics.getRawDeltaTime());
			pressStart.draw(stage.getBatch(), 1);
			stage.getBatch().end();
		} else if (MainGame.state == MainGame.State.GAME_PREPARE) {
			stage.getBatch().begin();
			if (firstType == 1) {
				stage.getBatch().draw(
						leftpress,
						420 - leftpress.getRegionWidth() / 2,
						550.0F);
				leftIcon.act(Gdx.graphics.getRawDeltaTime());
				leftIcon.draw(stage.getBatch(), 1);
			} else if (firstType == 0) {
				stage.getBatch()
						.draw(rightpress,
								1500 - rightpress.getRegionWidth()
										/ 2, 550.0F);
				rightIcon.act(Gdx.graphics.getDeltaTime());
				rightIcon.draw(stage.getBatch(), 1);
			}
			stage.getBatch().end();
		} else if (MainGame.state == MainGame.State.GAME_OVER) {
			// Runs on every GAME_OVER frame, repeating setLose and the timeboard removal.
			uh.setLose(true);// 设置失败状态
			timeboard.remove();// 移除timer的字体显示

			if (loseTimes == 0) {// 只添加一次结束动作
				if (timeover) {
					addOverAction(timeup);
				} else {
					addOverAction(lose);
				}
			}
			loseTimes++;
			stage.getBatch().begin();
			if (timeover) {
				stage.getBatch().draw(blockTimeUp,
						960 - startBt.getRegionWidth() / 2,
						380.0F);
				timeup.act(Gdx.graphics.getDeltaTime());// 更新游戏信息标语
				timeup.draw(stage.getBatch(), 1);
			} else {
				stage.getBatch().draw(blockLose,
						960 - startBt.getRegionWidth() / 2,
						380.0F);
				lose.act(Gdx.graphics.getDeltaTime());// 更新游戏信息标语的去缩放动作
				lose.draw(stage.getBatch(), 1);
			}
			stage.getBatch().end();
		}
	}

	/**
	 * The image snaps to scale 2, shrinks to 1 over 0.2 s and holds 1 s; only then are honours set
	 * and the screen changed, inside the image's act call in render. Example: a score of 12000
	 * sets honours 0, 4 and 5 but not 6.
	 */
	private void addOverAction(Image image) {
		image.addAction(Actions.sequence(Actions.scaleTo(2, 2),// 放大至2倍
				Actions.scaleTo(1, 1, 0.2f), Actions.delay(1), // 0.2秒内缩放至原始大小，停留1秒
				Actions.run(new Runnable() {
					@Override
					public void run() {
						isHonour[0] = true;// 触发勋章
						if (score.getScore() >= 5000) {
							isHonour[4] = true;
						}
						if (score.getScore() >= 10000) {
							isHonour[5] = true;
						}
						if (score.getScore() >= 20000) {
							isHonour[6] = true;
						}
						mgame.setScreen(new GameOverScreen(mgame, score
								.getScore(), playerUuid, name, isHonour));
					}
				})));
	}

	/**
	 * Pulses to 0.8 and back over 0.4 s; only then are time and score shown and the state set to
	 * GAME_PREPARE, so moves are ignored during the pulse.
	 */
	private void pressAction() {
		pressStart
				.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.2f),
						Actions.scaleTo(1, 1, 0.2f), Actions
								.run(new Runnable() {
									@Override
									public void run() {
										stage.addActor(timeboard);
										stage.addActor(score);
										MainGame.state = MainGame.State.GAME_PREPARE;
									}
								})));
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {
		// Hidden from inside its own stage.act(), so the stage is disposed on the next frame.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				dispose();
			}
		});
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * Judges a left move against the bottom row (last child): type 1 passes. Setting GAME_START
	 * here is what ends GAME_PREPARE. Gains depend on timeboard.type: for case 3, combo 4 gives
	 * 150 + 3*30 = 240 and combo 1 gives 150; any other type moves the row and floor but adds
	 * nothing. A mismatch ends the game at once.
	 */
	private void checkLeft() {
		if (((Blocks) blockGroup.getChildren().get(blockGroup.getChildren().size - 1)) // 最下面一行的区域类型（种类）是否为1，如果为1是则再进行下一步，否则执行else，进入Gameover界面
				.getType() == 1) {
			MainGame.state = MainGame.State.GAME_START;// 改变状态
			genBlock();

			uh.setRightR(true);
			uh.setAlphaR(1);// alpha重置为1
			uh.setScaleRX(1.0F);
			uh.setScaleRY(1.0F);
			uh.setScale2RX(1.0F);
			uh.setScale2RY(1.0F);// 缩放重置
			uh.setTimesR(0);

			score.setFloor(score.getFloor() + 1);// 层数加1
			switch (timeboard.type) {// 根据timeboard的类型加时间和分数
			case 1:
				timeboard.setTypeTime(0);// 重置类型时间
				score.setScore(score.getScore() + 100);// 增加100分数
				break;
			case 2:
				timeboard.setTime(timeboard.getTime() + 0.1F);// 增加0.1秒时间
				timeboard.setTypeTime(0);// 重置类型时间
				score.setScore(score.getScore() + 120);
				break;
			case 3:
				timeboard.setTime(timeboard.getTime() + 0.2F);// 增加0.2秒时间
				timeboard.setTypeTime(0);// 重置类型时间
				score.setScore(score.getScore()
						+ (150 + (gstate.getComboTimes() - 1) * 30));
				break;
			default:
				break;
			}
			Assets.red.play();
		} else {
			Assets.dead.play();
			uh.setLose(true);
			MainGame.state = MainGame.State.GAME_OVER;
		}
	}

	/**
	 * Mirror of checkLeft for a right move: type 0 passes, the W setters of the user handle are
	 * reset instead, and the green sound plays.
	 */
	private void checkRight() {
		if (((Blocks) blockGroup.getChildren().get(blockGroup.getChildren().size - 1))
				.getType() == 0) {
			MainGame.state = MainGame.State.GAME_START;// 改变状态
			genBlock();

			uh.setRightW(true);
			uh.setAlphaW(1);// alpha重置为1
			uh.setScaleWX(1.0F);
			uh.setScaleWY(1.0F);
			uh.setScale2WX(1.0F);
			uh.setScale2WY(1.0F);// 缩放重置
			uh.setTimesW(0);

			score.setFloor(score.getFloor() + 1);// 层数加1
			switch (timeboard.type) {// 根据timeboard的类型加时间和分数
			case 1:
				timeboard.setTypeTime(0);// 重置类型时间
				score.setScore(score.getScore() + 100);// 增加100分数
				break;
			case 2:
				timeboard.setTypeTime(0);// 重置类型时间
				timeboard.setTime(timeboard.getTime() + 0.1F); // 增加0.1秒时间
				score.setScore(score.getScore() + 120);
				break;
			case 3:
				timeboard.setTypeTime(0);
				timeboard.setTime(timeboard.getTime() + 0.2F);
				score.setScore(score.getScore()
						+ (150 + (gstate.getComboTimes() - 1) * 30));
				break;
			default:
				break;
			}
			Assets.green.play();
		} else {
			Assets.dead.play();
			uh.setLose(true);
			MainGame.state = MainGame.State.GAME_OVER;
		}
	}

	/**
	 * In perfect time the bottom row's type is not checked, so either direction adds 1000 points
	 * and a floor; i only picks the sound. While gstate reports protection the move is ignored: no
	 * score, no game over.
	 */
	private void perfectCheck(int i) {// 1是左，2是右
		if (gstate.isProtect() == false) {// 非保护状态时
			isHonour[7] = true;// 触发勋章

			genBlock();
			score.setFloor(score.getFloor() + 1);
			score.setScore(score.getScore() + 1000);
			if (i == 1) {
				Assets.red.play();
			} else if (i == 2) {
				Assets.green.play();
			}
			gstate.addPerfectAction();
		}
	}

	/**
	 * Always returns false, so no key event is reported as handled. Arrow keys call the checks
	 * directly, bypassing the swipe flags.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if ((keycode == Keys.DPAD_CENTER || keycode == Keys.ENTER)
				&& MainGame.state != MainGame.State.GAME_OVER) {// 确认键开始游戏
			if (MainGame.state == MainGame.State.GAME_MENU) {
				if (presstimes == 0) {// 只响应第一次按下
					presstimes++;
					// A null playerUuid means the game was started from keys, so the arrow-key branches
					// below are allowed to run.
					playerUuid = null;
					name = null;
					pressAction();
				}
			}
		} else if (keycode == Keys.LEFT
				&& (MainGame.state == MainGame.State.GAME_START || MainGame.state == MainGame.State.GAME_PREPARE)
				&& playerUuid == null) {// 只有未通过SBRC设备开始时才响应方向键
			if (GState.isPerfectTime == false) {
				checkLeft();
			} else {
				perfectCheck(1);
			}
		} else if (keycode == Keys.RIGHT
				&& (MainGame.state == MainGame.State.GAME_START || MainGame.state == MainGame.State.GAME_PREPARE)
				&& playerUuid == null) {
			if (GState.isPerfectTime == false) {
				checkRight();
			} else {
				perfectCheck(2);
			}
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Starting through keys or a tap overwrites this, with null or the SBRC nickname.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
