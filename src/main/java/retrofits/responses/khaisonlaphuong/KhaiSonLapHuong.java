/*
 * A Gson-bound record read only through getters; missing keys leave the strings null and id at 0.
 */
package retrofits.responses.khaisonlaphuong;

import retrofits.responses.APIResponse;

/** {"id", "content": html, "attribute"} */
public class KhaiSonLapHuong extends APIResponse {
    private int id;
    private String content;
    private String attribute;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAttribute() {
        return attribute;
    }
}
