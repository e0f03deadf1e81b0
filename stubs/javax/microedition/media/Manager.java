// Stand-in for MMAPI's Manager, in place of MicroEmulator's: "capture://video" gives the camera stand-in.
package javax.microedition.media;

public final class Manager {
   public static Player createPlayer(String locator) throws MediaException {
      // A null locator throws MediaException here, where MMAPI throws IllegalArgumentException.
      if (!"capture://video".equals(locator)) {
         throw new MediaException("No player for " + locator);
      }
      return new CameraPlayer();
   }
}
