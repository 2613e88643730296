package app.encoding;

import org.jetbrains.annotations.NotNull;

public interface TextSink {
   @NotNull
   TextSink.SinkCompanion Companion = TextSink.SinkCompanion.instance;

   void writeChar(char c);

   void writeLine(String text);

   void writeLong(long value);

   void writeString(String text);

   public static final class SinkCompanion {
      static final TextSink.SinkCompanion instance = new TextSink.SinkCompanion();

      private SinkCompanion() {
      }
   }
}
