// Stand-in for CameraX's lens-facing camera filter: 0 front, 1 back.
package camerainternal;

public final class LensFilter {
    public final int lensFacing;

    public LensFilter(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
