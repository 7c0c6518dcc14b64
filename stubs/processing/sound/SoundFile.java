/*
 * Stand-in for Processing's sound library, which no package registry here serves. It holds only
 * what the sketch calls: SoundFile(PApplet, String) and play(). play() reads the file through the
 * sketch, decodes it with the MP3 service provider (mp3spi) through javax.sound.sampled and plays
 * it on a Java Sound line on a background thread, so drawing goes on. On a machine with no audio
 * device it prints one line saying so, and the sketch goes on without music.
 */
package processing.sound;

import java.io.BufferedInputStream;
import java.io.IOException;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import processing.core.PApplet;

public class SoundFile {
  PApplet parent;
  String path;

  public SoundFile(PApplet parent, String path) {
    this.parent = parent;
    this.path = path;
  }

  public void play() {
    Thread player = new Thread(this::playToEnd, "SoundFile " + path);
    player.setDaemon(true);
    player.start();
  }

  void playToEnd() {
    try (AudioInputStream encoded = AudioSystem.getAudioInputStream(new BufferedInputStream(parent.createInput(path)))) {
      AudioFormat source = encoded.getFormat();
      AudioFormat pcm = new AudioFormat(source.getSampleRate(), 16, source.getChannels(), true, false);
      try (AudioInputStream decoded = AudioSystem.getAudioInputStream(pcm, encoded);
           SourceDataLine line = AudioSystem.getSourceDataLine(pcm)) {
        line.open(pcm);
        line.start();
        byte[] buffer = new byte[4096];
        for (int read; (read = decoded.read(buffer)) > 0; ) {
          line.write(buffer, 0, read);
        }
        line.drain();
        System.out.println("SoundFile: played " + path + " (" + pcm + ")");
      }
    } catch (IllegalArgumentException | LineUnavailableException e) {
      System.out.println("SoundFile: no audio device, " + path + " not played: " + e.getMessage());
    } catch (IOException | UnsupportedAudioFileException e) {
      System.out.println("SoundFile: cannot read " + path + ": " + e);
    }
  }
}
