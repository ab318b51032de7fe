/*
 * Maps rows of the intro table through ActiveAndroid and offers two lookups: the first row the
 * database returns, or the row whose _id matches.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

@Table(id = "_id",name = "intro")
public class Intro extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "content")
    public String content;

    @Column(name = "year")
    public int year;

    @Column(name = "year_title")
    public String year_title;

    @Column(name = "image")
    public String image;

    public Intro()
    {

    }

    public static Intro GetOne()
    {
        // With no order clause the database picks the row; null when the table is empty.
        Intro lb = new Select().from(Intro.class)
                .executeSingle();
        return lb;
    }

    public static Intro GetById(int _id)
    {
        Intro lb = new Select().from(Intro.class)
                .where("_id=?",_id)
                .executeSingle();
        return lb;
    }
}
