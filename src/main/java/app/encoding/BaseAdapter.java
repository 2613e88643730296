package app.encoding;

public abstract class BaseAdapter {
}
