// Torch state observer of ScannerActivity (kind 9): keeps the torch flag and button in step.
package app.bridge;

import androidx.lifecycle.Observer;

import com.eltato.precios.R;
import com.eltato.precios.ScannerActivity;

public final class TorchObserver implements Observer<Integer> {
    public final int kind;
    public final ScannerActivity activity;

    public TorchObserver(int kind, ScannerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer torchState) {
        activity.isTorchOn = torchState != null && torchState == 1;
        activity.torchButton.setBackgroundResource(activity.isTorchOn ? R.drawable.bg_torch_active : R.drawable.bg_scanner_btn);
    }
}
