/*
 * Concatenates its arguments, each followed by a space, into a local string.
 */
package renvania;

public class L {
    public static void V(Object... arrayOfThings) {

        String toWrite = "";

        for (Object thing : arrayOfThings) {
            toWrite += thing + " ";
        }
   }
}
