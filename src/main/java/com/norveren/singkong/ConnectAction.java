package com.norveren.singkong;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.DriverManager;

/**
 * The Database tab's Connect button, which reads "Disconnect" while connected. Connecting loads
 * the driver class when one is given; an empty driver lets DriverManager find one.
 */
final class ConnectAction implements ActionListener {
  private MainWindow window;

  ConnectAction(MainWindow window) {
    this.window = window;
  }

  public final void actionPerformed(ActionEvent e) {
    if (window.connection != null) {
      Utils.closeConnection(window.connection);
      window.connection = null;
      window.tablesTable.clear();
      window.databaseRunButton.setEnabled(false);
      window.connectButton.setText("Connect");
      return;
    }

    String driver = Utils.trimOrEmpty(Utils.getSelectedText(window.driverCombo), true);
    String url = window.urlField.getText();
    String user = window.usernameField.getText();
    String password = Utils.getPasswordText(window.passwordField);
    try {
      if (driver.length() > 0) Class.forName(driver);
      window.connection = DriverManager.getConnection(url, user, password);
      window.databaseRunButton.setEnabled(true);
      window.connectButton.setText("Disconnect");
      // Connected even if listing the tables fails below.
      window.tablesTable.load(window.connection);
    } catch (Throwable t) {
      MainWindow.showMessage(window.frame, t.toString(), "Error");
    }
  }
}
