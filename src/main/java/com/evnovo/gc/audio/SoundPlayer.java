/*
 * Caches audio files from class-path resources as raw bytes keyed by an integer id and plays them
 * on demand. loadClip reads the bytes through readResource and checks that AudioSystem can parse
 * them before storing them. playClip decodes the stored bytes again into a new Clip on every call,
 * so each play gets its own line. readFile reads a disk file into a byte stream the same way
 * readResource reads a resource. Errors in loading or playing are printed, not thrown.
 */
package com.evnovo.gc.audio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;

/**
 * Loads sound clips from classpath resources and plays them by id.
 */
public class SoundPlayer {
  /**
   * Holds each whole encoded file, header included; loading again with the same id replaces the
   * earlier bytes.
   */
  private Map <Integer,byte[]>clips = new HashMap<Integer,byte[]>();
  
  public void loadClip(int id, String path) {
    byte[] buf = null;
    try 
    {
      buf = readResource(path);
      
      // The parsed stream is discarded; the call only makes an unsupported or unreadable file
      // throw here, so the put below is skipped for it.
      AudioSystem.getAudioInputStream(new ByteArrayInputStream(buf));
      
      this.clips.put(id, buf);
      
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void playClip(int id) {
    
    try 
    {
      // a fresh stream per play, so the audio starts after the WAV header
      AudioInputStream ain  = AudioSystem.getAudioInputStream(new ByteArrayInputStream(this.clips.get(id)));
      
      Clip clip = (Clip)AudioSystem.getLine( new DataLine.Info(Clip.class, ain.getFormat()));
      // the line is given back once the clip has played
      clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
      
      // open reads the decoded audio into the line, and it has to come before start.
      clip.open(ain);
      
      clip.start();
      
    } catch (Exception e)
    {
      e.printStackTrace();
    }


  }
  
  public byte[] readResource(String path) throws IOException
  {
    InputStream in = null;
    ByteArrayOutputStream out = null;
    try 
    {
      int length;
      byte[] buf = new byte[4096];
      out = new ByteArrayOutputStream();
      in = ClassLoader.getSystemResourceAsStream(path);
      while ((length = in.read(buf)) != -1) 
      {
        out.write(buf, 0, length);
      }
    } finally
    {
      try
      {
        if (out != null) 
        {
          out.close();
        }
      } catch (IOException e)
      {
      }
      try
      {
        if (in != null) 
        {
          in.close();
        }
      } catch (IOException e)
      {
      }
    }
    // Closing a ByteArrayOutputStream has no effect, so its bytes are still available here after
    // the finally block.
    return out.toByteArray();
  }//readResource()


  
  public ByteArrayOutputStream readFile(File file) throws IOException
  {
    InputStream in = null;
    ByteArrayOutputStream out = null;
    try
    {
      int length;
      byte[] buf = new byte[4096];
      out = new ByteArrayOutputStream();
      in = new FileInputStream(file);
      while ((length = in.read(buf)) != -1) 
      {
        out.write(buf, 0, length);
      }
      return out;
    }
    finally
    {
      try 
      {
        if (out != null) 
        {
          out.close();
        }
      } catch (IOException e)
      {
      }
      try
      {
        if (in != null) 
        {
          in.close();
        }
      } catch (IOException e)
      {
      }
    }
  }//readFile()
  
}//SoundPlayer
