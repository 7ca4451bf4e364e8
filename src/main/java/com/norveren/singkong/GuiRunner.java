package com.norveren.singkong;

/**
 * Handed to SwingUtilities.invokeLater by Singkong.main, so the IDE window is built on the event
 * thread. The MainWindow constructor builds and shows the window.
 */
final class GuiRunner implements Runnable {
  GuiRunner() {
  }

  public final void run() {
    new MainWindow();
  }
}
