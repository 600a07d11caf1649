/*
 * Keeps a plain-text debug log in a fixed file at the root of external storage. The constructor
 * makes sure the file exists, and each writeLog call appends one line.
 */
package com.fenvevia.aeri.caranywhere;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DebugLogger
{
  /**
   * The path is fixed when the object is built, so every instance writes to the same file.
   */
  private File logFile = new File(Environment.getExternalStorageDirectory(), "bydilog.txt");
  
  public DebugLogger()
  {
    // UTF-8 byte order mark written at the start of a new log file
    byte[] byteOrderMark = new byte[3];
    byteOrderMark[0] = ((byte)239);
    byteOrderMark[1] = ((byte)187);
    byteOrderMark[2] = ((byte)191);
    try
    {
      // createNewFile returns false when the file already exists, so the byte order mark is
      // written only once, into a fresh file, and never in front of existing entries.
      boolean created = this.logFile.createNewFile();
      if (created)
      {
        FileOutputStream stream = new FileOutputStream(this.logFile, false);
        stream.write(byteOrderMark, 0, 3);
        stream.close();
      }
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public void writeLog(LogEntry entry, String text)
  {
    // Each line is the entry's prefix, two spaces, the text and a CRLF ending; with a prefix "E"
    // and text "boot", the line is "E  boot\r\n".
    String line = entry.getPrefix() + "  " + text + "\r\n";
    try
    {
      // Opened in append mode and closed after each write, so no stream stays open between calls.
      FileOutputStream stream = new FileOutputStream(this.logFile, true);
      stream.write(line.getBytes());
      stream.close();
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
