package app.encoding;

public abstract class BaseCodec {
}
