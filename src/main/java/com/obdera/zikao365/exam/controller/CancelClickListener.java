/*
 * Closes the dialog whose button was pressed, then asks the owning practice controller to send its
 * updating broadcast, in that order.
 */
package com.obdera.zikao365.exam.controller;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PracticeController owner;

    CancelClickListener(PracticeController paramPracticeController) {
        this.owner = paramPracticeController;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.cancel();
        this.owner.sendUpdatingBroadcast();
    }
}
