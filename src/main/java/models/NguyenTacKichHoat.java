/*
 * Maps rows of the nguyentackichhoat table through ActiveAndroid, each with a name, a phase
 * number, an image string and content, and loads all rows or one by _id.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "nguyentackichhoat")
public class NguyenTacKichHoat extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "name")
    public String name;

    @Column(name = "phase")
    public int phase;

    @Column(name = "image")
    public String image;

    @Column(name = "content")
    public String content;

    public NguyenTacKichHoat()
    {

    }

    public static List<NguyenTacKichHoat> GetAll()
    {

        // No ordering is applied, so list order is whatever the database returns.
        List<NguyenTacKichHoat> listlab = new Select().from(NguyenTacKichHoat.class)
                .execute();
        return listlab;
    }

    public static NguyenTacKichHoat GetById(int _id)
    {
        // The _id is bound as a query argument; null when no row has it.
        NguyenTacKichHoat lab = new Select().from(NguyenTacKichHoat.class)
                .where("_id=?",_id)
                .executeSingle();
        return lab;
    }
}
