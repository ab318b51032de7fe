/*
 * Maps stored notifications in the notifi table through ActiveAndroid and gathers the queries
 * around them: listing with highest _id first, counting unread rows, fetching one by id, and
 * deleting every row.
 */
package models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(id = "_id",name = "notifi")
public class Notification extends Model {
    @Column(name = "_id")
    public int _id;

    @Column(name = "name")
    public String name;

    @Column(name = "description")
    public String description;

    @Column(name = "time")
    public String time;

    @Column(name = "content")
    public String content;

    /**
     * Compared with 0 in CheckUnread, so 0 marks an unread notification.
     */
    @Column(name = "read")
    public int read;

    public Notification()
    {

    }

    public static Notification GetOne()
    {
        Notification notif = new Select().from(Notification.class)
                .executeSingle();
        return notif;
    }

    public static List<Notification> GetAll()
    {
        List<Notification> notifs = new Select().from(Notification.class)
                .orderBy("_id desc")
                .execute();
        return notifs;
    }

    public static int CheckUnread()
    {
        // Loads only the _id column and counts the rows; for example, two rows with read 0 and one
        // with read 1 give 2.
        return new Select("_id").from(Notification.class)
                .where("read = 0")
                .execute().size();
    }

    public static void DeleteAll()
    {
        // No where clause is given, so every row of the table is removed.
        Delete d = new Delete().from(Notification.class);
        d.execute();
    }

    public static Notification GetByID(int id)
    {
        Notification notif = new Select().from(Notification.class)
                .where("_id = ?", id)
                .executeSingle();

        return notif;
    }
}
