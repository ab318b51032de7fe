/*
 * Maps rows of the vatphamkichhoat table through ActiveAndroid, each holding a name, an image
 * string and content, and loads either all rows or the one with a given _id.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "vatphamkichhoat")
public class VatPhamKichHoat extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "name")
    public String name;

    @Column(name = "image")
    public String image;

    @Column(name = "content")
    public String content;

    public VatPhamKichHoat()
    {

    }

    public static List<VatPhamKichHoat> GetAll()
    {
        // No ordering is applied, so rows come in whatever order the database returns.
        List<VatPhamKichHoat> listlab = new Select().from(VatPhamKichHoat.class)
                .execute();
        return listlab;
    }

    public static VatPhamKichHoat GetById(int _id)
    {
        // null when no row has this _id, which is bound as a query argument.
        VatPhamKichHoat labsh = new Select().from(VatPhamKichHoat.class)
                .where("_id=?",_id)
                .executeSingle();
        return labsh;
    }


}
