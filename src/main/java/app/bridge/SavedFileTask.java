package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import app.tasks.ActivityTask;

import com.eltato.precios.MainActivity;

import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;

/*
 * 5 (download executor): hands a processed photo to the page as a JPEG data URL with its target,
 * then deletes the file. 6 (UI thread): opens a saved PDF in a viewer.
 */
public final class SavedFileTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final String name;

    public SavedFileTask(Object owner, Object item, String name, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.name = name;
    }

    @Override
    public void run() {
        if (kind == 5) {
            MainActivity activity = (MainActivity) owner;
            File photo = (File) item;
            try {
                String data = "data:image/jpeg;base64," + Base64.encodeToString(Files.readAllBytes(photo.toPath()), Base64.NO_WRAP);
                photo.delete();
                activity.runOnUiThread(new WebScriptTask(activity, JSONObject.quote(data), JSONObject.quote(name), 0));
            } catch (Exception e) {
                activity.runOnUiThread(new ActivityTask(activity, 15, e));
            }
            return;
        }
        MainActivity activity = ((NativeBridge) owner).activity;
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType((Uri) item, "application/pdf")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        Toast.makeText(activity, "PDF guardado: " + name, Toast.LENGTH_SHORT).show();
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No hay una app para abrir PDF", Toast.LENGTH_LONG).show();
        }
    }
}
