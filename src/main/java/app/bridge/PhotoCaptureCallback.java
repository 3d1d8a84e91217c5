package app.bridge;

import app.tasks.ActivityTask;
import app.tasks.BaseActivity;

import camera.CaptureError;
import camera.CaptureUseCase;

import common.ImageCropper;

import java.io.File;

import camera.FileOutputOptions;

/*
 * Capture callback of the photo screens, kind 8 for boletas and 9 for products: crops the saved
 * picture to the guide and compresses it, then returns its path, or reports the error.
 */
public final class PhotoCaptureCallback implements CaptureUseCase.Callback {
    public final BaseActivity activity;
    public final File dir;
    public final File rawFile;
    public final int kind;

    public PhotoCaptureCallback(BaseActivity activity, File dir, File rawFile, int kind) {
        this.activity = activity;
        this.dir = dir;
        this.rawFile = rawFile;
        this.kind = kind;
    }

    @Override
    public void onImageSaved(FileOutputOptions output) {
        boolean boleta = kind == 8;
        try {
            File out = new File(dir, (boleta ? "boleta_doc_" : "prod_crop_") + System.currentTimeMillis() + ".jpg");
            ImageCropper.cropToGuide(rawFile, out, activity.previewView, activity.guideView,
                    boleta ? 1200 : 800, boleta ? 1600 : 1066, boleta ? 88 : 85, true);
            activity.runOnUiThread(new ActivityTask(activity, boleta ? 8 : 20, out.getAbsolutePath()));
        } catch (Exception e) {
            activity.runOnUiThread(new ActivityTask(this, boleta ? 12 : 23, e));
        } finally {
            rawFile.delete();
        }
    }

    @Override
    public void onError(CaptureError error) {
        activity.runOnUiThread(new ActivityTask(this, kind == 8 ? 11 : 22, error));
    }
}
