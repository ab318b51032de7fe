/*
 * Gson fills the private fields by matching key names; phase stays 0 when absent, which lies
 * outside the documented 1 to 5.
 */
package retrofits.responses.nguyentackichhoat;

import retrofits.responses.APIResponse;

/** {"id", "name", "content": html, "image": path, "phase": 1-5} */
public class NguyenTacKichHoat extends APIResponse {
    private int id;
    private String name;
    private String content;
    private String image;
    private int phase;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public int getPhase() {
        return phase;
    }
}
