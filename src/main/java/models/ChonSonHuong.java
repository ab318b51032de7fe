/*
 * Pairs a name resource ID with an integer degree.
 */
package models;

public class ChonSonHuong {
    public int nameResId;
    public int degree;
    public ChonSonHuong(int name, int d) {
        nameResId = name;
        degree = d;
    }
}
