package app.bridge;

import android.content.DialogInterface;

import com.eltato.precios.MainActivity;

public final class DismissListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                break;
            }
            default: {
                int flags = MainActivity.DEFAULT_FLAGS;
                dialogInterface.dismiss();
                break;
            }
        }
    }
}
