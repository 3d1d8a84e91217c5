package app.callbacks;

public interface ResultHandler {
    void a(Object result);
}
