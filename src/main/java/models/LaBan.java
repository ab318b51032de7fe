/*
 * Maps rows of the laban table through ActiveAndroid, each with a name, a path and lang and pro
 * integers, and looks rows up by lang, returning all matches or just one.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "laban")
public class LaBan extends Model {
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

    public LaBan()
    {

    }

    public static List<LaBan> GetAll(int lang)
    {
        List<LaBan> rows = new Select().from(LaBan.class)
                .where("lang=?",lang)
                .execute();
        return rows;
    }

    public static LaBan GetOne(int lang)
    {
        // Returns whichever matching row the database gives first, or null when no row has this
        // lang value.
        LaBan lb = new Select().from(LaBan.class)
                .where("lang=?",lang)
                .executeSingle();
        return lb;
    }
}
