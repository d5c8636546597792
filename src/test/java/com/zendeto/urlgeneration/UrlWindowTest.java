/*
 * Tests the URL entry window end to end. Before each test the saved JSON file is deleted, the app
 * is launched through SwingAppTest.main and its showing frame is found; after each test that frame
 * is disposed. The helpers type into the text field and press Enter on the event thread, return
 * the modal dialog the save opens, and hide that dialog before the file is read.
 */
package com.zendeto.urlgeneration;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Runs in target/ (surefire's workingDirectory), so resources/ here is target/resources.
public class UrlWindowTest {
	File json=new File("resources/url.json");
	JFrame frame;

	@Before
	public void start() throws Exception {
		// Recreates the folder, since the missing-folder test may have removed it.
		json.getParentFile().mkdir();
		// Deleting first means each read sees only what this test saved.
		json.delete();
		SwingAppTest.main(new String[0]);
		// The empty task waits until all events queued before it have run, so the window is
		// showing before it is looked up.
		SwingUtilities.invokeAndWait(() -> {});
		frame=(JFrame)showing(JFrame.class);
	}

	@After
	public void close() {
		frame.dispose();
	}

	@Test
	public void startOpensWindowWithFieldAndDefaultButton() {
		assertEquals("URL to take Exam ", frame.getTitle());
		assertTrue(panel().getComponent(0) instanceof JTextField);
		assertSame(panel().getComponent(1), frame.getRootPane().getDefaultButton());
		assertEquals("ENTER URL", frame.getRootPane().getDefaultButton().getText());
	}

	@Test
	public void enterSavesTrimmedUrlOnceDialogIsDismissedAndEmptyFieldRewritesIt() throws Exception {
		JDialog dialog=enter("  https://exam.example.org/take?id=7  ");
		assertEquals("URL saved", ((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage());
		dismiss(dialog);
		assertEquals("{\"url\":\"https://exam.example.org/take?id=7\"}", read());
		dismiss(enter(""));
		assertEquals("{\"url\":\"\"}", read());
	}

	@Test
	public void missingFolderSavesNothingAndSaysSo() throws Exception {
		// Deleting a directory only succeeds when it is empty, which holds here because start
		// deleted the file.
		json.getParentFile().delete();
		JDialog dialog=enter("https://exam.example.org/");
		assertEquals("URL not saved", ((JOptionPane)dialog.getContentPane().getComponent(0)).getMessage());
		dismiss(dialog);
		assertFalse(json.getParentFile().exists());
	}

	Container panel() {
		return (Container)frame.getContentPane().getComponent(0);
	}

	/**
	 * Returns the first showing window of the given type, or null if none is showing.
	 */
	Window showing(Class<?> type) {
		for (Window window : Window.getWindows())
			if (type.isInstance(window) && window.isShowing()) return window;
		return null;
	}

	// Types and presses Enter; returns the modal dialog if one shows.
	JDialog enter(String text) throws Exception {
		JTextField field=(JTextField)panel().getComponent(0);
		// The key events are posted with invokeLater rather than invokeAndWait because the modal
		// dialog blocks its caller until it closes, while its own loop keeps running later events
		// such as the empty task below.
		SwingUtilities.invokeLater(() -> {
			field.setText(text);
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		SwingUtilities.invokeAndWait(() -> {});
		return (JDialog)showing(JDialog.class);
	}

	// The save's finally block closes the writer before the next event runs.
	void dismiss(JDialog dialog) throws Exception {
		SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		SwingUtilities.invokeAndWait(() -> {});
	}

	String read() throws Exception {
		return new String(Files.readAllBytes(json.toPath()), "UTF-8");
	}
}
