package com.norveren.singkong;

import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.Popup;

/**
 * Non-modal popup: a focusable window owned by the frame that shows the panel at the given screen
 * bounds. The window is built here, so it exists before show() is called.
 */
final class ManualPopup extends Popup {

	private final JWindow window;

	ManualPopup(JPanel contents, int x, int y, int width, int height) {
		window = new JWindow(Singkong.frame);
		window.setFocusableWindowState(true);
		window.setContentPane(contents);
		window.setBounds(x, y, width, height);
	}

	@Override
	public final void show() {
		window.setVisible(true);
	}

	@Override
	public final void hide() {
		window.setVisible(false);
		window.dispose();
	}
}
