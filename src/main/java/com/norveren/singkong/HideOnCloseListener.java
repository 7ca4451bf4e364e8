package com.norveren.singkong;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.Timer;

// *************************************************************************
/**
 * Window listener just to handle Close window event.
 */
final class HideOnCloseListener
    extends WindowAdapter
{
//~ Static/instance variables .............................................
    private boolean hideOnClose;

//~ Public methods ........................................................

    // ----------------------------------------------------------
    /**
     * Create a new HideOnCloseListener object.
     */
    HideOnCloseListener(Evaluator eval, boolean hideOnClose)
    {
        // The evaluator argument is not kept; only the flag is stored.
        this.hideOnClose = hideOnClose;
    }

    // ----------------------------------------------------------
    /**
     * Windows closing event.
     */
    @Override
    public final void windowClosing(WindowEvent e)
    {
        // With no closing message the window closes at once. Otherwise a confirmation dialog shows
        // that message, titled with the closing title, and only OK closes the window.
        if (Singkong.closingMessage.length() <= 0)
        {
            // Hiding keeps the frame alive; dispose releases it and triggers windowClosed.
            if (hideOnClose)
                Singkong.frame.setVisible(false);
            else
                Singkong.frame.dispose();
            return;
        }
        int opt = JOptionPane.showConfirmDialog(
            Singkong.frame, Singkong.closingMessage, Singkong.closingTitle,
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if (opt == javax.swing.JOptionPane.OK_OPTION)
        {
            if (hideOnClose)
                Singkong.frame.setVisible(false);
            else
                Singkong.frame.dispose();
        }
    }

    // ----------------------------------------------------------
    /**
     * Windows closed event.
     */
    @Override
    public final void windowClosed(WindowEvent e)
    {
        // Runs only after dispose, since hiding the frame does not fire windowClosed. Every entry
        // in Singkong.timers must be a Timer.
        Iterator it = Singkong.timers.iterator();
        while (it.hasNext())
        {
            Timer t = (Timer)it.next();
            t.stop();
        }        
    }
}
