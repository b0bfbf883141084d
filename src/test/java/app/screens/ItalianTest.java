/*
 * Runs the game under an it_IT locale: the menu's texts come from the Italian table, and a
 * screenshot is saved into a temporary folder and compared with the frame buffer.
 */
package app.screens;

import static org.junit.Assert.*;
import static support.RunningGame.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

/** The game under an Italian locale. */
public class ItalianTest {
	@BeforeClass
	public static void launch() throws Exception {
		// Settings.load keeps only the part before the underscore, so "it" selects the table.
		start(() -> "it_IT");
		run(() -> game.setScreen(new MainMenuScreen(game)));
	}

	@Test
	public void italianTableIsUsed() throws Exception {
		List<String> texts = textsOfAFrame();
		assertTrue(texts.toString(), texts.contains("Gioca") && texts.contains("Classifica") && !texts.contains("Play"));
		assertEquals("No such text", game.settings.translate("No such text"));
	}

	@Test
	public void saveScreenshotWritesAPngOfTheWindow() throws Exception {
		File folder = Files.createTempDirectory("external").toFile();
		com.badlogic.gdx.Files files = Gdx.files;
		// Gdx.files.external now resolves into the temporary folder; the real Files is restored in
		// finally.
		Gdx.files = replacing(com.badlogic.gdx.Files.class, files, "external", args -> files.absolute(folder + "/" + args[0]));
		Pixmap frame;
		try {
			frame = on(() -> {
				game.render();
				game.saveScreenshot();
				return Pixmap.createFromFrameBuffer(0, 0, 1280, 720); // bottom row first
			});
		} finally {
			Gdx.files = files;
		}
		BufferedImage png = ImageIO.read(new File(folder, "ColorMultiverse_Screenshot.png"));
		assertEquals(1280, png.getWidth());
		assertEquals(720, png.getHeight());
		for (int[] p : new int[][] { { 530, 275 }, { 530, 445 }, { 100, 100 }, { 1000, 600 } }) {
			// The PNG must be opaque; getPixel gives RGBA, so >>> 8 leaves the RGB, and row 275 of
			// the PNG is row 444 of the frame.
			assertEquals(0xff, png.getRGB(p[0], p[1]) >>> 24);
			assertEquals(frame.getPixel(p[0], 719 - p[1]) >>> 8, png.getRGB(p[0], p[1]) & 0xffffff);
		}
	}
}
