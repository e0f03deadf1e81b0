// Stand-in for MMAPI's Manager, in place of MicroEmulator's, which has no capture: "capture://video" is the camera stand-in.
package javax.microedition.media;

import java.io.IOException;

public final class Manager {
   public static Player createPlayer(String locator) throws IOException, MediaException {
      if (!"capture://video".equals(locator)) {
         throw new MediaException("No player for " + locator);
      }
      return new CameraPlayer();
   }
}
