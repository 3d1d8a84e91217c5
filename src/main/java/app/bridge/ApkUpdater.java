/*
 * Holds one APK update's background machinery and checks a downloaded file before it is used. A
 * single-thread executor serves as the worker, and a handler on the main looper lets results reach
 * the UI thread. The volatile cancelled flag and connection let cancel() stop the work from
 * another thread. validateApk is static and runs the cheap checks first: existence, read
 * permission, minimum and expected size, the ZIP header, and the end-of-central-directory record
 * near the tail. Only then does it open the archive to look for AndroidManifest.xml, returning
 * null on success or a Spanish reason string.
 */
package app.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;


import com.eltato.precios.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipFile;

public final class ApkUpdater {
    public final Context context;
    public final ExecutorService executor;
    public final Handler handler;
    /**
     * Volatile so a write from cancel() on one thread is seen by code running on another thread
     * without locking; nothing shown here ever sets it back to false.
     */
    public volatile boolean cancelled = false;
    /**
     * Volatile holder for the connection currently in use; cancel() takes it and clears the field
     * before acting on it, so cancel() handles it at most once.
     */
    public volatile HttpURLConnection connection;

    public ApkUpdater(MainActivity activity) {
        this.context = activity.getApplicationContext();
        // A single worker thread means submitted jobs run one after another, never in parallel.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(0));
        // Bound to the main looper, so runnables posted here run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    // Comprueba que el APK descargado esté completo (tamaño, cabecera ZIP, cierre EOCD y manifiesto).
    // Devuelve null si es válido o el motivo del error.
    public static String validateApk(File file, long expectedSize) {
        if (!file.exists()) {
            return "El archivo no existe en almacenamiento.";
        }
        if (!file.canRead()) {
            return "No se tienen permisos de lectura sobre el archivo.";
        }
        long length = file.length();
        // Anything under 2,097,152 bytes (2 MiB) is rejected before reading; e.g. a 512,000-byte
        // file is reported as 500 KB.
        if (length < 2097152) {
            return "Tamaño insuficiente (" + (length / 1024) + " KB). El archivo no es un APK válido.";
        }
        // An expectedSize of zero or less skips this check, so a caller without a known length
        // still gets the structural checks.
        if (expectedSize > 0 && length != expectedSize) {
            return "Tamaño incompleto: esperado " + expectedSize + " bytes, pero se recibieron " + length + " bytes.";
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[4];
            if (fileInputStream.read(header) != 4) {
                return "Cabecera de archivo truncada.";
            }
            // The first four bytes must be the ZIP local file header signature 'P', 'K', 3, 4.
            if (header[0] != 80 || header[1] != 75 || header[2] != 3 || header[3] != 4) {
                return "El archivo descargado no posee el formato de paquete instalable válido (cabecera corrupta).";
            }
        } catch (Exception e) {
            return "Error al verificar cabecera: " + e.getMessage();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception unused) {
                }
            }
        }
        try {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
                // The end-of-central-directory record is 22 bytes plus a comment of up to 65,535
                // bytes, so it must start within the last 65,557 bytes; since length is at least 2
                // MiB here, tailSize is always 65,557.
                int tailSize = (int) Math.min(length, 65557L);
                byte[] tail = new byte[tailSize];
                randomAccessFile.seek(length - tailSize);
                randomAccessFile.readFully(tail);
                boolean found = false;
                // Scans backwards from the last offset where a full 22-byte record fits, so the
                // record nearest the end is found first and i + 3 never leaves the array.
                int i = tailSize - 22;
                while (true) {
                    if (i < 0) {
                        break;
                    }
                    if (tail[i] == 80 && tail[i + 1] == 75 && tail[i + 2] == 5 && tail[i + 3] == 6) {
                        found = true;
                        break;
                    }
                    i--;
                }
                if (!found) {
                    return "Archivo APK truncado o incompleto (sin cierre ZIP EOCD válido).";
                }
            }
        } catch (Exception e2) {
            return "Error al verificar cierre del paquete: " + e2.getMessage();
        }
        try {
            // Opening with ZipFile parses the central directory, so a damaged archive throws and
            // is reported by the catch below.
            try (ZipFile zipFile = new ZipFile(file)) {
                if (zipFile.getEntry("AndroidManifest.xml") != null) {
                    return null;
                }
            }
            return "El paquete descargado no contiene AndroidManifest.xml válido.";
        } catch (Exception e3) {
            return "Estructura interna ZIP corrupta: " + e3.getMessage();
        }
    }

    /**
     * The flag is raised first, then shutdownNow interrupts the running worker, then the
     * connection is detached, so the worker can see the flag as soon as it is interrupted.
     */
    public final void cancel() {
        this.cancelled = true;
        this.executor.shutdownNow();
        HttpURLConnection httpURLConnection = this.connection;
        this.connection = null;
        if (httpURLConnection != null) {
            try {
                // Work on the detached connection runs on its own daemon thread, so cancel()
                // returns at once and that thread cannot keep the process alive; a failure to
                // start it is ignored.
                Thread thread = new Thread(new UpdateActionRunnable(13, httpURLConnection), "ShopApp-UpdaterCancel");
                thread.setDaemon(true);
                thread.start();
            } catch (Exception unused) {
            }
        }
    }
}
