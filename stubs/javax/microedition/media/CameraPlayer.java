// Stand-in for the phone's camera, a device: what it sees is the picture file named by the system property camera.picture.
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl {
   /**
    * A player starts REALIZED in this stub, unlike MMAPI, where Manager.createPlayer returns an
    * UNREALIZED player.
    */
   private int state = REALIZED;

   // Realizing fails while the camera sees no picture.
   public void realize() throws MediaException { getSnapshot(null); }

   public Object initDisplayMode(int mode, Object arg) {
      try {
         byte[] picture = getSnapshot(null);
         return new ImageItem("", Image.createImage(picture, 0, picture.length), ImageItem.LAYOUT_CENTER, "");
      } catch (MediaException e) {
         throw new IllegalStateException(e.getMessage());
      }
   }

   // The default snapshot format is the picture's own.
   public byte[] getSnapshot(String imageType) throws MediaException {
      String path = System.getProperty("camera.picture");
      try {
         return Files.readAllBytes(Paths.get(path));
      } catch (IOException | RuntimeException e) {
         throw new MediaException("Camera cannot read " + path + ": " + e);
      }
   }

   /**
    * Only the bare name gives the control here, while MMAPI also accepts the fully qualified class
    * name.
    */
   public Control getControl(String controlType) { return "VideoControl".equals(controlType) ? this : null; }
   public Control[] getControls() { return new Control[] {this}; }
   public void setDisplayFullScreen(boolean fullScreenMode) { }
   public void setVisible(boolean visible) { }
   public void prefetch() { }
   public void start() { }
   public void stop() { }
   public void deallocate() { }
   public void close() { state = CLOSED; }
   public long setMediaTime(long now) { return TIME_UNKNOWN; }
   public long getMediaTime() { return TIME_UNKNOWN; }
   public int getState() { return state; }
   public long getDuration() { return TIME_UNKNOWN; }
   public String getContentType() { return null; }
   public void setLoopCount(int count) { }
   public void addPlayerListener(PlayerListener playerListener) { }
   public void removePlayerListener(PlayerListener playerListener) { }
}
