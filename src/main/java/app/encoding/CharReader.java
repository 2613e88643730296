package app.encoding;

public interface CharReader {
   int read(char[] dest, int offset, int length);
}
