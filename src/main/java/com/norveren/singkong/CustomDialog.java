package com.norveren.singkong;

import java.util.List;

import javax.swing.JDialog;

/**
 * dialog that registers itself and appends its index to the given array when displayed
 */
final class CustomDialog extends JDialog {

    private ArrayValue2 elements = null;

    CustomDialog(String title, ArrayValue2 elementsParam) {
        super(Singkong.frame, title);
        elements = elementsParam;
    }

    public final void display() {
        //register dialog to special var
        Singkong.dialogs.add(this);
        // The index is this dialog's position in Singkong.dialogs after adding, e.g. 2 for the
        // third registered entry. It is appended before the dialog is shown.
        int index = Singkong.dialogs.size() - 1;
        NumberValue nv = new NumberValue(index);
        List list = elements.getElements();
        list.add(nv);

        //display
        this.setVisible(true);
    }

}
