/*
 * Maps rows of the thuoclapcuc table through ActiveAndroid, each with a name, a path and lang and
 * pro integers, and loads either all rows with a given lang value or just one of them.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "thuoclapcuc")
public class ThuocLapCuc extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "name")
    public String name;

    @Column(name = "path")
    public String path;

    @Column(name = "lang")
    public int lang;

    @Column(name = "pro")
    public int pro;

    public ThuocLapCuc()
    {

    }

    public static List<ThuocLapCuc> GetAll(int lang)
    {
        List<ThuocLapCuc> rows = new Select().from(ThuocLapCuc.class)
                .where("lang=?",lang)
                .execute();
        return rows;
    }

    public static ThuocLapCuc GetOne(int lang)
    {
        // null when no row has this lang; with several matches the database decides which comes
        // first.
        ThuocLapCuc tlc = new Select().from(ThuocLapCuc.class)
                .where("lang=?",lang)
                .executeSingle();
        return tlc;
    }
}
