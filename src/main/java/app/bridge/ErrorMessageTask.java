/*
 * Puts an error text into the download dialog through showError, adding a damaged-file prefix for
 * kind 0.
 */
package app.bridge;

// Muestra en el diálogo de descarga el error producido (0: archivo dañado).
public final class ErrorMessageTask implements Runnable {
    public final int kind;
    public final UpdateDownloadDialog dialog;
    public final String message;

    public ErrorMessageTask(UpdateDownloadDialog updateDownloadDialog, String message, int kind) {
        this.kind = kind;
        this.dialog = updateDownloadDialog;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // E.g. "Cabecera de archivo truncada." becomes "Archivo dañado: Cabecera de
                // archivo truncada."; any other kind shows the message unchanged.
                this.dialog.showError("Archivo dañado: ".concat(this.message));
                break;
            default:
                this.dialog.showError(this.message);
                break;
        }
    }
}
