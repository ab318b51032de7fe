/*
 * Maps rows of the khaisonlaphuong table through ActiveAndroid, each with content and attribute
 * text, and loads either every row or the one row with a given _id.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "khaisonlaphuong")
public class KhaiSonLapHuong extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "content")
    public String content;

    @Column(name = "attribute")
    public String attribute;

    public KhaiSonLapHuong()
    {

    }

    public static List<KhaiSonLapHuong> GetAll()
    {

        List<KhaiSonLapHuong> rows = new Select().from(KhaiSonLapHuong.class)
                .execute();
        return rows;
    }

    public static KhaiSonLapHuong GetById(int _id)
    {

        // The _id value is bound as a query argument; null comes back when no row matches.
        KhaiSonLapHuong rows = new Select().from(KhaiSonLapHuong.class)
                .where("_id=?",_id)
                .executeSingle();
        return rows;
    }
}
