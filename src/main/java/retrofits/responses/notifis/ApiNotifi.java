/*
 * Gson fills this notification record by key name; only create_time needs @SerializedName, because
 * its key differs from the field name.
 */
package retrofits.responses.notifis;

import com.google.gson.annotations.SerializedName;

import retrofits.responses.APIResponse;

/** {"id", "title", "content", "description": html, "create_time": "yyyy-MM-dd HH:mm:ss"} */
public class ApiNotifi extends APIResponse {
    private int id;
    private String title;
    private String content;
    private String description;
    /**
     * Kept as the server's text; no date parsing happens in this class.
     */
    @SerializedName("create_time")
    private String createTime;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }
}
