package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.MediaException;
import javax.microedition.rms.RecordStore;

import main.Midlet;

/**
 * The game canvas. Each frame it runs the attribute menu or the active scene, steps Harry, and
 * carries out the scene changes the court and the battle ask for. It holds the state the scenes
 * share.
 */
public final class GameMain extends GameCanvas implements Runnable {
	// scene codes, as enter() takes them and the saved game keeps them
	public static final int HALL = 0, BACKYARD = 1, KITCHEN = 2, FIGHT_ROOM = 3, TEMPLE_ROOM = 4, STREET = 5, COURT = 6;

	public Midlet midlet;
	public Graphics graphics, screen;
	public Font font;
	public Player player, hero;
	// the attribute menu: status, equipment, skills and quests
	public MenuScreen status;
	// the dialog box, drawn at (0, 148)
	public Image dialogBox, dialogFrame, bgImage;

	public boolean running = true;
	public boolean menuOpen = false;

	// Brian's talk stage in the hall
	public int dialogStage = 0;
	public int questProgress, bossProgress, moneyTaskState, nextScene;

	// a talk is up in one of the scenes; a new game starts with the hall's opening walk
	public boolean talking, cutscene = true, inDialog, inMap, dialogActive;
	public boolean sceneChanged, loading, leftMap;

	public DialogScene dialogScene;
	public boolean dialogSceneActive;
	public MapScreen mapScreen;
	public boolean mapScreenActive;
	public MapScene mapScene;
	public boolean mapSceneActive;
	public FightScene fightScene;
	public boolean fightSceneActive;
	public TempleScene templeScene;
	public boolean templeSceneActive;
	public WestScene westScene;
	public boolean inWestScene;
	// the court
	public DialogueScreen dialogueScreen;
	public boolean mapRunning, mapVisible;
	// the battle
	public DialogScreen nextScreen;
	public boolean nextScreenActive;

	public GameMain(Midlet midlet) {
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		graphics = getGraphics();
		screen = graphics;
		font = Fonts.font;
		graphics.setFont(font);
		// the scenes draw 176 x 208; the strip below stays black
		graphics.setColor(0);
		graphics.fillRect(0, 0, 176, 220);
		player = new Player();
		hero = player;
		try {
			dialogBox = Image.createImage("/dialog.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		dialogFrame = dialogBox;
		bgImage = dialogBox;
		status = new MenuScreen(this);
	}

	/**
	 * Drops every scene and builds the one asked for, with Harry at (x, y).
	 */
	public final void enter(int scene, int x, int y) {
		dialogSceneActive = mapScreenActive = mapSceneActive = fightSceneActive = templeSceneActive = inWestScene = mapRunning = mapVisible = false;
		dialogScene = null;
		mapScreen = null;
		mapScene = null;
		fightScene = null;
		templeScene = null;
		westScene = null;
		dialogueScreen = null;
		System.gc();
		player.sprite.setPosition(x, y);
		switch (scene) {
		case HALL:
			dialogSceneActive = true;
			dialogScene = new DialogScene(this);
			break;
		case BACKYARD:
			mapScreenActive = true;
			mapScreen = new MapScreen(this);
			break;
		case KITCHEN:
			mapSceneActive = true;
			mapScene = new MapScene(this);
			break;
		case FIGHT_ROOM:
			fightSceneActive = true;
			fightScene = new FightScene(this);
			break;
		case TEMPLE_ROOM:
			templeSceneActive = true;
			templeScene = new TempleScene(this);
			break;
		case STREET:
			inWestScene = true;
			westScene = new WestScene(this);
			break;
		default:
			mapRunning = mapVisible = true;
			dialogueScreen = new DialogueScreen(this);
			// Lucas's talk about the money, preloaded at step 18, starts on entry.
			dialogActive = status.missionPanel.missionIndex == 18;
		}
		sceneChanged = true;
	}

	private boolean talkUp() {
		return talking || cutscene || inDialog || inMap || dialogActive;
	}

	public void run() {
		while (running) {
			if (menuOpen) {
				status.paintMenuScreen();
			} else {
				updateScene();
			}
			flushGraphics();
			try {
				Thread.sleep(33);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void updateScene() {
		// The hall and the court paint Harry only during a talk.
		boolean paintHarry = false;
		if (dialogSceneActive) {
			dialogScene.update();
			paintHarry = true;
		} else if (mapScreenActive) {
			mapScreen.paint();
		} else if (mapSceneActive) {
			mapScene.update();
		} else if (fightSceneActive) {
			fightScene.update();
		} else if (templeSceneActive) {
			templeScene.update();
		} else if (inWestScene) {
			westScene.update();
		} else if (nextScreenActive) {
			nextScreen.update();
		} else if (mapRunning) {
			dialogueScreen.render();
			paintHarry = true;
		}
		if (paintHarry && !talkUp()) {
			player.sprite.paint(graphics);
		}
		if (!talkUp() && !nextScreenActive && !sceneChanged && !loading) {
			stepHarry();
		}
		sceneChanged = false;
		loading = false;
		if (leftMap) {
			leftMap = false;
			// back on the street, before the court's door
			enter(STREET, 80, 44);
		}
		if (nextScreenActive && nextScreen.finished) {
			nextScreenActive = false;
			nextScreen = null;
			boolean won = player.hp > 0;
			if (won) {
				status.missionPanel.missionIndex = 11;
			}
			enter(COURT, player.sprite.getX(), player.sprite.getY());
			dialogueScreen.dispatchFlag = won;
			dialogueScreen.fightLost = !won;
		}
	}

	/**
	 * Steps Harry 2 px in the first held direction of up, down, left, right.
	 */
	private void stepHarry() {
		int keys = getKeyStates();
		int dx = 0, dy = 0;
		boolean ready = false;
		int[] frames = null;
		if ((keys & UP_PRESSED) != 0) {
			dy = -2;
			ready = player.upReady;
			frames = player.upFrames;
		} else if ((keys & DOWN_PRESSED) != 0) {
			dy = 2;
			ready = player.downReady;
			frames = player.downFrames;
		} else if ((keys & LEFT_PRESSED) != 0) {
			dx = -2;
			ready = player.leftReady;
			frames = player.sideFrames;
		} else if ((keys & RIGHT_PRESSED) != 0) {
			dx = 2;
			ready = player.rightReady;
			frames = player.sideFrames;
		}
		// Only the held direction waits; the others set their frames on their next press.
		player.upReady = dy >= 0;
		player.downReady = dy <= 0;
		player.leftReady = dx >= 0;
		player.rightReady = dx <= 0;
		if (frames == null) {
			return;
		}
		if (ready) {
			player.sprite.setFrameSequence(frames);
		}
		if (player.canMove) {
			player.sprite.move(dx, dy);
			player.sprite.nextFrame();
		}
	}

	/**
	 * Left soft key: the attribute menu. Right soft key: closes Lee's shop, else the system menu,
	 * which saves and goes back to the title.
	 */
	protected void keyPressed(int keyCode) {
		if (keyCode == -7 && mapScene != null && mapScene.shop != null) {
			// MapScene closes the shop when it sees 20
			mapScene.talkFrame = 20;
		} else if (talkUp() || nextScreenActive) {
			return;
		} else if (keyCode == -6) {
			menuOpen = !menuOpen;
			if (menuOpen) {
				status.resetData();
			}
		} else if (keyCode == -7) {
			running = false;
			save();
			// the title that comes back takes the music as stopped
			try {
				midlet.player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
			Display.getDisplay(midlet).setCurrent(new MenuCanvas(midlet));
		} else if (menuOpen && status.inventory.listActive) {
			// While the Equip tab's Use/Drop selector is open, left and right are its own.
			int action = getGameAction(keyCode);
			if (action == LEFT) {
				status.tab--;
			}
			if (action == RIGHT) {
				status.tab++;
			}
		}
	}

	final int sceneCode() {
		if (dialogSceneActive) {
			return HALL;
		}
		if (mapScreenActive) {
			return BACKYARD;
		}
		if (mapSceneActive) {
			return KITCHEN;
		}
		if (fightSceneActive) {
			return FIGHT_ROOM;
		}
		if (templeSceneActive) {
			return TEMPLE_ROOM;
		}
		if (inWestScene) {
			return STREET;
		}
		return COURT;
	}

	/**
	 * Writes the game into record store "113" as its one record.
	 */
	public final void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			int[] values = {sceneCode(), player.sprite.getX(), player.sprite.getY(),
					player.hp, player.maxHp, player.mp, player.maxMp, player.level, player.exp, player.maxExp,
					player.attack, player.defense, player.gold, player.kongfuLevel,
					status.missionPanel.missionIndex, status.skillLevel,
					dialogStage, questProgress, bossProgress, moneyTaskState, nextScene};
			for (int i = 0; i < values.length; i++) {
				out.writeInt(values[i]);
			}
			InventoryMenu inventory = status.inventory;
			out.writeInt(inventory.items.size());
			for (int i = 0; i < inventory.items.size(); i++) {
				out.writeUTF(inventory.items.elementAt(i).toString());
			}
			for (int i = 0; i < inventory.equipCodes.length; i++) {
				out.writeChar(inventory.equipCodes[i]);
			}
			boolean[] flags = {inventory.steelSwordEquipped, inventory.doubleSwordEquipped, inventory.ancientSwordEquipped,
					inventory.cottonEquipped, inventory.goldEquipped, inventory.kylinEquipped,
					inventory.silverRingEquipped, inventory.fengRingEquipped, inventory.softJadeEquipped};
			for (int i = 0; i < flags.length; i++) {
				out.writeBoolean(flags[i]);
			}
			byte[] data = bytes.toByteArray();
			RecordStore rs = RecordStore.openRecordStore("113", true);
			// The first record of a store has id 1, and it is the only one ever added.
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the game saved in record store "113" and enters its scene.
	 */
	public final void load() {
		try {
			RecordStore rs = RecordStore.openRecordStore("113", true);
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
			rs.closeRecordStore();
			int scene = in.readInt();
			int x = in.readInt();
			int y = in.readInt();
			player.hp = in.readInt();
			player.maxHp = in.readInt();
			player.mp = in.readInt();
			player.maxMp = in.readInt();
			player.level = in.readInt();
			player.exp = in.readInt();
			player.maxExp = in.readInt();
			player.attack = in.readInt();
			player.defense = in.readInt();
			player.gold = in.readInt();
			player.kongfuLevel = in.readInt();
			status.missionPanel.missionIndex = (byte) in.readInt();
			status.skillLevel = (byte) in.readInt();
			dialogStage = in.readInt();
			questProgress = in.readInt();
			bossProgress = in.readInt();
			moneyTaskState = in.readInt();
			nextScene = in.readInt();
			InventoryMenu inventory = status.inventory;
			for (int i = in.readInt(); i > 0; i--) {
				inventory.items.addElement(in.readUTF());
			}
			for (int i = 0; i < inventory.equipCodes.length; i++) {
				inventory.equipCodes[i] = in.readChar();
			}
			inventory.steelSwordEquipped = in.readBoolean();
			inventory.doubleSwordEquipped = in.readBoolean();
			inventory.ancientSwordEquipped = in.readBoolean();
			inventory.cottonEquipped = in.readBoolean();
			inventory.goldEquipped = in.readBoolean();
			inventory.kylinEquipped = in.readBoolean();
			inventory.silverRingEquipped = in.readBoolean();
			inventory.fengRingEquipped = in.readBoolean();
			inventory.softJadeEquipped = in.readBoolean();
			// a game is saved only outside a talk, so never during the opening walk
			cutscene = false;
			enter(scene, x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
