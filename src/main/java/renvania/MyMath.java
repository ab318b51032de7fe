/*
 * Float helpers: an inclusive tolerance equality test and an absolute difference.
 */
package renvania;

public class MyMath {
    public static boolean Compare(float x, float y, float tolerance){
        return (Math.abs(x - y) <= tolerance) ? true : false;
    }

    public static float SubABS(float x,float y){
        return Math.abs(x - y);
    }
}
