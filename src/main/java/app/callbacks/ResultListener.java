package app.callbacks;

public interface ResultListener {
    void a(Object result);
}
