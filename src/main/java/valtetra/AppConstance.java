/*
 * Holds one shared integer constant, MAX_NOTIFICOUNT, fixed at 30.
 */
package valtetra;

public class AppConstance {
    public static final int MAX_NOTIFICOUNT = 30;
}
