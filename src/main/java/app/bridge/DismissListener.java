/*
 * Closes the dialog when any of its buttons is clicked. Each value of type takes the same dismiss
 * path, so the number passed in does not change behavior.
 */
package app.bridge;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                dialogInterface.dismiss();
                break;
            }
            default: {
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
