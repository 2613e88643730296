package app.encoding;

public abstract class BaseFormat {
}
